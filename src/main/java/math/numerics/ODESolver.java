package math.numerics;

import java.util.ArrayList;
import java.util.List;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * The stepping shared by ODE1, ODE2 and ODE3 for dy_i/dt = f_i(t, y_1, ..., y_n). A solution is
 * a list of rows {t, y_1, ..., y_n}, the initial values first; each subclass turns the rows into
 * its own points. The functions are evaluated by variable name, because the tools hand them over
 * with their variables in different orders, and not always with t.
 */
abstract class ODESolver {
    static final int EULER = 0, HEUN = 1, RK4 = 2, ADAPTIVE = 3;

    /**
     * Stage coefficients (row s weights the earlier stages for stage s) and final weights of
     * Euler, Heun, classical Runge-Kutta and Runge-Kutta-Fehlberg 4(5).
     */
    private static final double[][][] STAGES = {
        {{}},
        {{}, {1}},
        {{}, {0.5}, {0, 0.5}, {0, 0, 1}},
        {{}, {1 / 4.0}, {3 / 32.0, 9 / 32.0}, {1932 / 2197.0, -7200 / 2197.0, 7296 / 2197.0},
            {439 / 216.0, -8, 3680 / 513.0, -845 / 4104.0},
            {-8 / 27.0, 2, -3544 / 2565.0, 1859 / 4104.0, -11 / 40.0}}};
    private static final double[][] WEIGHTS = {
        {1},
        {0.5, 0.5},
        {1 / 6.0, 1 / 3.0, 1 / 3.0, 1 / 6.0},
        {16 / 135.0, 0, 6656 / 12825.0, 28561 / 56430.0, -9 / 50.0, 2 / 55.0}};
    /** Fourth-order weights of Runge-Kutta-Fehlberg, used only for the error estimate. */
    private static final double[] FOURTH_ORDER = {25 / 216.0, 0, 1408 / 2565.0, 2197 / 4104.0,
        -1 / 5.0, 0};

    /** Error allowed in one adaptive step, relative to max(1, |y|). */
    private static final double TOLERANCE = 1.0E-6;
    /** Adaptive steps are at most 1/100 of the range, and at least this fraction of it. */
    private static final double MIN_STEP = 1.0E-10;

    Function[] functions;
    Variable[] depVars;
    double[] depIC;
    private Variable indVar;
    private double indIC, indMax, stepSize;
    private int numSteps = 100;

    ODESolver(int n) {
        functions = new Function[n];
        depVars = new Variable[n];
        depIC = new double[n];
    }

    public void setIndVar(Variable var) {
        indVar = var;
    }

    public void setIndIC(double t) {
        indIC = t;
    }

    public void setIndMax(double t) {
        indMax = t;
    }

    /**
     * Number of steps of the fixed-step methods, 100 unless set.
     */
    public void setNumSteps(int n) {
        numSteps = n;
    }

    /**
     * Step size of the fixed-step methods. Once set it is used instead of the number of steps,
     * and the last step is shortened to end at indMax.
     */
    public void setStepSize(double h) {
        stepSize = h;
    }

    abstract InfinityException infinity(String msg, List<double[]> rows);

    abstract MinimumStepSizeException minimumStep(String msg, List<double[]> rows);

    /**
     * Evaluates f with vars[i] = vals[i], binding by name (1 to 4 variables).
     */
    static double evaluate(Function f, Variable[] vars, double[] vals)
            throws VariableUndefinedException, UnacceptableVariableException {

        switch (vars.length) {
            case 1:
                return f.evaluate(vars[0], vals[0]);
            case 2:
                return f.evaluate(vars[0], vals[0], vars[1], vals[1]);
            case 3:
                return f.evaluate(vars[0], vals[0], vars[1], vals[1], vars[2], vals[2]);
            default:
                return f.evaluate(vars[0], vals[0], vars[1], vals[1], vars[2], vals[2],
                        vars[3], vals[3]);
        }
    }

