/*
 * Tests the ODE Integrator's three tabs, for one, two and three unknowns. Each test types
 * equations, picks options from combo boxes found by their first item, and checks the last drawn
 * graphics object against known solutions. The one-variable test also covers step-size mode, the
 * View Numbers table and a solution that blows up. Each test ends by checking that Clear, followed
 * by a zoom or a rotating drag, leaves the plot empty.
 */
package mvt.tools.ode;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JComboBox;

import mvt.UserDriver;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.tools.GraphicsPanel;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

class ODEToolTest {

    /** Opens the ODE Integrator on the given tab. */
    private static GraphicsPanel tab(int i) {
        // Tab 0 is one variable, 1 two and 2 three, as the tests below use them.
        ToolPanel tool = UserDriver.open("Tools", "Graphing Tools", "ODE Integrator");
        UserDriver.act(() -> tool.setActiveToolPanel(i));
        return (GraphicsPanel) tool.getActiveToolPanel();
    }

    private static GraphicsComponent last(GraphicsPanel tool) {
        // The newest plot is the last graphics object; on an empty plot the index would be -1, so
        // call this only after a successful Plot.
        return tool.getPlotPanel().getGraphicsObject(tool.getPlotPanel().getNumGraphicsObjects() - 1);
    }

    /** The combo box whose first item is the given text. */
    private static JComboBox combo(GraphicsPanel tool, String first) {
        // Boxes are told apart by their first entry, e.g. Adaptive RK4 for the method list and Num
        // Steps for the step mode.
        return UserDriver.find(tool, JComboBox.class, c -> first.equals(c.getItemAt(0)));
    }

    @Test
    void oneVariableSolversDrawTheSolutionAndTheBlowUp() {
        GraphicsPanel tool = tab(0);
        UserDriver.type(tool, "dy/dx", "y");
        UserDriver.type(tool, "to", "1");
        // y' = y, y(0) = 1 gives e at x = 1; Euler with 100 steps gives 1.01^100
        double[] error = {1e-6, 0.02, 1e-4, 1e-8};
        for (int m = 0; m < 4; m++) {
            int method = m;
            UserDriver.act(() -> combo(tool, "Adaptive RK4").setSelectedIndex(method));
            assertNull(UserDriver.press(tool, "Plot"));
            Point2D.Double[] p = ((Line) last(tool)).get2DPoints();
            // The last point must land on the end x = 1 whatever step sizes the method took.
            assertEquals(1, p[p.length - 1].x, 1e-12);
            assertEquals(Math.E, p[p.length - 1].y, error[m]);
        }
        UserDriver.act(() -> combo(tool, "Num Steps").setSelectedIndex(1));    // step size 0.1
        assertNull(UserDriver.press(tool, "Plot"));
        // Step size 0.1 over [0, 1] gives 10 steps, hence 11 points counting the start.
        assertEquals(11, ((Line) last(tool)).get2DPoints().length);
        // View Numbers lists step, x and y; the last row is x = 1
        String[] rows = UserDriver.press(tool, "View Numbers").replaceAll(" +", " ").split("\n");
        assertEquals("Step No. x y", rows[0]);
        assertTrue(rows[11].startsWith(" 10 1 "), rows[11]);

        UserDriver.act(() -> combo(tool, "Num Steps").setSelectedIndex(0));    // 100 steps of RK4
        UserDriver.type(tool, "dy/dx", "y^2");
        UserDriver.type(tool, "to", "2");
        // y' = y^2 with y(0) = 1 has solution 1/(1-x), infinite at x = 1, so the run cannot reach
        // the end at 2.
        assertTrue(UserDriver.press(tool, "Plot").contains("blow up"));
        Point2D.Double[] p = ((Line) last(tool)).get2DPoints();
        // The drawn line stops within 0.05 of that pole.
        assertEquals(1, p[p.length - 1].x, 0.05);
        assertClearStaysClearOnZoom(tool);
    }

    /** Clear empties the plot, and a zoom draws nothing back. */
    private static void assertClearStaysClearOnZoom(GraphicsPanel tool) {
        UserDriver.press(tool, "Clear");
        assertNull(UserDriver.press(tool, "Zoom Out"));
        assertEquals(0, tool.getPlotPanel().getNumGraphicsObjects());
    }

    @Test
    void twoVariablePhasePortraitIsACircleAndTimeSeriesItsCoordinates() {
        GraphicsPanel tool = tab(1);
        // dx/dt = -y, dy/dt = x from (1, 1)
        assertNull(UserDriver.press(tool, "Plot"));
        // x = cos t - sin t and y = sin t + cos t satisfy both equations from (1, 1) and stay at
        // distance √2 from the origin.
        for (Point2D.Double p : ((Line) last(tool)).get2DPoints())
            assertEquals(Math.sqrt(2), p.distance(0, 0), 1e-4);

        // Index 1 switches to time series, whose first line holds x(t) = cos t - sin t against t.
        UserDriver.act(() -> combo(tool, "Phase Portrait").setSelectedIndex(1));
        assertNull(UserDriver.press(tool, "Plot"));
        LineList series = (LineList) last(tool);
        assertEquals(2, series.numLines());
        for (Point2D.Double p : series.get(0).get2DPoints())
            assertEquals(Math.cos(p.x) - Math.sin(p.x), p.y, 1e-4);
        assertClearStaysClearOnZoom(tool);
    }

    @Test
    void threeVariableTrajectoryIsDrawnInSpace() {
        GraphicsPanel tool = tab(2);
        UserDriver.type(tool, "dx/dt", "-y");
        UserDriver.type(tool, "dy/dt", "x");
        UserDriver.type(tool, "dz/dt", "0");
        UserDriver.type(tool, "Initial z", "0.5");
        assertNull(UserDriver.press(tool, "Plot"));
        // a circle of radius 1 in the plane z = 0.5
        GraphicsComponent line = last(tool);
        // With dz/dt = 0, z stays at 0.5, so the line's z range collapses to that one value.
        assertEquals(-1, line.getXMin(), 1e-3);
        assertEquals(1, line.getYMax(), 1e-3);
        assertEquals(0.5, line.getZMin(), 1e-9);
        assertEquals(0.5, line.getZMax(), 1e-9);
        // Clear empties the plot, and a drag turns the view without drawing it back
        UserDriver.press(tool, "Clear");
        // Two drags 50 pixels apart and a release turn the 3D view; the plot must still hold no
        // graphics afterwards.
        UserDriver.mouse(tool.getPlotPanel(), MouseEvent.MOUSE_DRAGGED, 300, 300);
        UserDriver.mouse(tool.getPlotPanel(), MouseEvent.MOUSE_DRAGGED, 250, 300);
        UserDriver.mouse(tool.getPlotPanel(), MouseEvent.MOUSE_RELEASED, 250, 300);
        assertEquals(0, tool.getPlotPanel().getNumGraphicsObjects());
    }
}
