/*
 * Tests the ODE1, ODE2 and ODE3 solvers using each of the four methods. The solutions are checked
 * against exact answers with a tolerance for each method. The tests also check repeated runs, a
 * final step shortened to reach the end point, and the exceptions for blow-up and minimum step
 * size, including the points computed before the failure.
 */
package math.numerics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Point4D;
import math.objects.Variable;
import math.util.Verifier;

import org.junit.jupiter.api.Test;

class ODETest {

    /**
     * run and the other dispatches compare method names with ==, so only these exact array entries
     * select a method, and any other string falls through to adaptRK45.
     */
    private static final String[] METHODS = {"Euler", "RK2 - Huen's Mthd", "Runge Kutta 4th",
        "Adaptive RK4"};

    /** Set up as ODE1DTool does: the function's variables are [t, y]. */
    private static ODE1 ode1(String f, double t0, double t1, double y0) throws Exception {
        Variable t = new Variable("t");
        Variable y = new Variable("y");
        Function fun = new Function(f);
        Verifier.checkFunction(fun, t, y);
        ODE1 o = new ODE1();
        o.setFunction(fun);
        o.setIndVar(t);
        o.setDepVar(y);
        o.setIndIC(t0);
        o.setIndMax(t1);
        o.setDepIC(y0);
        return o;
    }

    private static Point2D.Double[] run(ODE1 o, String method) throws Exception {
        return method == METHODS[0] ? o.euler() : method == METHODS[1] ? o.huenmethod()
                : method == METHODS[2] ? o.rungeKutta4() : o.adaptRK45();
    }

    /** Set up as ODE2DTool does: the functions' variables are [x, y, t]. */
    private static Point3D[] ode2(String method, double x0, double y0) throws Exception {
        Variable t = new Variable("t");
        Variable x = new Variable("x");
        Variable y = new Variable("y");
        Function f1 = new Function("-y");
        Function f2 = new Function("x");
        // The system x' = -y, y' = x rotates points about the origin with period 2*pi, so each run
        // should end where it started.
        Verifier.checkFunction(f1, x, y, t);
        Verifier.checkFunction(f2, x, y, t);
        ODE2 o = new ODE2();
        o.setFunction1(f1);
        o.setFunction2(f2);
        o.setIndVar(t);
        o.setDepVar1(x);
        o.setDepVar2(y);
        o.setIndIC(0);
        o.setIndMax(2 * Math.PI);
        o.setDepIC1(x0);
        o.setDepIC2(y0);
        return method == METHODS[0] ? o.euler() : method == METHODS[1] ? o.huenmethod()
                : method == METHODS[2] ? o.rungeKutta4() : o.adaptRK45();
    }

    /** Set up as ODE3DTool does: the functions' variables are [x, y, z], without t. */
    private static ODE3 ode3(String f3, double z0) throws Exception {
        Variable x = new Variable("x");
        Variable y = new Variable("y");
        Variable z = new Variable("z");
        Function[] f = {new Function("-y"), new Function("x"), new Function(f3)};
        for (Function fun : f) {
            Verifier.checkFunction(fun, x, y, z);
        }
        ODE3 o = new ODE3();
        o.setFunction1(f[0]);
        o.setFunction2(f[1]);
        o.setFunction3(f[2]);
        // The functions use only x, y and z, so t is a new variable that none of them is checked
        // against.
        o.setIndVar(new Variable("t"));
        o.setDepVar1(x);
        o.setDepVar2(y);
        o.setDepVar3(z);
        o.setIndIC(0);
        o.setIndMax(2 * Math.PI);
        o.setDepIC1(1);
        o.setDepIC2(0);
        o.setDepIC3(z0);
        return o;
    }

