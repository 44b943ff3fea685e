/*
 * Builds the input form for the 3D vector field and turns its entries into one map. addComponents
 * creates every box with its default and places them in the inherited defaultTopPanel,
 * plotOptionsPanel and appearanceOptionsPanel. addListeners must run after addComponents, since it
 * dereferences rainbowArrows without a null check. setVariables relabels the function, range and
 * step boxes from a three-variable set, and getStatedVariables reads that set back from the
 * variable boxes. getInput saves the function boxes, parses M, N and P against the three variable
 * names and stores each value under a fixed string key.
 */
package mvt.tools.vectorfield;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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

/**
 * Form for the 3D vector field tool. It collects the three component functions M, N and P, the
 * x, y and z ranges, step counts and display options, and getInput hands them to
 * VectorField3DTool as a map.
 */
public class VectorField3DInput extends InputPanel {

    private MemoryBoxPanel function1Box;
    private MemoryBoxPanel function2Box;
    private MemoryBoxPanel function3Box;
    private TextBoxPanel xMinBox;
    private TextBoxPanel xMaxBox;
    private TextBoxPanel yMinBox;
    private TextBoxPanel yMaxBox;
    private TextBoxPanel zMinBox;
    private TextBoxPanel zMaxBox;
    private JButton plotButton;
    private JButton clearButton;
    /**
     * Only the first entry selects a vector field; getInput maps every other index to false.
     */
    private JComboBox fieldType;
    private JCheckBox rainbowArrows;
    private JCheckBox depthShading;

    private TextBoxPanel indVar1Box;
    private TextBoxPanel indVar2Box;
    private TextBoxPanel indVar3Box;

    private TextBoxPanel xStepsBox;
    private TextBoxPanel yStepsBox;
    private TextBoxPanel zStepsBox;

    private ColorListBox vectorColorBox;
    private TextBoxPanel title;
    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private TextBoxPanel zAxisLabel;

    public VectorField3DInput() {
        super(true);
    }

    public void addComponents() {
        // set up special user options
        rainbowArrows=new JCheckBox("Rainbow Arrows",false);
        rainbowArrows.setToolTipText("( x-axis = Red  ,  y-axis = Green  ,  z-axis = Blue )");
        rainbowArrows.setOpaque(false);
        depthShading=new JCheckBox("Depth Shading",true);
        depthShading.setToolTipText("( Shade arrows according to distance from your eyes )");
        depthShading.setOpaque(false);

        // The default field is (M, N, P) = (-y, x, z).
        function1Box = createFunctionBox("x,y,z", "-y", "M");
        function2Box = createFunctionBox("x,y,z", "x", "N");
        function3Box = createFunctionBox("x,y,z", "z", "P");

        xMinBox = createMinDomainBox("x", "-1.0");
        xMaxBox = createMaxDomainBox("1.0");
        yMinBox = createMinDomainBox("y", "-1.0");
        yMaxBox = createMaxDomainBox("1.0");
        zMinBox = createMinDomainBox("z", "-1.0");
        zMaxBox = createMaxDomainBox("1.0");
        plotButton = createPlotButton();
        clearButton = createClearButton();
        fieldType = createVectorFieldType();

        indVar1Box = createIndVariableBox("x");
        indVar2Box = createIndVariableBox("y");
        indVar3Box = createIndVariableBox("z");

        vectorColorBox = createColorBox("Vector Field");

        // The default of 8 steps per direction matches the value VectorField3DTool falls back to
        // when any step count is not positive.
        xStepsBox = createStepBox("x-direction", "8");
        yStepsBox = createStepBox("y-direction", "8");
        zStepsBox = createStepBox("z-direction", "8");

        title = new TextBoxPanel("Title:", "", 6);
        xAxisLabel = createAxisLabelBox("x-axis", "x");
        yAxisLabel = createAxisLabelBox("y-axis", "y");
        zAxisLabel = createAxisLabelBox("z-axis", "z");

	// set up vector field input box: one row for each component function
	JPanel functionPanel=createBeveledPanel(new GridLayout(3,1));
	functionPanel.add(function1Box);
	functionPanel.add(function2Box);
	functionPanel.add(function3Box);

        // The top panel shows the three function rows first, then the Plot and Clear buttons.
        defaultTopPanel.add(functionPanel);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);

