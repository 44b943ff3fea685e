/*
 * Integrates a first-order equation dy/dx = f(x,y) numerically and draws the resulting curve on a
 * 2D plot. verifyInput reads the input map into fields (equation, variables, range, initial value,
 * step setting, method, style), and calculatePlotBounds takes its x range from those fields, so
 * both must run before createGraphicsComponent or replot. createGraphicsComponent hands the fields
 * to an ODE1 solver and wraps the returned points in a Line or a LineOverlay. When the solver
 * stops early, the points carried by its exception are still drawn.
 */
package mvt.tools.ode;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.numerics.ODE1;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;

public class ODE1DTool extends Graphics2DPanel {

    /** The differential equation dy/dx = f(x,y) **/
    private Function function;
    /** The independent variable **/
    private Variable indVar;
    /** The dependent variable **/
    private Variable depVar;
    private Color lineColor;
    private String lineStyle = null;

    private Object olay = null;
    /**
     * Selects whether to use the number of steps or the step size.
     **/
    private boolean useNumSteps;
    /** The number of steps to take to get to the tBound from x0. **/
    private int numSteps;
    /** The step size. **/
    private double stepSize;
    /** Initial time **/
    private double tMin;
    /** Max time **/
    private double tMax;
    /** Initial Y Value **/
    private double yInit;
    /** Numerical method **/
    private String method;

    /**
     * The input panel gets a reference back to this tool; the x and y labels set here are replaced
     * by the axis labels read in verifyInput.
     */
    public ODE1DTool(String title) {
        super(title, new ODE1DInput());
        getInputPanel().setParent(this);
        getPlot2DPanel().setXLabel("x");
        getPlot2DPanel().setYLabel("y");
    }

    /**
     * Nothing is drawn until verifyInput has set the equation, nor once the plot is cleared.
     */
    public void replot() {
        if (function != null && getPlotPanel().getNumGraphicsObjects() > 0) {
            getPlotPanel().addGraphicsObject(createGraphicsComponent());
        }
    }

    public GraphicsComponent createGraphicsComponent() {

        Line line = null;
        Point2D.Double x[] = null;

        ODE1 o = new ODE1();
        o.setFunction(function);
        o.setIndVar(indVar);
        o.setDepVar(depVar);
        o.setIndIC(tMin);
        o.setIndMax(tMax);
        o.setDepIC(yInit);

        // The adaptive method chooses its own step, so the step count or step size is only passed
        // to the fixed-step methods.
        try {
            if (method.equals("Adaptive RK4")) {

                line = new Line(o.adaptRK45(),
                                getPlotPanel(), lineColor);
                x = o.adaptRK45();

            } else {

                if (useNumSteps) {
                    o.setNumSteps(numSteps);
                } else
                    o.setStepSize(stepSize);

                if (method.equals("Euler")) {

                    line = new Line(o.euler(),
                                    getPlotPanel(), lineColor);
                    x = o.euler();
                } else if (method.equals("RK2 - Huen's Mthd")) {

                    line = new Line(o.huenmethod(),
                                    getPlotPanel(), lineColor);
                    x = o.huenmethod();

                } else if (method.equals("Runge Kutta 4th")) {

                    line = new Line(o.rungeKutta4(),
                                    getPlotPanel(), lineColor);
                    x = o.rungeKutta4();
                }
            }

        } catch (InfinityException ie) {

            // A blow-up still yields the points computed before it; the x of the last point is
            // reported as the likely blow-up location and the partial curve is plotted.
            errorMessage(ie.getMessage() +": There is a possible " +
                         " blow up \n point at " + indVar + "=" + ie.pts2D[ie.pts2D.length -1].x);
            line = new Line(ie.pts2D,
                            getPlotPanel(), lineColor);
            x = ie.pts2D;

        } catch (MinimumStepSizeException mse) {
            // A step that shrinks too far likewise keeps and plots the points reached so far.
            errorMessage(mse.getMessage());
            line = new Line(mse.pts2D,
                            getPlotPanel(), lineColor);
            x = mse.pts2D;

        } catch (Exception e) {
            // Any other failure only shows its message, so line and x keep whatever was assigned
            // before the exception was thrown.
            errorMessage(e.getMessage());
            e.printStackTrace();
        }

        // Style "Line Style" or "__" returns the plain Line; any other style draws the same points
        // through a LineOverlay.
        if (lineStyle == "Line Style" || lineStyle == "__")
            return line;
        else
            return new LineOverlay(this, x);
    }

    public Map verifyInput()
            throws Exception {
        Map input = collectInput();

        //Get the differential equation
        function = (Function) input.get("DYDT");
        indVar = (Variable)input.get("IND_VARIABLE");
        depVar = (Variable)input.get("DEP_VARIABLE");

        Verifier.checkFunction(function, indVar, depVar);
        olay = input.get("OVERLAY");
        
        tMin = ((Double)input.get("TMIN")).doubleValue();
        tMax = ((Double)input.get("TMAX")).doubleValue();
        Verifier.checkRange(tMin, tMax);
        yInit = ((Double)input.get("YINIT")).doubleValue();

        lineColor = (Color) input.get("COLOR");
        lineStyle = (String) input.get("LINESTYLE");

        // STEP_SIZE takes priority over NUM_STEPS; if neither is present, useNumSteps, numSteps
        // and stepSize keep their values from the previous call.
        Object stepSetting = input.get("STEP_SIZE");
        if (stepSetting == null) {
            stepSetting = input.get("NUM_STEPS");
            if (stepSetting != null) {
                useNumSteps = true;
                numSteps = ((Integer)stepSetting).intValue();
            }
        } else {
            useNumSteps = false;
            stepSize = ((Double)stepSetting).doubleValue();
        }

        method = (String) input.get("METHOD");

        getPlot2DPanel().setXLabel((String)input.get("X_AXIS_LABEL"));
        getPlot2DPanel().setYLabel((String)input.get("Y_AXIS_LABEL"));

        return input;
    }

    /**
     * The x range comes from tMin and tMax, so verifyInput must have run first.
     */
    public void calculatePlotBounds(Map input) {

        getPlotPanel().setXMax(tMax);
        getPlotPanel().setXMin(tMin);
        
        try{
            // A missing YMAX or YMIN makes the unboxing throw a NullPointerException, which falls
            // back to the default y range.
            double yMax = ((Double)input.get("YMAX")).doubleValue();
            double yMin = ((Double)input.get("YMIN")).doubleValue();

            // Equal bounds, e.g. yMax = yMin = 2, also count as invalid and fall back to the
            // defaults with a message.
            if (yMax <= yMin) {
                getPlot2DPanel().defaultY();
                errorMessage("The max y value must be larger \nthan the min y value.\nUsing Default Values.");
            } else {
                getPlotPanel().setYMax(yMax);
                getPlotPanel().setYMin(yMin);
            }

        } catch (NullPointerException ne) {getPlot2DPanel().defaultY();}
        super.calculatePlotBounds(input);
    }
}
