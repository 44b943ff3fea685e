/*
 * Opens the Gradient Field Plotter and plots its default function. It then reads the private tails
 * and heads arrays of the resulting VectorField by reflection and checks, arrow by arrow, that
 * each one lies along the gradient taken at its own midpoint and points the same way. Finally it
 * checks that an expression using z is rejected.
 */
package mvt.tools.vectorfield;

import static mvt.UserDriver.press;
import static mvt.UserDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import mvt.UserDriver;
import mvt.graphics.VectorField;

import org.junit.jupiter.api.Test;

class GradientFieldToolTest {

    @Test
    void arrowsFollowTheGradient() throws Exception {
        GradientFieldTool tool = (GradientFieldTool) UserDriver.open("Tools", "Vector Plotting Tools", "Gradient Field Plotter");
        // f = (x-0.1)^2-(y-0.1)^2-0.8, so grad f = (2(x-0.1), -2(y-0.1))
        assertNull(press(tool, "Plot"));
        VectorField field = (VectorField) tool.getPlotPanel().getGraphicsObject(0);
        // The fields are found by name, so renaming tails or heads in VectorField breaks this test
        // at run time rather than at compile time.
        Field tails = VectorField.class.getDeclaredField("tails"), heads = VectorField.class.getDeclaredField("heads");
        tails.setAccessible(true);
        heads.setAccessible(true);
        double[][] t = (double[][]) tails.get(field), h = (double[][]) heads.get(field);
        // The field is drawn on a 20 by 20 grid, so there are 400 arrows.
        assertEquals(20 * 20, t.length);
        for (int k = 0; k < t.length; k++) {
            // The midpoint stands for the grid point the arrow was drawn for.
            double x = (t[k][0] + h[k][0]) / 2, y = (t[k][1] + h[k][1]) / 2;
            double gx = 2 * (x - 0.1), gy = -2 * (y - 0.1), dx = h[k][0] - t[k][0], dy = h[k][1] - t[k][1];
            // A zero cross product means the arrow is parallel to the gradient, and the positive
            // dot product below fixes the direction; length is not checked. For example, midpoint
            // (1.1, 0.1) gives gradient (2, 0), and an arrow from (1.0, 0.1) to (1.2, 0.1) gives
            // cross 0 and dot 0.4.
            assertEquals(0, gx * dy - gy * dx, 1e-12);
            assertTrue(gx * dx + gy * dy > 0);
        }

        // f(x,y) has no z, so Plot returns a message that echoes the function in parentheses.
        type(tool, "f(x,y)", "x*z");
        assertTrue(press(tool, "Plot").startsWith("Error in function: (x*z)\n"));
    }
}
