package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

/**
* <B>Shade</B> is a filled region of a <B>Plot2DPanel</B>, bounded by a closed outline
* given in plot coordinates.
*
* @see			GraphicsComponent
* @see			Line
*/
public class Shade extends GraphicsComponent {
	
	/** the outline in plot coordinates */
	private Point2D.Double[] points;
	
	/** the panel the region is drawn on */
	private Plot2DPanel parent;
	
	/** the fill color */
	private Color color;
	
	/**
	* Constructor specifying the outline, the panel and the fill color.
	*
	* @param	points		the outline in plot coordinates; the last point is joined to the first
	* @param	parent		the Plot2DPanel the region is drawn on
	* @param	color		the fill color
	*/
	public Shade(Point2D.Double[] points, Plot2DPanel parent, Color color) {
		this.points = points;
		this.parent = parent;
		this.color = color;
		Line outline = new Line(points, parent, color);
		setXMin(outline.getXMin());
		setXMax(outline.getXMax());
		setYMin(outline.getYMin());
		setYMax(outline.getYMax());
	}
	
	/**
	* Fills the region.
	*
	* @param	g			the Graphics object which graphics are being drawn to
	*/
	public void paintComponent(Graphics g) {
		Path2D.Double path = new Path2D.Double();
		for (int i = 0; i < points.length; i++) {
			Point2D.Double p = parent.convertPoint(points[i]);
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		path.closePath();
		g.setColor(color);
		((Graphics2D)g).fill(path);
	}
}
