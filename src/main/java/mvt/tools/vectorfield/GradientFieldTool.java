package mvt.tools.vectorfield;

import java.awt.Color;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;

/** this class contains all of the data structures needed to create plots,
and provides a constructor for the elements of the user interface */

public class GradientFieldTool extends Graphics2DPanel {

	private Function function;
	private Variable indVar1, indVar2;
	private int xSteps, ySteps;
	private boolean isVectorField;
	private Object rainbows = null;
	private Color vectorColor;

	// dealing with GUI
	public GradientFieldTool (String title) {
		super (title, new GradientFieldInput());
		this.getInputPanel().setParent(this);
	} // end constructor

	public void replot() {
		// This does nothing until verifyInput has stored a function.
		if ( function != null) {
			this.getPlotPanel().clearGraphicsList();

			this.getPlotPanel().addGraphicsObject(
				this.createGraphicsComponent());
		}
	}

	/**
	 * The plotted field is the gradient: the partial derivative along indVar1 and along indVar2.
	 * For the default (x-0.1)^2-(y-0.1)^2-0.8 at (1,0), that gives (1.8, 0.2).
	 */
	public GraphicsComponent createGraphicsComponent() {
		VectorField tempPlot = null;
		try {
			Function tDerivx = function.differentiate(indVar1);
			// Each derivative gets the full variable list of the original function, so both take
			// the same two arguments even if one variable dropped out.
			tDerivx.setVariables(function.getVariables());
			Function tDerivy = function.differentiate(indVar2);
			tDerivy.setVariables(function.getVariables());

			tempPlot = new VectorField(this.getPlotPanel(), tDerivx, tDerivy, xSteps, ySteps);
			tempPlot.rescale(isVectorField);
			tempPlot.setVectorColor(vectorColor);
			tempPlot.setRainbowColor((Boolean)rainbows);

		} catch (VariableUndefinedException e) {
			this.errorMessage("Trouble calculating the gradient\n" + e.getMessage());
		} catch (UnacceptableVariableException e) {
			this.errorMessage("Trouble calculating the gradient\n" + e.getMessage());
		}
		// On a differentiation error the message is shown and null is returned.
		return tempPlot;
	}

	/** this method parses the strings in the input boxes into the
	the data structures needed for input */
	public Map verifyInput() throws SyntaxException
	{
		// Function and variables are stored before checkFunction, so they stay assigned even if
		// the check throws.
		Map result = this.collectInput();
		this.function = (Function) result.get("FUNCTION");
		this.indVar1 = (Variable) result.get("IND_VARIABLE1");
		this.indVar2 = (Variable) result.get("IND_VARIABLE2");
		Verifier.checkFunction(this.function, indVar1, indVar2);

		// set number of steps:
		double xStepsTemp = ((Double) result.get("X_NUMSTEPS")).doubleValue();
		double yStepsTemp = ((Double) result.get("Y_NUMSTEPS")).doubleValue();

		// If either count is not positive, both fall back to 30 by 20. Otherwise values are
		// truncated, so 12.7 becomes 12.
		if (xStepsTemp > 0 && yStepsTemp > 0) {
			xSteps = (int) xStepsTemp; // x-step number
			ySteps = (int) yStepsTemp; // y-step number
		} else {
			xSteps = 30; // default x-step number
			ySteps = 20; // default y-step number
		}

		this.isVectorField = ((Boolean) result.get("FIELD_TYPE")).booleanValue();

		double xMin = ((Double) result.get("XMIN")).doubleValue();
		double xMax = ((Double) result.get("XMAX")).doubleValue();
		// The plot bounds are set only after checkRange returns without throwing.
		Verifier.checkRange(xMin, xMax);
		this.getPlotPanel().setXMin(xMin);
		this.getPlotPanel().setXMax(xMax);

		this.rainbows = result.get("RAINBOW");

		double yMin = ((Double) result.get("YMIN")).doubleValue();
		double yMax = ((Double) result.get("YMAX")).doubleValue();
		Verifier.checkRange(yMin, yMax);
		this.getPlotPanel().setYMin (yMin);
		this.getPlotPanel().setYMax (yMax);

		vectorColor = (Color) result.get("COLOR");

		this.getPlot2DPanel().setXLabel( (String) result.get("X_AXIS_LABEL"));
		this.getPlot2DPanel().setYLabel( (String) result.get("Y_AXIS_LABEL"));
		return result;
	} // end public Map verifyInput

} // end class GradientFieldTool
