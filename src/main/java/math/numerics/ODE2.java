/*
 * Wraps the shared stepping of ODESolver for a system of two equations. The numbered setters fill
 * slots 0 and 1 of the function, dependent-variable and initial-value arrays, and each public
 * method passes its method code to solve. points maps each row {t, x, y} onto a Point3D.
 * setFunction1 gives the derivative of the variable set by setDepVar1, and setDepIC1 gives its
 * start value, because the same index pairs them in the base arrays.
 */
package math.numerics;

import java.util.List;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;

/**
 * Solves two first-order equations dx/dt = f1, dy/dt = f2 from indIC to indMax. The methods
 * return the points (t, x, y), the initial point first; the exceptions carry the points found
 * before the failure.
 */
public class ODE2 extends ODESolver {

    public ODE2() {
        super(2);
    }

    public void setFunction1(Function f) {
        functions[0] = f;
    }

    public void setFunction2(Function f) {
        functions[1] = f;
    }

    public void setDepVar1(Variable var) {
        depVars[0] = var;
    }

    public void setDepVar2(Variable var) {
        depVars[1] = var;
    }

    public void setDepIC1(double x) {
        depIC[0] = x;
    }

    public void setDepIC2(double y) {
        depIC[1] = y;
    }

    public Point3D[] euler()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(EULER));
    }

    public Point3D[] huenmethod()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(HEUN));
    }

    public Point3D[] rungeKutta4()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(RK4));
    }

    /**
     * Adaptive steps start at a hundredth of the range, and only accepted steps add a point, so
     * the number of points depends on the equations.
     */
    public Point3D[] adaptRK45()
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {
        return points(solve(ADAPTIVE));
    }

    /**
     * Carries the rows accepted before the failure, converted like a normal result.
     */
    InfinityException infinity(String msg, List<double[]> rows) {
        return new InfinityException(msg, points(rows));
    }

    MinimumStepSizeException minimumStep(String msg, List<double[]> rows) {
        return new MinimumStepSizeException(msg, points(rows));
    }

    /**
     * Row element 0, the independent variable, becomes x, and the two dependent values become y
     * and z; row {0, 1, 2} becomes (0, 1, 2).
     */
    private static Point3D[] points(List<double[]> rows) {
        Point3D[] points = new Point3D[rows.size()];
        for (int i = 0; i < points.length; i++) {
            double[] r = rows.get(i);
            points[i] = new Point3D(r[0], r[1], r[2]);
        }
        return points;
    }
}
