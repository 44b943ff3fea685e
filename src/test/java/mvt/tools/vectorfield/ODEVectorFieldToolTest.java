/*
 * Checks each tab of the ODE Vector Field Plotter against closed-form solutions. Each test reaches
 * its tab through tab, which opens the tool and switches its active tab. On the one- and
 * two-variable tabs, fieldAndClick plots the field, clicks a point given in plot coordinates, and
 * hands back the single curve that the click adds. On the three-variable tab, the initial values
 * are typed and the Plot button of the solution-curve panel is pressed instead.
 */
package mvt.tools.vectorfield;

import static mvt.UserDriver.find;
import static mvt.UserDriver.press;
import static mvt.UserDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mvt.UserDriver;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;
import mvt.graphics.VectorField;
import mvt.tools.GraphicsPanel;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

/** Each tab of the ODE Vector Field Plotter: the field, then the solution through a chosen point. */
class ODEVectorFieldToolTest {

    /**
     * Indices 0, 1 and 2 are the one-, two- and three-variable tabs, as the tests below use them.
     */
    private static GraphicsPanel tab(int i) {
        ToolPanel tool = UserDriver.open("Tools", "Vector Plotting Tools", "ODE Vector Field Plotter");
        UserDriver.act(() -> tool.setActiveToolPanel(i));
        return (GraphicsPanel) tool.getActiveToolPanel();
    }

    /** Plots the field, then clicks the plot at (x, y) and returns the solution curve drawn. */
    private static Point2D.Double[] fieldAndClick(GraphicsPanel tab, double x, double y) {
        assertNull(press(tab, "Plot"));
        Plot2DPanel panel = (Plot2DPanel) tab.getPlotPanel();
        assertTrue(panel.getGraphicsObject(0) instanceof VectorField);
        // convertPoint turns plot coordinates into panel pixels, so the click lands on (x, y). The
        // start of the curve is then compared within 0.01 rather than exactly.
        Point2D.Double at = panel.convertPoint(new Point2D.Double(x, y));
        assertNull(UserDriver.mouse(panel, MouseEvent.MOUSE_CLICKED, at.x, at.y));
        // Exactly two objects must be present: the field at index 0 and the clicked solution at
        // index 1.
        assertEquals(2, panel.getNumGraphicsObjects());
        Point2D.Double[] curve = ((Line) panel.getGraphicsObject(1)).get2DPoints();
        assertEquals(x, curve[0].x, 0.01);
        assertEquals(y, curve[0].y, 0.01);
        return curve;
    }

    @Test
    void oneVariableClickSolvesUpToTheEndOfT() {
        GraphicsPanel tab = tab(0);
        type(tab, "dy/dt", "y");
        Point2D.Double[] curve = fieldAndClick(tab, 1, 0.5);
        // With dy/dt = y, the solution through (t0, y0) is y0·e^(t−t0), with the horizontal axis
        // as t. From (1, 0.5), the point at t = 2 should be about 1.359. The tolerance is relative
        // to y.
        for (Point2D.Double p : curve)
            assertEquals(curve[0].y * Math.exp(p.x - curve[0].x), p.y, 1e-4 * p.y);
        // The solution runs forward to the tab's end of t, which is 5 here.
        assertEquals(5, curve[curve.length - 1].x, 1e-9);
    }

    @Test
    void twoVariableClickSolvesThroughThePointAndTIsRejected() {
        GraphicsPanel tab = tab(1);
        // (-y, x): a circle about the origin
        Point2D.Double[] curve = fieldAndClick(tab, 0.5, 0.5);
        // The field (−y, x) keeps the distance from the origin fixed, so every point stays at
        // about 0.707 from the origin when starting from (0.5, 0.5).
        for (Point2D.Double p : curve)
            assertEquals(curve[0].distance(0, 0), p.distance(0, 0), 1e-4);
        // This tab's functions take no t, so Plot returns an error message.
        type(tab, "dx/dt", "-y*t");
        assertTrue(press(tab, "Plot").startsWith("Error in function: "));
    }

    @Test
    void threeVariableSolutionCurveButtonSolvesFromTheInitialValues() {
        GraphicsPanel tab = tab(2);
        type(tab, "dy/dt", "x");
        type(tab, "dz/dt", "0");
        assertNull(press(tab, "Plot"));
        PlotPanel panel = tab.getPlotPanel();
        assertTrue(panel.getGraphicsObject(0) instanceof VectorField);
        type(tab, "x", "0.5");
        type(tab, "y", "0");
        type(tab, "z", "0.2");
        // The search looks for the panel holding exactly two components, one of them the Solution
        // Curve: label. This makes sure its own Plot is pressed, not the field's.
        JPanel solve = find(tab, JPanel.class, p -> p.getComponentCount() == 2
            && find(p, JLabel.class, l -> "Solution Curve:".equals(l.getText())) != null);
        assertNull(press(solve, "Plot"));
        // (-y, x, 0) from (0.5, 0, 0.2): a circle of radius 0.5 at height 0.2 over t in [0, 2π]
        GraphicsComponent curve = panel.getGraphicsObject(1);
        // Checking the bounding box against a full circle shows that the curve went all the way
        // round at a fixed height.
        double[] bounds = {curve.getXMin(), curve.getXMax(), curve.getYMin(), curve.getYMax(), curve.getZMin(), curve.getZMax()};
        double[] circle = {-0.5, 0.5, -0.5, 0.5, 0.2, 0.2};
        for (int i = 0; i < 6; i++)
            assertEquals(circle[i], bounds[i], 1e-3);
    }
}
