package mvt.tools.plot;

import static mvt.UserDriver.act;
import static mvt.UserDriver.find;
import static mvt.UserDriver.mouse;
import static mvt.UserDriver.press;
import static mvt.UserDriver.type;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import math.objects.Point3D;

import mvt.DesktopBar;
import mvt.UserDriver;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Surface;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

/** The Function Plotter's tab "Plot Surface f(x,y)": the surface, its view controls and options. */
class SurfacePlotterTest {

    private static final Point3D ORIGIN = new Point3D(0, 0, 0), X = new Point3D(10, 0, 0);

    private static Surface surface(Plot3DPanel panel) {
        return (Surface) panel.getGraphicsObject(0);
    }

    /** The colours of the panel's own drawing (axes and surfaces, not the floating controls). */
    private static Set<Integer> colours(Plot3DPanel panel) {
        BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
        act(() -> panel.paintComponent(image.getGraphics()));
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                colours.add(image.getRGB(x, y));
        return colours;
    }

    @Test
    void desktopBarOpensTheSurfaceThatTurnsZoomsMovesAndChangesView() {
        AbstractButton second = UserDriver.all(find(UserDriver.start(), DesktopBar.class, b -> true),
            AbstractButton.class).get(1);
        act(second::doClick);
        ToolPanel plotter = find(UserDriver.desktop().getSelectedFrame().getContentPane(), ToolPanel.class, t -> true);
        Plot3DTool tool = (Plot3DTool) plotter.getActiveToolPanel();
        Plot3DPanel panel = tool.getPlot3DPanel();
        assertNull(press(tool, "Plot"));
        // cos(x)*y on a 26 x 26 mesh over [-10, 10]^2 (x = 0 is on it)
        assertEquals(26 * 26, surface(panel).getPolygons().size());
        assertArrayEquals(new double[] {-10, 10}, surface(panel).calcZBounds(), 1e-9);

        // a drag turns the view on a coarse mesh, and the release draws the full mesh again
        Point2D.Double x = panel.projectPoint(X);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 300, 300);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 250, 300);
        assertEquals(11 * 11, surface(panel).getPolygons().size());
        mouse(panel, MouseEvent.MOUSE_RELEASED, 250, 300);
        assertEquals(26 * 26, surface(panel).getPolygons().size());
        assertNotEquals(x, panel.projectPoint(X));

        // clicks at the origin zoom about it by 1.2, then 0.8
        Point2D.Double o = panel.projectPoint(ORIGIN);
        double length = o.distance(panel.projectPoint(X));
        press(tool, "Zoom In");
        mouse(panel, MouseEvent.MOUSE_CLICKED, o.x, o.y);
        assertEquals(1.2 * length, panel.projectPoint(ORIGIN).distance(panel.projectPoint(X)), 1e-9);
        press(tool, "Zoom Out");
        mouse(panel, MouseEvent.MOUSE_CLICKED, o.x, o.y);
        assertEquals(0.96 * length, panel.projectPoint(ORIGIN).distance(panel.projectPoint(X)), 1e-9);
        // a drag in zoom mode leaves the full mesh
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 300, 300);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 250, 300);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 250, 300);
        assertEquals(26 * 26, surface(panel).getPolygons().size());

        press(tool, "Move Object");
        o = panel.projectPoint(ORIGIN);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 300, 300);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 320, 310);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 320, 310);
        assertEquals(o.x + 20, panel.projectPoint(ORIGIN).x, 1e-9);
        assertEquals(o.y + 10, panel.projectPoint(ORIGIN).y, 1e-9);

        // each view centres the origin; x points right (x-y), at the viewer (y-z), lower left (default)
        press(tool, "X-Y Plane");
        o = panel.projectPoint(ORIGIN);
        assertEquals(new Point2D.Double(panel.getWidth() / 2, panel.getHeight() / 2), o);
        assertTrue(panel.projectPoint(X).x > o.x && panel.projectPoint(X).y == o.y);
        press(tool, "Y-Z Plane");
        assertEquals(o, panel.projectPoint(X));
        press(tool, "Default View");
        assertTrue(panel.projectPoint(X).x < o.x && panel.projectPoint(X).y > o.y);

        // with Overlay Plots? a drag moves the plots as they are, adding none
        press(tool, "Overlay Plots?");
        assertNull(press(tool, "Plot"));
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 300, 300);
        mouse(panel, MouseEvent.MOUSE_DRAGGED, 250, 300);
        mouse(panel, MouseEvent.MOUSE_RELEASED, 250, 300);
        assertEquals(2, panel.getNumGraphicsObjects());
    }

    @Test
    void renderingOptionsAndMeshDetail() {
        ToolPanel plotter = UserDriver.open("Tools", "Graphing Tools", "Function Plotter");
        act(() -> plotter.setActiveToolPanel(1));
        Plot3DTool tool = (Plot3DTool) plotter.getActiveToolPanel();
        Plot3DPanel panel = tool.getPlot3DPanel();
        JComboBox<?> type = find(tool, JComboBox.class, c -> "Opaque".equals(c.getItemAt(0)));
        JComboBox<?> colouring = find(tool, JComboBox.class, c -> "Colored Polygons".equals(c.getItemAt(0)));
        assertNull(press(tool, "Plot"));
        // faces filled in height colours, with black edges
        Set<Integer> opaque = colours(panel);
        assertTrue(opaque.size() > 50 && opaque.contains(Color.black.getRGB()));
        act(() -> colouring.setSelectedItem("Colored Edges"));
        assertNull(press(tool, "Plot"));
        // faces in the surface colour (Blue), edges in height colours
        Set<Integer> edges = colours(panel);
        assertTrue(edges.size() > 50 && edges.contains(Color.blue.getRGB()));
        act(() -> {
            type.setSelectedItem("Transparent");
            colouring.setSelectedItem("Colored Polygons");
        });
        assertNull(press(tool, "Plot"));
        // only the black edges over the white panel and the gray axes
        assertEquals(Set.of(Color.white.getRGB(), Color.black.getRGB(), Color.gray.getRGB()), colours(panel));

        type(tool, "Mesh Detail", "0");
        assertTrue(press(tool, "Plot").startsWith("Acceptable mesh values are [1, 1000].\nSetting the mesh value to 1."));
        assertEquals(1, surface(panel).getPolygons().size());
    }
}
