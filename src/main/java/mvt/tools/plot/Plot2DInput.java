/*
 * Builds the Swing form for plotting y = f(x): a single function box, its domain, an optional
 * fixed y range, appearance settings and a line style choice. addComponents creates and lays out
 * the widgets, and addListeners wires them; lineStyleBox is used without a null check, so the
 * order matters. Line style is kept in a field that the combo box listener updates. getInput
 * writes the domain straight to XMIN and XMAX, and adds YMIN and YMAX only when the default-range
 * box is unchecked. The clear button empties the parent plot panel's graphics and function lists
 * and repaints it.
 */
package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class Plot2DInput extends InputPanel {
  // ========================
  // data members
  // ========================

  private JButton plotButton, clearButton;
  private JCheckBox overlayButton;
  private MemoryBoxPanel functionBox;
  private TextBoxPanel indVarBox, depVarBox, minDomainBox, maxDomainBox,
                       minRangeBox, maxRangeBox;
  private JCheckBox defaultRange, oneToOne;
  private TextBoxPanel xAxisLabel, yAxisLabel, title;
  private ColorListBox lineColor, linedxColor;
  private JComboBox lineStyleBox;
  /**
   * Starts as the placeholder text, so getInput reports "Line Style" until the user picks an
   * entry.
   */
  private String lineStyle = "Line Style";

  // ========================
  // constructor
  // ========================

  public Plot2DInput() {
    super(true);
  }


  // ========================
  // inherited methods
  // ========================

  public void addComponents() {

    // UI objects
    plotButton = createPlotButton();
    clearButton = createClearButton();
    overlayButton = createOverlayButton();

    // Defaults to f(x) = x^3 over -10 to 10, with the range boxes also preset to -10 to 10.
    functionBox = createFunctionBox("x","x^3");
    depVarBox = createDepVariableBox("f(x)");
    depVarBox.getTextBox().setEditable(false);
    indVarBox = createIndVariableBox("x");
    minDomainBox = createMinDomainBox("x","-10.0");
    maxDomainBox = createMaxDomainBox("10.0");
  	minRangeBox = createDefaultedMinDomainBox("f(x)", "-10.0");
  	maxRangeBox = createDefaultedMaxDomainBox("10.0");
  	defaultRange = createDefaultButton();

    JPanel domainBox = createMinMaxDomainsBox(indVarBox, minDomainBox, maxDomainBox);

    // The range group shows the read-only f(x) label, then one row holding min, max and the
    // default-range checkbox.
    JPanel yPanel = createBeveledPanel(new GridLayout(2,1));
    JPanel yLimitsPanel = new JPanel(new FlowLayout());
    yPanel.add(depVarBox);
    yLimitsPanel.add(minRangeBox);
    yLimitsPanel.add(maxRangeBox);
    yLimitsPanel.add(defaultRange);

    yPanel.add(yLimitsPanel);
    yPanel.setToolTipText("Set the range");
    yPanel.setOpaque(false);
    yLimitsPanel.setOpaque(false);

    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");
    lineColor = createColorBox("Line");
    linedxColor = createColorBox("Derivative",8);
    title = createTitleLabelBox("");
    lineStyleBox = createLineStyleBox();
    oneToOne = createOneToOneButton();

    JPanel tpanel = createBeveledPanel(new BorderLayout());
    JPanel lPanel = createBeveledPanel(new GridLayout(3,1));
    JPanel tlpanel = new JPanel(new GridLayout(2,1));
    tlpanel.setOpaque(false);

    tpanel.add(title,BorderLayout.NORTH);
    tpanel.add(new JLabel("Axes Labels:"),BorderLayout.WEST);
    tlpanel.add(xAxisLabel);
    tlpanel.add(yAxisLabel);
    tpanel.add(tlpanel,BorderLayout.CENTER);

    lPanel.add(lineStyleBox);
    lPanel.add(lineColor);
    lPanel.add(oneToOne);


    defaultTopPanel.add(functionBox);
    defaultTopPanel.add(overlayButton);
    defaultTopPanel.add(plotButton);
    defaultTopPanel.add(clearButton);

    appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER,20,5));
    appearanceOptionsPanel.add(tpanel);
    appearanceOptionsPanel.add(lPanel);
    plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
    plotOptionsPanel.add(yPanel);
    plotOptionsPanel.add(domainBox);

    setLayout(new BorderLayout());
  }

  /**
   * Clears both lists before repainting, so the panel redraws empty. Casting to Plot2DPanel
   * requires the parent's plot panel to be one.
   */
  public class ClearButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      ((Plot2DPanel)parent.getPlotPanel()).clearGraphicsList();
      ((Plot2DPanel)parent.getPlotPanel()).clearFunctionList();
      ((Plot2DPanel)parent.getPlotPanel()).repaint();
    }
  }

  public JButton getPlotButton() {
    return plotButton;
  }

  public JButton getClearButton() {
    return clearButton;
  }

  /**
   * One PlotButtonListener instance is shared, and it is registered only if the plot button
   * exists.
   */
  public void addListeners() {
    ActionListener al = new PlotButtonListener();
    if(plotButton!=null)
      plotButton.addActionListener(al);

    if(clearButton!=null){
      clearButton.addActionListener(new ClearButtonListener());
      clearButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          ((Plot2DPanel)parent.getPlotPanel()).clearFunctionList();
        }
      });
    }

    if(indVarBox!=null)
      indVarBox.getTextBox().addCaretListener(new VariableListener());

    if(defaultRange!=null)
    	defaultRange.addItemListener(new DefaultedComponentListener(minRangeBox,maxRangeBox));

    // Caches the chosen style as text, so getInput reads the field rather than querying the combo
    // box.
    lineStyleBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        JComboBox box = (JComboBox)e.getSource();
        lineStyle = (String)box.getSelectedItem();
      }
    });
  }

  /**
   * Holds only the independent variable; a parse failure gives null rather than an empty set.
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
   * Labels follow the first variable; for u they become "f(u)=", "u: from" and "f(u): from", while
   * the axis labels reset to x and y.
   */
  public void setVariables(VariableSet newVars) {
  	Variable var = newVars.first();
		functionBox.setLabel("f(" + var.toString() + ")=");
		minDomainBox.setLabel(var.toString() + ": from");
  	minRangeBox.setLabel("f(" + var.toString() + "): from");
    depVarBox.setEditBox("f(" + var.toString() + ")");
		xAxisLabel.setLabel("x");
		yAxisLabel.setLabel("y");
  }

  public Map getInput() throws SyntaxException {
    Map input = new Hashtable();
    // Any SyntaxException from parsing the function or reading the variable reaches the caller,
    // and no map is returned.
    functionBox.save();
    input.put("IND_VARIABLE",indVarBox.getVariable());
    input.put("FUNCTION",functionBox.getFunction(new String[]{indVarBox.getEditBox()}));
    input.put("OVERLAY",new Boolean(overlayButton.isSelected()));
    input.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
    input.put("Y_AXIS_LABEL",yAxisLabel.getEditBox());
    input.put("COLOR",lineColor.getColor());
    input.put("DERIVATIVE_COLOR",linedxColor.getColor());
    input.put("ONE_TO_ONE",new Boolean(oneToOne.isSelected()));
    input.put("TITLE", title.getEditBox());
    input.put("LINESTYLE",lineStyle);
    // The domain is always sent, as XMIN and XMAX; the function range is sent as YMIN and YMAX
    // only when defaultRange is unchecked.
    input.put("XMIN", new Double(minDomainBox.getDoubleValue()));
    input.put("XMAX", new Double(maxDomainBox.getDoubleValue()));
  	if(!defaultRange.isSelected())
	  	{
		  	input.put("YMIN", new Double(minRangeBox.getDoubleValue()));
		  	input.put("YMAX", new Double(maxRangeBox.getDoubleValue()));
		  }

    return input;
  }


}
