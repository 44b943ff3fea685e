/*
 * Builds the input form for a system of three first-order ODEs and turns its fields into a keyed
 * map for the plotting tool. addComponents creates the boxes and lays them out in the inherited
 * top, plot options and appearance panels. addListeners then wires them, so it must run after
 * addComponents, or its null checks skip every component. setVariables relabels boxes from the
 * names the user types, and getStatedVariables reads those names back. getInput collects every
 * value under the string keys that ODE3DTool reads.
 */
package mvt.tools.ode;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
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
 *
 * This class provides the input components for a 3D ODE plot.
 * It extends the InputPanel abstract class, giving all fundamental
 * input components to characterize the plot.
 */

public class ODE3DInput extends InputPanel{

	/**
	 * Boxes for the variable names, axis ranges, step setting, the three derivative expressions,
	 * the independent-variable range and the three initial values; addComponents creates all of
	 * them.
	 */
	private TextBoxPanel indVarBox, depVar1Box, depVar2Box, depVar3Box,
		xMinBox, xMaxBox, yMinBox, yMaxBox, zMinBox, zMaxBox, steppingBox,
		function1Box, function2Box, function3Box,
		tMinBox, tMaxBox, depVar1ICBox, depVar2ICBox, depVar3ICBox;
	/**
	 * The selected strings of these combo boxes are compared by value in getInput and ODE3DTool,
	 * so their entries must match those literals exactly.
	 */
	private JComboBox stepType, odeType, plotType;
	private JButton plotButton, clearButton;
	/**
	 * overlayButton feeds the OVERLAY key, and each auto box decides whether its axis range is
	 * sent at all.
	 */
	private JCheckBox overlayButton, autoX, autoY, autoZ;
	private TextBoxPanel xAxisLabel, yAxisLabel, zAxisLabel, title;
	private ColorListBox colorBox;

	public ODE3DInput(){
		super(true);
	}

