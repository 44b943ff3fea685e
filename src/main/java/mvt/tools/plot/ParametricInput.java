/*
 * Builds the Swing form for a parametric plot: two function boxes for x(t) and y(t), a parameter
 * domain, optional fixed x and y ranges, and appearance settings. addComponents creates the
 * widgets and lays them out in the panels inherited from InputPanel (defaultTopPanel,
 * plotOptionsPanel, appearanceOptionsPanel). addListeners then wires the buttons, the parameter
 * box and the two auto-range checkboxes. getInput reads every widget into a string-keyed Map, so
 * it needs addComponents to have run first. Keys such as X_PARAMETRIC, TMIN and IND_VARIABLE are
 * the ones ParametricTool.verifyInput reads back.
 */
package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * Form whose values describe one curve (x(t), y(t)) plus the limits and styling used to draw it.
 */
public class ParametricInput extends InputPanel {
  // ========================
  // data members
  // ========================


  private MemoryBoxPanel xParametricBox, yParametricBox;
  /**
   * When checked, getInput reports OVERLAY as true.
   */
  private JCheckBox overlayButton;
  private JButton plotButton, clearButton;
  /**
   * depVar1Box and depVar2Box only display "x(t)" and "y(t)", while the four limit boxes hold the
   * fixed x and y ranges used when auto-ranging is off.
   */
  private TextBoxPanel minDomainBox, maxDomainBox, indVarBox, depVar1Box, depVar2Box,
                       xLimitsMin, xLimitsMax, yLimitsMin, yLimitsMax;
  /**
   * While autoX or autoY is selected, getInput leaves out the matching min and max keys entirely.
   */
  private JCheckBox autoX, autoY, oneToOne;
  private TextBoxPanel xAxisLabel, yAxisLabel;
  private ColorListBox lineColor, linedxColor;
  private TextBoxPanel title;

  // ========================
  // constructor
  // ========================

  public ParametricInput() {
	  super(true);
  }

  // ========================
  // inherited methods
  // ========================

