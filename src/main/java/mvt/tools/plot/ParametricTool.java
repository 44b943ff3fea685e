/*
 * Plots a parametric curve (x(t), y(t)) on a Graphics2DPanel, using ParametricInput as its form.
 * verifyInput has to run first: it reads the input map, checks both functions against the
 * parameter and the t range, and caches them in fields. createGraphicsComponent and replot then
 * sample the curve from those fields. calculatePlotBounds applies fixed x and y limits from the
 * map, or falls back to defaults, before handing off to the superclass.
 */
package mvt.tools.plot;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;

/**
 * A two dimensional plotter of parametrically defined functions.
 */
public class ParametricTool extends Graphics2DPanel {
  // ======================================================
  // Constructor
  // ======================================================
  public ParametricTool(String title) {
    super(title,new ParametricInput());
    // Links the form back to this tool.
    getInputPanel().setParent(this);
    getPlot2DPanel().setXLabel("x");
    getPlot2DPanel().setYLabel("y");
  }

  // ======================================================
  // Data Members
  // ======================================================
  private Function f1 = null, f2 = null;
	/**
	 * Filled in by verifyInput and read by every later sampling pass.
	 */
	private Variable indVar = null;
	private double tmin, tmax;
  private Color lineColor = null;

  // ======================================================
  // abstract methods
  // ======================================================
	public void replot() {
		// Draws nothing until verifyInput has set both functions, nor once the plot is cleared.
		if(f1!=null && f2!=null && getPlotPanel().getNumGraphicsObjects() > 0)
	    getPlotPanel().addGraphicsObject(createGraphicsComponent());
	}

	public GraphicsComponent createGraphicsComponent() {
		// One sample per pixel column. For example, a width of 400 and t from 0 to 2*pi gives dx
		// of about 0.0157, and the last sample is at tmin + 399*dx, just short of tmax. A width of
		// 0 gives an empty point array.
		int grain = getPlotPanel().getWidth();
		double dx = (tmax - tmin)/grain;
		Point2D.Double p[] = new Point2D.Double[grain];
		for(int i=0;i<grain;i++) {
			p[i] = new Point2D.Double();
			double t = tmin + i*dx;
			// The first evaluation failure shows a message and returns null, dropping the points
			// computed so far.
			try {
				p[i].x = f1.evaluate(indVar,t);
				p[i].y = f2.evaluate(indVar,t);
			} catch(VariableUndefinedException e) {
				errorMessage("oops a variable undefined error");
				return null;
			} catch(UnacceptableVariableException e2) {
				errorMessage("oops a variable undefined error");
				return null;
			}
		}
    String lineStyle = getPlot2DPanel().getLineStyle();
    // Unless the panel's style is the placeholder "Line Style" or "__", the points become a
    // LineOverlay; otherwise they become a plain Line in the colour from verifyInput.
    if(lineStyle!="Line Style" && lineStyle!="__")
		  return new LineOverlay(this,p);
    else
      return new Line(p,getPlotPanel(),lineColor);

	}

	/**
	 * The fields are assigned before the Verifier checks run, so a failed check still leaves the
	 * new values in place while its exception reaches the caller.
	 */
	public Map verifyInput() throws Exception {
		Map input = collectInput();
    getPlot2DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
    getPlot2DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));
		indVar = (Variable)input.get("IND_VARIABLE");
		f1 = (Function)input.get("X_PARAMETRIC");
	  f2 = (Function)input.get("Y_PARAMETRIC");
		Verifier.checkFunction(f1,indVar);
		Verifier.checkFunction(f2,indVar);
		// TMIN and TMAX are always present because ParametricInput.getInput always writes them.
		tmin = ((Double)input.get("TMIN")).doubleValue();
		tmax = ((Double)input.get("TMAX")).doubleValue();
		Verifier.checkRange(tmin,tmax);
		lineColor = (Color)input.get("COLOR");
		return input;
	}


  public void calculatePlotBounds(Map input) {
  	// check for empty fields and bad settings
    try {
      // If auto-ranging removed XMAX or XMIN, unboxing null throws NullPointerException, which is
      // caught below to mean the default x range.
      double xmax = ((Double)input.get("XMAX")).doubleValue();
    	double xmin = ((Double)input.get("XMIN")).doubleValue();
      // Equal limits count as invalid too: xmin = xmax = 1 falls back to defaults and shows the
      // message.
      if(xmax<=xmin) {
        getPlot2DPanel().defaultX();
        errorMessage("The max x value must be larger \nthan the min x value.\nUsing Default Values.");
      } else {
        getPlotPanel().setXMax(xmax);
        getPlotPanel().setXMin(xmin);
      }
    } catch(NullPointerException e) {
      getPlot2DPanel().defaultX();
    }
    try {
      // The y axis is handled the same way: missing keys or ymax <= ymin lead to defaultY.
      double ymax = ((Double)input.get("YMAX")).doubleValue();
    	double ymin = ((Double)input.get("YMIN")).doubleValue();
      if(ymax<=ymin) {
        getPlot2DPanel().defaultY();
        errorMessage("The max y value must be larger \nthan the min y value.\nUsing Default Values.");
      } else {
        getPlotPanel().setYMax(ymax);
        getPlotPanel().setYMin(ymin);
      }
    } catch(NullPointerException f) {
      getPlot2DPanel().defaultY();
    }
    super.calculatePlotBounds(input);
  }

}