	public void addComponents(){

		stepType = createStepSizeType();
		steppingBox = createStepSizeBox();
		function1Box = createDerivativeBox("x", "t", "-y");
		function2Box = createDerivativeBox("y", "t", "z");
		function3Box = createDerivativeBox("z", "t", "x");
		tMinBox = createMinDomainBox("t", "0.0");
		tMaxBox = createMaxDomainBox("10.0");
		indVarBox = createIndVariableBox("t");
		depVar1ICBox = createICBox("x", "1.0");
		depVar2ICBox = createICBox("y", "0.0");
		depVar3ICBox = createICBox("z", "0.0");
		odeType = createODEType();
		plotType = createPlotType();
		plotButton = createPlotButton();
		clearButton = createClearButton();
		overlayButton = createOverlayButton();

		// One row per equation holds its derivative box and initial value, and the first two rows
		// also carry the plot, clear and overlay controls.
		JPanel [] panels = new JPanel[3];
		for (int i = 0; i < panels.length; i++)
			panels[i] = new JPanel();

		panels[0].add(function1Box);
		panels[0].add(depVar1ICBox);
		panels[0].add(plotButton);
		panels[0].add(clearButton);

		panels[1].add(function2Box);
		panels[1].add(depVar2ICBox);
		panels[1].add(overlayButton);

		panels[2].add(function3Box);
		panels[2].add(depVar3ICBox);

		// The grid takes its row count from the array, so a longer array gives more rows without
		// other layout changes.
		defaultTopPanel.setLayout(new GridLayout(panels.length, 1));

		for (int i = 0; i < panels.length; i++){
			panels[i].setOpaque(false);
			defaultTopPanel.add(panels[i]);
		}

		// Three rows of two cells: a label and the plot type, a label and the solver type, then
		// the step-type selector next to the step value box.
		JPanel panel = createBeveledPanel(new GridLayout(3,2));
		panel.add(new JLabel("Plot Type:"));
		panel.add(plotType);
		panel.add(new JLabel("Solver Type:"));
		panel.add(odeType);
		panel.add(stepType);
		panel.add(steppingBox);
		panel.setOpaque(false);

		// The independent-variable box assigned here is the one placed in the domain panel below
		// and wired in addListeners.
		indVarBox = createIndVariableBox("t");
		depVar1Box = createDepVariableBox("x");
		depVar2Box = createDepVariableBox("y");
		depVar3Box = createDepVariableBox("z");
		// Each axis gets a name box, a from and to range and an auto check box, and the defaulted
		// range boxes start at -1.0 and 1.0.
		xMinBox = createDefaultedMinDomainBox("x", "-1.0");
		xMaxBox = createDefaultedMaxDomainBox("1.0");
		yMinBox = createDefaultedMinDomainBox("y", "-1.0");
		yMaxBox = createDefaultedMaxDomainBox("1.0");
		zMinBox = createDefaultedMinDomainBox("z", "-1.0");
		zMaxBox = createDefaultedMaxDomainBox("1.0");
		autoX = createDefaultButton();
		autoY = createDefaultButton();
		autoZ = createDefaultButton();
		colorBox = createColorBox("Solution Curve");

		// One bevelled two-row panel per axis, with the variable name on top and its range and
		// auto box beneath.
		JPanel panel1 = createBeveledPanel(new GridLayout(2,1));
		JPanel panel2 = createBeveledPanel(new GridLayout(2,1));
		JPanel panel3 = createBeveledPanel(new GridLayout(2,1));
		JPanel p1 = new JPanel(); JPanel p2 = new JPanel(); JPanel p3 = new JPanel();
		JPanel panel6 = new JPanel(new FlowLayout());

		p1.add(xMinBox);
		p1.add(xMaxBox);
		p1.add(autoX);
		p1.setOpaque(false);
		panel1.add(depVar1Box);
		panel1.add(p1);

		p2.add(yMinBox);
		p2.add(yMaxBox);
		p2.add(autoY);
		p2.setOpaque(false);
		panel2.add(depVar2Box);
		panel2.add(p2);

		p3.add(zMinBox);
		p3.add(zMaxBox);
		p3.add(autoZ);
		p3.setOpaque(false);
		panel3.add(depVar3Box);
		panel3.add(p3);

		JPanel panel4 = new JPanel();
		panel4.setOpaque(false);
		// The independent variable's name and t range sit beside the solver settings panel.
		panel4.add(createMinMaxDomainsBox(indVarBox, tMinBox, tMaxBox));
		panel4.add(panel);

		panel6.add(panel1);
		panel6.add(panel2);
		panel6.add(panel3);
		panel6.setOpaque(false);

		// The axis panels go across the top, and the domain and solver settings fill the centre.
		plotOptionsPanel.setLayout(new BorderLayout());
		plotOptionsPanel.add(panel6, BorderLayout.NORTH);
		plotOptionsPanel.add(panel4, BorderLayout.CENTER);

		// The title and the three axis labels share one box, and the x, y and z label boxes start
		// with the axis letters.
		title = new TextBoxPanel("Title:", "", 6);
		xAxisLabel = createAxisLabelBox("x-axis", "x");
		yAxisLabel = createAxisLabelBox("y-axis", "y");
		zAxisLabel = createAxisLabelBox("z-axis", "z");
		colorBox.setBorder(BorderFactory.createLoweredBevelBorder());
		appearanceOptionsPanel.add(create3DTitleBox(title, xAxisLabel,
			yAxisLabel, zAxisLabel));
		appearanceOptionsPanel.add(colorBox);
	}

	public void addListeners(){
		// These null checks make the method do nothing for components that addComponents has not
		// yet created.
		if (plotButton != null)
			plotButton.addActionListener(new PlotButtonListener());

		if (clearButton != null)
			clearButton.addActionListener(new ClearButtonListener());

		if (stepType != null)
			stepType.addActionListener(new StepSizeTypeListener(steppingBox));

		if (odeType != null)
			odeType.addActionListener(new ODETypeListener(stepType, steppingBox));

		// Caret listeners on all four name boxes fire on every cursor move or edit, not only when
		// a name is finished.
		if (indVarBox != null)
			indVarBox.getTextBox().addCaretListener(new VariableListener());

		if (depVar1Box != null)
			depVar1Box.getTextBox().addCaretListener(new VariableListener());

		if (depVar2Box != null)
			depVar2Box.getTextBox().addCaretListener(new VariableListener());

		if (depVar3Box != null)
			depVar3Box.getTextBox().addCaretListener(new VariableListener());

		// Each auto box is tied to its own axis min and max pair.
		if (autoX != null)
			autoX.addItemListener(new DefaultedComponentListener(xMinBox, xMaxBox));

		if (autoY != null)
			autoY.addItemListener(new DefaultedComponentListener(yMinBox, yMaxBox));

		if (autoZ != null)
			autoZ.addItemListener(new DefaultedComponentListener(zMinBox, zMaxBox));
	}