  public void addComponents() {

    // UI objects
    xParametricBox = createFunctionBox("t","sin(t)","x");
    yParametricBox = createFunctionBox("t","cos(3*t)","y");
    overlayButton = createOverlayButton();
    plotButton = createPlotButton();
    clearButton = createClearButton();

    depVar1Box = createDepVariableBox("x(t)");
    // Made read-only because setVariables rewrites this text from the parameter name, not the
    // user.
    depVar1Box.getTextBox().setEditable(false);
    depVar2Box = createDepVariableBox("y(t)");
    depVar2Box.getTextBox().setEditable(false);

    // The default domain 0 to 2*pi is one full period of both sin(t) and cos(3*t), so the default
    // curve closes on itself.
    minDomainBox = createMinDomainBox("t","0");
    maxDomainBox = createMaxDomainBox("2*pi");

  	// The default limits -1 to 1 match the output range of sin and cos, so the default curve just
  	// fills the view.
  	xLimitsMin = createDefaultedMinDomainBox("x(t)","-1.0");
  	xLimitsMax = createDefaultedMaxDomainBox("1.0");
  	yLimitsMin = createDefaultedMinDomainBox("y(t)","-1.0");
    yLimitsMax = createDefaultedMaxDomainBox("1.0");

  	// Each checkbox is later bound by DefaultedComponentListener to its own pair of limit boxes.
  	autoX = createDefaultButton();
  	autoY = createDefaultButton();

    indVarBox = createIndVariableBox("t");

    // Control Panels
    JPanel xLimitsBox = createBeveledPanel(new GridLayout(2,1));
    // The x group has two rows: the read-only x(t) label with its auto checkbox, then the min and
    // max boxes side by side.
    JPanel xLimitsPanel = new JPanel(new FlowLayout());
    JPanel xFuncPanel = new JPanel();
    xFuncPanel.setOpaque(false);
    xFuncPanel.add(depVar1Box);
    xFuncPanel.add(autoX);
    xLimitsPanel.add(xLimitsMin);
    xLimitsPanel.add(xLimitsMax);
    xLimitsBox.add(xFuncPanel);
    xLimitsBox.add(xLimitsPanel);
    xLimitsBox.setToolTipText("Set the range");
    xLimitsBox.setOpaque(false);
    xLimitsPanel.setOpaque(false);

    // The y group mirrors the x group, using the y(t) label and the y limit boxes.
    JPanel yLimitsBox = createBeveledPanel(new GridLayout(2,1));
    JPanel yLimitsPanel = new JPanel(new FlowLayout());
    JPanel yFuncPanel = new JPanel();
    yFuncPanel.setOpaque(false);
    yFuncPanel.add(depVar2Box);
    yFuncPanel.add(autoY);
    yLimitsPanel.add(yLimitsMin);
    yLimitsPanel.add(yLimitsMax);
    yLimitsBox.add(yFuncPanel);
    yLimitsBox.add(yLimitsPanel);
    yLimitsBox.setToolTipText("Set the range");
    yLimitsBox.setOpaque(false);
    yLimitsPanel.setOpaque(false);

    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");
    lineColor = createColorBox("Line");
    linedxColor = createColorBox("Derivative",8);
    title = createTitleLabelBox("");
    oneToOne = createOneToOneButton();

    JPanel tpanel = createBeveledPanel(new BorderLayout());
    JPanel lPanel = createBeveledPanel(new GridLayout(2,1));
    JPanel tlpanel = new JPanel(new GridLayout(2,1));
    tlpanel.setOpaque(false);

    tpanel.add(title,BorderLayout.NORTH);
    tpanel.add(new JLabel("Axes Labels:"),BorderLayout.WEST);
    tlpanel.add(xAxisLabel);
    tlpanel.add(yAxisLabel);
    tpanel.add(tlpanel,BorderLayout.CENTER);

    lPanel.add(lineColor);
    lPanel.add(oneToOne);

    tpanel.setToolTipText("Plot Title / Axes Labels");
    lPanel.setToolTipText("Line Color/Style");

    // The function boxes and the overlay, plot and clear controls go in the top row; domain and
    // ranges go in plot options; title, labels, colour and 1:1 go in appearance options.
    defaultTopPanel.add(xParametricBox);
    defaultTopPanel.add(yParametricBox);
    defaultTopPanel.add(overlayButton);
    defaultTopPanel.add(plotButton);
    defaultTopPanel.add(clearButton);

    // Centered flow with 20-pixel horizontal and 5-pixel vertical gaps between the groups.
    plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
    plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox,minDomainBox,maxDomainBox));
    plotOptionsPanel.add(xLimitsBox);
    plotOptionsPanel.add(yLimitsBox);
    appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
    appearanceOptionsPanel.add(tpanel);
    appearanceOptionsPanel.add(lPanel);

    setLayout(new BorderLayout());
  }

  public void addListeners() {
    // The null checks let this run without failing on any of these controls that addComponents did
    // not create.
    if(plotButton!=null)
      plotButton.addActionListener(new PlotButtonListener());

    if(clearButton!=null)
      clearButton.addActionListener(new ClearButtonListener());

    if(indVarBox!=null)
      indVarBox.getTextBox().addCaretListener(new VariableListener());

    // Each auto checkbox controls only its own axis: autoX drives the x limit boxes and autoY the
    // y limit boxes.
    if(autoX!=null)
      autoX.addItemListener(new DefaultedComponentListener(xLimitsMin,xLimitsMax));
    if(autoY!=null)
      autoY.addItemListener(new DefaultedComponentListener(yLimitsMin,yLimitsMax));


  }

  /**
   * Holds only the parameter variable; if its text does not parse, null is returned instead of an
   * empty set, so callers must check for null.
   */
  public VariableSet getStatedVariables() {
	  VariableSet vars = new VariableSet();
	  try {
			vars.add(indVarBox.getVariable());
	  } catch(SyntaxException e) {
	    return null;
	  }

	  return vars;
  }

  /**
   * Only the first variable is used, and every label is built from it; for variable s the boxes
   * read "x(s)", "y(s)", "s: from", "x(s): from" and "y(s): from".
   */
  public void setVariables(VariableSet newVars) {
  	Variable var = newVars.first();
		xParametricBox.setLabel("x(" + var.toString() + ")");
    yParametricBox.setLabel("y(" + var.toString() + ")");
		minDomainBox.setLabel(var.toString() + ": from");

    xLimitsMin.setLabel("x(" + var + "): from");
    yLimitsMin.setLabel("y(" + var + "): from");
    // Axis labels are reset to plain x and y whatever the parameter is called.
    xAxisLabel.setLabel("x");
    yAxisLabel.setLabel("y");

    depVar1Box.setEditBox("x(" + var.toString() + ")");
    depVar2Box.setEditBox("y(" + var.toString() + ")");
  }

  public Map getInput() throws SyntaxException {
    Map input = new Hashtable();
    xParametricBox.save();
    yParametricBox.save();
    // Each function is parsed with the current parameter name as its only variable, and any
    // SyntaxException reaches the caller with no partial map.
    input.put("X_PARAMETRIC",xParametricBox.getFunction(new String[]{indVarBox.getEditBox()}));
    input.put("Y_PARAMETRIC",yParametricBox.getFunction(new String[]{indVarBox.getEditBox()}));

    // The domain is stored unchecked; ParametricTool checks the order later with
    // Verifier.checkRange.
    input.put("TMIN",new Double(minDomainBox.getDoubleValue()));
    input.put("TMAX",new Double(maxDomainBox.getDoubleValue()));
    input.put("IND_VARIABLE",indVarBox.getVariable());

    input.put("OVERLAY",new Boolean(overlayButton.isSelected()));
    input.put("ONE_TO_ONE",new Boolean(oneToOne.isSelected()));

    input.put("DEFAULT_RANGE_X",new Boolean(autoX.isSelected()));
    input.put("DEFAULT_RANGE_Y",new Boolean(autoY.isSelected()));
    // With autoX off, the fixed limits are added. With autoX on, XMIN and XMAX are absent, and
    // ParametricTool.calculatePlotBounds treats that as "use defaults".
    if(!autoX.isSelected()) {
      input.put("XMIN",new Double(xLimitsMin.getDoubleValue()));
      input.put("XMAX",new Double(xLimitsMax.getDoubleValue()));
    }
    if(!autoY.isSelected()) {
      input.put("YMIN",new Double(yLimitsMin.getDoubleValue()));
      input.put("YMAX",new Double(yLimitsMax.getDoubleValue()));
    }

    input.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
    input.put("Y_AXIS_LABEL",yAxisLabel.getEditBox());
    input.put("COLOR",lineColor.getColor());
    input.put("DERIVATIVE_COLOR",linedxColor.getColor());
    input.put("TITLE", title.getEditBox());

    return input;
  }


}
