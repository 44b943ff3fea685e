/*
 * Builds Surface objects from a hand-made 3x3 grid of points on z = x*y and checks how many cells
 * become polygons and which values feed the bounds. A point is missing when its entry is null or
 * its z is NaN.
 */
package mvt.graphics;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;

import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;

import org.junit.jupiter.api.Test;

class SurfaceTest {

    /** The grid z = x*y over x, y = 0, 1, 2: four cells. */
    private static Point3D[][] grid() {
        Point3D[][] grid = new Point3D[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                grid[i][j] = new Point3D(i, j, i * j);
        return grid;
    }

    @Test
    void missingPointsLeaveOutTheirCellsAndTheirValues() {
        Point3D[][] grid = grid();
        // The null corner (2, 2) removes the cell from (1, 1) to (2, 2), and the NaN at (0, 2)
        // removes the cell from (0, 1) to (1, 2), leaving 2 of the 4 cells.
        grid[2][2] = null;
        grid[0][2].z = Double.NaN;
        Surface s = new Surface(grid, new Plot3DPanel(), null, Color.blue);
        assertEquals(2, s.getPolygons().size());
        assertArrayEquals(new double[] {0, 2}, s.calcXBounds());
        // Without z = 4 at (2, 2), the largest z left is 2, at (1, 2) and (2, 1).
        assertArrayEquals(new double[] {0, 2}, s.calcZBounds());
        assertEquals(2, s.getZMax());
    }

    @Test
    void cellsAcrossAnAsymptoteOrOutsideTheViewAreNotDrawn() throws Exception {
        // as Plot3DTool does: the asymptotes of 1/(x-0.5) over the variables x, y
        VariableSet vars = new VariableSet();
        vars.add(new Variable("x"));
        vars.add(new Variable("y"));
        Plot3DPanel panel = new Plot3DPanel();
        // The asymptote x = 0.5 runs through both cells with x from 0 to 1, leaving the 2 cells
        // from x = 1 to 2.
        Surface s = new Surface(grid(), panel, new Function("1/(x-0.5)").findAsymptotes(vars), Color.blue);
        assertEquals(2, s.getPolygons().size());
        panel.setYMax(1);
        // After the y range is cut to at most 1, the re-clip drops the remaining cell from y = 1
        // to 2.
        s.clipBounds();
        assertEquals(1, s.getPolygons().size());
    }
}
