package mvt.tools.polar;

import static mvt.UserDriver.act;
import static mvt.UserDriver.find;
import static mvt.UserDriver.press;
import static mvt.UserDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.geom.Point2D;
import java.util.function.DoubleUnaryOperator;

import javax.swing.JDialog;
import javax.swing.JTextField;

import mvt.UserDriver;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.tools.toolButtonBar.PolarDerivative;

import org.junit.jupiter.api.Test;

class PolarToolTest {

    private static void assertCurve(Plot2DPanel panel, int i, DoubleUnaryOperator r) {
        Point2D.Double[] points = ((Line) panel.getGraphicsObject(i)).get2DPoints();
        for (int k = 0; k < points.length; k++) {
            double t = 2 * Math.PI * k / points.length;
            assertEquals(r.applyAsDouble(t) * Math.cos(t), points[k].x, 1e-9);
            assertEquals(r.applyAsDouble(t) * Math.sin(t), points[k].y, 1e-9);
        }
    }

    @Test
    void plotsTheRoseItsDerivativeAndTheShadedArea() {
        PolarTool tool = (PolarTool) UserDriver.open("Tools", "Graphing Tools", "Polar Plotter");
        Plot2DPanel panel = tool.getPlot2DPanel();
        UserDriver.menu(UserDriver.desktop().getSelectedFrame().getJMenuBar(), "Tool Options", "Tool Bar");
        assertNull(press(tool, "Plot"));
        // r = 2cos(2θ), sampled once per pixel column over [0, 2π), at (r cos θ, r sin θ)
        assertCurve(panel, 0, t -> 2 * Math.cos(2 * t));
        // x and y are drawn to the same scale
        assertEquals((double) panel.getWidth() / panel.getHeight(),
            (panel.getXMax() - panel.getXMin()) / (panel.getYMax() - panel.getYMin()), 1e-9);
        assertNull(act(find(tool, PolarDerivative.class, b -> true)::doClick));
        assertCurve(panel, 1, t -> -4 * Math.sin(2 * t));

        JDialog integrate = null;
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && "Integrate Polar Function".equals(((JDialog) w).getTitle()))
                integrate = (JDialog) w;
        type(integrate, "b", "2*pi");
        assertNull(press(integrate, "Integrate"));
        // half the integral of r^2 over a full turn: 2π
        assertEquals("6.28", find(integrate, JTextField.class, f -> f.getColumns() == 8).getText());
        Shade shade = (Shade) panel.getGraphicsObject(panel.getNumGraphicsObjects() - 3);
        assertEquals(-2, shade.getXMin(), 1e-3);
        assertEquals(2, shade.getYMax(), 1e-3);

        // an overlaid half circle; Zoom Out draws each curve again over its own θ range
        press(tool, "Overlay Plots?");
        type(tool, "f(\u03B8)", "1");
        type(tool, "to", "pi");
        assertNull(press(tool, "Plot"));
        assertNull(press(tool, "Zoom Out"));
        assertCurve(panel, 0, t -> 2 * Math.cos(2 * t));
        // Clear forgets the curves, so a zoom draws none of them again
        press(tool, "Clear");
        assertNull(press(tool, "Zoom Out"));
        assertEquals(0, panel.getNumGraphicsObjects());

        type(tool, "f(\u03B8)", "2*cos(2*x)");
        assertTrue(press(tool, "Plot").startsWith("Error in function: "));
    }
}
