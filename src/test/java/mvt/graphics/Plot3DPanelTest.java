package mvt.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.geom.Point2D;

import math.objects.Point3D;

import org.junit.jupiter.api.Test;

class Plot3DPanelTest {

    /** A 400x400 panel over [-10, 10]^3: a bound is drawn 100 pixels from the middle (200, 200). */
    private static Plot3DPanel panel() {
        Plot3DPanel p = new Plot3DPanel();
        p.setSize(400, 400);
        return p;
    }

    private static void assertAt(double x, double y, Point2D.Double q) {
        assertEquals(x, q.x, 1e-9);
        assertEquals(y, q.y, 1e-9);
    }

    @Test
    void eachViewShowsItsPlaneWithTheSecondAxisUp() {
        Plot3DPanel p = panel();
        p.resetScreenBasis(1);
        assertAt(300, 200, p.projectPoint(new Point3D(10, 0, 0)));
        assertAt(200, 100, p.projectPoint(new Point3D(0, 10, 0)));
        assertAt(200, 200, p.projectPoint(new Point3D(0, 0, 10)));
        p.resetScreenBasis(2);
        assertAt(300, 200, p.projectPoint(new Point3D(10, 0, 0)));
        assertAt(200, 100, p.projectPoint(new Point3D(0, 0, 10)));
        p.resetScreenBasis(3);
        assertAt(300, 200, p.projectPoint(new Point3D(0, 10, 0)));
        assertAt(200, 100, p.projectPoint(new Point3D(0, 0, 10)));
        // the default view: z up, x towards the lower left, y to the right
        p.resetScreenBasis(0);
        Point2D.Double x = p.projectPoint(new Point3D(10, 0, 0));
        Point2D.Double y = p.projectPoint(new Point3D(0, 10, 0));
        Point2D.Double z = p.projectPoint(new Point3D(0, 0, 10));
        assertTrue(x.x < 200 && x.y > 200 && y.x > 200 && z.y < 200);
        assertEquals(200, z.x, 1e-9);
    }

    @Test
    void panelAndFloatingAxesEachTurnOnceAndZStaysUp() {
        Plot3DPanel p = panel();
        p.resetScreenBasis(1);
        // as a drag in Graphics3DPanel does: the widget, then the panel
        p.getFloatingAxes().rotate(Math.PI / 2, 0, 0);
        p.rotate(Math.PI / 2, 0, 0);
        // a quarter turn about z: y to the right, x down
        assertAt(300, 200, p.projectPoint(new Point3D(0, 10, 0)));
        assertAt(200, 300, p.projectPoint(new Point3D(10, 0, 0)));
        // a tilt that would turn z down the screen is refused, the opposite one is taken
        p.rotate(0, 0.3, 0);
        assertAt(200, 200, p.projectPoint(new Point3D(0, 0, 10)));
        p.rotate(0, -0.3, 0);
        assertEquals(200 - 100 * Math.sin(0.3), p.projectPoint(new Point3D(0, 0, 10)).y, 1e-9);
    }

    @Test
    void zoomClickKeepsTheClickedPointInTheMiddle() {
        Plot3DPanel p = panel();
        Point3D target = new Point3D(5, -3, 2);
        Point2D.Double q = p.projectPoint(target);
        // as Graphics3DPanel's zoom click does: move the clicked point to the middle, then zoom
        Point c = p.getCenter();
        p.setCenter(new Point(c.x - ((int) q.x - 200), c.y - ((int) q.y - 200)));
        p.adjustZoom(1.2);
        p.adjustZoom(1.2);
        Point2D.Double after = p.projectPoint(target);
        assertEquals(200, after.x, 2);
        assertEquals(200, after.y, 2);
        p.setCenter(null);
        assertEquals(new Point(200, 200), p.getCenter());
    }
}
