/*
 * Builds the input form for plotting a function of two variables as a 3D surface and turns its
 * contents into a map of named values. addComponents creates the widgets and lays them into the
 * inherited top, appearance and plot option panels. addListeners attaches handlers only to widgets
 * that already exist, so it has to follow addComponents. getStatedVariables and setVariables
 * relabel boxes from the two variable names, and getInput reads the widgets into a Hashtable under
 * string keys such as FUNCTION, XMIN and OVERLAY.
 */
package mvt.tools.plot;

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
import javax.swing.JSlider;

import math.exceptions.SyntaxException;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.Surface;
import mvt.graphics.TextBoxPanel;
import mvt.tools.InputPanel;

/** 
	InputPanel for plotting functions of two variables in 3D.
*/

public class Plot3DInput extends InputPanel {

    private MemoryBoxPanel functionBox;
    private JCheckBox overlayButton;
    private JButton plotButton;
    private JButton clearButton;
    private TextBoxPanel indVar1Box; // x may change.
    private TextBoxPanel indVar2Box; // y may change.
    private TextBoxPanel xMinBox;
    private TextBoxPanel xMaxBox;
    private TextBoxPanel yMinBox;
    private TextBoxPanel yMaxBox;
    private TextBoxPanel depVarBox;
    private TextBoxPanel minRangeBox;

    private TextBoxPanel maxRangeBox;
    private JCheckBox defaultRange;

    private TextBoxPanel xAxisLabel;
    private TextBoxPanel yAxisLabel;
    private TextBoxPanel zAxisLabel;
    private TextBoxPanel title;
    private ColorListBox surfaceColor;
    private JComboBox surfaceType;
    private JComboBox polygonColorOption;
    private TextBoxPanel meshDetail;
    /**
     * Hue control; its changes are handled by ColorSliderListener.
     */
    private JSlider     colorSlider;

    public Plot3DInput() {
        super(true);
    }

    public void addComponents() {
        plotButton = createPlotButton();
        clearButton = createClearButton();
        // "x,y" names the variables that the default function "cos(x)*y" is written in.
        functionBox = createFunctionBox("x,y","cos(x)*y");
        overlayButton = createOverlayButton();

        depVarBox = createDepVariableBox("f(x,y)");
        // Read-only because getStatedVariables rewrites this text from the two variable names.
        depVarBox.getTextBox().setEditable(false);
        indVar1Box = createIndVariableBox("x");
        indVar2Box = createIndVariableBox("y");
        xMinBox = createMinDomainBox("x","-10.0");
        xMaxBox = createMaxDomainBox("10.0");
        yMinBox = createMinDomainBox("y","-10.0");
        yMaxBox = createMaxDomainBox("10.0");

        minRangeBox = createDefaultedMinDomainBox("f(x,y)","-10.0");
		maxRangeBox = createDefaultedMaxDomainBox("10.0");
		defaultRange = createDefaultButton();

        colorSlider = new JSlider();
        colorSlider.setOpaque(false);
        
        surfaceColor = createColorBox("Surface");
		// getSelectedItem returns these exact strings, so they are the values stored under
		// SURFACE_TYPE.
		surfaceType = new JComboBox(new String[] {
				"Opaque", "Transparent"
			});
		
		// These exact strings are the values stored under POLY_COLOR_OPTION.
		polygonColorOption = new JComboBox(
						new String[] { "Colored Polygons",
									   "Colored Edges",
									   "Colored Surface"		
									}
										  );
        meshDetail = createMeshBox();

        // add input components
        JPanel surfaceOptionsPanel = new JPanel(new GridLayout(2, 2));
        JPanel surfacePanel = createBeveledPanel(new BorderLayout());
        JPanel huePanel            = new JPanel();
        JPanel rangePanel = createBeveledPanel(new GridLayout(2,1));
        JPanel rangeButtonsPanel = new JPanel(new FlowLayout());

        rangePanel.add(depVarBox);
        rangeButtonsPanel.add(minRangeBox);
        rangeButtonsPanel.add(maxRangeBox);
        rangeButtonsPanel.add(defaultRange);
        rangePanel.add(rangeButtonsPanel);
        rangeButtonsPanel.setOpaque(false);
        rangePanel.setToolTipText("Set the range");
        title = new TextBoxPanel("Title:", "", 6);
        xAxisLabel = createAxisLabelBox("x-axis", "x");
        yAxisLabel = createAxisLabelBox("y-axis", "y");
        zAxisLabel = createAxisLabelBox("z-axis", "f(x,y)");

        surfaceOptionsPanel.add(surfaceType);
		surfaceOptionsPanel.add(polygonColorOption);
		surfaceOptionsPanel.add(surfaceColor);
		surfaceOptionsPanel.add(meshDetail);
		surfaceOptionsPanel.setOpaque(false);

		huePanel.add(new JLabel("Hue: "));
		huePanel.add(colorSlider);

		// Surface options sit in the centre, with the hue slider below them.
		surfacePanel.add(surfaceOptionsPanel, BorderLayout.CENTER);
		surfacePanel.add(huePanel, BorderLayout.SOUTH);
		huePanel.setOpaque(false);

        defaultTopPanel.add(functionBox);
        defaultTopPanel.add(overlayButton);
        defaultTopPanel.add(plotButton);
        defaultTopPanel.add(clearButton);
		appearanceOptionsPanel.setLayout(new FlowLayout(
		    FlowLayout.CENTER, 20, 5));
		// Groups the title and the three axis label boxes into one block.
		appearanceOptionsPanel.add(create3DTitleBox(
			title, xAxisLabel, yAxisLabel, zAxisLabel));
		appearanceOptionsPanel.add(surfacePanel);
        plotOptionsPanel.setLayout(new FlowLayout(
                FlowLayout.CENTER, 20, 5));
        // Each independent variable gets its own block of name, lower bound and upper bound.
        plotOptionsPanel.add(createMinMaxDomainsBox(
                indVar1Box,xMinBox,xMaxBox));
        plotOptionsPanel.add(createMinMaxDomainsBox(
                indVar2Box,yMinBox,yMaxBox));

        setLayout(new BorderLayout());
    }