	/**
	 * Assumes toArray yields at least four entries with the independent variable first, as
	 * getStatedVariables adds them; fewer throws ArrayIndexOutOfBoundsException. With t, x, y, z
	 * the first label reads "dx/dt=".
	 */
	public void setVariables(VariableSet vars){
		Variable [] variables = vars.toArray();
		function1Box.setLabel("d" + variables[1].toString() + "/d" + variables[0].toString() + "=");
		function2Box.setLabel("d" + variables[2].toString() + "/d" + variables[0].toString() + "=");
		function3Box.setLabel("d" + variables[3].toString() + "/d" + variables[0].toString() + "=");
		tMinBox.setLabel(variables[0].toString() + ": from");
		depVar1ICBox.setLabel("initial " + variables[1].toString() + ":");
		depVar2ICBox.setLabel("initial " + variables[2].toString() + ":");
		depVar3ICBox.setLabel("initial " + variables[3].toString() + ":");
		xMinBox.setLabel(variables[1].toString() + ": from");
		yMinBox.setLabel(variables[2].toString() + ": from");
		zMinBox.setLabel(variables[3].toString() + ": from");
	}

	public VariableSet getStatedVariables(){
		VariableSet vars = new VariableSet();
		// Names are added in the order independent, first, second, third dependent, and a syntax
		// error in any box returns null instead of a partial set.
		try{
 		   vars.add(indVarBox.getVariable());
 		   vars.add(depVar1Box.getVariable());
 		   vars.add(depVar2Box.getVariable());
 		   vars.add(depVar3Box.getVariable());
 		   return vars;
 	   } catch (SyntaxException e){
 		   return null;
 	   }
	}

	/**
	 * Extract all necessary information from the various input
	 * components.  We will store these as objects in
	 * a Map.  The fields in the Map will be identified by the key
	 * Strings shown below.
	 * We will also throw SyntaxException if anything grossly illegal
	 * or unintended has been input.
	 */
	public Map getInput() throws SyntaxException{
		// Hashtable throws NullPointerException on a null value, so each reader and selection
		// below must yield a non-null result.
		Hashtable table = new Hashtable();

		// Names in the same order as getStatedVariables, handed to each function box so its
		// expression is parsed against these four names.
		String [] vars = new String[4];
		vars [0] = this.indVarBox.getEditBox();
		vars [1] = this.depVar1Box.getEditBox();
		vars [2] = this.depVar2Box.getEditBox();
		vars [3] = this.depVar3Box.getEditBox();
		// A SyntaxException from any box reader propagates out of the method, so the caller never
		// receives a partial map.
		table.put("DXDT", this.function1Box.getFunction(vars));
		table.put("DYDT", this.function2Box.getFunction(vars));
		table.put("DZDT", this.function3Box.getFunction(vars));
		table.put("TMIN", new Double(tMinBox.getDoubleValue()));
		table.put("TMAX", new Double(tMaxBox.getDoubleValue()));
		table.put("XINIT", new Double(depVar1ICBox.getDoubleValue()));
		table.put("YINIT", new Double(depVar2ICBox.getDoubleValue()));
		table.put("ZINIT", new Double(depVar3ICBox.getDoubleValue()));
		table.put("METHOD", odeType.getSelectedItem());
		table.put("OVERLAY", new Boolean(overlayButton.isSelected()));
		table.put("PLOT_TYPE", plotType.getSelectedItem());

		// Adaptive RK4 stores neither STEP_SIZE nor NUM_STEPS. Otherwise the step-type selection
		// decides whether the box is read as a double step size or an integer step count.
		if(odeType.getSelectedItem().equals("Adaptive RK4")){
            // do nothing
        }else
		if(stepType.getSelectedItem().equals("Step Size")){
			table.put("STEP_SIZE", new Double(steppingBox.getDoubleValue()));
        }
        else
			table.put("NUM_STEPS", new Integer(steppingBox.getIntegerValue()));
        table.put("IND_VARIABLE", indVarBox.getVariable());
		table.put("DEP_VARIABLE1", depVar1Box.getVariable());
		table.put("DEP_VARIABLE2", depVar2Box.getVariable());
		table.put("DEP_VARIABLE3", depVar3Box.getVariable());
		table.put("COLOR", colorBox.getColor());
		table.put("TITLE", title.getEditBox());
		table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
		table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
		table.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());
		// Only retrieve plot bounds if "auto" button has not been selected
		if(!autoX.isSelected()){
			table.put("XMIN", new Double(xMinBox.getDoubleValue()));
			table.put("XMAX", new Double(xMaxBox.getDoubleValue()));
		}
		if(!autoY.isSelected()){
			table.put("YMIN", new Double(yMinBox.getDoubleValue()));
			table.put("YMAX", new Double(yMaxBox.getDoubleValue()));
		}
		if (!autoZ.isSelected()) {
			table.put("ZMIN", new Double(zMinBox.getDoubleValue()));
			table.put("ZMAX", new Double(zMaxBox.getDoubleValue()));
		}
		return table;
	}
}
