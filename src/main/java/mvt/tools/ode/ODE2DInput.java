/*
 * Builds a Swing form for a pair of first-order equations dx/dt and dy/dt in one independent and
 * two dependent variables, and turns its contents into a map with string keys. addComponents
 * creates the widgets through the InputPanel factory helpers and lays them into the inherited top,
 * plot-options and appearance panels. addListeners attaches handlers only to components that are
 * already non-null, so it has an effect only after addComponents has filled the fields. getInput
 * parses both derivative expressions against the three variable names typed in the boxes, and
 * includes some keys only under conditions set by the combo boxes and checkboxes.
 */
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
 * The input panel for ODE2DTool.
 *
 */
public class ODE2DInput extends InputPanel
{

  private JComboBox stepType;
  private TextBoxPanel steppingBox;

  private TextBoxPanel function1Box, function2Box;

  private TextBoxPanel tMinBox, tMaxBox, depVar1ICBox, depVar2ICBox;
  private JComboBox odeType, plotType;
  private TextBoxPanel indVarBox, depVar1Box, depVar2Box;
  private TextBoxPanel xMinBox, xMaxBox, yMinBox, yMaxBox;
  private JCheckBox autoX, autoY;
  private JButton plotButton, clearButton;
  private JCheckBox overlayButton;

  private TextBoxPanel xAxisLabel, yAxisLabel;
  private ColorListBox lineColor, linedxColor;
  private TextBoxPanel title;
  private String lineStyle = "Line Style";
  private JCheckBox oneToOne;

  /**
   *  Create the input panel.
   */
  public ODE2DInput()
  {
    super(true);
  }


  /**
   *  Add the components to the input panel.
   */
  public void addComponents()
  {
    // The step-type combo and the stepping box work as a pair: StepSizeTypeListener gets the box,
    // and ODETypeListener gets both, so that the solver choice can affect how stepping is entered.
    stepType = createStepSizeType();
    steppingBox = createStepSizeBox();

    // The default system dx/dt = -y, dy/dt = x from x=1, y=1 at t=0 is a rotation, so its phase
    // portrait is a circle of radius sqrt(2) traced over t from 0 to 10.
    function1Box = createDerivativeBox("x","t","-y");
    function2Box = createDerivativeBox("y", "t", "x");

    tMinBox = createMinDomainBox("t","0.0");
    tMaxBox = createMaxDomainBox("10.0");
    depVar1ICBox = createICBox("x","1.0");
    depVar2ICBox = createICBox("y", "1.0");

    odeType = createODEType();
    plotType = createPlotType();
    indVarBox = createIndVariableBox("t");
    depVar1Box = createDepVariableBox("x");
    depVar2Box = createDepVariableBox("y");
    // Each plot axis defaults to [-1, 1]; the autoX and autoY checkboxes are wired in addListeners
    // to enable or disable these bound boxes.
    xMinBox = createDefaultedMinDomainBox("x", "-1.0");
    xMaxBox = createDefaultedMaxDomainBox("1.0");
    yMinBox = createDefaultedMinDomainBox("y", "-1.0");
    yMaxBox = createDefaultedMaxDomainBox("1.0");
    autoX = createDefaultButton();
    autoY = createDefaultButton();
    plotButton = createPlotButton();
    clearButton = createClearButton();
    overlayButton = createOverlayButton();


    JPanel f1Panel = new JPanel();
    JPanel f2Panel = new JPanel();
    JPanel defaultPanel = new JPanel();
    JPanel defaultXPanel = createBeveledPanel(new GridLayout(2,1));
    JPanel defaultXBoxPanel = new JPanel(new FlowLayout());
    JPanel defaultYPanel = createBeveledPanel(new GridLayout(2,1));
    JPanel defaultYBoxPanel = new JPanel(new FlowLayout());

    f1Panel.add(function1Box);
    f1Panel.add(depVar1ICBox);
    f1Panel.add(plotButton);
    f1Panel.add(clearButton);
    f2Panel.add(function2Box);
    f2Panel.add(depVar2ICBox);
    f2Panel.add(overlayButton);
    defaultPanel.add(new JLabel("Plot Type: "));
    defaultPanel.add(plotType);
    defaultPanel.add(new JLabel("Solver Type:"));
    defaultPanel.add(odeType);
    defaultPanel.add(stepType);
    defaultPanel.add(steppingBox);
    defaultPanel.setOpaque(false);


    defaultXBoxPanel.add(xMinBox);
    defaultXBoxPanel.add(xMaxBox);
    defaultXBoxPanel.add(autoX);
    defaultXBoxPanel.setOpaque(false);
    defaultXPanel.add(depVar1Box);
    defaultXPanel.add(defaultXBoxPanel);


    defaultYBoxPanel.add(yMinBox);
    defaultYBoxPanel.add(yMaxBox);
    defaultYBoxPanel.add(autoY);
    defaultYBoxPanel.setOpaque(false);
    defaultYPanel.add(depVar2Box);
    defaultYPanel.add(defaultYBoxPanel);

    JPanel fullPanel = new JPanel(new FlowLayout());
    fullPanel.add(defaultXPanel);
    fullPanel.add(defaultYPanel);
    fullPanel.add(createMinMaxDomainsBox(indVarBox,tMinBox,tMaxBox));
    fullPanel.setOpaque(false);
    defaultPanel.setOpaque(false);
    f1Panel.setOpaque(false);
    f2Panel.setOpaque(false);

    this.setLayout(new BorderLayout());
    defaultTopPanel.setLayout(new GridLayout(2,1));
    defaultTopPanel.add(f1Panel);
    defaultTopPanel.add(f2Panel);

    plotOptionsPanel.setLayout(new BorderLayout());
    plotOptionsPanel.add(fullPanel,BorderLayout.NORTH);
    plotOptionsPanel.add(defaultPanel, BorderLayout.CENTER);


    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");
    lineColor = createColorBox("Line");
    linedxColor = createColorBox("Derivative", 8);
    title = createTitleLabelBox("");
    oneToOne = createOneToOneButton();

    JPanel appFirstPanel = createBeveledPanel(new BorderLayout());
    JPanel appSecondPanel = createBeveledPanel(new GridLayout(2,1));

    JPanel appLabelsPanel = new JPanel(new GridLayout(2,1));
    appLabelsPanel.setOpaque(false);
    appFirstPanel.add(title, BorderLayout.NORTH);
    appFirstPanel.add(new JLabel("Axes Labels:"), BorderLayout.WEST);
    appLabelsPanel.add(xAxisLabel);
    appLabelsPanel.add(yAxisLabel);
    appFirstPanel.add(appLabelsPanel, BorderLayout.CENTER);
    appSecondPanel.add(lineColor);
    appSecondPanel.add(oneToOne);

    // Horizontal gap of 20 pixels and vertical gap of 5 pixels between the two appearance
    // sub-panels.
    appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    appearanceOptionsPanel.add(appFirstPanel);
    appearanceOptionsPanel.add(appSecondPanel);

  }


