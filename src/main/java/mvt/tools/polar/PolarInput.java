/*
 * Builds the Swing form for polar plotting and turns it into the key/value map that the polar tool
 * verifies. addComponents creates a function box with θ as the variable, θ domain boxes, a
 * Cartesian toggle, x and y limit boxes with default checkboxes, and a title, color and line style
 * box. addListeners connects these to the shared InputPanel listeners and uses fields that
 * addComponents creates, so it must run afterwards. getInput reads every box into a Hashtable,
 * leaving out the x or y limits whose default box is checked.
 */
package mvt.tools.polar;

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
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

public class PolarInput extends InputPanel {
    //memory box for function input
    private MemoryBoxPanel functionBox;
    //text boxes for the independent variable and min and max domain values
    private TextBoxPanel indVarBox, minDomainBox, maxDomainBox;
    //check box for cartesian plot
    private JCheckBox plotCartesianButton;
    //text boxes for min and max x and y values
    private TextBoxPanel xLimitsMin, xLimitsMax, yLimitsMin, yLimitsMax;
    //buttons to plot and to clear the input
    private JButton plotButton, clearButton;
    //check boxes for default x and y bounds and for overlaying plots
    private JCheckBox autoX, autoY, overlayButton;
    //color selectors for main line color and derivative color
    private ColorListBox lineColor, linedxColor;
    //box for the plot title
    private TextBoxPanel title;
    //combo box to select line style
    private JComboBox lineStyleBox;
    /**
     * Updated only by the combo box listener. It stays "Line Style" until the user picks a style,
     * and PolarTool treats that value like "__" and draws a plain Line.
     */
    private String lineStyle="Line Style";

    /**
     * Creates the polar input panel.
     */

    public PolarInput() {
            super(true);
    }

    /**
     * Adds to the default GUI all the graphical components and layouts
     * this panel needs.
     */


    public void addComponents() {
        // Create graphical objects
        functionBox = createFunctionBox("\u03B8", "2*cos(2*\u03B8)");
        overlayButton = createOverlayButton();
        plotButton = createPlotButton();
        clearButton = createClearButton();
        // The variable box starts as θ, matching the default function 2*cos(2*θ).
        indVarBox = createIndVariableBox("\u03B8"); 
	
        // Starts unchecked and is sent as CARTESIAN. When checked, PolarTool plots r against θ
        // directly instead of converting to x and y.
        plotCartesianButton = new JCheckBox("Plot Cartesian?", false);
        plotCartesianButton.setOpaque(false);
        plotCartesianButton
        .setToolTipText("Plot in cartesian coordinates");

        // The default domain runs from 0 to 2π, one full turn of θ.
        minDomainBox = createMinDomainBox("\u03B8", "0");
        maxDomainBox = createMaxDomainBox("2*\u03C0");
	
        //edit panels for default plot bounds
        //autoX and autoY are checkboxes for checking default bounds
        xLimitsMin = createDefaultedMinDomainBox("x-axis", "-10.0");
        xLimitsMax = createDefaultedMaxDomainBox("10.0");
        yLimitsMin = createDefaultedMinDomainBox("y-axis", "-10.0");
        yLimitsMax = createDefaultedMaxDomainBox("10.0");
        // When a default box is checked, getInput leaves out that axis's limits. PolarTool's
        // calculatePlotBounds then hits a NullPointerException and falls back to defaultX or
        // defaultY.
        autoX = createDefaultButton();
        autoY = createDefaultButton();

        // Two rows: the x limits with their default box, then the y limits with theirs.
        JPanel limitPanel = createBeveledPanel(new GridLayout(2, 1));

        JPanel xlimits = new JPanel();
        JPanel ylimits = new JPanel();

        xlimits.add(xLimitsMin);
        xlimits.add(xLimitsMax);
        xlimits.add(autoX);

        ylimits.add(yLimitsMin);
        ylimits.add(yLimitsMax);
        ylimits.add(autoY);

        xlimits.setOpaque(false);
        ylimits.setOpaque(false);

        limitPanel.add(xlimits);
        limitPanel.add(ylimits);
        limitPanel.setToolTipText("Set cartesian plot boundaries");

        //combo box to select linestyle
        JPanel plotType = new JPanel();
        lineColor = createColorBox("Line");
        // Its color is sent as DERIVATIVE_COLOR.
        linedxColor = createColorBox("Derivative", 8);
        lineStyleBox = createLineStyleBox();
        plotType.setOpaque(false);
        plotType.add(lineStyleBox);
        plotType.add(lineColor);
	
        JPanel aesthetics = createBeveledPanel(new GridLayout(2, 1));
        title = createTitleLabelBox("");
        title.setToolTipText("Plot title");
        aesthetics.add(title);
        aesthetics.add(plotType);
        aesthetics.setToolTipText("Line Color/Style");
	
        //add all the components to the default top panel
        defaultTopPanel.add(functionBox);
        // When unchecked, PolarTool clears its stored curves before adding the new one, so only
        // the latest curve remains.
        defaultTopPanel.add(overlayButton);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);

