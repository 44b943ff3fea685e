/*
 * Tests the Parametric Plotter. The default curve is sampled once per pixel column and checked
 * point by point. The Appearance tab's axis label boxes rename the drawn axes, and an x range
 * whose min is above its max falls back to defaults with a message. The test ends by checking that
 * Clear then Zoom Out leaves no graphics.
 */
package mvt.tools.plot;

import static mvt.UserDriver.press;
import static mvt.UserDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.geom.Point2D;

import javax.swing.JCheckBox;

import mvt.UserDriver;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;

import org.junit.jupiter.api.Test;

class ParametricToolTest {

    @Test
    void plotsTheCurveAndFallsBackFromInvertedLimits() {
        ParametricTool tool = (ParametricTool) UserDriver.open("Tools", "Graphing Tools", "Parametric Plotter");
        Plot2DPanel panel = tool.getPlot2DPanel();
        // (sin t, cos 3t), once per pixel column over [0, 2π)
        assertNull(press(tool, "Plot"));
        Point2D.Double[] points = ((Line) panel.getGraphicsObject(0)).get2DPoints();
        // The number of samples equals the panel width in pixels.
        assertEquals(panel.getWidth(), points.length);
        for (int k = 0; k < points.length; k++) {
            // Sample k uses t = 2πk/n, so t never reaches 2π; with n = 600, k = 150 gives t = π/2.
            double t = 2 * Math.PI * k / points.length;
            assertEquals(Math.sin(t), points[k].x, 1e-9);
            assertEquals(Math.cos(3 * t), points[k].y, 1e-9);
        }

        // the Appearance tab's axis label boxes, labelled x and y, name the drawn axes
        UserDriver.act(() -> {
            UserDriver.find(tool, TextBoxPanel.class, b -> "x".equals(b.getLabel())).setEditBox("u");
            UserDriver.find(tool, TextBoxPanel.class, b -> "y".equals(b.getLabel())).setEditBox("v");
        });
        assertNull(press(tool, "Plot"));
        assertEquals("u", panel.getXLabel());
        assertEquals("v", panel.getYLabel());

        // The checkbox is clicked inside act, then x(t) from is set to 2, above the default max.
        UserDriver.act(UserDriver.find(tool, JCheckBox.class, b -> "Use Defaults".equals(b.getText()))::doClick);
        type(tool, "x(t): from", "2");
        assertEquals("The max x value must be larger \nthan the min x value.\nUsing Default Values.",
            press(tool, "Plot"));
        // The fallback restores the default x range, whose max is 1.
        assertEquals(1, panel.getXMax(), 1e-4);
        // Clear empties the plot, and a zoom draws nothing back
        press(tool, "Clear");
        assertNull(press(tool, "Zoom Out"));
        assertEquals(0, panel.getNumGraphicsObjects());
    }
}
