/*
 * Builds the input form for a three-dimensional ODE vector-field tool and turns what the user
 * typed into a keyed map. addComponents creates every text box, button, check box and color box
 * and places them in the inherited top, plot-options and appearance panels. addListeners must run
 * after addComponents, because it attaches listeners to the fields that addComponents filled.
 * getStatedVariables and setVariables carry the four variable names between the name boxes and the
 * labels. getInput reads every box into a Hashtable whose string keys ODEvf3DTool reads back by
 * name.
 */
package mvt.tools.vectorfield;

import java.awt.BorderLayout;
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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * Four variables pass through the form in a fixed order: the independent variable first, then the
 * three dependents that name the x, y and z axes.
 */
public class ODEvf3DInput extends InputPanel {


    /**
     * Computational Input
     */

    private TextBoxPanel function1Box;
    private TextBoxPanel function2Box;
    private TextBoxPanel function3Box;
    private TextBoxPanel xMinBox;
    private TextBoxPanel xMaxBox;
    private TextBoxPanel yMinBox;
    private TextBoxPanel yMaxBox;
    private TextBoxPanel zMinBox;
    private TextBoxPanel zMaxBox;
    private TextBoxPanel xInitBox;
    private TextBoxPanel yInitBox;
    private TextBoxPanel zInitBox;
    private JButton initButton;
    private JButton plotButton;
    private JButton clearButton;
    private JComboBox fieldType;
    /**
     * When checked, arrows are colored by direction, as the tooltip describes, and the listener in
     * addListeners disables the vector color combo.
     */
    private JCheckBox rainbowArrows;
    private JCheckBox depthShading;

    /**
     * Hold the editable names of the independent variable and the three dependents; their text
     * feeds both the derivative labels and the parsing of the three functions.
     */
    private TextBoxPanel indVarBox;
    private TextBoxPanel depVar1Box;
    private TextBoxPanel depVar2Box;
    private TextBoxPanel depVar3Box;

    /**
     * Per-axis arrow counts for the field grid; the tool reads them as doubles and truncates them
     * to ints.
     */
    private TextBoxPanel xStepsBox;
    private TextBoxPanel yStepsBox;
    private TextBoxPanel zStepsBox;

    /**
     * Integration interval for solution curves, sent under the keys TMIN and TMAX.
     */
    private TextBoxPanel tMinBox;
    private TextBoxPanel tMaxBox;
    private ColorListBox lineColorBox;
    private ColorListBox vectorColorBox;



