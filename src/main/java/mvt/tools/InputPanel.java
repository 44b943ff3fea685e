/*
 * Provides an abstract Swing panel that tool panels extend to collect plot settings. Subclasses
 * build their widgets in addComponents, wire them in addListeners and return the entered values
 * from getInput. Many methods are factories for labeled boxes, combo boxes, check boxes and
 * buttons. The inner listener classes connect those widgets to the GraphicsPanel given to
 * setParent, calling its updatePlot, plot panel and variable set, so setParent must run before any
 * of those listeners fire. With the boolean constructor the panel also holds a tabbed options pane
 * that a button shows and hides, and a quick-help table keyed by component name that the mouse
 * handlers read in help mode.
 */
package mvt.tools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.RGBImageFilter;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.MVT;
import mvt.graphics.ColorListBox;
import mvt.graphics.ImageFill;
import mvt.graphics.Line;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;
import mvt.tools.vectorfield.ODEvf3DTool;

/**
 * Subclasses must supply getInput, addComponents and addListeners. The panel itself is registered
 * as the action listener of the options toggle button and as the mouse listener of the quick-help
 * domain panels.
 */
public abstract class InputPanel extends JPanel
        implements ActionListener, MouseListener {
    /**
     * Reached by the inner listeners and by the toggle handler, so it is null until setParent is
     * called.
     */
    protected GraphicsPanel parent = null;
    /**
     * Shared with ColorSliderListener, which overwrites it with each new slider value; 50 is its
     * value before the slider first moves.
     */
    protected int colorSliderValue = 50;

    private ImageFill imageFill;
    private ImageFill imageFillFiltered;

    // panels having to do with using options panel
    public JPanel defaultTopPanel;
    public HideableOptionsPanel plotOptionsPanel;
    public HideableOptionsPanel appearanceOptionsPanel;
    private JTabbedPane optionsPane;
    private JPanel allPanel;
    private JButton hideableOptionsButton;
    /**
     * True while the options pane is shown; actionPerformed flips it on each click of the toggle
     * button.
     */
    private boolean isBottomVisible;
    private boolean usingOptionsPanel;
    
    // hashtables having to do with help buttons
    private Hashtable quickHelpTopics;

    /**
     * Builds the option panels first, so they already exist when the subclass's addComponents and
     * addListeners run. Afterwards usingOptionsPanel is reset to false, allPanel and the toggle
     * button are never added to this panel, and quickHelpTopics stays null.
     */
    public InputPanel() {
        super();

        setUpUsingOptionsPanel();
        addComponents();
        addListeners();
        usingOptionsPanel = false;
        isBottomVisible = false;

        setBackground();
    }
    
    public InputPanel(boolean useOptionPanels){
        super();
        usingOptionsPanel = useOptionPanels;
        // The help table is created before addComponents so that a subclass can call the three-box
        // createMinMaxDomainsBox, which stores an entry in it.
        quickHelpTopics = new Hashtable();

        if(usingOptionsPanel) setUpUsingOptionsPanel();
        
        isBottomVisible = false;
        addComponents();
        addListeners();
        
        setBackground();
        
        // setUpUsingOptionsPanel has already set a BorderLayout, so allPanel fills the center with
        // the toggle button on its west edge, next to the subclass's top panel and the hidden
        // options pane.
        if(usingOptionsPanel){
            allPanel.add(hideableOptionsButton, BorderLayout.WEST);
            add(allPanel, BorderLayout.CENTER);           
            }
    }
         
    /** Builds the tabbed options pane, its plotting and appearance panels
     *  and the button that shows or hides them.
     */
    private void setUpUsingOptionsPanel(){
        // optionsPane must be assigned before the two HideableOptionsPanels are built, because
        // their paintComponent sizes the background from the owner's optionsPane.
        optionsPane = new JTabbedPane(JTabbedPane.TOP);
        defaultTopPanel = new JPanel();
        plotOptionsPanel = new HideableOptionsPanel(this, "Plotting");
        appearanceOptionsPanel = new HideableOptionsPanel( this, "Appearance");
        allPanel = new JPanel(new BorderLayout());
        isBottomVisible=false;
        usingOptionsPanel = true;
        
        hideableOptionsButton = new JButton(MVT.getIcon("upStart.gif"));
        hideableOptionsButton.setBorderPainted(false);
        hideableOptionsButton.setOpaque(false);
        hideableOptionsButton.addActionListener(this);
        hideableOptionsButton.setToolTipText("Show Graphing Options");

        allPanel.setOpaque(false);
        defaultTopPanel.setOpaque(false);
        defaultTopPanel.setVisible(true);
        plotOptionsPanel.setOpaque(false);
        plotOptionsPanel.setBorder(BorderFactory.createEtchedBorder());
        plotOptionsPanel.setVisible(true);
        appearanceOptionsPanel.setOpaque(false);
        appearanceOptionsPanel.setBorder(BorderFactory.createEtchedBorder());
        appearanceOptionsPanel.setVisible(true);
        optionsPane.addTab("Domain/Range Options", plotOptionsPanel);
        optionsPane.add("Appearance Options", appearanceOptionsPanel);
        // The pane starts hidden to match isBottomVisible being false; actionPerformed is the only
        // shown code that reveals it.
        optionsPane.setVisible(false);

        optionsPane.setToolTipTextAt(0, "Display Domain/Range Options");
        optionsPane.setToolTipTextAt(1, "Display Appearance Options");
        
        allPanel.add(defaultTopPanel, BorderLayout.CENTER);
        allPanel.add(optionsPane, BorderLayout.SOUTH);
        setLayout(new BorderLayout());
        }
    
    /**
     * Toggles the options pane. The icon and tooltip are chosen from the state before the flip, so
     * they always describe what the next click will do. The parent is then resized to its
     * preferred size and revalidated so that its layout grows or shrinks with the pane. The parent
     * must already be set, or this throws a NullPointerException.
     */
    public void actionPerformed(ActionEvent e){        
        if (isBottomVisible){
            hideableOptionsButton.setToolTipText("Show Graphing Options");
            hideableOptionsButton.setIcon(MVT.getIcon("upStart.gif"));
            }
        else{
            hideableOptionsButton.setToolTipText("Hide Graphing Options");
            hideableOptionsButton.setIcon(MVT.getIcon("down.gif"));
        }
        isBottomVisible = !isBottomVisible;
        optionsPane.setVisible(isBottomVisible);
        parent.setSize(parent.getPreferredSize());
        parent.revalidate();            
    }
    
    
    /***
     Sets the parent of the InputPanel to be the specified GraphicsPanel.
     @param parent the parent of the InputPanel
     */
    public void setParent(GraphicsPanel parent) {
        this.parent = parent;
    }

    /***
     * Paints the InputPanel.
     */
    protected void paintComponent(Graphics graphics) {
        // Draws on a copy of the Graphics object so the fill cannot alter the caller's context,
        // and disposes the copy afterwards. The image fill covers the whole panel in place of the
        // default background.
        final Graphics g = graphics.create();
        imageFill.paintFill(this, g, new Rectangle(getWidth(), getHeight()));
        g.dispose();
    }

    /***
     * Initializes the ImageFill object to create the background.
     */
    public void setBackground() {
        this.imageFill = new ImageFill();


        java.awt.Image javaImage = MVT.getImage("inputBack.gif");
        BufferedImage image =
                imageFill.toBufferedImage(javaImage);
        imageFill.setImage(image);
    }


    public abstract Map getInput() throws SyntaxException;

    abstract public void addComponents();

    /**
     * Returns a panel with one button in a one-by-one grid, so the button fills the whole panel.
     */
    public JPanel PlotOptionComponents() {
        JPanel panel = new JPanel();
        panel.add(new JButton("check me"));
        panel.setLayout(new GridLayout(1, 1));
        return panel;
    }

    abstract public void addListeners();

    /**
     * Returns null by default; VariableListener skips its update when the parent reports no
     * variables.
     */
    public VariableSet getStatedVariables() {
        return null;
    }

    public void setVariables(VariableSet vars) {
    }


    // Functions and entering them
    /*****************************************************************************
     *       methods for creating function-type boxes
     ****************************************************************************/
    public MemoryBoxPanel createFunctionBox(String var, String initial) {
        return new MemoryBoxPanel("f(" + var + ")=", initial);
    }

    /**
     * Builds the label from the given name, so functionName "g" with var "t" gives "g(t)=".
     */
    public MemoryBoxPanel createFunctionBox(String var, String initial,
                                            String functionName) {
        return new MemoryBoxPanel(functionName + "(" + var + ")=", initial);
    }

    /**
     * indepVar forms the numerator and depVar the denominator, so ("y", "x") gives the label
     * "dy/dx=".
     */
    public TextBoxPanel createDerivativeBox(String indepVar, String depVar,
                                            String initial) {
        return new TextBoxPanel("d" + indepVar + "/d" + depVar + "=", initial,
                                15);
    }

    public TextBoxPanel createIndVariableBox(String initial) {
        return new TextBoxPanel("Ind. Var.", initial, 4);
    }

    public TextBoxPanel createDepVariableBox(String initial) {
        return new TextBoxPanel("Dep. Var.", initial, 4);
    }

    public TextBoxPanel createMinDomainBox(String var, String initial) {
        return new TextBoxPanel(var + ": from", initial, 5);
    }

    /**
     * Lays out two grid rows: the variable box on top and, below it, the "from" and "to" boxes
     * side by side. For var "x" the lower row reads "x: from" followed by "to".
     */
    public JPanel createMinMaxDomainsBox(String var, String min, String max) {
        JPanel panel = new JPanel(new GridLayout(2,1));
        JPanel subPanel = new JPanel(new FlowLayout());

        subPanel.add(createMinDomainBox(var, min));
        subPanel.add(createMaxDomainBox(max));
        subPanel.setOpaque(false);

        panel.add(createIndVariableBox(var));        
        panel.add(subPanel);

        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createLoweredBevelBorder());

        return panel;
    }

    public JPanel createMinMaxDomainsBox(TextBoxPanel minBox,
                                          TextBoxPanel maxBox) {
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(minBox);
        panel.add(maxBox);

        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createLoweredBevelBorder());

        return panel;
    }

    /**
     * Uses the same two-row layout as the String version, but with boxes supplied by the caller.
     * It also registers quick help: the panel's name becomes the key in quickHelpTopics, and this
     * panel listens for its mouse events. It therefore needs the table created by the boolean
     * constructor.
     */
    public JPanel createMinMaxDomainsBox(TextBoxPanel varBox, 
                        TextBoxPanel minBox, TextBoxPanel maxBox) {
        JPanel panel = new JPanel(new GridLayout(2,1));
        JPanel subPanel = new JPanel(new FlowLayout());
        
        subPanel.add(minBox);
        subPanel.add(maxBox);
        subPanel.setOpaque(false);

        panel.add(varBox);
        panel.add(subPanel);
        
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        
        panel.setToolTipText("Set the domain");
        
        // hidden quick help
        panel.setName("Setting the domain/range");
        quickHelpTopics.put(panel.getName(), "Just enter numbers!!!");
        panel.addMouseListener(this);
        
        return panel;
    }

    public TextBoxPanel createMaxDomainBox(String initial) {
        return new TextBoxPanel("to", initial, 5);
    }

    public class PlotTextBoxListener implements KeyListener {
        public void keyPressed(KeyEvent e){
            char keyChar = e.getKeyChar();
        }

        public void keyReleased(KeyEvent e){}

        /**
         * Only a typed newline, which is what the Enter key produces, replots; every other key is
         * ignored.
         */
        public void keyTyped(KeyEvent e){
            char keyChar = e.getKeyChar();
            if(keyChar == '\n') parent.updatePlot();
        }
    }

    public TextBoxPanel createIntegerBox(String name, String initial) {
        return new TextBoxPanel(name, initial, 5);
    }

    public JButton createPlotButton(){
        JButton plotButton = new JButton("Plot");
        plotButton.setOpaque(false);
        plotButton.setToolTipText("Update current plot");
        return plotButton;
    }

    public JButton createClearButton() {
        JButton clearButton = new JButton("Clear");
        clearButton.setToolTipText("Clear current plot");
        clearButton.setOpaque(false);
        return clearButton;
    }

    public JCheckBox createOverlayButton() {
        JCheckBox overlayButton = new JCheckBox("Overlay Plots?", false);
        overlayButton.setToolTipText("Overlay multiple plots");
        overlayButton.setOpaque(false);
        return overlayButton;
    }

    public JComboBox createVectorFieldType() {
        String fieldTypes[];
        fieldTypes = new String[]{"Vector Field", "Direction Field"};
        JComboBox vectorFieldTypeBox = new JComboBox(fieldTypes);
        vectorFieldTypeBox.setToolTipText("Select the vector field type");
        return vectorFieldTypeBox;
    }

    /**
     * The combo box starts disabled; ODETypeListener enables it once a non-adaptive solver is
     * chosen. Index 0 means a step count and index 1 means a step size, as StepSizeTypeListener
     * expects.
     */
    public JComboBox createStepSizeType() {
        String stepTypes[];
        stepTypes = new String[]{"Num Steps", "Step Size"};
        JComboBox stepSizeTypeBox = new JComboBox(stepTypes);
        stepSizeTypeBox.setEnabled(false);
        return stepSizeTypeBox;
    }

    /**
     * Starts empty and read-only, matching the adaptive solver that createODEType selects first.
     */
    public TextBoxPanel createStepSizeBox() {
        TextBoxPanel stepSizeBox = new TextBoxPanel("", "", 5);
        stepSizeBox.getTextBox().setEditable(false);
        return stepSizeBox;
    }

    /**
     * The entry order matters: ODETypeListener treats index 0, the adaptive solver, as the one
     * case that needs no step input.
     */
    public JComboBox createODEType() {
        String ODETypes[];
        ODETypes = new String[]{"Adaptive RK4", "Euler", "RK2 - Huen's Mthd", "Runge Kutta 4th"};
        JComboBox ODETypeBox = new JComboBox(ODETypes);
        return ODETypeBox;
    }

    public JComboBox createPlotType() {
        String ODETypes[];
        ODETypes = new String[]{"Phase Portrait", "Time Series"};
        JComboBox plotTypeBox = new JComboBox(ODETypes);
        return plotTypeBox;
    }

    public JButton createViewNumbersButton() {
        JButton viewNumbersButton = new JButton("View Numbers");
        viewNumbersButton.setOpaque(false);
        return viewNumbersButton;
    }

    public TextBoxPanel createICBox(String name, String initial) {
        return new TextBoxPanel("Initial " + name + ":", initial, 5);
    }

    public JPanel createBeveledPanel(LayoutManager manager) {
        JPanel panel = new JPanel(manager);
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        return panel;
    }

    public TextBoxPanel createAxisLabelBox(String initial) {
        TextBoxPanel axisLabelBox = new TextBoxPanel(initial,initial,5);
        axisLabelBox.setOpaque(false);
        axisLabelBox.setToolTipText("Provide Axes Labels");

        return axisLabelBox;
    }

    public TextBoxPanel createAxisLabelBox(String name, String initial) {
        TextBoxPanel axisLabelBox = new TextBoxPanel(name,initial,5);
        axisLabelBox.setOpaque(false);
        axisLabelBox.setToolTipText("Provide Axes Labels");

        return axisLabelBox;
    }

    public TextBoxPanel createStepBox(String type, String initial) {
        TextBoxPanel stepTextBox = new TextBoxPanel(type + " Arrows", initial,
                                                    4);
        return stepTextBox;
    }

    public ColorListBox createColorBox(String type) {
        ColorListBox colorBox = new ColorListBox(type + " Color: ");
        colorBox.setOpaque(false);
        colorBox.setToolTipText("Select a Color");
        return colorBox;
    }

    public ColorListBox createColorBox(String type, int initial) {
        ColorListBox colorBox = new ColorListBox(type + " Color: ");
        colorBox.setSelectedIndex(initial);
        colorBox.setToolTipText("Select a Color");
        return colorBox;
    }

    public TextBoxPanel createTitleLabelBox(String initial) {
        TextBoxPanel titleLabelBox = new TextBoxPanel("Plot Title", initial,
                                                      10);
        titleLabelBox.setOpaque(false);
        titleLabelBox.setToolTipText("Provide a Plot Title");
        return titleLabelBox;
    }

    public JPanel create3DTitleBox(TextBoxPanel titleBox, TextBoxPanel xBox,
                                   TextBoxPanel yBox, TextBoxPanel zBox) {
        JPanel titleBoxPanel = createBeveledPanel(new GridLayout(4, 1));
        titleBoxPanel.add(titleBox);
        titleBoxPanel.add(xBox);
        titleBoxPanel.add(yBox);
        titleBoxPanel.add(zBox);
        titleBoxPanel.setToolTipText("Plot title / Axes labels");
        return titleBoxPanel;
    }     

    /**
     * Index 0 holds the text "Line Style" rather than a style, so the style symbols occupy indices
     * 1 through 5.
     */
    public JComboBox createLineStyleBox() {
        String lineStyles[];
        lineStyles = new String[]{"Line Style", "__", "--", "*", "+", "o"};
        JComboBox lineStyleBox = new JComboBox(lineStyles);
        lineStyleBox.setOpaque(false);
        lineStyleBox.setToolTipText("Select a Line Style");
        return lineStyleBox;
    }

    /**
     * Starts at a mesh detail of 26; the tooltip warns that larger values slow rendering.
     */
    public TextBoxPanel createMeshBox() {
        TextBoxPanel meshDetailBox = new TextBoxPanel("Mesh Detail:", "26", 5);
        meshDetailBox.setToolTipText("Warning: larger numbers will cause slow rendering");
        return meshDetailBox;
    }
    
    public Hashtable getQuickHelpTopics(){
        return quickHelpTopics;
    }
    
    /**
     * Prints the clicked component's name to standard output. In help mode, which is recognized by
     * the cursor named "help", it then opens a HelpFrame, but only when the component has a name
     * with a message stored in quickHelpTopics.
     */
    public void mouseClicked(MouseEvent event){
        System.out.println(event.getComponent().getName());
        if(getCursor().getName()=="help"){
            String topic = event.getComponent().getName();
            String message = (String)quickHelpTopics.get(topic);
            if (topic != null && message != null){
                new HelpFrame(topic,message).setVisible(true);
            } 
        }
    }
    
    /**
     * In help mode, swaps the cursor image to show whether the entered component has help text.
     * The new cursor keeps the name "help", so help mode persists across these swaps.
     */
    public void mouseEntered(MouseEvent event){
        if(getCursor().getName()=="help"){
            String topic = event.getComponent().getName();
            String message = (String)quickHelpTopics.get(topic);
            if (topic != null && message != null){
                setCursor(Toolkit.getDefaultToolkit().createCustomCursor
                (MVT.getImage("quickHelpOn.gif"), new Point(0,0), "help"));             
            } 
            else{
                setCursor(Toolkit.getDefaultToolkit().createCustomCursor
                (MVT.getImage("quickHelpOff.gif"), new Point(0,0), "help"));
            }
        }
    }
            
    public void mouseExited(MouseEvent event){
    }
    
    public void mousePressed(MouseEvent event){}
    public void mouseReleased(MouseEvent event){}
    
    
    
    public class PlotButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            parent.updatePlot();
        }
    }

    /**
     * Builds the boxes gray and read-only because the "Use Defaults" check box from
     * createDefaultButton starts selected. DefaultedComponentListener reverses this when the box
     * is cleared.
     */
    public TextBoxPanel createDefaultedMinDomainBox(String initial, String value) {
        TextBoxPanel minDefaultBox = createMinDomainBox(initial, value);
        minDefaultBox.getTextBox().setEditable(false);
        minDefaultBox.getTextBox().setForeground(Color.gray);
        minDefaultBox.setOpaque(false);
        return minDefaultBox;
    } 

    public TextBoxPanel createDefaultedMaxDomainBox(String value) {
        TextBoxPanel maxDefaultBox = createMaxDomainBox(value);
        maxDefaultBox.getTextBox().setEditable(false);
        maxDefaultBox.getTextBox().setForeground(Color.gray);
        maxDefaultBox.setOpaque(false);
        return maxDefaultBox;
    }       
 
    /**
     * Empties the plot panel's graphics list, then repaints so the cleared plot shows at once.
     */
    public class ClearButtonListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            parent.getPlotPanel().clearGraphicsList();
            parent.getPlotPanel().repaint();
        }
    }
