package mvt.tools.plot;

import static mvt.UserDriver.act;
import static mvt.UserDriver.find;
import static mvt.UserDriver.mouse;
import static mvt.UserDriver.press;
import static mvt.UserDriver.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import mvt.UserDriver;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.tools.ToolPanel;
import mvt.tools.toolButtonBar.Plot2DDerivative;

import org.junit.jupiter.api.Test;

/** The Function Plotter's tab "Plot Function f(x)", its tool bar, and the plot bounds it sets. */
class FunctionPlotterTest {

    private static Plot2DTool open() {
        ToolPanel plotter = UserDriver.open("Tools", "Graphing Tools", "Function Plotter");
        return (Plot2DTool) plotter.getActiveToolPanel();
    }

    private static Plot2DTool openWithToolBar() {
        Plot2DTool tool = open();
        UserDriver.menu(UserDriver.desktop().getSelectedFrame().getJMenuBar(), "Tool Options", "Tool Bar");
        assertTrue(tool.getbuttonBar().isShowing());
        return tool;
    }

    private static Point2D.Double[] points(Plot2DPanel panel, int i) {
        return ((Line) panel.getGraphicsObject(i)).get2DPoints();
    }

    /** Dispatches a mouse event at the screen point of (x, y). */
    private static void mouseAt(Plot2DPanel p, int id, double x, double y) {
        Point2D.Double at = p.convertPoint(new Point2D.Double(x, y));
        mouse(p, id, at.x, at.y);
    }

    private static void assertBounds(Plot2DPanel p, double xMin, double xMax, double yMin, double yMax, double tol) {
        assertEquals(xMin, p.getXMin(), tol * (xMax - xMin));
        assertEquals(xMax, p.getXMax(), tol * (xMax - xMin));
        assertEquals(yMin, p.getYMin(), tol * (yMax - yMin));
        assertEquals(yMax, p.getYMax(), tol * (yMax - yMin));
    }

    @Test
    void plotsOverlaysDifferentiatesAndIntegrates() {
        Plot2DTool tool = openWithToolBar();
        Plot2DPanel panel = tool.getPlot2DPanel();
        assertNull(press(tool, "Plot"));
        for (Point2D.Double p : points(panel, 0))
            assertEquals(p.x * p.x * p.x, p.y, 1e-9);
        type(tool, "f(x)", "x^2");
        press(tool, "Overlay Plots?");
        assertNull(press(tool, "Plot"));
        assertEquals(2, panel.getNumGraphicsObjects());
        // f' of the last curve plotted
        assertNull(act(find(tool, Plot2DDerivative.class, b -> true)::doClick));
        for (Point2D.Double p : points(panel, 2))
            assertEquals(2 * p.x, p.y, 1e-9);

        JDialog integrate = null;
        for (Window w : Window.getWindows())
            if (w instanceof JDialog && "Integrate Function".equals(((JDialog) w).getTitle()))
                integrate = (JDialog) w;
        type(integrate, "a", "0");
        type(integrate, "b", "2");
        assertNull(press(integrate, "Integrate"));
        assertEquals("2.67", find(integrate, JTextField.class, f -> f.getColumns() == 8).getText());
        // the curves drawn again, then the shade, axes and outline
        Shade shade = (Shade) panel.getGraphicsObject(3);
        assertEquals(0, shade.getXMin(), 1e-9);
        assertEquals(2, shade.getXMax(), 0.01);
        assertEquals(4, shade.getYMax(), 0.02);

        type(tool, "f(x)", "x^^2");
        assertTrue(press(tool, "Plot").startsWith("Syntax Error in function:\nf(x)=x^^2"));
    }

