/*
 * Drives the Contour Plotter through UserDriver as a user would. It plots the default function,
 * then plots x^2+y^2 with five contours and checks that every drawn line lies on one of exactly
 * five levels. It then checks that Clear followed by Zoom Out leaves the plot empty. Last, it
 * checks that a malformed function and a function naming an unknown variable each return their own
 * error text from press.
 */
package mvt.tools.contour;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Point2D;
import java.util.Set;
import java.util.TreeSet;

import mvt.UserDriver;
import mvt.graphics.LineList;
import mvt.tools.GraphicsPanel;

import org.junit.jupiter.api.Test;

class ContourToolTest {

    @Test
    void contoursLieOnTheirLevelsAndErrorsShowTheirMessages() {
        // press returns the tool's message text, so assertNull means the action finished without
        // reporting anything.
        GraphicsPanel tool = (GraphicsPanel) UserDriver.open("Tools", "Graphing Tools", "Contour Plotter");
        assertNull(UserDriver.press(tool, "Plot"));    // the default (x-0.1)^2-(y-0.2)^2, 9 contours
        assertTrue(((LineList) tool.getPlotPanel().getGraphicsObject(0)).numLines() > 0);

        UserDriver.type(tool, "f(x,y)", "x^2+y^2");
        UserDriver.type(tool, "Number of Contours", "5");
        assertNull(UserDriver.press(tool, "Plot"));
        assertEquals(1, tool.getPlotPanel().getNumGraphicsObjects());
        LineList contours = (LineList) tool.getPlotPanel().getGraphicsObject(0);
        // f ranges over [0, 2] on the square, so the levels are k/3 for k = 1..5: circles of radius sqrt(k/3)
        Set<Long> levels = new TreeSet<>();
        for (int i = 0; i < contours.numLines(); i++) {
            Point2D.Double[] p = contours.get(i).get2DPoints();
            // Each line is one contour, so its first point fixes the level: rounding 3(x^2+y^2)
            // gives k, e.g. a point at radius 1 gives 3, so k = 3 and level 1.
            long k = Math.round(3 * (p[0].x * p[0].x + p[0].y * p[0].y));
            for (Point2D.Double q : p)
                assertEquals(k / 3.0, q.x * q.x + q.y * q.y, 1e-3);
            levels.add(k);
        }
        // The set shows that each of the five levels was drawn and that no other level was.
        assertEquals(Set.of(1L, 2L, 3L, 4L, 5L), levels);
        // Clear empties the plot, and a zoom draws nothing back
        UserDriver.press(tool, "Clear");
        assertNull(UserDriver.press(tool, "Zoom Out"));
        assertEquals(0, tool.getPlotPanel().getNumGraphicsObjects());

        UserDriver.type(tool, "f(x,y)", "x^2+");
        assertTrue(UserDriver.press(tool, "Plot").startsWith("Syntax Error in function"));
        // x*z parses but uses z, which is neither x nor y, so the message is the plain function
        // error and not the syntax one.
        UserDriver.type(tool, "f(x,y)", "x*z");
        assertTrue(UserDriver.press(tool, "Plot").startsWith("Error in function"));
    }
}