    /**
     * Solves from indIC to indMax with EULER, HEUN, RK4 (fixed steps) or ADAPTIVE steps. Nothing
     * is changed, so repeated calls give the same rows.
     */
    List<double[]> solve(int method)
            throws VariableUndefinedException, UnacceptableVariableException,
            InfinityException, MinimumStepSizeException {

        List<double[]> rows = new ArrayList<>();
        double t = indIC;
        double[] y = depIC.clone();
        rows.add(row(t, y));
        double range = indMax - indIC;
        if (method != ADAPTIVE) {
            int n = stepSize > 0 ? (int) Math.ceil(Math.abs(range) / stepSize - 1.0E-9) : numSteps;
            for (int i = 1; i <= n; i++) {
                double next = i == n ? indMax
                        : indIC + i * (stepSize > 0 ? Math.copySign(stepSize, range) : range / n);
                y = advance(y, next - t, WEIGHTS[method], stages(method, t, y, next - t, rows));
                t = next;
                add(rows, t, y);
            }
            return rows;
        }

        double hMax = range / 100;
        double h = hMax;
        while (t != indMax) {
            boolean last = Math.abs(h) >= Math.abs(indMax - t);
            if (last) {
                h = indMax - t;
            }
            double[][] k = stages(ADAPTIVE, t, y, h, rows);
            double[] fifth = advance(y, h, WEIGHTS[ADAPTIVE], k);
            double[] fourth = advance(y, h, FOURTH_ORDER, k);
            double error = 0;
            for (int i = 0; i < y.length; i++) {
                error = Math.max(error, Math.abs(fifth[i] - fourth[i])
                        / (TOLERANCE * Math.max(1, Math.abs(y[i]))));
            }
            if (error <= 1) {
                t = last ? indMax : t + h;
                y = fifth;
                add(rows, t, y);
            }
            h *= Math.min(4, Math.max(0.1, 0.9 * Math.pow(error, -0.2)));
            if (Math.abs(h) > Math.abs(hMax)) {
                h = hMax;
            } else if (error > 1 && Math.abs(h) < MIN_STEP * Math.abs(range)) {
                throw minimumStep("The step size fell below its minimum at " + indVar + " = " + t
                        + ",\na possible blow up point",
                        rows);
            }
        }
        return rows;
    }

    /**
     * Returns the stage slopes k[s] = f(t + c_s h, y + h * sum_j a_sj k[j]).
     */
    private double[][] stages(int method, double t, double[] y, double h, List<double[]> rows)
            throws VariableUndefinedException, UnacceptableVariableException, InfinityException {

        double[][] a = STAGES[method];
        double[][] k = new double[a.length][];
        for (int s = 0; s < a.length; s++) {
            double c = 0;
            for (int j = 0; j < a[s].length; j++) {
                c += a[s][j];
            }
            double[] ys = advance(y, h, a[s], k);
            Variable[] vars = new Variable[ys.length + 1];
            vars[0] = indVar;
            System.arraycopy(depVars, 0, vars, 1, ys.length);
            double[] vals = row(t + c * h, ys);
            k[s] = new double[ys.length];
            for (int i = 0; i < ys.length; i++) {
                k[s][i] = evaluate(functions[i], vars, vals);
            }
            check(k[s], rows);
        }
        return k;
    }

    /**
     * Returns y + h * sum_j b[j] * k[j].
     */
    private static double[] advance(double[] y, double h, double[] b, double[][] k) {
        double[] next = y.clone();
        for (int j = 0; j < b.length; j++) {
            for (int i = 0; i < next.length; i++) {
                next[i] += h * b[j] * k[j][i];
            }
        }
        return next;
    }

    private static double[] row(double t, double[] y) {
        double[] row = new double[y.length + 1];
        row[0] = t;
        System.arraycopy(y, 0, row, 1, y.length);
        return row;
    }

    private void add(List<double[]> rows, double t, double[] y) throws InfinityException {
        check(y, rows);
        rows.add(row(t, y));
    }

    /**
     * Throws an InfinityException with the rows so far if a value is infinite or NaN.
     */
    private void check(double[] values, List<double[]> rows) throws InfinityException {
        for (double v : values) {
            if (Double.isNaN(v) || Double.isInfinite(v)) {
                throw infinity("The solution is infinite or undefined", rows);
            }
        }
    }
}