    @Test
    void toolBarZoomsAndTraces() {
        Plot2DTool tool = openWithToolBar();
        Plot2DPanel p = tool.getPlot2DPanel();
        assertNull(press(tool, "Plot"));
        assertBounds(p, -10, 10, -1000, 1000, 0);

        press(tool, "Zoom In");
        mouseAt(p, MouseEvent.MOUSE_CLICKED, 2, 200);
        assertBounds(p, -3, 7, -300, 700, 0.01);
        press(tool, "Zoom In");
        press(tool, "Zoom Out");
        assertBounds(p, -8, 12, -800, 1200, 0.01);

        press(tool, "Zoom Box");
        mouseAt(p, MouseEvent.MOUSE_PRESSED, 0, 0);
        mouseAt(p, MouseEvent.MOUSE_DRAGGED, 4, 400);
        mouseAt(p, MouseEvent.MOUSE_RELEASED, 4, 400);
        // a click in box mode leaves the view as it is
        mouseAt(p, MouseEvent.MOUSE_PRESSED, 1, 100);
        mouseAt(p, MouseEvent.MOUSE_RELEASED, 1, 100);
        press(tool, "Zoom Box");
        assertBounds(p, 0, 4, 0, 400, 0.01);
        // the curve is sampled again over the new view
        assertEquals(1, p.getNumGraphicsObjects());
        assertEquals(p.getXMin(), points(p, 0)[0].x, 1e-9);

        press(tool, "Trace");
        mouseAt(p, MouseEvent.MOUSE_MOVED, 1.5, 0);
        assertTrue(find(tool.getbuttonBar(), JLabel.class, l -> "y: 3.38".equals(l.getText())).isShowing());
        // a sixth overlaid curve drops the oldest from the list and is traced
        press(tool, "Overlay Plots?");
        for (String f : new String[] {"x^2", "x^4", "x", "2*x", "5"}) {
            type(tool, "f(x)", f);
            assertNull(press(tool, "Plot"));
        }
        mouseAt(p, MouseEvent.MOUSE_MOVED, 1.5, 0);
        assertTrue(find(tool.getbuttonBar(), JLabel.class, l -> "y: 5.00".equals(l.getText())).isShowing());

        // Zoom In halves the view shown at the click, also after a Plot has changed that view
        press(tool, "Trace");
        press(tool, "Zoom In");
        press(tool, "Overlay Plots?");
        type(tool, "f(x)", "sin(x)");
        assertNull(press(tool, "Plot"));
        double w = p.getXMax() - p.getXMin(), h = p.getYMax() - p.getYMin();
        mouseAt(p, MouseEvent.MOUSE_CLICKED, 1, 0.5);
        assertBounds(p, 1 - w / 4, 1 + w / 4, 0.5 - h / 4, 0.5 + h / 4, 0.01);
    }

    @Test
    void plotBoundsTitleAndAspectRatio() {
        Plot2DTool tool = open();
        Plot2DPanel p = tool.getPlot2DPanel();
        // Use Defaults: the y range of the curves
        type(tool, "f(x)", "1000000000");
        assertNull(press(tool, "Plot"));
        // the axes of a large value are drawn, though their ticks count past the int range
        act(() -> p.paint(new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
        assertBounds(p, -10, 10, 1e9 - 1, 1e9 + 1, 1e-3);
        type(tool, "f(x)", "x^2");
        assertNull(press(tool, "Plot"));
        assertBounds(p, -10, 10, 0, 100, 1e-3);
        press(tool, "Use Defaults");
        type(tool, "f(x): from", "10");
        assertEquals("The max f(x) value must be larger \nthan the min f(x) value.\nUsing Default Values.",
            press(tool, "Plot"));
        assertBounds(p, -10, 10, 0, 100, 1e-3);
        type(tool, "f(x): from", "-3");
        assertNull(press(tool, "Plot"));
        assertBounds(p, -10, 10, -3, 10, 0);
        // each plot without Overlay replaces the last
        assertEquals(1, p.getNumGraphicsObjects());

        press(tool, "Aspect Ratio 1 to 1");
        type(tool, "Plot Title", "Parabola");
        assertNull(press(tool, "Plot"));
        assertEquals((double) p.getWidth() / p.getHeight(), (p.getXMax() - p.getXMin()) / (p.getYMax() - p.getYMin()), 1e-9);
        assertEquals("Parabola", p.getTitle());

        // a symbol style where f is nowhere defined draws nothing
        act(() -> find(tool, JComboBox.class, b -> "Select a Line Style".equals(b.getToolTipText())).setSelectedItem("*"));
        type(tool, "f(x)", "sqrt(x-20)");
        assertNull(press(tool, "Plot"));
        assertEquals(1, p.getNumGraphicsObjects());
    }

    @Test
    void aCurveIsNotJoinedAcrossAVerticalAsymptoteAndItsRangeIsClamped() {
        Plot2DTool tool = open();
        Plot2DPanel p = tool.getPlot2DPanel();
        type(tool, "f(x)", "tan(x)");
        assertNull(press(tool, "Plot"));
        // the y range of the curve is clamped as LineOverlay does
        assertBounds(p, -10, 10, -20, 20, 0);
        GraphicsComponent line = p.getGraphicsObject(0);
        // no segment joins the branches on either side of x = π/2, where tan(x) is 10 at 1.47
        BufferedImage image = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_ARGB);
        act(() -> {
            p.calculateTransform();
            line.paintComponent(image.getGraphics());
        });
        Point2D.Double top = p.convertPoint(new Point2D.Double(Math.PI / 2, 10));
        for (int x = (int) top.x - 1; x <= top.x + 1; x++)
            for (int y = (int) top.y; y < p.getHeight() - top.y; y++)
                assertEquals(0, image.getRGB(x, y), "pixel " + x + ", " + y);
    }
}