        // Both option panels use centered flow layouts with a 20-pixel horizontal and 5-pixel
        // vertical gap.
        plotOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        plotOptionsPanel.add(createMinMaxDomainsBox(indVarBox, minDomainBox,
                maxDomainBox));
        plotOptionsPanel.add(plotCartesianButton);
        appearanceOptionsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 5));
        appearanceOptionsPanel.add(aesthetics);
        appearanceOptionsPanel.add(limitPanel);
	
        this.setLayout(new BorderLayout());

    }

    /**
     * This method adds all the listeners this panel needs to function.
     */

    public void addListeners() {
        // Called without null checks on minDomainBox and lineStyleBox, so addComponents must have
        // created them first.
        minDomainBox.addMouseListener(this); 
        // One plot listener is shared by the plot button.
        InputPanel.PlotButtonListener listener = new InputPanel.PlotButtonListener();
        if (plotButton != null)
                plotButton.addActionListener(listener);
	
        if (clearButton != null) {
                clearButton
                .addActionListener(new InputPanel.ClearButtonListener());
                // The stored curves go too, so a zoom does not draw them again.
                clearButton.addActionListener(new ActionListener() {
                        // Casts the parent's plot panel to Plot2DPanel, so the parent must be set
                        // (PolarTool's constructor does this) before Clear is pressed.
                        public void actionPerformed(ActionEvent e) {
                                ((Plot2DPanel)parent.getPlotPanel()).clearFunctionList();
                        }
                });
        }
	
        if (indVarBox != null) {
                // The variable listener fires on every caret move in the variable text box.
                indVarBox.getTextBox().addCaretListener(
                                new InputPanel.VariableListener());
        }
	
        if (autoX != null) {
                // Ties each default checkbox to its own pair of min and max boxes.
                autoX
                .addItemListener(new InputPanel.DefaultedComponentListener(xLimitsMin, xLimitsMax));
        }

        if (autoY != null) {
                autoY
                .addItemListener(new InputPanel.DefaultedComponentListener(yLimitsMin, yLimitsMax));
        }
	
        lineStyleBox.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent me){
                JComboBox box = (JComboBox) me.getSource();
                // Stores the chosen item as a string, which getInput sends as LINESTYLE.
                lineStyle = (String) box.getSelectedItem(); }});

    }

    public VariableSet getStatedVariables() {
        VariableSet variables = new VariableSet();
        try {
            variables.add(indVarBox.getVariable());
        } catch (SyntaxException e) {
            // An unreadable variable name yields null instead of an exception.
            return null;
        }
	
        return variables;
    }

    /**
     * Only the first variable is used. Example: θ gives the labels "r(θ)=", "θ: from", "x(θ):
     * from" and "y(θ): from".
     */
    public void setVariables(VariableSet vSet) {

        Variable var = vSet.first();
        functionBox.setLabel("r(" + var.toString() + ")=");
        minDomainBox.setLabel(var.toString() + ": from");
        xLimitsMin.setLabel("x(" + var + "): from");
        yLimitsMin.setLabel("y(" + var + "): from");
    }
    
    public JButton getPlotButton(){
    	return plotButton;
    }

    public Map getInput() throws SyntaxException {
        Hashtable table = new Hashtable();

        functionBox.save();

        // The function is parsed with the name in the variable box as its only variable.
        table.put("FUNCTION", functionBox.getFunction(new String[]{indVarBox.getEditBox()}));
        table.put("IND_VARIABLE", indVarBox.getVariable());

        // These keys are the ones PolarTool.verifyInput reads back: OVERLAY, THETA_MIN, THETA_MAX
        // and CARTESIAN, along with FUNCTION and IND_VARIABLE.
        table.put("OVERLAY", new Boolean(overlayButton.isSelected()));
        table.put("THETA_MIN", new Double(minDomainBox.getDoubleValue()));
        table.put("THETA_MAX", new Double(maxDomainBox.getDoubleValue()));
        table.put("DEFAULT_RANGE_X", new Boolean(autoX.isSelected()));
        table.put("DEFAULT_RANGE_Y", new Boolean(autoY.isSelected()));
        table.put("CARTESIAN", new Boolean(plotCartesianButton.isSelected()));

        // XMIN and XMAX are present only when the x default box is unchecked; the y limits follow
        // the same rule.
        if (!autoX.isSelected()) {
                table.put("XMIN", new Double(xLimitsMin.getDoubleValue()));
                table.put("XMAX", new Double(xLimitsMax.getDoubleValue()));
        }

        if (!autoY.isSelected()) {
                table.put("YMIN", new Double(yLimitsMin.getDoubleValue()));
                table.put("YMAX", new Double(yLimitsMax.getDoubleValue()));
        }

        table.put("COLOR", lineColor.getColor());
        table.put("DERIVATIVE_COLOR", linedxColor.getColor());
        // Both axis labels are empty, so PolarTool.verifyInput replaces the "x" and "y" labels set
        // in its constructor with blanks.
        table.put("X_AXIS_LABEL", "");
        table.put("Y_AXIS_LABEL", "");
        table.put("TITLE", title.getEditBox());
        // The θ domain and these options go into the map as the tool will store them for later
        // replots.
        table.put("LINESTYLE", lineStyle);
        return table;
    }
}
