/*
 * Plots the direction field of a first-order equation dy/dt = f(t,y) and lets the user click
 * starting points, each of which is integrated and drawn as a solution curve. verifyInput parses
 * the form into the function, variables, plot bounds, step counts and colours held in fields.
 * createGraphicsComponent builds the arrow grid from those fields, and solveODE runs an adaptive
 * RK45 from a clicked point. Clicked points are kept in functionList[0] of the plot panel, so
 * replot can redraw the field and solve each stored point again after the input changes.
 */
package mvt.tools.vectorfield;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Map;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.ODE1;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;

/**
This tool calculates and plots flows on screen
*/
public class ODEvf1DTool extends Graphics2DPanel {

	private Function function;
	private Variable indVar, depVar;
	private int xSteps, ySteps;
	private boolean isVectorField;
	private Color vectorColor, lineColor;

	public ODEvf1DTool (String title) {
		super(title, new ODEvf1DInput());
		this.getInputPanel().setParent(this);
		this.getPlotPanel().addMouseListener(new InitialPointListener(this));
		// A single list slot holds every clicked initial point, shared by the mouse listener and
		// replot.
		getPlot2DPanel().functionList = new ArrayList[1];
		getPlot2DPanel().functionList[0] = new ArrayList();
	} // ODEvf1DTool constructor

	/**
	 * Input is verified again on each call, so the curve uses the current function and bounds. If
	 * that fails, only an error is shown and nothing is drawn. Integration runs forward from p.x
	 * only, up to the current plot xMax.
	 */
	private void solveODE(Point2D.Double p) {
		Line line = null;
		ODE1 od = new ODE1();
		Map result = null;
		try { result = verifyInput(); }
		catch (Exception e) { errorMessage(e.getMessage()); return; }
		try {
			od.setFunction(function);
			od.setIndVar(indVar);
			od.setDepVar(depVar);
			od.setIndMax(getPlotPanel().getXMax());
			od.setIndIC(p.x);
			od.setDepIC(p.y);
			Point2D.Double[] pts2D = od.adaptRK45();
			if ( pts2D != null ) line =  new Line(pts2D, getPlotPanel(), lineColor);
		}
		catch(VariableUndefinedException vue ) { errorMessage(vue.getMessage());}
		catch (UnacceptableVariableException uve) { errorMessage(uve.getMessage());}
		catch (InfinityException ie) {
			// The last integrated point marks where the solution was last finite, and its x value
			// is reported as the possible blow-up location.
			this.errorMessage(ie.getMessage()+": There is a possible "+
					" blow up \n point at "+ indVar + "=" +
					ie.pts2D[ie.pts2D.length-1].x );
			// The partial curve computed before the failure is still drawn.
			line = new Line(ie.pts2D, getPlotPanel(), lineColor);
		} catch (MinimumStepSizeException mse) {
			this.errorMessage(mse.getMessage());
			line = new Line(mse.pts2D, getPlotPanel(), lineColor);
		}
		// Bounds are recalculated even when no curve was produced.
		this.calculatePlotBounds(result);
		if ( line != null ) this.getPlotPanel().addGraphicsObject( line );
	}


	public void replot() {
		if ( function != null) {
			this.getPlotPanel().clearGraphicsList();
			this.getPlotPanel().addGraphicsObject(
				this.createGraphicsComponent());
			// Each stored point is solved again, so every curve follows the new function or
			// bounds.
			for (int i =0 ; i< getPlot2DPanel().functionList[0].size(); i++) solveODE((Point2D.Double)getPlot2DPanel().functionList[0].get(i));
		}
	}

	public GraphicsComponent createGraphicsComponent() {
		VectorField tempPlot = null;
		try {
			// A constant 1 in the t-direction makes each arrow (1, f(t,y)), so its slope equals
			// dy/dt at that grid point.
			Function tDerivx = new Function("1");
			tDerivx.setVariables(function.getVariables());
			tempPlot = new VectorField(getPlotPanel(), tDerivx, function, xSteps, ySteps);
			tempPlot.rescale(isVectorField);
			tempPlot.setVectorColor(vectorColor);
		} catch (UnacceptableVariableException uve) {
			errorMessage(uve.getMessage());
		} catch (VariableUndefinedException vue) {
			errorMessage(vue.getMessage());
		} catch (SyntaxException se) {
			errorMessage(se.getMessage());
		}
		return tempPlot;
	}

	/** this method parses the strings in the input boxes into the
	the data structures needed for input */
	public Map verifyInput() throws SyntaxException
	{
		Map result = this.collectInput();
		this.function = (Function) result.get("FUNCTION");
		this.indVar = (Variable) result.get("IND_VARIABLE");
		this.depVar = (Variable) result.get("DEP_VARIABLE");
		Verifier.checkFunction(function, indVar, depVar);
		double tMin = ((Double) result.get("TMIN")).doubleValue();
		double tMax = ((Double) result.get("TMAX")).doubleValue();
		Verifier.checkRange(tMin, tMax);
		getPlotPanel().setXMin(tMin);
		getPlotPanel().setXMax(tMax);
		double yMin = ((Double) result.get("YMIN")).doubleValue();
		double yMax = ((Double) result.get("YMAX")).doubleValue();
		Verifier.checkRange(yMin, yMax);
		getPlotPanel().setYMin(yMin);
		getPlotPanel().setYMax(yMax);
		double xStepsTemp = ((Double) result.get("X_NUMSTEPS")).doubleValue();
		double yStepsTemp = ((Double) result.get("Y_NUMSTEPS")).doubleValue();
		// Both counts fall back together: for example, x = 0 and y = 15 gives 30 by 20, not 30 by
		// 15.
		if (xStepsTemp > 0 && yStepsTemp > 0) {
			xSteps = (int) xStepsTemp; // x-step number
			ySteps = (int) yStepsTemp; // y-step number
		} else {
			xSteps = 30; // default x-step number
			ySteps = 20; // default y-step number
		}
		isVectorField = ((Boolean) result.get("FIELD_TYPE")).booleanValue();
		vectorColor = (Color) result.get("VF_COLOR");
		lineColor = (Color) result.get("LINE_COLOR");

		return result;
	}
	static public class InitialPointListener extends MouseAdapter {
		private final ODEvf1DTool tool;
		public InitialPointListener(ODEvf1DTool tool) {
			this.tool = tool;
		}
		/**
		 * The point is stored before solving, so even a point whose integration fails is retried
		 * on every replot.
		 */
		public void mouseClicked(MouseEvent e) {
			if ( e == null ) return;
			java.awt.geom.Point2D.Double p = tool.getPlot2DPanel().getCoords(e);
			tool.getPlot2DPanel().functionList[0].add(p);
			tool.solveODE(p);
			tool.getPlotPanel().repaint();
		}
	}
}
