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
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** this class displays text boxes for the user to enter the two
	component functions M and N of the vector field, the bounds of
	the plot and the look of the arrows */
public class VectorField2DInput extends InputPanel {

	// private variables
	// input variables
	private MemoryBoxPanel function1Box, function2Box;
	private TextBoxPanel xMinBox, xMaxBox;
	private TextBoxPanel yMinBox, yMaxBox;
	private JComboBox fieldType;
	private JButton plotButton, clearButton;
	private TextBoxPanel indVar1Box, indVar2Box;
	private TextBoxPanel xStepsBox, yStepsBox;
	private JCheckBox oneToOne;
	private ColorListBox colorBox;

	// rainbow arrows stuff
	private JCheckBox rainbowArrows;

	// label stuff
	private TextBoxPanel xAxisLabel, yAxisLabel, title;

	//-------------------------------------------------------------------------

	/** Creates a new VectorField2DInput */
	public VectorField2DInput() {

		super(true);

	} // end public constructor

	//-------------------------------------------------------------------------

	public void addComponents() {

		this.rainbowArrows = new JCheckBox("Rainbow Arrows", false);
		this.rainbowArrows.setToolTipText("( x-axis = Red  ,  y-axis = Green )");
		this.rainbowArrows.setOpaque(false);

		this.xAxisLabel = createAxisLabelBox("x");
		this.yAxisLabel = createAxisLabelBox("y");

		this.indVar1Box = createIndVariableBox("x");
		this.indVar2Box = createIndVariableBox("y");
		this.oneToOne = createOneToOneButton();
		this.colorBox = createColorBox("Vector Field");
		this.xStepsBox = createStepBox("x-direction", "20");
		this.yStepsBox = createStepBox("y-direction", "20");
		// The default field (M, N) = (-y, x) circles the origin.
		this.function1Box = createFunctionBox("x,y", "-y", "M");
		this.function2Box = createFunctionBox("x,y", "x", "N");
		this.xMinBox = createMinDomainBox("x", "-1.0");
		this.xMaxBox = createMaxDomainBox("1.0");
		this.yMinBox = createMinDomainBox("y", "-1.0");
		this.yMaxBox = createMaxDomainBox("1.0");

		this.fieldType = createVectorFieldType();

		this.plotButton = createPlotButton();
		this.clearButton = createClearButton();

		JPanel functionPanel = new JPanel(new GridLayout(2,1));
		JPanel buttonPanel = new JPanel();
		JPanel fieldTypePanel = new JPanel();
		functionPanel.setOpaque(false);
		fieldTypePanel.setOpaque(false);

		functionPanel.add(this.function1Box);
		functionPanel.add(this.function2Box);
		buttonPanel.add(this.plotButton);
		buttonPanel.add(this.clearButton);
		buttonPanel.setOpaque(false);
		fieldTypePanel.add(new JLabel("Field Type"));
		fieldTypePanel.add(this.fieldType);

		// There are three rows: x steps, y steps and the one-to-one checkbox.
		JPanel stepsPanel = createBeveledPanel(new GridLayout(3,1));
		JPanel colorPanel = createBeveledPanel(new GridLayout(3,1));

		stepsPanel.add(this.xStepsBox);
		stepsPanel.add(this.yStepsBox);
		stepsPanel.add(this.oneToOne);

		colorPanel.add(this.rainbowArrows);
		colorPanel.add(this.colorBox);
		colorPanel.add(fieldTypePanel);

		plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		plotOptionsPanel.add(createMinMaxDomainsBox(indVar1Box, xMinBox, xMaxBox));
		plotOptionsPanel.add(createMinMaxDomainsBox(indVar2Box, yMinBox, yMaxBox));

		JPanel titlePanel = createBeveledPanel(new BorderLayout());
		this.title = createTitleLabelBox("");
		titlePanel.add(this.title, BorderLayout.NORTH);
		titlePanel.add(new JLabel("Axes Labels:"), BorderLayout.WEST);
		JPanel axisLabelPanel = new JPanel(new GridLayout(2,1));
		axisLabelPanel.setOpaque(false);
		axisLabelPanel.add(this.xAxisLabel);
		axisLabelPanel.add(this.yAxisLabel);
		titlePanel.add(axisLabelPanel, BorderLayout.CENTER);
		appearanceOptionsPanel.add(titlePanel);

		appearanceOptionsPanel.add(stepsPanel);
		appearanceOptionsPanel.add(colorPanel);

		defaultTopPanel.setLayout(new FlowLayout());
		defaultTopPanel.add(functionPanel);
		defaultTopPanel.add(buttonPanel);

		setLayout(new BorderLayout());

	} // end public void addComponents

