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

/**
 * Plots a 2D vector field (M(x,y), N(x,y)) from two component functions of two independent
 * variables, sampled on an xSteps by ySteps grid.
 */
public class VectorField2DTool extends Graphics2DPanel {

	private Function function1, function2;
	private Variable indVar1, indVar2;
	private int xSteps, ySteps;
	private boolean isVectorField;
	private Object rainbows = null;
	private Color vectorColor;

	public VectorField2DTool(String title) {
		super(title, new VectorField2DInput());
		this.getInputPanel().setParent(this);
	} // end constructor

	public void replot() {
		// This does nothing until verifyInput has stored the functions.
		if (function1 != null && function2 != null) {
			this.getPlotPanel().clearGraphicsList();

			this.getPlotPanel().addGraphicsObject(
				this.createGraphicsComponent());
		}
	}

	/**
	 * Uses the values stored by verifyInput. Returns null when VectorField rejects a variable,
	 * after showing the error.
	 */
	public GraphicsComponent createGraphicsComponent() {
		VectorField vf = null;
		try {
			vf = new VectorField(this.getPlotPanel(), function1, function2, xSteps, ySteps);
			vf.rescale(isVectorField);
			vf.setVectorColor(vectorColor);
			vf.setRainbowColor((Boolean)rainbows);
		} catch (VariableUndefinedException e) {
			this.errorMessage(e.getMessage());
		} catch (UnacceptableVariableException e) {
			this.errorMessage(e.getMessage());
		}
		return vf;
	}

	/** this method parses the strings in the input boxes into the
	the data structures needed for input */
	public Map verifyInput() throws SyntaxException
	{
		Map result = this.collectInput();
		this.function1 = (Function) result.get("M_FUNCTION");
		this.function2 = (Function) result.get("N_FUNCTION");
		this.indVar1 = (Variable) result.get("IND_VARIABLE1");
		this.indVar2 = (Variable) result.get("IND_VARIABLE2");
		// Both components are sampled over x and y together, so each is checked against both.
		Verifier.checkFunction(this.function1, indVar1, indVar2);
		Verifier.checkFunction(this.function2, indVar1, indVar2);

		// set number of steps:
		double xStepsTemp = ((Double) result.get("X_NUMSTEPS")).doubleValue();
		double yStepsTemp = ((Double) result.get("Y_NUMSTEPS")).doubleValue();

		// If either count is not positive, both fall back to 30 by 20, as in GradientFieldTool.
		if (xStepsTemp > 0 && yStepsTemp > 0) {
			xSteps = (int) xStepsTemp;
			ySteps = (int) yStepsTemp;
		} else {
			xSteps = 30;
			ySteps = 20;
		}

		this.isVectorField = ((Boolean) result.get("FIELD_TYPE")).booleanValue();
		this.rainbows = result.get("RAINBOW");

		double xMin = ((Double) result.get("XMIN")).doubleValue();
		double xMax = ((Double) result.get("XMAX")).doubleValue();
		Verifier.checkRange(xMin, xMax);
		this.getPlotPanel().setXMin(xMin);
		this.getPlotPanel().setXMax(xMax);

		double yMin = ((Double) result.get("YMIN")).doubleValue();
		double yMax = ((Double) result.get("YMAX")).doubleValue();
		Verifier.checkRange(yMin, yMax);
		this.getPlotPanel().setYMin(yMin);
		this.getPlotPanel().setYMax(yMax);

		vectorColor = (Color) result.get("COLOR");

		this.getPlot2DPanel().setXLabel( (String) result.get("X_AXIS_LABEL"));
		this.getPlot2DPanel().setYLabel( (String) result.get("Y_AXIS_LABEL"));
		return result;
	} // end public Map verifyInput

} // end class VectorField2DTool
