package math.numerics;

import Jama.Matrix;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * Finds a root of n equations f_i = 0 in n unknowns (n is 1 to 3) with Newton's method, starting
 * from an initial guess. The Jacobian is built from Function.differentiate.
 */
public class FindRoot {
    private Function[] functions;
    private Variable[] variables;
    private double[] initialGuess;
    private int maxIterations;
    private double tolerance;

    /**
     * The functions and variables are copied out of their lists, so clearing the lists later does
     * not change this root finder. Function i belongs to equation i, variable j to guess j.
     */
    public FindRoot(FunctionList functions, VariableSet variables, double[] initialGuess,
                    int maxIterations, double tolerance) {
        this.functions = functions.toArray();
        this.variables = variables.toArray();
        this.initialGuess = initialGuess;
        this.maxIterations = maxIterations;
        this.tolerance = tolerance;
    }

    /**
     * Runs Newton's method from the initial guess until a step is smaller than the tolerance in
     * every variable. Each call starts again from the stored guess, so calls give the same result.
     *
     * @return the root as an n-by-1 array: [i][0] is the value of the i-th variable.
     */
    public double[][] newton()
            throws VariableUndefinedException, UnacceptableVariableException,
            SingularJacobianException, ExcessiveIterationsException {

        int n = variables.length;
        Function[][] jacobian = new Function[n][n];
        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                jacobian[i][j] = functions[i].differentiate(variables[j]);
            }
        }

        Matrix x = new Matrix(initialGuess, n);
        for (int k = 0; k < maxIterations; k++) {
            double[] point = x.getColumnPackedCopy();
            Matrix f = new Matrix(n, 1);
            Matrix j = new Matrix(n, n);
            for (int r = 0; r < n; r++) {
                f.set(r, 0, ODESolver.evaluate(functions[r], variables, point));
                for (int c = 0; c < n; c++) {
                    j.set(r, c, ODESolver.evaluate(jacobian[r][c], variables, point));
                }
            }

            Matrix step;
            try {
                step = j.solve(f);
            } catch (RuntimeException singular) {
                String at = "";
                for (int i = 0; i < n; i++) {
                    at += (i > 0 ? ", " : "") + variables[i] + " = " + point[i];
                }
                throw new SingularJacobianException("The Jacobian is singular at " + at
                        + ".\nTry another initial guess.", x.getArray());
            }
            x.minusEquals(step);
            if (step.normInf() < tolerance) {
                return x.getArray();
            }
        }
        throw new ExcessiveIterationsException("No root was found within " + maxIterations
                + " iterations.\nTry another initial guess or more iterations.");
    }
}