	/**
	 * Returns null, not a partial set, if either variable box fails to parse. The order is
	 * indVar1Box, then indVar2Box.
	 */
	public VariableSet getStatedVariables() {
		VariableSet arrayOut = new VariableSet();
		try {
			arrayOut.add(this.indVar1Box.getVariable());
			arrayOut.add(this.indVar2Box.getVariable());
			return arrayOut;
		} catch (SyntaxException e) {
			return null;
		}
	}

	/**
	 * The first() variable takes the x role in every label and last() takes the y role. With x and
	 * y, the function labels read "M(x,y)=" and "N(x,y)=".
	 */
	public void setVariables(VariableSet variables) {
		Variable t1 = variables.first();
		Variable t2 = variables.last();
		this.function1Box.setLabel("M("+t1.toString()+","+t2.toString()+")=");
		this.function2Box.setLabel("N("+t1.toString()+","+t2.toString()+")=");
		this.xMinBox.setLabel(t1.toString()+": from");
		this.yMinBox.setLabel(t2.toString()+": from");
		this.xStepsBox.setLabel("Number of "+t1.toString()+"-direction Steps");
		this.yStepsBox.setLabel("Number of "+t2.toString()+"-direction Steps");
	}

	public void addListeners() {

		if (this.plotButton != null) {
			this.plotButton.addActionListener(new InputPanel.PlotButtonListener());
		}

		if (this.clearButton != null) {
			this.clearButton.addActionListener(new InputPanel.ClearButtonListener());
		}

		if (this.indVar1Box != null) {
			this.indVar1Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}

		if (this.indVar2Box != null) {
			this.indVar2Box.getTextBox().addCaretListener(new InputPanel.VariableListener());
		}

		// When rainbow arrows are on, the color comes from the arrow direction (x red, y green),
		// so the single-color chooser is disabled. Turning them off enables it again.
		this.rainbowArrows.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent event) {
					colorBox.getComboBox().setEnabled(!rainbowArrows.isSelected());
				}
			}
		);
	} // end public void addListeners


	/** this method parses the strings in the input boxes into the
	the data structures needed for the plots
	@return map of the parsed input values */

	public Map getInput() throws SyntaxException
	{
		// The keys must match those read in VectorField2DTool.verifyInput.
		Hashtable input = new Hashtable();
		String[] variableStrings = {this.indVar1Box.getEditBox(), this.indVar2Box.getEditBox()};

		this.function1Box.save();
		this.function2Box.save();
		input.put("M_FUNCTION", this.function1Box.getFunction(variableStrings));
		input.put("N_FUNCTION", this.function2Box.getFunction(variableStrings));
		input.put("XMIN",  new Double(this.xMinBox.getDoubleValue()));
		input.put("XMAX", new Double(this.xMaxBox.getDoubleValue()));
		input.put("YMIN",  new Double(this.yMinBox.getDoubleValue()));
		input.put("YMAX", new Double(this.yMaxBox.getDoubleValue()));
		input.put("OVERLAY", new Boolean(false));
		// This is true only when the first entry of the field type list is selected. The tool
		// passes it to VectorField.rescale.
		input.put("FIELD_TYPE", new Boolean(this.fieldType.getSelectedIndex() == 0));
		input.put("RAINBOW", new Boolean(this.rainbowArrows.isSelected()));
		input.put("IND_VARIABLE1", this.indVar1Box.getVariable());
		input.put("IND_VARIABLE2", this.indVar2Box.getVariable());
		input.put("ONE_TO_ONE", new Boolean(this.oneToOne.isSelected()));
		input.put("COLOR", this.colorBox.getColor());
		input.put("X_NUMSTEPS", new Double(this.xStepsBox.getDoubleValue()));
		input.put("Y_NUMSTEPS", new Double(this.yStepsBox.getDoubleValue()));

		input.put("TITLE", this.title.getEditBox());
		input.put("X_AXIS_LABEL", this.xAxisLabel.getEditBox());
		input.put("Y_AXIS_LABEL", this.yAxisLabel.getEditBox());
		return input;
	} // end public Map getInput

} // end class VectorField2DInput
