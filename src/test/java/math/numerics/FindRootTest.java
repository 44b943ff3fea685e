/*
 * Tests the Newton solver in FindRoot on systems of one, two and three equations. A helper builds
 * each system by parsing the equations, checking each against the named variables and passing both
 * lists with the guess and iteration limit. The tests check accuracy, repeated calls and the
 * caller's guess array. They also check that a singular Jacobian or the iteration limit is
 * reported with a message giving the point or the limit.
 */
package math.numerics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import org.junit.jupiter.api.Test;

class FindRootTest {

    /** Builds the system as Root1DTool, Root2DTool and Root3DTool do. */
    private static FindRoot system(String[] equations, String[] names, double[] guess, int maxIter)
            throws Exception {
        FunctionList funList = new FunctionList();
        VariableSet varList = new VariableSet();
        Variable[] vars = new Variable[names.length];
        for (int i = 0; i < names.length; i++) {
            vars[i] = new Variable(names[i]);
            varList.add(vars[i]);
        }
        for (String equation : equations) {
            Function fun = new Function(equation);
            // The number of variable names picks the Verifier.checkFunction overload, so every
            // equation is checked against the whole variable list.
            if (vars.length == 1) {
                Verifier.checkFunction(fun, vars[0]);
            } else if (vars.length == 2) {
                Verifier.checkFunction(fun, vars[0], vars[1]);
            } else {
                Verifier.checkFunction(fun, vars[0], vars[1], vars[2]);
            }
            funList.add(fun);
        }
        return new FindRoot(funList, varList, guess, maxIter, 1.0E-8);
    }

    @Test
    void newtonSolvesOneTwoAndThreeEquationsRepeatably() throws Exception {
        FindRoot one = system(new String[] {"x^2-2"}, new String[] {"x"}, new double[] {1}, 50);
        // newton() returns one row per variable, and column 0 of each row holds that variable's
        // value at the root.
        assertEquals(1.41421356237, one.newton()[0][0], 1.0E-10);
        // Starting from -3 gives -sqrt(2) rather than +sqrt(2), so the root found depends on which
        // side the guess starts.
        assertEquals(-1.41421356237, system(new String[] {"x^2-2"}, new String[] {"x"},
                new double[] {-3}, 50).newton()[0][0], 1.0E-10);

        double[] guess = {1, 2};
        FindRoot two = system(new String[] {"x^2+y^2-4", "x-y"}, new String[] {"x", "y"}, guess, 50);
        double[][] root = two.newton();
        assertEquals(2, root.length);
        assertEquals(Math.sqrt(2), root[0][0], 1.0E-10);
        assertEquals(Math.sqrt(2), root[1][0], 1.0E-10);
        // A second call must give the same root, and the guess array must still read {1, 2}, so
        // newton() does not leave its iterates in the caller's array.
        assertArrayEquals(root[1], two.newton()[1]);
        assertArrayEquals(new double[] {1, 2}, guess);

        // The exact root is (1, 2, 3): 1+4+9 = 14, 1+2 = 3 and 2*3 = 6.
        FindRoot three = system(new String[] {"x^2+y^2+z^2-14", "x+y-3", "y*z-6"},
                new String[] {"x", "y", "z"}, new double[] {1.2, 1.8, 3.3}, 50);
        for (int i = 0; i < 3; i++) {
            assertEquals(i + 1, three.newton()[i][0], 1.0E-10);
        }
    }

    @Test
    void singularJacobianIsReported() throws Exception {
        // The derivative 2x is 0 at the guess 0, so no Newton step can be formed there, and the
        // message names that point.
        SingularJacobianException e = assertThrows(SingularJacobianException.class, () ->
                system(new String[] {"x^2"}, new String[] {"x"}, new double[] {0}, 50).newton());
        assertTrue(e.getMessage().contains("singular at x = 0.0"), e.getMessage());
        // The Jacobian rows (1, 1) and (2, 2) are proportional, so it is singular at every point,
        // not just at the guess.
        assertThrows(SingularJacobianException.class, () -> system(new String[] {"x+y-1", "2*x+2*y-3"},
                new String[] {"x", "y"}, new double[] {0, 0}, 50).newton());
    }

    @Test
    void iterationLimitIsReported() throws Exception {
        // x^2+1 has no real root, so the iterates never settle, and the message names the limit of
        // 50.
        ExcessiveIterationsException e = assertThrows(ExcessiveIterationsException.class, () ->
                system(new String[] {"x^2+1"}, new String[] {"x"}, new double[] {0.5}, 50).newton());
        assertTrue(e.getMessage().contains("50 iterations"), e.getMessage());
        // This one does converge, but not in 2 steps: from 1 the iterates are 1.5 and then
        // 1.41667, which are still about 0.0025 from the root.
        assertThrows(ExcessiveIterationsException.class, () ->
                system(new String[] {"x^2-2"}, new String[] {"x"}, new double[] {1}, 2).newton());
    }
}
