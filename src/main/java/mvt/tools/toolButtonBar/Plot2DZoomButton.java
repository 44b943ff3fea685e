/*
 * Shows three buttons that change the bounds of a Plot2DPanel. Zoom out acts at once and doubles
 * the view about its centre. The zoom box and zoom in toggles each select a mouse mode: selecting
 * one attaches a shared ZoomListener to the plot panel, and deselecting it detaches the listener.
 * In zoom box mode a press, a drag and a release draw a dashed Rectangle and then set the bounds
 * to it. In zoom in mode a click halves the view around the point clicked. Every bounds change is
 * followed by a replot from the parent and then a repaint.
 */
package mvt.tools.toolButtonBar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.tools.Graphics2DPanel;

/** This class implements different zoom tools */
public class Plot2DZoomButton extends JPanel implements ItemListener, ActionListener {
	/**
	 * Supplies the Plot2DPanel, and is asked to replot after every bounds change, before the panel
	 * repaints.
	 */
	private Graphics2DPanel parent;
	/**
	 * One listener instance serves both toggle modes; it is attached to the plot panel only while
	 * a toggle is selected, and reads selected to know which mode it is in.
	 */
	private ZoomListener mouseListener;
	private Plot2DPanel plot2DPanel;
	private JToggleButton zoomBox;
	private JToggleButton zoomIn;
	private JButton zoomOut;
	/**
	 * Scratch values for the next plot bounds, written by zoom out and by the listener just before
	 * each setPlotBounds call.
	 */
	private double panelXMin, panelXMax, panelYMin, panelYMax;
	/**
	 * The toggle that is now down, or null when neither is; every mouse handler compares against
	 * it.
	 */
	private JToggleButton selected = null;
	
	public Plot2DZoomButton(Graphics2DPanel parent) {
		super();
		
		this.parent = parent;
		this.plot2DPanel = this.parent.getPlot2DPanel();
		zoomBox = new JToggleButton(MVT.getIcon("zoombox.gif"));
			zoomBox.addItemListener(this);
			zoomBox.setToolTipText("Zoom Box");
		this.add(zoomBox);
		
		zoomIn = new JToggleButton(MVT.getIcon("zoomin.gif"));
			zoomIn.addItemListener(this);
			zoomIn.setToolTipText("Zoom In");
		this.add(zoomIn);

		zoomOut = new JButton(MVT.getIcon("zoomout.gif"));
			zoomOut.addActionListener(this);
			zoomOut.setToolTipText("Zoom Out");
		this.add(zoomOut);

		((FlowLayout)this.getLayout()).setHgap(0);
		((FlowLayout)this.getLayout()).setVgap(0);
		((FlowLayout)this.getLayout()).setAlignment(FlowLayout.RIGHT);
		mouseListener = new ZoomListener();
	}
	
	public void itemStateChanged(ItemEvent event) {
		// Selecting one toggle disables the other and zoom out, so at most one mode is active, and
		// only deselecting that toggle re-enables them. Because select and deselect alternate, the
		// listener is attached once per selection and removed once.
		if (event.getStateChange() == ItemEvent.SELECTED) {
			selected = (JToggleButton)event.getSource();
			if(selected == zoomBox) {
				zoomIn.setEnabled(false);
			}
			else if (selected == zoomIn) {
				zoomBox.setEnabled(false);
			}
			else {
				System.out.println("An invalid button was selected");
			}
			zoomOut.setEnabled(false);
			plot2DPanel.addMouseListener(mouseListener);
			plot2DPanel.addMouseMotionListener(mouseListener);
		}
		else {
			selected = null;
			zoomBox.setEnabled(true);
			zoomIn.setEnabled(true);
			zoomOut.setEnabled(true);
			plot2DPanel.removeMouseListener(mouseListener);
			plot2DPanel.removeMouseMotionListener(mouseListener);
		}
	}