	public void addListeners() {
		// Each listener is attached only if its component was created, so calling this before
		// addComponents attaches nothing.
		if (plotButton !=null)
			plotButton.addActionListener(new PlotButtonListener());
		if (clearButton !=null)
			clearButton.addActionListener(new ClearButtonListener());
		// Caret listeners fire on every edit or caret move in a variable box, so the labels follow
		// the typing.
		if (indVar1Box != null)
			indVar1Box.getTextBox().addCaretListener(new VariableListener());
		if (indVar2Box != null)
			indVar2Box.getTextBox().addCaretListener(new VariableListener());
		if (colorSlider != null)
			colorSlider.addChangeListener(new ColorSliderListener());
    }

	/** Resets InputPanel display to have correct variable names.
	*/
	public VariableSet getStatedVariables() {

		// Returns null if either variable box fails to parse; no label has been changed by then.
		VariableSet varSet = new VariableSet();
		try {
			varSet.add(indVar1Box.getVariable());
			varSet.add(indVar2Box.getVariable());
			// var1 and var2 are the set's first and last elements, and every label below is built
			// from them.
			Variable var1 = varSet.first();
			Variable var2 = varSet.last();

			//Make sure to name things appropriately
			minRangeBox.setLabel("f(" + var1.toString() +
										 "," + var2.toString() + "): from");
			xAxisLabel.setLabel(var1.toString() +
								" Axis Label");
			yAxisLabel.setLabel(var2.toString() +
								" Axis Label");
			zAxisLabel.setLabel("f(" + var1.toString() +
											 "," + var2.toString() +
												 ") Axis Label");
			depVarBox.setEditBox("f(" + var1.toString() +
											 "," + var2.toString() + ")");
			return varSet;
		}
		catch (SyntaxException e) {
			return null;
		}
	}

	/** Sets the variable names in the InputPanel labels from the
	   given VariableSet.
	*/
	public void setVariables(VariableSet vars) {

		// Only the function label and the two lower-bound labels change here; the axis labels are
		// set by getStatedVariables.
		Variable var1 = vars.first();
		Variable var2 = vars.last();
		functionBox.setLabel("f(" + var1.toString() +
										 "," + var2.toString() + ")=");

		xMinBox.setLabel(var1.toString() + ": from");
		yMinBox.setLabel(var2.toString() + ": from");
	}


	/** Collects input from the user in the inputPanel.
        Checks for correctness of input.
	*/
	public Map getInput() throws SyntaxException {
			// Hashtable rejects null values, so each getter below must return an object, or put
			// throws NullPointerException.
			Hashtable inputMap = new Hashtable();

			// Saving the text and updating the color scale both happen before any parsing, so they
			// take effect even when a later call throws SyntaxException.
			functionBox.save();// saves the functions into the menu

			// save the color wheel info
			Surface.setColorScale(colorSliderValue);
			// Both variables are parsed again here; a SyntaxException from either ends getInput
			// without a map.
			inputMap.put("IND_VARIABLE1",indVar1Box.getVariable());
			inputMap.put("IND_VARIABLE2",indVar2Box.getVariable());

			// The function is parsed with the raw text of both variable boxes, in box order.
			inputMap.put("FUNCTION",functionBox.getFunction( new String[] {indVar1Box.getEditBox(),
					indVar2Box.getEditBox()}));
			inputMap.put("XMIN",new Double(xMinBox.getDoubleValue()));
			inputMap.put("XMAX",new Double(xMaxBox.getDoubleValue()));
			inputMap.put("YMIN",new Double(yMinBox.getDoubleValue()));
			inputMap.put("YMAX",new Double(yMaxBox.getDoubleValue()));
			// Stored as a Boolean, the type Plot2DTool casts OVERLAY to.
			inputMap.put("OVERLAY", new Boolean(overlayButton.isSelected()));
			inputMap.put("TITLE", title.getEditBox());
			inputMap.put("X_AXIS_LABEL", xAxisLabel.getEditBox());
			inputMap.put("Y_AXIS_LABEL", yAxisLabel.getEditBox());
			inputMap.put("Z_AXIS_LABEL", zAxisLabel.getEditBox());

			inputMap.put("COLOR", surfaceColor.getColor());

			inputMap.put("POLY_COLOR_OPTION", polygonColorOption.getSelectedItem());

			inputMap.put("SURFACE_TYPE", surfaceType.getSelectedItem());

			// Mesh detail is read as an integer from the mesh box and stored as an Integer.
			inputMap.put("MESH_DETAIL",new Integer(
		    	meshDetail.getIntegerValue()));

			return (inputMap);
	}




}