    public ODEvf3DInput() {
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

        // The defaults give the system x' = -y, y' = z, z' = x in t, which matches the default
        // variable names set further down.
        function1Box = createDerivativeBox("x", "t", "-y");
        function2Box = createDerivativeBox("y", "t", "z");
        function3Box = createDerivativeBox("z", "t", "x");

        xMinBox = createMinDomainBox("x", "-1.0");
        xMaxBox = createMaxDomainBox("1.0");
        yMinBox = createMinDomainBox("y", "-1.0");
        yMaxBox = createMaxDomainBox("1.0");
        zMinBox = createMinDomainBox("z", "-1.0");
        zMaxBox = createMaxDomainBox("1.0");
        // Default starting point (0, 0.1, 0.1); addListeners hands these three boxes to the
        // solution-curve button's listener.
        xInitBox = new TextBoxPanel("x", "0.0", 4);
        yInitBox = new TextBoxPanel("y", "0.1", 4);
        zInitBox = new TextBoxPanel("z", "0.1", 4);
        plotButton = createPlotButton();
        initButton = createPlotButton();
        clearButton = createClearButton();
        fieldType = createVectorFieldType();

        indVarBox = createIndVariableBox("t");
        depVar1Box = createDepVariableBox("x");
        depVar2Box = createDepVariableBox("y");
        depVar3Box = createDepVariableBox("z");

        lineColorBox = createColorBox("Solution Curve", 8);
        lineColorBox.setOpaque(false);
        vectorColorBox = createColorBox("Vector Field");

        xStepsBox = createStepBox("x-direction", "8");
        yStepsBox = createStepBox("y-direction", "8");
        zStepsBox = createStepBox("z-direction", "8");

        tMinBox = createMinDomainBox("t", "0.0");
        tMaxBox = createMaxDomainBox("2*pi");

	// set up vector field input box

	JPanel function1Panel=createBeveledPanel(new FlowLayout());
	// Despite its name, this grid stacks the three derivative boxes, while plotButtonPanelTop
	// pairs the label with the plot button.
	JPanel plotButtonPanel=new JPanel(new GridLayout(3,1));
        JPanel plotButtonPanelTop=new JPanel(new GridLayout(2,1));

	plotButtonPanel.setOpaque(false);
        plotButtonPanelTop.setOpaque(false);

        plotButtonPanelTop.add(new JLabel("Vector Field"));
        plotButtonPanelTop.add(plotButton);

	plotButtonPanel.add(function1Box);
	plotButtonPanel.add(function2Box);
	plotButtonPanel.add(function3Box);

        function1Panel.add(plotButtonPanel);
	function1Panel.add(plotButtonPanelTop);


        // set up initial condition input box
        JPanel border = createBeveledPanel(new BorderLayout());
        JPanel initCondPanel=new JPanel(new GridLayout(3,1));
        JPanel initButtonPanel=createBeveledPanel(new GridLayout(2,1));
        initCondPanel.setOpaque(false);
        initButtonPanel.add(new JLabel("Solution Curve:"));
        initButtonPanel.add(initButton);

        initCondPanel.add(xInitBox);
        initCondPanel.add(yInitBox);
        initCondPanel.add(zInitBox);

        border.add(new JLabel("Initial Values: "), BorderLayout.WEST);
        border.add(initCondPanel, BorderLayout.CENTER);

        // Top row order: field equations, initial values, the solution-curve button, then the
        // clear button.
        defaultTopPanel.add(function1Panel);
        defaultTopPanel.add(border);
        defaultTopPanel.add(initButtonPanel);
        defaultTopPanel.add(clearButton);





	// set up plot options panel

	JPanel zDomainPanel=createBeveledPanel(new GridLayout(2,1));
	JPanel zDomainPanelSub=new JPanel(new FlowLayout());

	zDomainPanel.add(depVar3Box);
	zDomainPanelSub.add(zMinBox);
	zDomainPanelSub.add(zMaxBox);

	zDomainPanel.add(zDomainPanelSub);
	zDomainPanel.setToolTipText("Set the range");
        zDomainPanelSub.setOpaque(false);

        // This panel holds the first dependent variable and the x range.
        JPanel xDomainPanel=createBeveledPanel(new GridLayout(2,1));
	JPanel xDomainPanelSub=new JPanel(new FlowLayout());

	xDomainPanel.add(depVar1Box);
	xDomainPanelSub.add(xMinBox);
	xDomainPanelSub.add(xMaxBox);

	xDomainPanel.add(xDomainPanelSub);
	xDomainPanel.setToolTipText("Set the range");
        xDomainPanelSub.setOpaque(false);

	// This panel holds the second dependent variable and the y range.
	JPanel yDomainPanel=createBeveledPanel(new GridLayout(2,1));
	JPanel yDomainPanelSub=new JPanel(new FlowLayout());

	yDomainPanel.add(depVar2Box);
	yDomainPanelSub.add(yMinBox);
	yDomainPanelSub.add(yMaxBox);

	yDomainPanel.add(yDomainPanelSub);
	yDomainPanel.setToolTipText("Set the range");
        yDomainPanelSub.setOpaque(false);

	// set up appearance panel
        JPanel vectorFieldPanel=new JPanel();
	JPanel stepsPanel=createBeveledPanel(new GridLayout(3,1));

	vectorFieldPanel.setOpaque(false);
	JPanel vectorFieldPanelSub=createBeveledPanel(new GridLayout(2,1));

        vectorFieldPanel.add(new JLabel("Field Type:"));
        vectorFieldPanel.add(fieldType);

	stepsPanel.add(xStepsBox);
	stepsPanel.add(yStepsBox);
	stepsPanel.add(zStepsBox);

        vectorFieldPanelSub.add(vectorFieldPanel);

	vectorFieldPanelSub.add(lineColorBox);

	// The range panels go in x, z, y order, followed by the t name and interval built from the
	// three t boxes.
	plotOptionsPanel.add(xDomainPanel);
	plotOptionsPanel.add(zDomainPanel);
	plotOptionsPanel.add(yDomainPanel);
	plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));

	JPanel depthShadingPanel=createBeveledPanel(new GridLayout(3,1));
	depthShadingPanel.setOpaque(false);


	depthShadingPanel.add(rainbowArrows);
	depthShadingPanel.add(depthShading);
	depthShadingPanel.add(vectorColorBox);

	appearanceOptionsPanel.add(stepsPanel);
	appearanceOptionsPanel.add(depthShadingPanel);
	appearanceOptionsPanel.add(vectorFieldPanelSub);

    }

    /**
     * Each null check skips a component that addComponents has not created. The rainbowArrows
     * listener has no such check, so addComponents must run first. The four caret listeners fire
     * on any caret movement in the variable-name boxes.
     */
    public void addListeners() {
	if (plotButton != null) {
	    plotButton.addActionListener(new PlotButtonListener());
	}
	if (clearButton != null) {
	    clearButton.addActionListener(new ClearButtonListener());
	}
        if (initButton != null) {
            initButton.addActionListener(
                    new InitButtonListener(xInitBox, yInitBox, zInitBox));
        }
	if (indVarBox != null) {
	    indVarBox.getTextBox().addCaretListener(new VariableListener());
	}
	if (depVar1Box != null) {
	    depVar1Box.getTextBox().addCaretListener(new VariableListener());
	}
	if (depVar2Box != null) {
	    depVar2Box.getTextBox().addCaretListener(new VariableListener());
	}
	if (depVar3Box != null) {
	    depVar3Box.getTextBox().addCaretListener(new VariableListener());
	}

        // The vector color combo is disabled while rainbow coloring is on and enabled again when
        // it is off. The box starts unchecked and the combo starts enabled, so no initial sync is
        // needed.
        rainbowArrows.addItemListener(new ItemListener(){

		public void itemStateChanged(ItemEvent ie){

		    if(rainbowArrows.isSelected()){

			//
                        // Make it physically impossible to change color
                        // option
			//

			vectorColorBox.getComboBox().setEnabled(false);
		    }
		    else{
			vectorColorBox.getComboBox().setEnabled(true);
		    }
		}

	    });
    }


    /**
     * Reads the names in the order independent, then the x, y and z dependents. If any box raises
     * SyntaxException the partial set is discarded and null is returned, so callers must check for
     * null.
     */
    public VariableSet getStatedVariables() {
        VariableSet variableSet = new VariableSet();
	try {
	    variableSet.add(indVarBox.getVariable());
	    variableSet.add(depVar1Box.getVariable());
	    variableSet.add(depVar2Box.getVariable());
	    variableSet.add(depVar3Box.getVariable());

        } catch (SyntaxException e) {
            return null;
	}
	return variableSet;
    }

    public void setVariables(VariableSet variableSet) {
	// Index 0 is taken as the independent variable and indexes 1 to 3 as the dependents, the order
	// in which getStatedVariables adds them; the array must hold at least four entries. For
	// variables t, x, y, z the first label reads dx/dt=.
	Variable[] tempSet = variableSet.toArray();
	
	// Set labels

	function1Box.setLabel("d"+tempSet[1]+"/d"+tempSet[0]+"=");
	function2Box.setLabel("d"+tempSet[2]+"/d"+tempSet[0]+"=");
	function3Box.setLabel("d"+tempSet[3]+"/d"+tempSet[0]+"=");

	xMinBox.setLabel(tempSet[1]+": from");
	yMinBox.setLabel(tempSet[2]+": from");
	zMinBox.setLabel(tempSet[3]+": from");
	tMinBox.setLabel(tempSet[0].toString()+": from");
	xStepsBox.setLabel("Number of "+tempSet[1].toString()+"-direction Steps");
	yStepsBox.setLabel("Number of "+tempSet[2].toString()+"-direction Steps");	
	zStepsBox.setLabel("Number of "+tempSet[3].toString()+"-direction Steps");	
    }

    /**
     * ODEvf3DTool.verifyInput reads these keys back by name, so renaming a key needs the same
     * change there. Numbers are boxed as Double and flags as Boolean, and the tool casts them back
     * to exactly those types.
     */
    public Map getInput() throws SyntaxException {
	Hashtable inputTable = new Hashtable();
	
	// Each derivative is parsed against these four names in the order t, x, y, z, so the function
	// text can use whatever names the user typed.
	String[] variableStrings = {indVarBox.getEditBox(),
				    depVar1Box.getEditBox(),
				    depVar2Box.getEditBox(),
				    depVar3Box.getEditBox()};

	inputTable.put("DXDT",function1Box.getFunction(variableStrings));
	inputTable.put("DYDT",function2Box.getFunction(variableStrings));
	inputTable.put("DZDT",function3Box.getFunction(variableStrings));
        inputTable.put("XMIN", new Double(xMinBox.getDoubleValue()));
        inputTable.put("XMAX", new Double(xMaxBox.getDoubleValue()));
        inputTable.put("YMIN", new Double(yMinBox.getDoubleValue()));
        inputTable.put("YMAX", new Double(yMaxBox.getDoubleValue()));
        inputTable.put("ZMIN", new Double(zMinBox.getDoubleValue()));
        inputTable.put("ZMAX", new Double(zMaxBox.getDoubleValue()));
        // This form always sends OVERLAY as false.
        inputTable.put("OVERLAY", Boolean.FALSE);
        // True only when the first entry of the field-type combo is selected; the tool passes the
        // value to VectorField.rescale.
        inputTable.put("FIELD_TYPE",new Boolean(fieldType.getSelectedIndex() == 0));
	inputTable.put("RAINBOW",new Boolean(rainbowArrows.isSelected()));
	inputTable.put("DEPTH_SHADING",new Boolean(depthShading.isSelected()));

	inputTable.put("IND_VARIABLE",indVarBox.getVariable());
	inputTable.put("DEP_VARIABLE1",depVar1Box.getVariable());
	inputTable.put("DEP_VARIABLE2",depVar2Box.getVariable());
	inputTable.put("DEP_VARIABLE3",depVar3Box.getVariable());
	inputTable.put("LINE_COLOR",lineColorBox.getColor());
	inputTable.put("VF_COLOR",vectorColorBox.getColor());
	inputTable.put("X_NUMSTEPS",new Double(xStepsBox.getDoubleValue()));
	inputTable.put("Y_NUMSTEPS",new Double(yStepsBox.getDoubleValue()));
	inputTable.put("Z_NUMSTEPS",new Double(zStepsBox.getDoubleValue()));
	inputTable.put("TMIN", new Double(tMinBox.getDoubleValue()));
        inputTable.put("TMAX", new Double(tMaxBox.getDoubleValue()));

        return inputTable;
    }

}
