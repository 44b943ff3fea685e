package mvt.tools.ode;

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
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/**
 * This class provides the input components for a one-variable ODE plot:
 * the equation dy/dx = f(x,y), the initial value, the solver and the plot options.
 */
public class ODE1DInput extends InputPanel{

	private TextBoxPanel functionBox, indVarBox, depVarBox, xMinBox, xMaxBox,
		yMinBox, yMaxBox, depVarICBox, steppingBox;
	private JComboBox stepType, odeType, lineStyleBox;
	private JButton plotButton, clearButton, viewNumbersButton;
	private JCheckBox overlayButton, autoY;
	private TextBoxPanel xAxisLabel, yAxisLabel, title;
	private ColorListBox colorBox;

	public ODE1DInput(){
		super(true);
	}

	public void addComponents(){

		stepType = createStepSizeType();
		steppingBox = createStepSizeBox();
		// Defaults give dy/dx = x - y from y=1 over x in [0, 10].
		functionBox = createDerivativeBox("y", "x", "x-y");
		depVarICBox = createICBox("y", "1.0");
		indVarBox = createIndVariableBox("x");
		depVarBox = createDepVariableBox("y");
		xMinBox = createMinDomainBox("x", "0.0");
		xMaxBox = createMaxDomainBox("10.0");
		// getInput leaves the y bounds out of the map while the auto box is checked.
		yMinBox = createDefaultedMinDomainBox("y", "-1.0");
		yMaxBox = createDefaultedMaxDomainBox("1.0");
		autoY = createDefaultButton();
		odeType = createODEType();
		plotButton = createPlotButton();
		clearButton = createClearButton();
		overlayButton = createOverlayButton();
		// Lists the steps of the last solution curve (InputPanel.ViewNumberListener).
		viewNumbersButton = createViewNumbersButton();

		defaultTopPanel.add(functionBox);
		defaultTopPanel.add(depVarICBox);
		defaultTopPanel.add(plotButton);
		defaultTopPanel.add(clearButton);
		defaultTopPanel.add(overlayButton);
		defaultTopPanel.add(viewNumbersButton);

		// Two rows: the dependent variable box, then its min, max and default-bounds row.
		JPanel yPanel = createBeveledPanel(new GridLayout(2,1));
		JPanel yBoxPanel = new JPanel(new FlowLayout());
		yBoxPanel.add(yMinBox);
		yBoxPanel.add(yMaxBox);
		yBoxPanel.add(autoY);
		yBoxPanel.setOpaque(false);
		yPanel.add(depVarBox);
		yPanel.add(yBoxPanel);

		JPanel solverPanel = createBeveledPanel(new GridLayout(2,2));
		solverPanel.add(new JLabel("Solver Type:"));
		solverPanel.add(odeType);
		solverPanel.add(stepType);
		solverPanel.add(steppingBox);

		plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox, xMinBox, xMaxBox));
		plotOptionsPanel.add(yPanel);
		plotOptionsPanel.add(solverPanel);

		title = createTitleLabelBox("");
		xAxisLabel = createAxisLabelBox("x");
		yAxisLabel = createAxisLabelBox("y");
		colorBox = createColorBox("Line");
		lineStyleBox = createLineStyleBox();

		JPanel labelPanel = createBeveledPanel(new BorderLayout());
		JPanel axesPanel = new JPanel(new GridLayout(2,1));
		axesPanel.setOpaque(false);
		labelPanel.add(title, BorderLayout.NORTH);
		labelPanel.add(new JLabel("Axes Labels:"), BorderLayout.WEST);
		axesPanel.add(xAxisLabel);
		axesPanel.add(yAxisLabel);
		labelPanel.add(axesPanel, BorderLayout.CENTER);

		JPanel linePanel = createBeveledPanel(new GridLayout(2,1));
		linePanel.add(lineStyleBox);
		linePanel.add(colorBox);

		appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
		appearanceOptionsPanel.add(labelPanel);
		appearanceOptionsPanel.add(linePanel);
	}

	/**
	 * Each listener is attached only if addComponents created its component.
	 */
	public void addListeners(){
		if (plotButton != null)
			plotButton.addActionListener(new PlotButtonListener());

		if (clearButton != null)
			clearButton.addActionListener(new ClearButtonListener());

		if (viewNumbersButton != null)
			viewNumbersButton.addActionListener(new ViewNumberListener());

		if (stepType != null)
			stepType.addActionListener(new StepSizeTypeListener(steppingBox));

		if (odeType != null)
			odeType.addActionListener(new ODETypeListener(stepType, steppingBox));

		if (indVarBox != null)
			indVarBox.getTextBox().addCaretListener(new VariableListener());

		if (depVarBox != null)
			depVarBox.getTextBox().addCaretListener(new VariableListener());

		if (autoY != null)
			autoY.addItemListener(new DefaultedComponentListener(yMinBox, yMaxBox));
	}

	/**
	 * first() is the independent variable and last() the dependent one. With x and y the
	 * derivative label reads "dy/dx=".
	 */
	public void setVariables(VariableSet vars){
		Variable ind = vars.first();
		Variable dep = vars.last();
		functionBox.setLabel("d" + dep + "/d" + ind + "=");
		depVarICBox.setLabel("Initial " + dep + ":");
		xMinBox.setLabel(ind + ": from");
		yMinBox.setLabel(dep + ": from");
	}

	/**
	 * Adds the independent variable, then the dependent one. Returns null rather than a partial
	 * set if either box fails to parse.
	 */
	public VariableSet getStatedVariables(){
		VariableSet vars = new VariableSet();
		try{
			vars.add(indVarBox.getVariable());
			vars.add(depVarBox.getVariable());
			return vars;
		} catch (SyntaxException e){
			return null;
		}
	}

	/**
	 * The keys are the ones ODE1DTool.verifyInput and calculatePlotBounds read back. YMIN/YMAX
	 * and STEP_SIZE/NUM_STEPS may be absent.
	 */
	public Map getInput() throws SyntaxException{
		Hashtable table = new Hashtable();

		// The equation is parsed against the independent, then the dependent variable.
		String [] vars = {indVarBox.getEditBox(), depVarBox.getEditBox()};
		table.put("DYDT", functionBox.getFunction(vars));
		table.put("IND_VARIABLE", indVarBox.getVariable());
		table.put("DEP_VARIABLE", depVarBox.getVariable());
		table.put("TMIN", new Double(xMinBox.getDoubleValue()));
		table.put("TMAX", new Double(xMaxBox.getDoubleValue()));
		table.put("YINIT", new Double(depVarICBox.getDoubleValue()));
		table.put("METHOD", odeType.getSelectedItem());
		table.put("OVERLAY", new Boolean(overlayButton.isSelected()));

		// Adaptive RK4 picks its own steps, so neither STEP_SIZE nor NUM_STEPS is stored.
		if(!odeType.getSelectedItem().equals("Adaptive RK4")){
			if(stepType.getSelectedItem().equals("Step Size"))
				table.put("STEP_SIZE", new Double(steppingBox.getDoubleValue()));
			else
				table.put("NUM_STEPS", new Integer(steppingBox.getIntegerValue()));
		}

		table.put("COLOR", colorBox.getColor());
		// The item itself is stored, as ODE1DTool compares it with == to "Line Style" and "__".
		table.put("LINESTYLE", lineStyleBox.getSelectedItem());
		table.put("TITLE", title.getEditBox());
		table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		// Only retrieve the y bounds if the "auto" button has not been selected
		if(!autoY.isSelected()){
			table.put("YMIN", new Double(yMinBox.getDoubleValue()));
			table.put("YMAX", new Double(yMaxBox.getDoubleValue()));
		}
		return table;
	}
}
