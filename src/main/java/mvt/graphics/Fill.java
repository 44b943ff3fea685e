/*
 * Paints areas of a component in its background color; the Container and coordinate overloads each
 * build a Rectangle and pass it to the Rectangle overload, which does the filling.
 */
package mvt.graphics;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

public class Fill {
	
	/** Paints the given area with the component's background color. */
	public void paintFill(Component c, Graphics g, Rectangle rect) {
		g.setColor(c.getBackground());
		g.fillRect(rect.x, rect.y, rect.width, rect.height);
	}
	
	public void paintFill(Container c, Graphics g) {
		Insets insets = c.getInsets();
		int x = insets.left;
		int y = insets.top;
		// Fills only the area inside the insets; a width of 100 with left and right insets of 3
		// gives w = 94.
		int w = c.getWidth() - (insets.left + insets.right);
		int h = c.getHeight() - (insets.top + insets.bottom);
		paintFill(c, g, new Rectangle(x, y, w, h));
	}
	
	public void paintFill(Component c, Graphics g, int x, int y, int w, int h) {
		paintFill(c, g, new Rectangle(x, y, w, h));
	}
}