	// set up plot options panel
	plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, xMinBox, xMaxBox));
	plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, yMinBox, yMaxBox));
	plotOptionsPanel.add(createMinMaxDomainsBox(indVar3Box, zMinBox, zMaxBox));

	// set up appearance panel
        JPanel vectorFieldPanel=new JPanel();
	// One row per step box, in x, y, z order.
	JPanel stepsPanel=createBeveledPanel(new GridLayout(3,1));

	vectorFieldPanel.setOpaque(false);
	// Row one holds the field-type label and combo box, row two the vector colour box.
	JPanel vectorFieldPanelSub=createBeveledPanel(new GridLayout(2,1));

        vectorFieldPanel.add(new JLabel("Field Type:"));
        vectorFieldPanel.add(fieldType);

	stepsPanel.add(xStepsBox);
	stepsPanel.add(yStepsBox);
	stepsPanel.add(zStepsBox);

        vectorFieldPanelSub.add(vectorFieldPanel);
	vectorFieldPanelSub.add(vectorColorBox);

	// Despite its name, this panel holds both display check boxes, rainbow above depth shading.
	JPanel depthShadingPanel=createBeveledPanel(new GridLayout(2,1));
	depthShadingPanel.add(rainbowArrows);
	depthShadingPanel.add(depthShading);

	appearanceOptionsPanel.add(create3DTitleBox(title, xAxisLabel, yAxisLabel, zAxisLabel));
	appearanceOptionsPanel.add(stepsPanel);
	appearanceOptionsPanel.add(depthShadingPanel);
	appearanceOptionsPanel.add(vectorFieldPanelSub);

    }

    public void addListeners() {
	// These checks let the method run even if a button or variable box was never created.
	if (plotButton != null) {
	    plotButton.addActionListener(new PlotButtonListener());
	}
	if (clearButton != null) {
	    clearButton.addActionListener(new ClearButtonListener());
	}
	if (indVar1Box != null) {
	    indVar1Box.getTextBox().addCaretListener(new VariableListener());
	}
	if (indVar2Box != null) {
	    indVar2Box.getTextBox().addCaretListener(new VariableListener());
	}
	if (indVar3Box != null) {
	    indVar3Box.getTextBox().addCaretListener(new VariableListener());
	}

        // Rainbow arrows colour each vector by axis, so the single vector colour choice is
        // disabled while this is ticked.
        rainbowArrows.addItemListener(new ItemListener(){

		public void itemStateChanged(ItemEvent ie){
		    // The listener fires only on a change, so the colour box stays enabled until the
		    // rainbow box is first ticked.
		    vectorColorBox.getComboBox().setEnabled(!rainbowArrows.isSelected());
		}

	    });
    }


    /**
     * The order is the x, y and z variable. Any unparseable name makes this return null instead
     * of a partial set.
     */
    public VariableSet getStatedVariables() {
        VariableSet variableSet = new VariableSet();
	try {
	    variableSet.add(indVar1Box.getVariable());
	    variableSet.add(indVar2Box.getVariable());
	    variableSet.add(indVar3Box.getVariable());

        } catch (SyntaxException e) {
            return null;
	}
	return variableSet;
    }

    /**
     * The set must hold three variables, mapped to the x, y and z boxes.
     */
    public void setVariables(VariableSet variableSet) {
	// Fewer than three variables makes tempSet[2] throw ArrayIndexOutOfBoundsException. With
	// variables t, u, v, the function labels become "M(t,u,v)=", "N(t,u,v)=" and "P(t,u,v)=", and
	// the x steps label becomes "Number of t-direction Steps".
	Variable[] tempSet = variableSet.toArray();
	String args = "("+tempSet[0]+","+tempSet[1]+","+tempSet[2]+")=";

	function1Box.setLabel("M"+args);
	function2Box.setLabel("N"+args);
	function3Box.setLabel("P"+args);

	// Only the min boxes carry the variable name, so the max boxes keep the labels they were given
	// at creation.
	xMinBox.setLabel(tempSet[0]+": from");
	yMinBox.setLabel(tempSet[1]+": from");
	zMinBox.setLabel(tempSet[2]+": from");
	xStepsBox.setLabel("Number of "+tempSet[0].toString()+"-direction Steps");
	yStepsBox.setLabel("Number of "+tempSet[1].toString()+"-direction Steps");
	zStepsBox.setLabel("Number of "+tempSet[2].toString()+"-direction Steps");
    }

    /**
     * The keys here must match the ones VectorField3DTool.verifyInput reads.
     */
    public Map getInput() throws SyntaxException {
	// Hashtable throws NullPointerException on a null value, so each getter below must return a
	// non-null object.
	Hashtable inputTable = new Hashtable();

	// The functions are parsed against these three names in this order.
	String[] variableStrings = {indVar1Box.getEditBox(),
				    indVar2Box.getEditBox(),
				    indVar3Box.getEditBox()};

	// All three boxes are saved before any parsing, so a SyntaxException from a later getFunction
	// call cannot skip a save.
	function1Box.save();
	function2Box.save();
	function3Box.save();
	// A syntax error in any component ends getInput here, and no map is returned.
	inputTable.put("M_FUNCTION",function1Box.getFunction(variableStrings));
	inputTable.put("N_FUNCTION",function2Box.getFunction(variableStrings));
	inputTable.put("P_FUNCTION",function3Box.getFunction(variableStrings));
        // The ranges are stored as entered; this method does not compare a min with its max.
        inputTable.put("XMIN", new Double(xMinBox.getDoubleValue()));
        inputTable.put("XMAX", new Double(xMaxBox.getDoubleValue()));
        inputTable.put("YMIN", new Double(yMinBox.getDoubleValue()));
        inputTable.put("YMAX", new Double(yMaxBox.getDoubleValue()));
        inputTable.put("ZMIN", new Double(zMinBox.getDoubleValue()));
        inputTable.put("ZMAX", new Double(zMaxBox.getDoubleValue()));
        // This form offers no overlay option, so it always reports false.
        inputTable.put("OVERLAY", Boolean.FALSE);
        inputTable.put("FIELD_TYPE",new Boolean(fieldType.getSelectedIndex() == 0));
	inputTable.put("RAINBOW",new Boolean(rainbowArrows.isSelected()));
	inputTable.put("DEPTH_SHADING",new Boolean(depthShading.isSelected()));

	// getVariable can throw SyntaxException, as getStatedVariables shows, and here the exception
	// leaves getInput.
	inputTable.put("IND_VARIABLE1",indVar1Box.getVariable());
	inputTable.put("IND_VARIABLE2",indVar2Box.getVariable());
	inputTable.put("IND_VARIABLE3",indVar3Box.getVariable());
	inputTable.put("COLOR",vectorColorBox.getColor());
	// Step counts stay Doubles, so an entry such as 8.5 arrives unrounded; any conversion to a
	// grid size happens in the code that reads the map.
	inputTable.put("X_NUMSTEPS",new Double(xStepsBox.getDoubleValue()));
	inputTable.put("Y_NUMSTEPS",new Double(yStepsBox.getDoubleValue()));
	inputTable.put("Z_NUMSTEPS",new Double(zStepsBox.getDoubleValue()));
	// The title and axis labels are passed on as raw text and are not parsed.
	inputTable.put("TITLE", title.getEditBox());
	inputTable.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
	inputTable.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
	inputTable.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());

        return inputTable;
    }

}
