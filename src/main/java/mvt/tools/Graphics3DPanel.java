package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.border.CompoundBorder;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot3DPanel;

/**
 * This defines the general functionality that all graphics windows
 * that use a Plot3DPanel need to have. 
 */
public abstract class Graphics3DPanel extends GraphicsPanel 
{
	private final double zoomIncrement = .2;
	
	/**
     * floating panel holding the axes and the view control buttons.
     */
	private JPanel axesPanel = null;
	
	/**
     * indicates whether or not the user is currently dragging the 
     * mouse to rotate or move the plot.  valid only in mouseDragged
     * function of ActivityListener.
     */
	private boolean rotating = false;
	
	/**
     * indicates whether or not to use the dynamic mesh refinement when the user is
     * rotating an surface plot.
     */
	private boolean usingDynamicMesh = true;
	
	/**
	 * if not null, holds value of whether or not to overlay multiple plots.
	 */
	private Object overlay = null;
	
	/**
	 * not used by this class.
	 */
	public final int FAST_MESH_DEFAULT = 11;
	
	/**
	 * constructor needs an input panel before it can be used.
	 */
	public Graphics3DPanel(String windowTitle, InputPanel ip)
	{
		super(windowTitle, new Plot3DPanel(), ip);
		// setup is public and called from the constructor, so an override in a subclass runs
		// before that subclass's own fields are initialized.
		setup();
	}
	
	/**
	 * constructor needs an input panel + deciding whether to use dynamic mesh refinement.
	 */
	public Graphics3DPanel(String windowTitle, InputPanel ip, boolean useMesh)
	{
		super(windowTitle, new Plot3DPanel(), ip);
		usingDynamicMesh = useMesh;
		setup();
	}
	
	/**
	 * constructor needs input panel and options panel before it can be used.
	 */
	public Graphics3DPanel(String windowTitle, InputPanel ip, OptionsPanel op)
	{
		super(windowTitle, new Plot3DPanel(), ip, op);
		setup();
	}
		
	/**
	 * constructor needs input panel and options panel + deciding whether to use dynamic mesh refinement.
	 */
	public Graphics3DPanel(String windowTitle, InputPanel ip, OptionsPanel op, boolean useMesh)
	{
		super(windowTitle, new Plot3DPanel(), ip, op);
		usingDynamicMesh = useMesh;
		setup();
	}
	
