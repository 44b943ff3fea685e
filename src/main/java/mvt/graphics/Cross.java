package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * Draws a horizontal and a vertical line through a point, each spanning the parent's full x or y
 * range.
 */
public class Cross extends GraphicsComponent {
	/**
	 * Slots 0 to 3 hold the left, top, right and bottom line ends.
	 */
	private Point2D.Double[] crossPoints = new Point2D.Double[8];
	private Plot2DPanel parent;
	private Color color;
	// These lines are the line segments that compose the cross
	private Line2D.Double line1; // Horizontal axis
	private Line2D.Double line2; // Vertical axis

	/**
	* Constructor specifying the parent Plot2DPanel and the center of the cross.
	*
	* @param	x		the x coordinate of the cross's center
	* @param	y		the y coordinate of the cross's center
	* @param	parent	the parent Plot2DPanel
	* @param	color	the color of the cross
	*/
	public Cross(double x, double y, Plot2DPanel parent, Color color) {
		this.parent = parent;
		this.color = color;
		
		// The ends are given in plot coordinates and converted to screen coordinates before the
		// lines are built. A Line2D copies the point values, so it must be built after conversion.
		crossPoints[0] = new Point2D.Double(parent.getXMin(), y);
		crossPoints[1] = new Point2D.Double(x, parent.getYMax());
		crossPoints[2] = new Point2D.Double(parent.getXMax(), y);
		crossPoints[3] = new Point2D.Double(x, parent.getYMin());
		
		parent.convertSamePoint(crossPoints[0]);
		parent.convertSamePoint(crossPoints[1]);
		parent.convertSamePoint(crossPoints[2]);
		parent.convertSamePoint(crossPoints[3]);
		
		line1 = new Line2D.Double(crossPoints[0], crossPoints[2]);
		line2 = new Line2D.Double(crossPoints[1], crossPoints[3]);
	}

	/**
	* Paints the Cross on the Graphics object g.
	*
	* @param	g		the Graphics component on which to paint the cross
	*/
	public void paintComponent(Graphics g) {
		// Clears the background before drawing both lines in the given color.
		super.paintComponent(g);
		g.setColor(color);
		((Graphics2D)g).draw(line1);
		((Graphics2D)g).draw(line2);

	}

	/**
	* Constructor specifying the parent Plot2DPanel and the center of the cross.
	*
	* @param	center		the Point2D.Double representing the center of the cross
	* @param	parent		the parent Plot2DPanel
	* @param	color		the color of the cross
	*/	
	public Cross(Point2D.Double center, Plot2DPanel parent, Color color) {
		this(center.x, center.y, parent, color);
	}

	/**
	* Moves the center of the cross; the lines span the parent's full x and y ranges.
	*
	* @param	x		the new x coordinate for the center of the cross
	* @param	y		the new y coordinate for the center of the cross
	*/
	public void setCenter(double x, double y) {
	
		// The parent's range is read again here, so calling this after a range change re-spans the
		// lines.
		crossPoints[0].setLocation(parent.getXMin(), y);
		crossPoints[1].setLocation(x, parent.getYMax());
		crossPoints[2].setLocation(parent.getXMax(), y);
		crossPoints[3].setLocation(x, parent.getYMin());
		
		parent.convertSamePoint(crossPoints[0]);
		parent.convertSamePoint(crossPoints[1]);
		parent.convertSamePoint(crossPoints[2]);
		parent.convertSamePoint(crossPoints[3]);
		
		// The lines hold copies of the coordinates, so they must be reset after the points are
		// converted.
		line1.setLine(crossPoints[0], crossPoints[2]);
		line2.setLine(crossPoints[1], crossPoints[3]);
	}
}
