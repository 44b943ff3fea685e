package mvt.tools.vectorfield;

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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** this class displays text boxes for the user to enter the two
	derivatives dx/dt and dy/dt, the bounds of the plot and the
	range of t over which a clicked solution curve is found */
public class ODEvf2DInput extends InputPanel {

	// private variables
	// input variables
	private TextBoxPanel function1Box, function2Box;
	private TextBoxPanel xMinBox, xMaxBox;
	private TextBoxPanel yMinBox, yMaxBox;
	private TextBoxPanel tMinBox, tMaxBox;
	private JButton plotButton, clearButton;

	private JComboBox fieldType;

	private TextBoxPanel indVarBox;
	private TextBoxPanel depVar1Box, depVar2Box;
	private TextBoxPanel xStepsBox, yStepsBox;
	private JCheckBox oneToOne;
	private ColorListBox lineColorBox;
	private ColorListBox vectorColorBox;

	//-------------------------------------------------------------------------

	/** Creates a new ODEvf2DInput */
	public ODEvf2DInput() {
		super(true);

	} // end public constructor

	//-------------------------------------------------------------------------

	/** this method sets up the input elements needed for plotting
	the vector field and solution curves */

	public void addComponents() {

		// t is the independent variable and x, y the dependent ones. The default system
		// dx/dt = -y, dy/dt = x has circles about the origin as solution curves.
		this.indVarBox = this.createIndVariableBox("t");
		this.depVar1Box = this.createDepVariableBox("x");
		this.depVar2Box = this.createDepVariableBox("y");

		this.oneToOne = this.createOneToOneButton();

		this.lineColorBox = this.createColorBox("Solution Curve", 8);
		this.lineColorBox.setOpaque(false);
		this.vectorColorBox = this.createColorBox("Vector Field");

		this.xStepsBox = this.createStepBox("x-direction", "20");
		this.yStepsBox = this.createStepBox("y-direction", "20");

		this.function1Box = this.createDerivativeBox("x", "t", "-y");
		this.function2Box = this.createDerivativeBox("y", "t", "x");
		this.xMinBox = this.createMinDomainBox("x", "-1.0");
		this.xMaxBox = this.createMaxDomainBox("1.0");
		this.yMinBox = this.createMinDomainBox("y", "-1.0");
		this.yMaxBox = this.createMaxDomainBox("1.0");
		this.tMinBox = this.createMinDomainBox("t", "0.0");
		this.tMaxBox = this.createMaxDomainBox("2*pi");
		this.fieldType = this.createVectorFieldType();
		this.plotButton = this.createPlotButton();
		this.clearButton = this.createClearButton();

		// One row for each derivative box.
		JPanel functionPanel = new JPanel(new GridLayout(2,1));
		functionPanel.setOpaque(false);
		functionPanel.add(this.function1Box);
		functionPanel.add(this.function2Box);

		defaultTopPanel.add(functionPanel);
		defaultTopPanel.add(this.plotButton);
		defaultTopPanel.add(this.clearButton);

		// Each range panel has two rows: the dependent-variable box, then its from/to fields.
		JPanel xRangePanel = this.createBeveledPanel(new GridLayout(2,1));
		JPanel xRangeSubPanel = new JPanel( new FlowLayout() );
		xRangePanel.add(this.depVar1Box);
		xRangeSubPanel.add(this.xMinBox);
		xRangeSubPanel.add(this.xMaxBox);
		xRangePanel.add(xRangeSubPanel);
		xRangePanel.setToolTipText("Set the range");
		xRangeSubPanel.setOpaque(false);

		JPanel yRangePanel = this.createBeveledPanel(new GridLayout(2,1));
		JPanel yRangeSubPanel = new JPanel( new FlowLayout() );
		yRangePanel.add(this.depVar2Box);
		yRangeSubPanel.add(this.yMinBox);
		yRangeSubPanel.add(this.yMaxBox);
		yRangePanel.add(yRangeSubPanel);
		yRangePanel.setToolTipText("Set the range");
		yRangeSubPanel.setOpaque(false);

		JPanel fieldTypePanel = new JPanel();
		JPanel stepsPanel = this.createBeveledPanel(new GridLayout(2,1));
		fieldTypePanel.setOpaque(false);
		JPanel typePanel = this.createBeveledPanel(new GridLayout(2,1));
		fieldTypePanel.add(new JLabel("Field Type:"));
		fieldTypePanel.add(this.fieldType);

		stepsPanel.add(xStepsBox);
		stepsPanel.add(yStepsBox);

		typePanel.add(this.oneToOne);
		typePanel.add(fieldTypePanel);

		plotOptionsPanel.add(xRangePanel);
		plotOptionsPanel.add(yRangePanel);
		plotOptionsPanel.add(this.createMinMaxDomainsBox(this.indVarBox, this.tMinBox, this.tMaxBox));
		JPanel colorPanel = this.createBeveledPanel(new GridLayout(2,1));
		colorPanel.add(this.lineColorBox);
		colorPanel.add(this.vectorColorBox);

		this.oneToOne.setOpaque(false);

		appearanceOptionsPanel.add(stepsPanel);
		appearanceOptionsPanel.add(colorPanel);
		appearanceOptionsPanel.add(typePanel);

	} // end public void addComponents