  /**
   *  Add listeners to these components.
   */
  public void addListeners()
  {
    // Each listener is attached only if its component exists, so calling this before addComponents
    // attaches nothing and raises no error.
    if (plotButton != null)
    {
      plotButton.addActionListener(new PlotButtonListener());
    }
    if (clearButton != null)
    {
      clearButton.addActionListener(new ClearButtonListener());
    }
    if (stepType != null)
    {
      stepType.addActionListener(new StepSizeTypeListener(steppingBox));
    }
    if (odeType != null)
    {
      odeType.addActionListener(new ODETypeListener(stepType, steppingBox));
    }
    if (indVarBox != null)
    {
      // Caret listeners fire on every cursor move or edit in the variable-name boxes, so the
      // variable names are tracked while the user types.
      indVarBox.getTextBox().addCaretListener(new VariableListener());
    }
    if (depVar1Box != null)
    {
      depVar1Box.getTextBox().addCaretListener(new VariableListener());
    }
    if (depVar2Box != null)
    {
      depVar2Box.getTextBox().addCaretListener(new VariableListener());
    }
    if (autoX != null)
    {
      autoX.addItemListener(new DefaultedComponentListener(xMinBox,
                                                           xMaxBox));
    }
    if (autoY != null)
    {
      autoY.addItemListener(new DefaultedComponentListener(yMinBox, yMaxBox));
    }

  }


  /**
   *  Get the stated variables for this problem.
   */
  public VariableSet getStatedVariables()
  {
    // Variables are added in the order independent, first dependent, second dependent, which is
    // the order setVariables relies on when it indexes the array. A syntax error in any box yields
    // null rather than a partial set.
    VariableSet varSet = new VariableSet();
    try
    {
      varSet.add(indVarBox.getVariable());
      varSet.add(depVar1Box.getVariable());
      varSet.add(depVar2Box.getVariable());
    }
    catch (SyntaxException e)
    {
      return null;
    }

    return varSet;
  }


