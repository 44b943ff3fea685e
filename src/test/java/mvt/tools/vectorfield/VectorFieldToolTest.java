/*
 * Checks the Vector Field Plotter's 2D and 3D tabs, each opened through tab. The 2D test plots
 * both entries of the type combo box, reads the arrows by reflection through arrows, and checks
 * that each one is tangent to the circle through its midpoint and turns counterclockwise. The
 * arrow's length must be proportional to the field's size for a vector field, or constant for a
 * direction field. The 3D test paints only the field into an image through colours, and checks
 * which colours appear as Depth Shading and Rainbow Arrows are toggled.
 */
package mvt.tools.vectorfield;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComboBox;

import mvt.UserDriver;
import mvt.graphics.PlotPanel;
import mvt.graphics.VectorField;
import mvt.tools.GraphicsPanel;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

class VectorFieldToolTest {

    /** Opens the Vector Field Plotter on the given tab. */
    private static GraphicsPanel tab(int i) {
        ToolPanel tool = UserDriver.open("Tools", "Vector Plotting Tools", "Vector Field Plotter");
        UserDriver.act(() -> tool.setActiveToolPanel(i));
        return (GraphicsPanel) tool.getActiveToolPanel();
    }

    /**
     * The newest field is the last graphics object on the panel.
     */
    private static VectorField field(GraphicsPanel tool) {
        PlotPanel panel = tool.getPlotPanel();
        return (VectorField) panel.getGraphicsObject(panel.getNumGraphicsObjects() - 1);
    }

    /** The arrows of the field as {tail, head} pairs in plot coordinates. */
    private static double[][][] arrows(VectorField f) throws Exception {
        Field tails = VectorField.class.getDeclaredField("tails");
        Field heads = VectorField.class.getDeclaredField("heads");
        tails.setAccessible(true);
        heads.setAccessible(true);
        // tails and heads are indexed alike. Each pair in the result holds the field's own row
        // arrays, not copies.
        double[][] t = (double[][]) tails.get(f), h = (double[][]) heads.get(f);
        double[][][] a = new double[t.length][][];
        for (int k = 0; k < t.length; k++)
            a[k] = new double[][] {t[k], h[k]};
        return a;
    }

    /** The colours the field paints its arrows in. */
    private static Set<Color> colours(GraphicsPanel tool) {
        PlotPanel panel = tool.getPlotPanel();
        // An ARGB image starts fully transparent (pixel value 0), so any nonzero pixel was painted
        // by the field. new Color(int) drops the alpha, so colours are compared as opaque.
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        UserDriver.act(() -> field(tool).paintComponent(g));
        Set<Color> colours = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if (image.getRGB(x, y) != 0)
                    colours.add(new Color(image.getRGB(x, y)));
        return colours;
    }

    @Test
    void twoDimensionalFieldTurnsAboutTheOriginAsVectorAndDirectionField() throws Exception {
        GraphicsPanel tool = tab(0);
        // (M, N) = (-y, x): each arrow is tangent to the circle through its middle
        for (int type = 0; type < 2; type++) {
            // The loop variable is copied because the lambda needs an effectively final value.
            int index = type;
            UserDriver.act(() -> UserDriver.find(tool, JComboBox.class,
                c -> "Vector Field".equals(c.getItemAt(0))).setSelectedIndex(index));
            assertNull(UserDriver.press(tool, "Plot"));
            double[][][] a = arrows(field(tool));
            assertEquals(400, a.length);
            double first = 0;
            for (double[][] arrow : a) {
                double mx = (arrow[0][0] + arrow[1][0]) / 2, my = (arrow[0][1] + arrow[1][1]) / 2;
                double dx = arrow[1][0] - arrow[0][0], dy = arrow[1][1] - arrow[0][1];
                // A zero dot product with the midpoint means the arrow is perpendicular to the
                // radius, that is, tangent to the circle. For example, midpoint (1, 0) with an
                // arrow from (1, −0.1) to (1, 0.1) gives dot 0.
                assertEquals(0, dx * mx + dy * my, 1e-12);
                // A positive cross product means counterclockwise travel, as (−y, x) turns. In the
                // example above it is 0.2.
                assertTrue(dy * mx - dx * my > 0);
                // a vector field's arrows grow with |(-y, x)|, a direction field's are all alike
                double size = (index == 0) ? Math.hypot(dx, dy) / Math.hypot(mx, my) : Math.hypot(dx, dy);
                // The first arrow's size becomes the reference that every other arrow must match.
                if (first == 0)
                    first = size;
                assertEquals(first, size, 1e-9);
            }
        }
    }

    @Test
    void threeDimensionalFieldIsShadedByDepthAndColouredByDirection() {
        GraphicsPanel tool = tab(1);
        // (M, N, P) = (-y, x, z) in blue, shaded by depth
        assertNull(UserDriver.press(tool, "Plot"));
        Set<Color> shades = colours(tool);
        // More than one shade of pure blue shows that the arrows are shaded by depth.
        assertTrue(shades.size() > 1);
        for (Color c : shades)
            assertTrue(c.getRed() == 0 && c.getGreen() == 0 && c.getBlue() > 0, c.toString());

        // Pressing Depth Shading turns the shading off, so every arrow is painted in plain blue.
        UserDriver.press(tool, "Depth Shading");
        assertNull(UserDriver.press(tool, "Plot"));
        assertEquals(Set.of(Color.blue), colours(tool));

        UserDriver.press(tool, "Rainbow Arrows");
        assertNull(UserDriver.press(tool, "Plot"));
        // Rainbow colours show up as pixels with all three channels nonzero, which no shade of
        // pure blue has.
        assertTrue(colours(tool).stream().anyMatch(c -> c.getRed() > 0 && c.getGreen() > 0 && c.getBlue() > 0));
    }
}