	/**
	 * sets up the axes panel.
	 */
	public void setup()
	{
		 //information for graphics floating buttons.
		CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black), BorderFactory.createRaisedBevelBorder());
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout (new GridLayout (2, 4));
        ButtonGroup buttonGroup = new ButtonGroup ();
         // One listener serves all eight buttons and the plot's mouse events. Its table holds
         // cursor icons under the bare command, pressed icons under command + " and Hold", and
         // view codes under command + " Data".
         ActivityListener listener = new ActivityListener (this);

        //installs the button for zooming in.
         ImageIcon image = MVT.getIcon("zoomin.gif");
         listener.setIcon (image, "zoom in");
         // The four mode buttons share a ButtonGroup, so only one mode is selected at a time. The
         // plane buttons are plain JButtons outside the group and leave the current mode
         // unchanged.
         JToggleButton in = new JToggleButton (image);
         in.setActionCommand ("zoom in");
         in.addActionListener (listener);
         in.setToolTipText ("Zoom In");
         buttonGroup.add (in);

        //installs the button for zooming out.
         image = MVT.getIcon("zoomout.gif");
         listener.setIcon (image, "zoom out");
         JToggleButton out = new JToggleButton (image);
         out.setActionCommand ("zoom out");
         out.addActionListener (listener);
         out.setToolTipText ("Zoom Out");
         buttonGroup.add (out);

        //installs the button for rotating.
         image = MVT.getIcon("rotate.gif");
         listener.setIcon (image, "rotate");
         JToggleButton rotate = new JToggleButton (image);
         rotate.setActionCommand ("rotate");
         rotate.addActionListener (listener);
         rotate.setToolTipText ("Rotate About Center");
         buttonGroup.add (rotate);

        //installs the button for moving.
         image = MVT.getIcon("hand.gif");
         ImageIcon image2 = MVT.getIcon("hand2.gif");
         listener.setIcon (image, "move");
         listener.setPressedIcon (image2, "move");
         JToggleButton move = new JToggleButton (image);
         move.setActionCommand ("move");
         move.addActionListener (listener);
         move.setToolTipText ("Move Object");
         buttonGroup.add (move);
         
		//installs the button for xy plane view
		 image = MVT.getIcon("xyplane.gif");
         // The Integer stored under each reset command is the value passed to resetScreenBasis.
         // The key must match the button's action command exactly, because actionPerformed looks
         // it up by that string.
         listener.setData (new Integer (1),  "reset view to xy");
         JButton xyButton = new JButton (image);
         xyButton.setActionCommand ("reset view to xy");
         xyButton.addActionListener (listener);
         xyButton.setToolTipText ("X-Y Plane");
		
		//installs the button for xz plane view
		image = MVT.getIcon("xzplane.gif");
		 listener.setData (new Integer (2),  "reset view to xz");
		 JButton xzButton = new JButton (image);
		 xzButton.setActionCommand ("reset view to xz");
		 xzButton.addActionListener (listener);
		 xzButton.setToolTipText ("X-Z Plane");
		
		//installs the button for yz plane view
		image = MVT.getIcon("yzplane.gif");
		 listener.setData (new Integer (3),  "reset view to yz");
		 JButton yzButton = new JButton (image);
		 yzButton.setActionCommand ("reset view to yz");
		 yzButton.addActionListener (listener);
		 yzButton.setToolTipText ("Y-Z Plane");		
		 
		//installs the button for default view
		image = MVT.getIcon("default.gif");
		 listener.setData (new Integer (0),  "reset view to default");
		 JButton defaultButton = new JButton (image);
		 defaultButton.setActionCommand ("reset view to default");
		 defaultButton.addActionListener (listener);
		 defaultButton.setToolTipText ("Default View");
		

        //adds all of the buttons to the float panel.
         buttonPanel.add (rotate);
         buttonPanel.add (in);
         buttonPanel.add (out);
         buttonPanel.add (move);        
         buttonPanel.add (xyButton);
         buttonPanel.add (xzButton);
         buttonPanel.add (yzButton);
         buttonPanel.add (defaultButton);
         int myh = buttonPanel.getPreferredSize().height;
         // Keeps the grid's own height but matches the width of the floating axes, so the buttons
         // line up under the axes.
         buttonPanel.setPreferredSize(new Dimension(getPlot3DPanel().getFloatingAxes().getPreferredSize().width, myh));
         buttonPanel.setBorder (compoundBorder);

        //completes the float panel construction.
         axesPanel = new JPanel ();
         axesPanel.setLayout (new BorderLayout ());
         // Not opaque, so the plot stays visible around the floating controls.
         axesPanel.setOpaque(false);
         axesPanel.add (getPlot3DPanel().getFloatingAxes(), BorderLayout.NORTH);
         axesPanel.add (buttonPanel, BorderLayout.CENTER);
         // Right-aligned FlowLayout puts the axes panel in the plot's upper right corner.
         getPlot3DPanel().setLayout (new FlowLayout (FlowLayout.RIGHT));
         getPlot3DPanel().add (axesPanel);
        
        //initially selects rotate mode.
         rotate.doClick();
        
         // Rotate mode was selected just above through doClick, which runs actionPerformed, so
         // currentAction is already set when mouse events start arriving.
         getPlot3DPanel().addMouseListener (listener);
         getPlot3DPanel().addMouseMotionListener (listener);
	}
	
	/**
	 * creates the menubar with File and Help menus for this window.
	 */
	public void buildMenu(JInternalFrame myParent) 
	{	
		// Does not call super.buildMenu. A new bar with only Close and Help items is set on the
		// frame.
		myParent.setTitle(getTitle());
		JMenuBar bar = new JMenuBar();

		//menu for File functions.
		JMenu file = new JMenu("File");
		file.setMnemonic('f');
		bar.add(file);

		//menu for information about how to use window. 
		JMenu help = new JMenu("Help");
		help.setMnemonic('h');
		bar.add(help);
		
		JMenuItem closeButton = new JMenuItem("Close");
		closeButton.setMnemonic('c');
		closeButton.addActionListener(new CloseListener(myParent));
		file.insert(closeButton, 0);

		JMenuItem helpButton = new JMenuItem("Help for " + getTitle());
		helpButton.setMnemonic('h');
		helpButton.addActionListener(new HelpListener());
		help.insert(helpButton, 0);

	    myParent.setJMenuBar(bar);
	}

	/**
	 * accesses the plot panel as a Plot3DPanel object instead of a PlotPanel
	 */
	public Plot3DPanel getPlot3DPanel()
	{
		// Every constructor passes a new Plot3DPanel to the superclass, which is what this cast
		// relies on.
		return (Plot3DPanel) getPlotPanel();
	}

	/**
	 * called by subclass to give master superclass info on when
	 * new data should be calculated.
	 */
	public boolean rotation( )
	{
		if( overlay != null )
		{
			// True only while a drag is under way with dynamic mesh on and overlay off. A non-null
			// overlay must be a Boolean.
			return rotating && !((Boolean)overlay).booleanValue();
		}
		else
		{
			return rotating;
		}
	}
	
	/**
	 * implements what the user wants when they drag the mouse around in the plot panel.
	 */
	public static class ActivityListener extends MouseAdapter implements ActionListener, MouseMotionListener 
	{
		/**
         * last recorded mouse position while dragging, (-1,-1) when not dragging.
         */
         private Point mouseDown;
         
        /**
         * string referencing the current action being performed.
         */
         private String currentAction;
         
        /**
         * cursor icons and extra data keyed by action name.
         */
         private Hashtable datatable;
         
        /**
         * parent panel.
         */
        private final Graphics3DPanel owner;
           
        /**
         * constructor initializes mouseDown to the default value of
         * (-1,-1) = (mouseDown.x, mouseDown.y)
         */
         public ActivityListener (Graphics3DPanel parent) 
         {
         	owner = parent;
            // (-1,-1) marks "not dragging"; mouseDragged treats it as the first event of a new
            // drag.
            mouseDown = new Point (-1, -1);
            currentAction = null;
            datatable = new Hashtable ();
         }


        /**
         * saves additional information about what should happen when certain cursor is chosen.
         */
         public void setData (Object data, String key) 
         {
            // The " Data" suffix keeps data entries apart from icon entries stored under the same
            // command.
            datatable.put (key + " Data", data);
         }
        
        /**
         * returns additional information about what should happen when certain (cursor) is chosen.
         */
         private Object getData (String key) 
         {
            return datatable.get (key + " Data");
         }
        

        /**
         * saves the icon of the normal mouse pointer for various actions you can perform.
         */
         public void setIcon (ImageIcon image, String command) 
         {
            // Null icons are skipped because Hashtable.put throws NullPointerException on a null
            // value.
            if (image != null) 
               datatable.put (command, image);
         }

        /**
         * saves the icon of the mouse pointer when a button is being pressed.
         */
         public void setPressedIcon (ImageIcon image, String command) 
         {
            if (image != null) 
               datatable.put (command + " and Hold", image);
         }

        /**
         * convenience method to save coordinates of mouse from an event.
         * @see setMouseDown (int, int)
         */
         private void setMouseDown (MouseEvent m) 
         {
            setMouseDown (m.getX (), m.getY ());
         }

        /**
         * saves coordinates of mouse.
         */
         private void setMouseDown (int x, int y) 
         {
            mouseDown.x = x;
            mouseDown.y = y;
         }
        
        /**
         * reacts to selecting buttons with user interface.
         */
         public void actionPerformed (java.awt.event.ActionEvent event) 
         {
            if (event.getActionCommand() == null)
               return;
            else if (event.getActionCommand().startsWith ("reset view")) 
            {
               // Every reset command needs an Integer stored through setData; otherwise the cast
               // and unboxing fail.
               owner.getPlot3DPanel().resetScreenBasis ( ( (Integer) getData (event.getActionCommand ())).intValue ());
               owner.getPlot3DPanel().setCenter(null);
               owner.repaint ();
            }
            else 
            {
               // Any other command becomes the current mode. The cursor changes only if an icon
               // was stored for it, with its hot spot at the image's top left.
               currentAction = event.getActionCommand ();
               Toolkit kit = Toolkit.getDefaultToolkit ();
               ImageIcon image = (ImageIcon) datatable.get (currentAction);
               if (image != null) 
               {
                  owner.setCursor (kit.createCustomCursor (image.getImage (),
                  new Point (0, 0), currentAction));
               }
            }
         }

        /**
         * reacts to pressing mouse buttons while cursor is over plot.
         */

         public void mousePressed (MouseEvent event) 
         {
            // Pressing changes the cursor only in move mode, to the "and Hold" icon if one exists.
            if (currentAction == null) 
               return;
            else if (currentAction.equals ("move")) 
            {
               Toolkit kit = Toolkit.getDefaultToolkit ();
               ImageIcon image = (ImageIcon) datatable.get (currentAction + " and Hold");
               if (image != null) 
               {
                  owner.setCursor (kit.createCustomCursor (image.getImage (),
                  new Point (0, 0), currentAction + " and Hold"));
               }
            }
         }

        /**
         * reacts to releasing the mouse button; the plot may return from "dynamic"
         * mode to "full" mode after this method finishes.
         */
         public void mouseReleased (MouseEvent event) 
         {
            if (currentAction == null) 
               return;
            else if (currentAction.equals ("move")) 
            {
               Toolkit kit = Toolkit.getDefaultToolkit ();
               ImageIcon image = (ImageIcon) datatable.get (currentAction);
               if (image != null) 
               {
                  owner.setCursor (kit.createCustomCursor (image.getImage (),
                  new Point (0, 0), currentAction));
               }

               // Clearing rotating before updatePlot makes rotation() return false during that
               // recompute. Only a drag that recomputed the plot coarsely recomputes it again here.
               if( owner.rotating)
               {
                  owner.rotating = false;
                  owner.updatePlot();
               }
            }
            else if (currentAction.equals ("rotate")) 
            {
               if( owner.rotating)
               {
                  owner.rotating = false;
                  owner.updatePlot();
               }
            }
            
            // Resetting the marker makes the next drag start fresh instead of jumping from where
            // the last one ended.
            setMouseDown (-1, -1);
            owner.getPlot3DPanel().repaint ();

         }

        /**
         * reacts to moving mouse onto the three dimensional graph, sets the
         * custom cursor for the current action if appropriate.
         */

         public void mouseEntered (MouseEvent event) 
         {
            if (currentAction == null) 
               return;
               
            Toolkit kit = Toolkit.getDefaultToolkit ();
            ImageIcon image = (ImageIcon) datatable.get (currentAction);
            if (image != null) 
            {
               owner.setCursor (kit.createCustomCursor (image.getImage (),
               new Point (0, 0), currentAction));
            }
         }
            /**
             * reacts to removing mouse from the three dimensional graph, sets the custom cursor
             * to a default cursor.
             */
         public void mouseExited (MouseEvent event) 
         {
            // Always restores the default cursor; mouseEntered puts the mode cursor back.
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
         }
        
        /**
         * reacts to dragging mouse pointer with button depressed over the plot.
         * rotates or translates the plot depending on the current action.
         */
         public void mouseDragged (MouseEvent event) 
         {

            if (currentAction == null)
               return;
               //for first time initialization.
            else if ( (mouseDown.x == -1) && (mouseDown.y == -1)) 
            {
               // The first drag event only records the position; movement starts with the next
               // one.
               setMouseDown (event);
            }
            else 
            {
                // With dynamic mesh on and overlay off, the first real movement in rotate or move
                // mode sets rotating and recomputes once. Later drag events skip this until
                // mouseReleased clears the flag. An overlaid plot is never recomputed, since that
                // would add another copy of the current input.
                if( !owner.rotating && owner.usingDynamicMesh && !currentAction.startsWith ("zoom")
                    && !Boolean.TRUE.equals(owner.overlay))
                {
                   owner.rotating = true;
                   owner.updatePlot();
                }
                                 
               //mouse movement since the last event.
                  double dx = mouseDown.x - event.getX ();
                  // dx and dy are old minus new position, so they are positive when the mouse
                  // moves left or up.
                  double dy = mouseDown.y - event.getY ();

                  if (currentAction.equals ("rotate")) 
                  {
                     // Dragging the full panel height turns the plot by pi radians. For example,
                     // with height 400 a 100-pixel drag gives pi/4, about 0.785. Both axes scale
                     // by the height.
                     double x = Math.PI * dx / owner.getHeight();
                     double y = Math.PI * dy / owner.getHeight();
                     // The floating axes get the same angles so they stay aligned with the plot.
                     if(owner.getPlot3DPanel().getFloatingAxes() != null)
                        owner.getPlot3DPanel().getFloatingAxes().rotate (x, y, 0);
                     owner.getPlot3DPanel().rotate (x, y, 0);
                     owner.getPlot3DPanel().repaint();
                  }
                  else if (currentAction.equals ("move")) 
                  {
                     // Subtracting dx moves the center with the mouse. For example, moving 5
                     // pixels right gives dx = -5, so the center's x grows by 5.
                     Point p = new Point(owner.getPlot3DPanel().getCenter());
                     p.x = (int) ( p.x - dx );
                     p.y = (int) ( p.y - dy );                     
                     owner.getPlot3DPanel().setCenter(p);
                     owner.getPlot3DPanel().repaint ();                     
                  }
                  
               // Stores the current position so the next dx and dy measure only the movement since
               // this event.
               setMouseDown (event);
            }
         }

        /**
         * mouse movement without a pressed button needs no reaction.
         */
         public void mouseMoved (MouseEvent event) {}

        /**
         * reacts to mouse clicks, used for zooming in / zooming out.
         */
         public void mouseClicked (MouseEvent event) 
         {
            if (currentAction == null) 
            {	
               return;
            }

            else if (currentAction.equals ("zoom in") || currentAction.equals ("zoom out")) 
            {
                //recenters the plot on the clicked point.
               int centerX = event.getX() - owner.getPlot3DPanel().getWidth()/2;
               // centerX and centerY are the click's offset from the panel middle. For example,
               // with width 600 a click at x = 400 gives centerX = 100.
               int centerY = event.getY() - owner.getPlot3DPanel().getHeight()/2;
               Point p = owner.getPlot3DPanel().getCenter();
               // Shifting the center by the negative offset brings the clicked point to the middle
               // of the panel.
               owner.getPlot3DPanel().setCenter(new Point(p.x -centerX, p.y - centerY));

               
               if (currentAction.equals ("zoom in"))
               {
                  // The factors are not inverses: one zoom in followed by one zoom out leaves 1.2
                  // * 0.8 = 0.96 of the original.
                  owner.getPlot3DPanel().adjustZoom(1.2);
               }
               else if (currentAction.equals ("zoom out"))
               {
                  owner.getPlot3DPanel().adjustZoom(.8);
               }
                
                owner.getPlot3DPanel().repaint ();
            }
            }
      
   
   }//end nested button listener class.


	/**
	 * Recomputes the plot from the current input. The drag and release handlers call it after
	 * changing rotating, so rotation() reports which mode the recompute is for.
	 */
	public void updatePlot() 
	{

		//removes all of the graphics objects from the graph unless overlaying.
		Map inputMap;
		try
		{
			// If verification fails, or OVERLAY is not a Boolean, the message is shown and the
			// method returns before anything is added or repainted.
			inputMap = verifyInput();
			
			overlay = inputMap.get("OVERLAY");
			// Old graphics are cleared only when OVERLAY is present and false; with no OVERLAY key
			// they are kept.
			if( overlay != null && !( (Boolean) overlay ).booleanValue() )
				getPlotPanel().clearGraphicsList();
		}
		catch(Exception e)
		{
			errorMessage(e.getMessage());
			e.printStackTrace();
			return;
		}

		//adds the function as a graphics object to the plot panel.		
		GraphicsComponent obj = createGraphicsComponent();
		// A null component adds nothing, but the bounds are still recalculated and the plot
		// repainted.
		if(obj != null)
			getPlotPanel().addGraphicsObject(obj);

		calculatePlotBounds( inputMap );
		getPlot3DPanel().clipBounds();
		getPlotPanel().repaint();
	}
	
	/**
	 * returns the floating panel holding the axes and view buttons.
	 */
	public JPanel getAxesPanel() {
		return axesPanel;
	}
	
	/**
	 * sets whether to use dynamic mesh refinement while rotating.
	 */
	public void useDynamicMesh(boolean yesno) 
	{
		usingDynamicMesh = yesno;
	}
}