	public void actionPerformed(ActionEvent event) {
		// Zoom out doubles each range about its centre, because (3·min − max)/2 equals min − (max
		// − min)/2. For x from 0 to 10 this gives −5 to 15, still centred on 5.
		panelXMin = (plot2DPanel.getXMin() + plot2DPanel.getXMin() + plot2DPanel.getXMin()
						- plot2DPanel.getXMax()) / 2;
		panelXMax = (plot2DPanel.getXMax() + plot2DPanel.getXMax() + plot2DPanel.getXMax() 
						- plot2DPanel.getXMin()) / 2;
		panelYMin = (plot2DPanel.getYMin() + plot2DPanel.getYMin() + plot2DPanel.getYMin()
						- plot2DPanel.getYMax()) / 2;
		panelYMax = (plot2DPanel.getYMax() + plot2DPanel.getYMax() + plot2DPanel.getYMax() 
						- plot2DPanel.getYMin()) / 2;
		plot2DPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
		parent.replot();
		plot2DPanel.repaint();
	}

    private class ZoomListener extends MouseInputAdapter {
    	private Point2D.Double point1, point2;
    	private Rectangle dragbox;
    	private MouseEvent pressEvent;
    	
    	private ZoomListener() {
    		super();
    	}
    	
		/** Use the mouseEntered(), mouseExited() method to change the Cursor
		  * when it appears on the 2D Panel.
		  */
    	public void mouseEntered(MouseEvent event) {
    	    Toolkit toolkit = Toolkit.getDefaultToolkit();
    		// The listener is attached only while a toggle is selected, so the else branch serves
    		// zoom in, using its icon as the cursor with the hotspot at the top-left pixel.
    		if(selected == zoomBox) {
    			plot2DPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    		}
    		else {
    	   	    Image image = MVT.getIcon("zoomin.gif").getImage();
    		    Cursor cursor = toolkit.createCustomCursor(image, new Point(0,0), "ZoomIn");
    			plot2DPanel.setCursor(cursor);
    		}
    	}
    	
    	public void mouseExited(MouseEvent event) {
			// Restores the default cursor on leaving, whichever mode is active.
			plot2DPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    	}
    	
    	/** The mouseClicked() method has been implemented for the ZOOM-IN option*/
    	public void mouseClicked(MouseEvent event) {
    		// Clicks in zoom box mode are ignored here; that mode works through press, drag and
    		// release.
    		if(selected == zoomIn) {
    			point1 = plot2DPanel.getCoords(event);
    			// New view is half the size of the view shown now, centered on the click
    			double xOffset = (plot2DPanel.getXMax() - plot2DPanel.getXMin()) / 4;
    			double yOffset = (plot2DPanel.getYMax() - plot2DPanel.getYMin()) / 4;
    	        // For a view from 0 to 10 and a click at x = 3, xOffset is 2.5 and the new x range
    	        // is 0.5 to 5.5; y is handled the same way.
    	        panelXMin = point1.x - xOffset;
    		    panelXMax = point1.x + xOffset;
    			panelYMin = point1.y - yOffset;
    			panelYMax = point1.y + yOffset;
    	        plot2DPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
				parent.replot();
				plot2DPanel.repaint();
    		}
    	}
    	public void mousePressed(MouseEvent event) {
    		if(selected == zoomBox) {
    			// The press event keeps screen pixels for the size check on release, while point1
    			// keeps the first corner in plot coordinates.
    			pressEvent = event;
    			point1 = plot2DPanel.getCoords(event);
		    	// The box starts as a single point at the press, and is added as a graphics object
		    	// so the panel draws it during the drag.
		    	dragbox = new Rectangle(point1);
		    	plot2DPanel.addGraphicsObject(dragbox);
    		}    			
    	}
    	public void mouseDragged(MouseEvent event) {
    		if(selected == zoomBox) {
		    	// Only the opposite corner follows the mouse; the pressed corner stays fixed.
		    	dragbox.setCorner2(plot2DPanel.getCoords(event));
	    		plot2DPanel.repaint();
    		}
	    }
    	public void mouseReleased(MouseEvent event) {
    		if(selected == zoomBox) {
    	        // A click, or a box no more than 5 pixels wide or high, leaves the view as it is.
    	        if((pressEvent.getX() - event.getX() <= 5
    	            && pressEvent.getX() - event.getX() >= -5)
    	            || (pressEvent.getY() - event.getY() <= 5
    	            && pressEvent.getY() - event.getY() >= -5)) {
    	        	// Either side within 5 pixels cancels, so a drag 40 pixels across but only 3
    	        	// down removes the box without zooming.
    	        	plot2DPanel.removeGraphicsObject(dragbox);
    	        	plot2DPanel.repaint();
    	        	return;
    	        }
		    	point2 = plot2DPanel.getCoords(event);
	        	// min and max order the two corners, so a drag in any direction gives bounds with
	        	// min below max.
	        	panelXMin = Math.min(point1.getX(), point2.getX());
	            panelXMax = Math.max(point1.getX(), point2.getX());
	            panelYMin = Math.min(point1.getY(), point2.getY());
	            panelYMax = Math.max(point1.getY(), point2.getY());
		        plot2DPanel.setPlotBounds(panelXMin, panelXMax, panelYMin, panelYMax);
		        plot2DPanel.removeGraphicsObject(dragbox);
		        parent.replot();
	    		plot2DPanel.repaint();
    		}
    	}
    }