    @Test
    void eachMethodSolvesExponentialGrowthRepeatably() throws Exception {
        // The tolerances follow the METHODS order, and the first test scales them by |y0|.
        double[] accuracy = {0.02, 1.0E-4, 1.0E-8, 1.0E-5};
        for (int m = 0; m < METHODS.length; m++) {
            for (double y0 : new double[] {1, -2}) {
                ODE1 o = ode1("y", 0, 1, y0);
                // 100 steps over [0, 1] gives a step of 0.01.
                o.setNumSteps(100);
                Point2D.Double[] p = run(o, METHODS[m]);
                assertEquals(new Point2D.Double(0, y0), p[0], METHODS[m]);
                assertEquals(1, p[p.length - 1].x, 0, METHODS[m]);
                // y' = y has the solution y0*e^t, so at t = 1 the exact value is y0*e.
                assertEquals(y0 * Math.E, p[p.length - 1].y, Math.abs(y0) * accuracy[m], METHODS[m]);
                // Running the same object again must give identical points, so a run does not
                // change the setup used by the next one.
                assertArrayEquals(p, run(o, METHODS[m]), METHODS[m]);
            }
        }
        ODE1 o = ode1("y", 0, 1, 1);
        // With a step of 0.3 the points are at 0, 0.3, 0.6 and 0.9, then a shortened final step
        // reaches exactly 1, giving 5 points.
        o.setStepSize(0.3);
        Point2D.Double[] p = o.rungeKutta4();
        assertEquals(5, p.length);
        assertEquals(0.9, p[3].x, 1.0E-12);
        assertEquals(1, p[4].x, 0);
    }

    @Test
    void systemsReturnToTheStartAfterOnePeriod() throws Exception {
        double[] accuracy = {0.3, 0.01, 1.0E-5, 1.0E-4};
        for (int m = 0; m < METHODS.length; m++) {
            for (double[] ic : new double[][] {{1, 0}, {0, 2}}) {
                Point3D[] p = ode2(METHODS[m], ic[0], ic[1]);
                Point3D last = p[p.length - 1];
                // In each Point3D, x holds t, while y and z hold the solution's x and y.
                assertEquals(2 * Math.PI, last.x, 1.0E-12, METHODS[m]);
                double r = Math.hypot(ic[0], ic[1]);
                // The error allowed grows with the orbit radius r, for example 2*0.3 for Euler
                // from (0, 2).
                assertEquals(ic[0], last.y, r * accuracy[m], METHODS[m]);
                assertEquals(ic[1], last.z, r * accuracy[m], METHODS[m]);
            }
            // With z' = z and z(0) = 1, z reaches e^(2*pi) while (x, y) goes once round from (1,
            // 0). In Point4D, the t field holds z.
            ODE3 o = ode3("z", 1);
            Point4D[] p = METHODS[m] == METHODS[0] ? o.euler() : METHODS[m] == METHODS[1]
                    ? o.huenmethod() : METHODS[m] == METHODS[2] ? o.rungeKutta4() : o.adaptRK45();
            Point4D last = p[p.length - 1];
            assertEquals(1, last.y, accuracy[m], METHODS[m]);
            assertEquals(0, last.z, accuracy[m], METHODS[m]);
            assertEquals(Math.exp(2 * Math.PI), last.t, Math.exp(2 * Math.PI) * accuracy[m], METHODS[m]);
        }
    }

    @Test
    void blowUpCarriesThePointsSoFar() throws Exception {
        // Only the three fixed-step methods are expected to throw InfinityException; the adaptive
        // method is checked separately below.
        for (int m = 0; m < 3; m++) {
            // y' = y^2 with y(0) = 1 has the solution 1/(1-t), which blows up at t = 1, before the
            // end point 2.
            ODE1 o = ode1("y^2", 0, 2, 1);
            String method = METHODS[m];
            InfinityException e = assertThrows(InfinityException.class, () -> run(o, method));
            // The exception carries the 2D points found so far, starting from the initial
            // condition, and has no 3D points for a single equation.
            assertEquals(new Point2D.Double(0, 1), e.pts2D[0]);
            assertTrue(e.pts2D.length > 1 && e.pts2D[e.pts2D.length - 1].x < 2, method);
            assertNull(e.pts3D);
        }
        InfinityException e = assertThrows(InfinityException.class,
                () -> ode3("z^2", 1).rungeKutta4());
        assertTrue(e.pts4D.length > 1 && e.pts4D[e.pts4D.length - 1].x < Math.PI);

        MinimumStepSizeException mse = assertThrows(MinimumStepSizeException.class,
                () -> ode1("y^2", 0, 2, 1).adaptRK45());
        assertEquals(1, mse.pts2D[mse.pts2D.length - 1].x, 1.0E-6);
        assertTrue(mse.getMessage().contains("t = 0.99"), mse.getMessage());
    }
}
