/*
 * Sets dx/dt = −sqrt(x) and dy/dt = 0 on the two-variable tab, then clicks the plot at (0.5, 0.5).
 * It checks that the click reports the solution blowing up, and that the curve computed up to that
 * point is still drawn, running from x = 0.5 down to about 0.
 */
package mvt.tools.vectorfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import mvt.UserDriver;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

class ODEvf2DToolTest {

    @Test
    void clickedSolutionThatLeavesTheDomainShowsTheMessageAndThePartialCurve() {
        ToolPanel tool = UserDriver.open("Tools", "Vector Plotting Tools", "ODE Vector Field Plotter");
        UserDriver.act(() -> tool.setActiveToolPanel(1));
        ODEvf2DTool tab = (ODEvf2DTool) tool.getActiveToolPanel();
        // x = (sqrt(0.5) - t/2)^2 reaches 0 at t = 1.41, where sqrt(x) stops being defined
        UserDriver.type(tab, "dx/dt", "-sqrt(x)");
        UserDriver.type(tab, "dy/dt", "0");
        assertNull(UserDriver.press(tab, "Plot"));
        Plot2DPanel panel = tab.getPlot2DPanel();
        Point2D.Double at = panel.convertPoint(new Point2D.Double(0.5, 0.5));
        // The MouseEvent is built by hand with a click count of 1 and whole-pixel coordinates. act
        // returns the message that the click produced.
        String message = UserDriver.act(() -> panel.dispatchEvent(new MouseEvent(panel,
            MouseEvent.MOUSE_CLICKED, 0, 0, (int) Math.round(at.x), (int) Math.round(at.y), 1, false)));
        assertTrue(message.contains("blow up"), message);
        // The partial curve is the last object added, and both of its ends are checked within
        // 0.02.
        Point2D.Double[] curve = ((Line) panel.getGraphicsObject(panel.getNumGraphicsObjects() - 1)).get2DPoints();
        assertEquals(0.5, curve[0].x, 0.02);
        assertEquals(0, curve[curve.length - 1].x, 0.02);
    }
}
