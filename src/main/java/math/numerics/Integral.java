package math.numerics;

import java.util.PriorityQueue;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.UndefinedIntegrandException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;

/**
 * Numerical definite integral. The settings and the integral itself are class-wide: constructing
 * an Integral sets up the integral that the next oneD() evaluates.
 */
public class Integral {
    private static Function function;
    private static Variable variable;
    private static double lower, upper;
    private static int maxIterations = 1000;
    private static double tolerance = 1.0E-8;

    /** Nodes on [-1, 1] and weights of the three-point Gauss-Legendre rule. */
    private static final double[] NODES = {-Math.sqrt(0.6), 0, Math.sqrt(0.6)};
    private static final double[] WEIGHTS = {5 / 9.0, 8 / 9.0, 5 / 9.0};

    /**
     * Sets up the integral of f with respect to var from a to b for oneD(). a may exceed b; the
     * result then changes sign.
     */
    public Integral(Function f, Variable var, double a, double b) {
        function = f;
        variable = var;
        lower = a;
        upper = b;
    }

    public static int getMaxIterations() {
        return maxIterations;
    }

    public static void setMaxIterations(int n) {
        maxIterations = n;
    }

    public static double getTolerance() {
        return tolerance;
    }

    public static void setTolerance(double t) {
        tolerance = t;
    }

    /**
     * Evaluates the integral set up last. Each iteration halves the panel with the largest error
     * estimate, so every iteration costs the same, until the summed error estimate is at most
     * tolerance * max(1, |integral|). The integrand is sampled inside the panels only, never at
     * their ends.
     */
    public static double oneD()
            throws ExcessiveIterationsException, UndefinedIntegrandException,
            VariableUndefinedException, UnacceptableVariableException {

        PriorityQueue<double[]> panels = new PriorityQueue<>((p, q) -> Double.compare(q[3], p[3]));
        double[] whole = panel(lower, upper);
        panels.add(whole);
        double sum = whole[2];
        double error = whole[3];
        for (int i = 0; error > tolerance * Math.max(1, Math.abs(sum)); i++) {
            if (i == maxIterations) {
                throw new ExcessiveIterationsException("The integral did not reach the precision "
                        + tolerance + " within " + maxIterations + " iterations");
            }
            double[] worst = panels.poll();
            double mid = (worst[0] + worst[1]) / 2;
            double[] left = panel(worst[0], mid);
            double[] right = panel(mid, worst[1]);
            panels.add(left);
            panels.add(right);
            sum += left[2] + right[2] - worst[2];
            error += left[3] + right[3] - worst[3];
        }
        return sum;
    }

    /**
     * Returns {lo, hi, integral over both halves, its difference from the one-panel rule}.
     */
    private static double[] panel(double lo, double hi)
            throws UndefinedIntegrandException, VariableUndefinedException,
            UnacceptableVariableException {

        double mid = (lo + hi) / 2;
        double halves = gauss(lo, mid) + gauss(mid, hi);
        return new double[] {lo, hi, halves, Math.abs(halves - gauss(lo, hi))};
    }

    private static double gauss(double lo, double hi)
            throws UndefinedIntegrandException, VariableUndefinedException,
            UnacceptableVariableException {

        double half = (hi - lo) / 2;
        double sum = 0;
        for (int i = 0; i < NODES.length; i++) {
            double x = lo + half * (1 + NODES[i]);
            double fx = function.evaluate(variable, x);
            if (Double.isNaN(fx) || Double.isInfinite(fx)) {
                throw new UndefinedIntegrandException("The integrand is undefined at "
                        + variable + " = " + x);
            }
            sum += WEIGHTS[i] * fx;
        }
        return half * sum;
    }
}
