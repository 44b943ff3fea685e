/*
 * Wraps the shared stepping of ODESolver for a single equation. The setters fill slot 0 of the
 * function, dependent-variable and initial-value arrays, and each public method passes its method
 * code to solve. points then turns each row {t, y} into a Point2D.Double with x = t. The
 * independent variable, its start and its end must be set with the inherited setters before
 * solving.
 */
package math.numerics;

import java.awt.geom.Point2D;
import java.util.List;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * Solves one first-order equation dy/dt = f(t, y) from y(indIC) = depIC to t = indMax. The
 * methods return the points (t, y), the initial point first; the exceptions carry the points
 * found before the failure.
 */
public class ODE1 extends ODESolver {

    /**
     * A size of 1 gives the base arrays one entry each, so only index 0 is used.
     */
    public ODE1() {
        super(1);
    }

    public void setFunction(Function f) {
        functions[0] = f;
    }

    public void setDepVar(Variable var) {
        depVars[0] = var;
    }

    public void setDepIC(double y) {
        depIC[0] = y;
    }

    /**
     * With the default 100 fixed steps, the result has 101 points, the initial point included.
     */
    public Point2D.Double[] euler()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(EULER));
    }

    public Point2D.Double[] huenmethod()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(HEUN));
    }

    public Point2D.Double[] rungeKutta4()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(RK4));
    }

    public Point2D.Double[] adaptRK45()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(ADAPTIVE));
    }

    /**
     * The base class calls this when a value turns infinite or NaN; the rows passed are those
     * accepted so far, converted like a normal result.
     */
    InfinityException infinity(String msg, List<double[]> rows) {
        return new InfinityException(msg, points(rows));
    }

    MinimumStepSizeException minimumStep(String msg, List<double[]> rows) {
        return new MinimumStepSizeException(msg, points(rows));
    }

    private static Point2D.Double[] points(List<double[]> rows) {
        Point2D.Double[] points = new Point2D.Double[rows.size()];
        for (int i = 0; i < points.length; i++) {
            double[] r = rows.get(i);
            points[i] = new Point2D.Double(r[0], r[1]);
        }
        return points;
    }
}
