/*
 * Builds the input form for a contour plot of a function of two variables and turns its fields
 * into a map of plot options keyed by fixed strings. addComponents creates the fields through the
 * InputPanel factory methods and places them in the inherited top, plot options and appearance
 * panels; addListeners then wires the buttons and variable boxes to those fields.
 * getStatedVariables and setVariables keep function, domain and axis captions in step with the two
 * variable names. getInput reads every field back and fails as a whole if any entry cannot be
 * parsed.
 */
package mvt.tools.contour;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class ContourInput extends InputPanel {

    private MemoryBoxPanel functionBox;
    private TextBoxPanel xMinBox,xMaxBox;
    private TextBoxPanel yMinBox,yMaxBox;
    private JButton plotButton;
    private JButton clearButton;
    private TextBoxPanel indVar1Box;
    private TextBoxPanel indVar2Box;
    private TextBoxPanel depVarBox;
    private TextBoxPanel numContoursBox;
    private TextBoxPanel xAxisLabel, yAxisLabel;
    private ColorListBox lineColor,linedxColor;
    private JCheckBox oneToOne;
    private TextBoxPanel title;
    private JComboBox lineStyleBox;
    /**
     * Passed unchanged as the LINESTYLE value by getInput.
     */
    private String lineStyle = "Line Style";
    
    public ContourInput() {
        super(true);
    }
    
    public void addComponents() {
        depVarBox = createDepVariableBox("f(x,y)");
        // The default function (x-0.1)^2-(y-0.2)^2 is centered at (0.1, 0.2), inside the default
        // square from -1 to 1 in both x and y set just below.
        functionBox = createFunctionBox("x,y","(x-0.1)^2-(y-0.2)^2");
        xMinBox = createMinDomainBox("x", "-1.0");
        xMaxBox = createMaxDomainBox("1.0");
        yMinBox = createMinDomainBox("y", "-1.0");
        yMaxBox = createMaxDomainBox("1.0");
        plotButton = createPlotButton();
        clearButton = createClearButton();
        indVar1Box = createIndVariableBox("x");
        indVar2Box = createIndVariableBox("y");
        // Nine contour levels are used unless the user changes this box; getInput reads it back as
        // an int.
        numContoursBox = createIntegerBox("Number of Contours", "9");
        xAxisLabel = createAxisLabelBox("x");
        yAxisLabel = createAxisLabelBox("y");
        lineColor = createColorBox("Line");
        linedxColor = createColorBox("Derivative",8);
        title = createTitleLabelBox("");
        lineStyleBox = createLineStyleBox();
        oneToOne = createOneToOneButton();
        
        JPanel axesPanel = createBeveledPanel(new BorderLayout());
        // Three rows hold the line color, the contour count and the one-to-one toggle, matching
        // the three adds below.
        JPanel optionsPanel = createBeveledPanel(new GridLayout(3,1));
        // Two rows, one each for the x and y axis label boxes.
        JPanel axesLabelsPanel = new JPanel(new GridLayout(2,1));
        axesLabelsPanel.setOpaque(false);
        
        // axes panel
        axesPanel.add(title,BorderLayout.NORTH);
        axesPanel.add(new JLabel("Axes Labels:"),BorderLayout.WEST);
        axesLabelsPanel.add(xAxisLabel);
        axesLabelsPanel.add(yAxisLabel);
        axesPanel.add(axesLabelsPanel,BorderLayout.CENTER);
        
        // options panel
        optionsPanel.add(lineColor);
        optionsPanel.add(numContoursBox);
        optionsPanel.add(oneToOne);

        lineColor.setToolTipText("Select a line color");
        numContoursBox.setToolTipText("Number of contours to draw");
        
        // appearance options panel
        // uses a FlowLayout to adjust the spacing between components
        appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        appearanceOptionsPanel.add(axesPanel);
        appearanceOptionsPanel.add(optionsPanel);
        
        defaultTopPanel.add(functionBox);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);
        
        // advanced top panel: min/max domains
        // uses a FlowLayout to adjust the spacing between components
        plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        // Each domain box groups a variable name with its range, so the first row pairs indVar1
        // with xMin/xMax and the second pairs indVar2 with yMin/yMax.
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box,xMinBox,xMaxBox));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box,yMinBox,yMaxBox));
    
        setLayout(new BorderLayout());
    }

    public void addListeners() {
        // Each guard skips a widget that addComponents has not created, so calling this first adds
        // no listeners to those widgets.
        if (plotButton != null)
            plotButton.addActionListener(new PlotButtonListener());
        if (clearButton != null)
            clearButton.addActionListener(new ClearButtonListener());
        if (indVar1Box != null)
            indVar1Box.getTextBox().addCaretListener( new VariableListener() );
        if (indVar2Box != null)
            indVar2Box.getTextBox().addCaretListener( new VariableListener() );
    }
    
    /**
     * Returns the stated independent variables, or null if they could not be parsed. 
     * @return VariableSet
     */
    public VariableSet getStatedVariables() {
        VariableSet vars;

        try {
            // A SyntaxException from either getVariable ends the method with null before any axis
            // caption changes.
            vars = new VariableSet();
            vars.add(indVar1Box.getVariable());
            vars.add(indVar2Box.getVariable());
            // pre-select lowest valued variable for the axes labels
            Variable lowvar = vars.first();
            Variable highvar = vars.last();
            // Captions follow the set's order, not box order: whichever variable the set puts
            // first labels the x axis, even if it was typed in the second box.
            xAxisLabel.setLabel(lowvar.toString()+" Axis Label");
            yAxisLabel.setLabel(highvar.toString()+" Axis Label");
            // return alphabetized set of variables
            return vars;
        }
        catch (SyntaxException e) {
            return null;
        }
    }
  
    /**
     * Sets the independent and dependent variables in the panel.
     * @param vars alphabetized list of unique variables 
     */
    public void setVariables(VariableSet vars) {
        // Example: for a set holding s then t, the function caption becomes f(s,t)=, the domain
        // captions become "s: from " and "t: from ", and the dependent-variable box shows f(s,t).
        Variable lowvar = vars.first();
        Variable highvar = vars.last();
        
        functionBox.setLabel("f("+lowvar.toString()+","+highvar.toString()+")=");
        xMinBox.setLabel(lowvar+": from ");
        yMinBox.setLabel(highvar+": from ");
        depVarBox.setEditBox("f("+lowvar.toString()+","+highvar.toString()+")");
        // The axis label captions name the stated variables, as getStatedVariables sets them.
        xAxisLabel.setLabel(lowvar.toString()+" Axis Label");
        yAxisLabel.setLabel(highvar.toString()+" Axis Label");
    }
    
    /**
     * Gets the input options from this panel.
     * @return Map: maps String labels to the option objects.
     */
    public Map getInput() throws SyntaxException {
        
        // Map the parameters to String labels.
        Map input = new Hashtable();
        
        // The function below is parsed against the two names in box order, first box then second,
        // not the sorted order used for captions.
        functionBox.save();
        // Function
        input.put("FUNCTION", functionBox.getFunction(
            new String[] {indVar1Box.getEditBox(),indVar2Box.getEditBox()}));
        // Min/Max Domains
        input.put("XMIN",new Double(xMinBox.getDoubleValue()));
        // A SyntaxException from any numeric box escapes before the map is returned, so callers
        // never receive a partial map.
        input.put("XMAX",new Double(xMaxBox.getDoubleValue()));
        input.put("YMIN",new Double(yMinBox.getDoubleValue()));
        input.put("YMAX",new Double(yMaxBox.getDoubleValue()));
        // general options
        input.put("OVERLAY",new Boolean(false));
        // OVERLAY is fixed at false above; the variable entries hold parsed Variable objects, not
        // the raw text.
        input.put("IND_VARIABLE1",indVar1Box.getVariable());
        input.put("IND_VARIABLE2",indVar2Box.getVariable());
        input.put("NUM_CONTOURS",new Integer(numContoursBox.getIntegerValue()));
        input.put("ONE_TO_ONE",new Boolean(oneToOne.isSelected()));
        input.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
        input.put("Y_AXIS_LABEL",yAxisLabel.getEditBox());
        // Hashtable rejects null values, so any getter here that returned null would throw
        // NullPointerException instead of storing the entry.
        input.put("COLOR",lineColor.getColor());
        input.put("DERIVATIVE_COLOR",linedxColor.getColor());
        input.put("TITLE",title.getEditBox());
        input.put("LINESTYLE",lineStyle);

        // Readers of the map must use exactly the upper-case keys above.
        return input;
    }

}
