package mvt.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import org.junit.jupiter.api.Test;

class VectorFieldTest {

    /**
     * The slope field (1, y) of dy/dt = y as ODEvf1DTool builds it, over [0, 2]^2 in 2x2 cells
     * of size 1: the arrows at y = 0.5 and y = 1.5 are returned as {dt, dy} of tail to head.
     */
    private static double[][] arrows(boolean vectorField) throws Exception {
        Function f = new Function("y");
        Verifier.checkFunction(f, new Variable("t"), new Variable("y"));
        Function one = new Function("1");
        one.setVariables(f.getVariables());
        Plot2DPanel panel = new Plot2DPanel();
        panel.setPlotBounds(0, 2, 0, 2);
        VectorField field = new VectorField(panel, one, f, 2, 2);
        field.rescale(vectorField);
        double[][] arrows = new double[field.tails.length][];
        for (int k = 0; k < arrows.length; k++)
            arrows[k] = new double[] {field.heads[k][0] - field.tails[k][0],
                field.heads[k][1] - field.tails[k][1], (field.heads[k][1] + field.tails[k][1]) / 2};
        return arrows;
    }

    @Test
    void directionFieldArrowsHaveOneLengthAndVectorFieldArrowsFollowTheMagnitude() throws Exception {
        for (double[] a : arrows(false)) {
            assertEquals(0.8, Math.hypot(a[0], a[1]), 1e-9);
            assertEquals(a[2], a[1] / a[0], 1e-9);       // the slope is y, whatever t is
        }
        for (double[] a : arrows(true)) {
            double magnitude = Math.hypot(1, a[2]);
            assertEquals(0.8 * magnitude / Math.hypot(1, 1.5), Math.hypot(a[0], a[1]), 1e-9);
            assertEquals(a[2], a[1] / a[0], 1e-9);
        }
    }
}