public JCheckBox createDefaultButton(){
        JCheckBox defaultsBox = new JCheckBox("Use Defaults", true);
        defaultsBox.setOpaque(false);
        defaultsBox.setToolTipText("Change the default settings");
        return defaultsBox;
    }            

    public JCheckBox createOneToOneButton(){
        JCheckBox oneToOneBox = new JCheckBox("Aspect Ratio 1 to 1", false);
        oneToOneBox.setOpaque(false);
        oneToOneBox.setToolTipText("Maintain a 1 to 1 aspect ratio");
        return oneToOneBox;
    }

	/**
	 * Lists the points of the most recently added graphics object, which it casts to Line, in a
	 * scrolling dialog. It does nothing when the plot panel is empty. The column headers come from
	 * the first and last of the parent's stated variables, and rows are numbered from 0.
	 */
	public class ViewNumberListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            int numObjects = parent.getPlotPanel().getNumGraphicsObjects();
            if(numObjects > 0) {
                Line line =
                        (Line)parent.getPlotPanel().getGraphicsObject(numObjects - 1);
                Point2D.Double[] points = line.get2DPoints();

                JPanel panel = new JPanel();
                JScrollPane pane;
                VariableSet vSet = parent.getStatedVariables();
                Variable xAxis = vSet.first();
                Variable yAxis = vSet.last();
                String numberList = new String("Step No.    " + xAxis + "               " + yAxis + "\n");
                // Each coordinate is formatted and then parsed back, which rounds it to at most
                // six decimals and drops trailing zeros. For example, 0.12345678 becomes
                // "0.123457" and prints as 0.123457, while 2.0 becomes "2", parses to a whole
                // number and prints as 2.
                DecimalFormat format = new DecimalFormat();
                format.applyPattern("###0.######");
                try {
                     for(int i = 0; i < points.length; i++) {
                        numberList = numberList.concat("    " + i + "       " +
                        format.parse(format.format(points[i].x)) +
                        "   " + format.parse(format.format(points[i].y)) + "\n");
                    }
                }
                catch(ParseException ex) {ex.printStackTrace();}
            JTextArea area =
                    new JTextArea(numberList, 20, 20);
            pane = new JScrollPane(area);
            panel.add(pane);
            // createDialog returns a modal dialog, so show blocks until the user closes the list.
            JOptionPane option = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE);
            JDialog dialog = option.createDialog(parent, "List of Numeric Values");
            dialog.show();
            }
        }
    }

    public class StepSizeTypeListener implements ActionListener {
        private TextBoxPanel steppingBox;

        public StepSizeTypeListener(TextBoxPanel stepBox) {
            steppingBox = stepBox;
        }


        /**
         * Resets the step box to a default suited to the chosen meaning: index 0, a step count,
         * gives "100", and index 1, a step size, gives "0.1". In both cases the box is made
         * editable.
         */
        public void actionPerformed(ActionEvent e) {
            JComboBox cb = (JComboBox)e.getSource();
            int stepType = cb.getSelectedIndex();
            switch(stepType) {
            case 0:
                steppingBox.setEditBox("100");
                steppingBox.getTextBox().setEditable(true);
                break;
            case 1:
                steppingBox.setEditBox("0.1");
                steppingBox.getTextBox().setEditable(true);
                break;
            default:
                break;
            }
        }
    }

     public class ODETypeListener implements ActionListener {
        private TextBoxPanel steppingBox;
        private JComboBox stepType;

        public ODETypeListener(JComboBox stepSizeType, TextBoxPanel stepBox) {
            stepType = stepSizeType;
            steppingBox = stepBox;
        }

        /**
         * Index 0, the adaptive solver, clears the step box and locks both step controls. Any
         * other solver unlocks them and refills the box with the same defaults that
         * StepSizeTypeListener uses for the current step type, for example "0.1" when "Step Size"
         * is selected.
         */
        public void actionPerformed(ActionEvent e) {
            JComboBox cb = (JComboBox)e.getSource();
            int solveType = cb.getSelectedIndex();
            switch(solveType) {
            case 0:
                steppingBox.setEditBox("");
                stepType.setEnabled(false);
                steppingBox.getTextBox().setEditable(false);
                break;
            default:
                if(stepType.getSelectedIndex() == 0)
                    steppingBox.setEditBox("100");
                else
                    steppingBox.setEditBox("0.1");
                steppingBox.getTextBox().setEditable(true);
                stepType.setEnabled(true);
                break;
            }
        }
    }

    /**
     * Runs on every caret move, so the parent's variables are re-read and pushed back after each
     * edit.
     */
    public class VariableListener implements CaretListener {
        public void caretUpdate(CaretEvent e) {
            VariableSet vSet = parent.getStatedVariables();
            if(vSet != null) parent.setVariables(vSet);
        }
    }

    public class InitButtonListener implements ActionListener {
        private TextBoxPanel xInitBox, yInitBox, zInitBox;

        public InitButtonListener(TextBoxPanel xBox, TextBoxPanel yBox,
                                  TextBoxPanel zBox) {
            xInitBox = xBox;
            yInitBox = yBox;
            zInitBox = zBox;
        }

        /**
         * Reads the three initial values in order, so the first box that fails stops the rest. A
         * SyntaxException from any box, or a parent that is not an ODEvf3DTool, ends the action
         * silently without solving.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                double x = xInitBox.getDoubleValue();
                double y = yInitBox.getDoubleValue();
                double z = zInitBox.getDoubleValue();
                Point3D init = new Point3D(x,y,z);
                ((ODEvf3DTool)parent).solveODE(init);
            }
            catch(SyntaxException ex) {}
            catch(ClassCastException ex) {}
        }
    }

    public class ColorSliderListener implements ChangeListener {
        /**
         * Surface.setColorScale is a static call, so the scale is set on the Surface class, not on
         * one surface. Polygon colors are recomputed before the repaint so that the repaint draws
         * the new scale.
         */
        public void stateChanged(ChangeEvent event) {
            JSlider slider = (JSlider)event.getSource();
            colorSliderValue = slider.getValue();
            Surface.setColorScale(colorSliderValue);
            parent.getPlotPanel().updatePolyColors();
            parent.getPlotPanel().repaint();
        }
    }

    public class DefaultedComponentListener implements ItemListener {
        private TextBoxPanel firstBox=null;
        private TextBoxPanel secondBox=null;
        
        public DefaultedComponentListener(TextBoxPanel box1, TextBoxPanel box2){
            firstBox = box1;
            secondBox = box2;
        }
        
        /**
         * A checked box means defaults apply, so both boxes turn gray and read-only; unchecking
         * makes them black and editable again.
         */
        public void itemStateChanged(ItemEvent event){
            JCheckBox box = (JCheckBox)event.getSource();
            
            if(box.isSelected()){
                firstBox.getTextBox().setForeground(Color.gray);
                secondBox.getTextBox().setForeground(Color.gray);
                firstBox.getTextBox().setEditable(false);
                secondBox.getTextBox().setEditable(false);
            }
            else{
                firstBox.getTextBox().setForeground(Color.black);
                secondBox.getTextBox().setForeground(Color.black);
                firstBox.getTextBox().setEditable(true);
                secondBox.getTextBox().setEditable(true);
            }
        }
    }

    /**
     * Static nested panel that holds an explicit owner reference so it can read the owner's
     * optionsPane.
     */
    public static class HideableOptionsPanel extends JPanel {
        private final InputPanel owner;
        ImageFill panelBackground;
        /***
        Constructs a new HideableOptionsPanel for the parent InputPanel and sets its background
        @param parent the parent of the HideableOptionsPanel
        */
        public HideableOptionsPanel(InputPanel parent, String type) {
            super();
            this.owner = parent;
            setBackground(type);
            this.setOpaque(false);
        }

        /***
        Sets the background for the HideableOptionsPanel according to its type.
        @param type "Plotting" for the plot options background, anything else for the appearance options background
        */
        public void setBackground(String type) {
            BufferedImage image = null;
            panelBackground = new ImageFill();
            if(type.equals("Plotting"))
                image = panelBackground.toBufferedImage(MVT.getImage("plotOptions.gif"));
            else
                image = panelBackground.toBufferedImage(MVT.getImage("appOptions.gif"));
            if(image != null)
                panelBackground.setImage(image);
            }

        protected void paintComponent(Graphics g) {
            // Sizes the fill to the owner's whole options pane rather than to this panel, so the
            // image spans the full tab area.
            Rectangle rect = new Rectangle(owner.optionsPane.getWidth(), owner.optionsPane.getHeight());
            final Graphics g2 = g.create();
            panelBackground.paintFill(this, g2, rect);
            g2.dispose();
        }
    }

    public static class RedFilter extends RGBImageFilter {
        private final InputPanel owner;

        public RedFilter(InputPanel parent) {
            owner = parent;
            // Setting canFilterIndexColorModel tells RGBImageFilter that filterRGB does not depend
            // on x or y, so indexed images can be filtered through their palette.
            canFilterIndexColorModel = true;
        }

        public int filterRGB(int x, int y, int rgb) {
            // ~0 has every bit set, so the AND returns each pixel's rgb value unchanged.
            return rgb & ~0;
        }
    }

}