	//-------------------------------------------------------------------------

	/** this method sets the event listeners for the input elements */

	public void addListeners() {

		if (this.plotButton != null) {
			this.plotButton.addActionListener(new InputPanel.PlotButtonListener());
		}

		if (this.clearButton != null) {
			this.clearButton.addActionListener(new InputPanel.ClearButtonListener());
		}

		if (this.indVarBox != null) {
			this.indVarBox.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}

		if (this.depVar1Box != null) {
			this.depVar1Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}

		if (this.depVar2Box != null) {
			this.depVar2Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}
	} // end public void addListeners

	/**
	 * Returns null if any box fails to parse. The order is independent, then the two dependent
	 * variables.
	 */
	public VariableSet getStatedVariables() {
		VariableSet arrayOut = new VariableSet();
		try {
			arrayOut.add(this.indVarBox.getVariable());
			arrayOut.add(this.depVar1Box.getVariable());
			arrayOut.add(this.depVar2Box.getVariable());
			return arrayOut;
		} catch (SyntaxException e) {
			return null;
		}
	}

	/**
	 * Index 0 is the independent variable, and 1 and 2 map to the x and y boxes. With t, x and y
	 * the first derivative label reads "dx/dt=".
	 */
	public void setVariables(VariableSet variables) {
		Variable[] vars = variables.toArray();
		this.function1Box.setLabel("d"+vars[1]+"/d"+vars[0]+"=");
		this.function2Box.setLabel("d"+vars[2]+"/d"+vars[0]+"=");
		this.tMinBox.setLabel(vars[0].toString()+": from");
		this.xMinBox.setLabel(vars[1].toString()+": from");
		this.yMinBox.setLabel(vars[2].toString()+": from");
		this.xStepsBox.setLabel("Number of "+vars[1].toString()+"-direction Steps");
		this.yStepsBox.setLabel("Number of "+vars[2].toString()+"-direction Steps");
	}

	/** this method parses the strings in the input boxes into the
	the data structures needed for the plots
	@return map of the parsed input values */

	public Map getInput() throws SyntaxException
	{
		// The keys must match those read in ODEvf2DTool.verifyInput.
		Hashtable input = new Hashtable();
		String[] variableStrings = {this.indVarBox.getEditBox(),
					    this.depVar1Box.getEditBox(),
					    this.depVar2Box.getEditBox()};
		input.put("DXDT", this.function1Box.getFunction(variableStrings));
		input.put("DYDT", this.function2Box.getFunction(variableStrings));
		input.put("XMIN", new Double(this.xMinBox.getDoubleValue()));
		input.put("XMAX", new Double(this.xMaxBox.getDoubleValue()));
		input.put("YMIN", new Double(this.yMinBox.getDoubleValue()));
		input.put("YMAX", new Double(this.yMaxBox.getDoubleValue()));
		input.put("TMIN", new Double(this.tMinBox.getDoubleValue()));
		input.put("TMAX", new Double(this.tMaxBox.getDoubleValue()));
		// OVERLAY is always false for this input.
		input.put("OVERLAY", Boolean.FALSE);
		// This is true only when the first field type entry is selected.
		input.put("FIELD_TYPE", new Boolean(this.fieldType.getSelectedIndex() == 0));

		input.put("IND_VARIABLE", this.indVarBox.getVariable());
		input.put("DEP_VARIABLE1", this.depVar1Box.getVariable());
		input.put("DEP_VARIABLE2", this.depVar2Box.getVariable());
		input.put("LINE_COLOR", this.lineColorBox.getColor());
		input.put("VF_COLOR", this.vectorColorBox.getColor());
		input.put("ONE_TO_ONE", new Boolean(this.oneToOne.isSelected()));
		input.put("X_NUMSTEPS", new Double(this.xStepsBox.getDoubleValue()));
		input.put("Y_NUMSTEPS", new Double(this.yStepsBox.getDoubleValue()));

		return input;
	} // end public Map getInput

} // end class ODEvf2DInput