  /**
   *  Set the variables based on a given set of variables
   *
   *  @param varSet The set of variables to base current variables off of
   */
  public void setVariables(VariableSet varSet)
  {
    // Needs at least three entries; index 0 is the independent variable. For example, with t, x, y
    // the derivative labels become "dx/dt=" and "dy/dt=".
    Variable [] vars = varSet.toArray();

    function1Box.setLabel("d"+vars[1].toString()+"/d"+vars[0].toString()+"=");
    function2Box.setLabel("d"+vars[2].toString() +"/d"+vars[0].toString()+"=");
    tMinBox.setLabel(vars[0].toString()+": from");
    depVar1ICBox.setLabel("initial "+vars[1].toString()+":");
    depVar2ICBox.setLabel("initial "+vars[2].toString()+":");
    xMinBox.setLabel(vars[1].toString()+": from");
    yMinBox.setLabel(vars[2].toString()+": from");
    // The axis-label boxes are reset to plain "x" and "y" whatever the variable names are.
    xAxisLabel.setLabel("x");
    yAxisLabel.setLabel("y");
  }


  /**
   *  Get all the resolved input.
   */
  public Map getInput()
    throws SyntaxException
  {
    Hashtable table = new Hashtable();
    // The names are read in the same order as in getStatedVariables, so each derivative expression
    // is parsed against the independent variable followed by the two dependent ones.
    String[] varNames =
        {
        indVarBox.getEditBox(),
        depVar1Box.getEditBox(),
        depVar2Box.getEditBox()};
    // ODE2DTool.verifyInput casts these two entries to Function, along with the other keys set
    // below.
    table.put("DXDT", function1Box.getFunction(varNames));
    table.put("DYDT", function2Box.getFunction(varNames));
    table.put("TMIN", new Double(tMinBox.getDoubleValue()));
    table.put("TMAX", new Double(tMaxBox.getDoubleValue()));
    table.put("XINIT", new Double(depVar1ICBox.getDoubleValue()));
    table.put("YINIT", new Double(depVar2ICBox.getDoubleValue()));
    table.put("METHOD", odeType.getSelectedItem());
    table.put("OVERLAY", new Boolean(overlayButton.isSelected()));
    table.put("PLOT_TYPE", plotType.getSelectedItem());


    // Fixed-step solvers get exactly one stepping key: STEP_SIZE when "Step Size" is selected,
    // otherwise NUM_STEPS. For "Adaptive RK4" neither key is present, and verifyInput then leaves
    // the tool's previous step settings unchanged.
    if (!odeType.getSelectedItem().equals("Adaptive RK4"))
    {
      if (stepType.getSelectedItem().equals("Step Size"))
      {
        table.put("STEP_SIZE",new Double(steppingBox.getDoubleValue()));
      }
      else
      {
        // If the stepping box does not hold an integer, getIntegerValue's exception leaves this
        // method before the map is returned.
        table.put("NUM_STEPS", new Integer(steppingBox.getIntegerValue()));
      }
    }

    //indvar, depvar1, depvar2
    table.put("IND_VARIABLE", indVarBox.getVariable());
    table.put("DEP_VARIABLE1", depVar1Box.getVariable());
    table.put("DEP_VARIABLE2", depVar2Box.getVariable());

    // Bounds are stored only when auto is unchecked. With no XMIN or XMAX,
    // ODE2DTool.calculatePlotBounds gets a NullPointerException and falls back to defaultX. It
    // also falls back when max is not greater than min, for example min 1.0 and max 1.0.
    if (!autoX.isSelected())
    {
      table.put("XMIN", new Double(xMinBox.getDoubleValue()));
      table.put("XMAX", new Double(xMaxBox.getDoubleValue()));
    }
    if (!autoY.isSelected())
    {
      table.put("YMIN", new Double(yMinBox.getDoubleValue()));
      table.put("YMAX", new Double(yMaxBox.getDoubleValue()));
    }
    table.put("ONE_TO_ONE", new Boolean(oneToOne.isSelected()));


    //xLabel, yLabel
    System.out.println(xAxisLabel.getEditBox());
    System.out.println(yAxisLabel.getEditBox());
    table.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
    table.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());

    //line and derivative colors
    table.put("COLOR", lineColor.getColor());
    // The derivative colour comes from a box that addComponents creates but does not place in any
    // panel, so its value is whatever that box holds by default.
    table.put("DERIVATIVE_COLOR", linedxColor.getColor());


    // The title is passed as typed; an empty box gives an empty string.
    table.put("TITLE", title.getEditBox());




    // Any SyntaxException from a box read earlier propagates to the caller, so the caller receives
    // either the full map or no map at all.
    return table;

  }


}