	/**
	 * Dashed outline of the drag box. points holds the corners in plot coordinates, with points[0]
	 * and points[2] opposite each other. lines holds the four edges in panel pixels, rebuilt from
	 * points whenever a corner is set.
	 */
	private class Rectangle extends GraphicsComponent {
		private Point2D.Double points[];
    	private Line2D.Double lines[];

		public Rectangle(Point2D.Double corner) {
			super();
			
			points = new Point2D.Double[4];
			lines = new Line2D.Double[4];
			// Each corner gets its own Point2D, since the setters change the x or y of one corner
			// alone.
			points[0] = new Point2D.Double(corner.x, corner.y);
			points[1] = new Point2D.Double(corner.x, corner.y);
			points[2] = new Point2D.Double(corner.x, corner.y);
			points[3] = new Point2D.Double(corner.x, corner.y);
			// Until a corner is set, all four edges have zero length.
			lines[0] = new Line2D.Double(points[0], points[1]);
			lines[1] = new Line2D.Double(points[1], points[2]);
			lines[2] = new Line2D.Double(points[2], points[3]);
			lines[3] = new Line2D.Double(points[3], points[0]);
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			// The dash pattern draws 30, skips 10, draws 10 and skips 10, in stroke units.
			float dash[] = { 30.0f, 10.0f, 10.0f, 10.0f };
			((Graphics2D) g).setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f));		
			g.setColor(Color.gray);
			((Graphics2D) g).draw(lines[0]);
			((Graphics2D) g).draw(lines[1]);
			((Graphics2D) g).draw(lines[2]);
			((Graphics2D) g).draw(lines[3]);
		}

		public void setCorner1(Point2D.Double corner) {
			// points[1] takes corner 1's x and points[3] takes its y; their other coordinates come
			// from corner 2.
			points[0].setLocation(corner);
			points[1].x = corner.x;
			points[3].y = corner.y;
			lines[0].setLine(plot2DPanel.convertPoint(points[0]), plot2DPanel.convertPoint(points[1]));
			lines[1].setLine(plot2DPanel.convertPoint(points[1]), plot2DPanel.convertPoint(points[2]));
			lines[2].setLine(plot2DPanel.convertPoint(points[2]), plot2DPanel.convertPoint(points[3]));
			lines[3].setLine(plot2DPanel.convertPoint(points[3]), plot2DPanel.convertPoint(points[0]));
		}

		public void setCorner2(Point2D.Double corner) {
			// Corner 1 at (1, 1) and corner 2 at (4, 3) give points (1, 1), (1, 3), (4, 3) and (4,
			// 1), which the four edges walk in order.
			points[2].setLocation(corner);
			points[1].y = corner.y;
			points[3].x = corner.x;
			// Edges are rebuilt in panel pixels through convertPoint, so they match the plot
			// bounds in force at the last corner change.
			lines[0].setLine(plot2DPanel.convertPoint(points[0]), plot2DPanel.convertPoint(points[1]));
			lines[1].setLine(plot2DPanel.convertPoint(points[1]), plot2DPanel.convertPoint(points[2]));
			lines[2].setLine(plot2DPanel.convertPoint(points[2]), plot2DPanel.convertPoint(points[3]));
			lines[3].setLine(plot2DPanel.convertPoint(points[3]), plot2DPanel.convertPoint(points[0]));
		}
	}
}
