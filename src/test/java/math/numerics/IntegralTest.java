/*
 * Tests Integral.oneD against known values, a reversed range, an empty range, integrands that are
 * undefined inside the range, and a lowered iteration limit. Each integral needs a constructed
 * Integral first, and then the static oneD call returns its value.
 */
package math.numerics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.UndefinedIntegrandException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import org.junit.jupiter.api.Test;

class IntegralTest {

    /** Sets up the integral as IntegrationTool does and evaluates it. */
    private static double integrate(String integrand, double a, double b) throws Exception {
        Variable x = new Variable("x");
        Function f = new Function(integrand);
        Verifier.checkFunction(f, x);
        new Integral(f, x, a, b);
        return Integral.oneD();
    }

    @Test
    void oneDMeetsTheToleranceWithSign() throws Exception {
        assertEquals(2, integrate("sin(x)", 0, Math.PI), 1.0E-8);
        assertEquals(9, integrate("x^2", 0, 3), 1.0E-8);
        // Swapping the bounds flips the sign: the integral of sin from pi down to 0 is -2.
        assertEquals(-2, integrate("sin(x)", Math.PI, 0), 1.0E-8);
        assertEquals(Math.E - 1, integrate("exp(x)", 0, 1), 1.0E-8);
        // With equal bounds the result must be exactly 0, so the tolerance is 0.
        assertEquals(0, integrate("x^2", 1, 1), 0);
    }

    @Test
    void undefinedIntegrandIsReported() throws Exception {
        UndefinedIntegrandException e = assertThrows(UndefinedIntegrandException.class,
                () -> integrate("1/x", -1, 1));
        // 1/x is undefined at 0 inside [-1, 1], and sqrt(x) is undefined for negative x.
        assertTrue(e.getMessage().contains("x = 0.0"), e.getMessage());
        assertThrows(UndefinedIntegrandException.class, () -> integrate("sqrt(x)", -1, 1));
    }

    @Test
    void iterationLimitIsReported() throws Exception {
        // The limit is static and shared by every Integral, so it is restored in finally even when
        // an assertion fails.
        int saved = Integral.getMaxIterations();
        try {
            Integral.setMaxIterations(3);
            // Three iterations cannot resolve the fast oscillation of sin(20x) over [0, 10] or the
            // unbounded 1/sqrt(x) near 0.
            assertThrows(ExcessiveIterationsException.class, () -> integrate("sin(20*x)", 0, 10));
            assertThrows(ExcessiveIterationsException.class, () -> integrate("1/sqrt(x)", 0, 1));
        } finally {
            Integral.setMaxIterations(saved);
        }
    }
}
