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

/** this class displays text boxes for the user to enter information
	about the function to plot, the bounds of the plot,
	and the output from the plot */
public class ODEvf1DInput extends InputPanel {

	// private variables
	// input variables
	private TextBoxPanel functionBox;
	private TextBoxPanel tMinBox, tMaxBox;
	private TextBoxPanel yMinBox, yMaxBox;
	private JButton plotButton, clearButton;

	private JComboBox fieldType;

	private TextBoxPanel indVarBox;
	private TextBoxPanel depVarBox;
	private TextBoxPanel xStepsBox, yStepsBox;
	private JCheckBox oneToOne;
	private ColorListBox lineColorBox;
	private ColorListBox vectorColorBox;

	// constants
	public static final int DEP_VARIABLE = 500;
	public static final int LINE_COLOR = 501;
	public static final int VF_COLOR = 502;

	//-------------------------------------------------------------------------

	/** Creates a new ODEvf1DInput */
	public ODEvf1DInput() {
		super(true);

	} // end public constructor

	//-------------------------------------------------------------------------

	/** this method sets up the input elements needed for plotting
	the direction field and solution curves */

	public void addComponents() {

		// t is the independent variable and y the dependent one. They match the default derivative
		// dy/dt = sin(y*t).
		this.indVarBox = this.createIndVariableBox("t");
		this.depVarBox = this.createDepVariableBox("y");

		this.oneToOne = this.createOneToOneButton();

		this.lineColorBox = this.createColorBox("Solution Curve", 8);
		this.lineColorBox.setOpaque(false);
		this.vectorColorBox = this.createColorBox("Vector Field");

		this.xStepsBox = this.createStepBox("x-direction", "20");
		this.yStepsBox = this.createStepBox("y-direction", "20");

		// The function entered is the right-hand side of dy/dt. The first argument names the
		// dependent variable and the second the independent one.
		this.functionBox = this.createDerivativeBox("y", "t", "sin(y*t)");
		this.tMinBox = this.createMinDomainBox("t", "0.0");
		this.tMaxBox = this.createMaxDomainBox("5.0");
		this.yMinBox = this.createMinDomainBox("y", "-1.0");
		this.yMaxBox = this.createMaxDomainBox("1.0");
		this.fieldType = this.createVectorFieldType();
		this.plotButton = this.createPlotButton();
		this.clearButton = this.createClearButton();

		defaultTopPanel.add(this.functionBox);
		defaultTopPanel.add(this.plotButton);
		defaultTopPanel.add(this.clearButton);

		// There are two rows: the dependent-variable box, then the y from/to fields.
		JPanel rangePanel = this.createBeveledPanel(new GridLayout(2,1));
		JPanel yRangePanel = new JPanel( new FlowLayout() );
		rangePanel.add(this.depVarBox);
		yRangePanel.add(this.yMinBox);
		yRangePanel.add(this.yMaxBox);
		rangePanel.add(yRangePanel); // half of range panel height is for yMin/yMax panel.
		rangePanel.setToolTipText("Set the range");
		yRangePanel.setOpaque(false);
		JPanel fieldTypePanel = new JPanel();
		JPanel stepsPanel = this.createBeveledPanel(new GridLayout(2,1));
		fieldTypePanel.setOpaque(false);
		JPanel typePanel = this.createBeveledPanel(new GridLayout(2,1));
		fieldTypePanel.add(new JLabel("Field Type:"));
		fieldTypePanel.add(this.fieldType);

		// These boxes are built with "x-" and "y-direction" names, but setVariables relabels them
		// after the current t and y names.
		stepsPanel.add(xStepsBox);
		stepsPanel.add(yStepsBox);

		typePanel.add(this.oneToOne);
		typePanel.add(fieldTypePanel);

		plotOptionsPanel.add(rangePanel);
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

		/**
		plotButton listener checks if plot button is clicked, keypressed
		or type
		*/

		if (this.plotButton != null) {
			this.plotButton.addActionListener(new InputPanel.PlotButtonListener());
		}

		/**
		clearButton listener checks if clear button is clicked, keypressed
		or type
		*/

		if (this.clearButton != null) {
			this.clearButton.addActionListener(new InputPanel.ClearButtonListener());
		}

		/** this key listener checks if the independent variable text boxes
		are allowed */

		if (this.indVarBox != null) {
			this.indVarBox.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}

		/** this key listener checks if the dependent variable listener boxes
		are allowed */

		if (this.depVarBox != null) {
			this.depVarBox.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}
	} // end public void addListeners

	/**
	 * Returns null if either box fails to parse. The order is independent, then dependent.
	 */
	public VariableSet getStatedVariables() {
		VariableSet arrayOut = new VariableSet();
		try {
			arrayOut.add(this.indVarBox.getVariable());
			arrayOut.add(this.depVarBox.getVariable());
			return arrayOut;
		} catch (SyntaxException e) {
			return null;
		}
	}

	/**
	 * first() is the independent variable and last() the dependent one. With t and y, the
	 * derivative label reads "dy/dt=".
	 */
	public void setVariables(VariableSet variables) {
		Variable t1 = variables.first();
		Variable t2 = variables.last();
		this.functionBox.setLabel("d"+t2.toString()+"/d"+t1.toString()+"=");
		this.tMinBox.setLabel(t1.toString()+": from");
		this.yMinBox.setLabel(t2.toString()+": from");
		this.xStepsBox.setLabel("Number of "+t1.toString()+"-direction Steps");
		this.yStepsBox.setLabel("Number of "+t2.toString()+"-direction Steps");
	}

	/** this method parses the strings in the input boxes into the
	the data structures needed for the plots
	@return map of the parsed input values */

	public Map getInput() throws SyntaxException
	{
		// The keys must match those read in ODEvf1DTool.verifyInput. A SyntaxException from any
		// box aborts the whole map.
		Hashtable input = new Hashtable();
		// The function is parsed with the variable order independent, dependent.
		input.put("FUNCTION", this.functionBox.getFunction(new String[] {
			this.indVarBox.getEditBox(),
			this.depVarBox.getEditBox()}));
		input.put("TMIN",  new Double(this.tMinBox.getDoubleValue()));
		input.put("TMAX", new Double(this.tMaxBox.getDoubleValue()));
		input.put("YMIN",  new Double(this.yMinBox.getDoubleValue()));
		input.put("YMAX", new Double(this.yMaxBox.getDoubleValue()));
		// OVERLAY is always false for this input.
		input.put("OVERLAY", Boolean.FALSE);
		// This is true only when the first field type entry is selected.
		input.put("FIELD_TYPE", new Boolean(this.fieldType.getSelectedIndex() == 0));

		input.put("IND_VARIABLE", this.indVarBox.getVariable());
		input.put("DEP_VARIABLE", this.depVarBox.getVariable());
		input.put("LINE_COLOR", this.lineColorBox.getColor());
		input.put("VF_COLOR", this.vectorColorBox.getColor());
		input.put("ONE_TO_ONE", new Boolean(this.oneToOne.isSelected()));
		input.put("X_NUMSTEPS", new Double(this.xStepsBox.getDoubleValue()));
		input.put("Y_NUMSTEPS", new Double(this.yStepsBox.getDoubleValue()));

		return input;
	} // end public Map getInput

} // end class ODEvf1DInput
