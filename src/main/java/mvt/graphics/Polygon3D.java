package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.geom.Point2D;

import math.objects.Point3D;

/**
* <B>Polygon3D</B> is a face of a <B>Surface</B>.  Its corners are points of the surface's grid,
* and their screen points are those of the surface's drawing buffer, so update only has to
* read them.  Its color is the height color of its center, set by the surface.
*
* @see			Surface
*/
public class Polygon3D {
	
	/** the surface the face belongs to */
	private Surface parent;
	
	/** the corners in plot coordinates */
	Point3D[] vertices;
	
	/** the screen points of the corners, kept up to date by the surface */
	private Point2D.Double[] screenVertices;
	
	/** the center in plot coordinates */
	Point3D center;
	
	/** the projected face */
	private Polygon polygon = new Polygon();
	
	/** how far behind the screen the center lies, set by update */
	double depth;
	
	/** the height color */
	Color color;
	
	/**
	* Constructor.
	*
	* @param	parent			the surface
	* @param	vertices		the corners in plot coordinates
	* @param	screenVertices	their points in the surface's drawing buffer
	*/
	Polygon3D(Surface parent, Point3D[] vertices, Point2D.Double[] screenVertices) {
		this.parent = parent;
		this.vertices = vertices;
		this.screenVertices = screenVertices;
		center = new Point3D(0, 0, 0);
		for (int i=0; i<vertices.length; i++) {
			center.x += vertices[i].x / vertices.length;
			center.y += vertices[i].y / vertices.length;
			center.z += vertices[i].z / vertices.length;
		}
	}
	
	/**
	* Recomputes the projected face and its depth; the surface's drawing buffer must be
	* up to date.
	*/
	public void update() {
		polygon.reset();
		for (int i=0; i<screenVertices.length; i++)
			polygon.addPoint((int)Math.round(screenVertices[i].x), (int)Math.round(screenVertices[i].y));
		depth = parent.panel.depth(center);
	}
	
	/**
	* Draws the outline.
	*
	* @param	g			the Graphics object to be modified
	* @param	c			the color, or null for the height color
	*/
	public void drawColoredEdges(Graphics g, Color c) {
		g.setColor((c != null) ? c : color);
		g.drawPolygon(polygon);
	}
	
	/**
	* Fills the face, in the height color or the surface's color, and draws its outline, in
	* the height color or black, as the surface's options say.
	*
	* @param	g			the Graphics object to be modified
	*/
	void fill(Graphics g) {
		g.setColor(parent.coloredPolygons ? color : parent.getForeground());
		g.fillPolygon(polygon);
		drawColoredEdges(g, parent.coloredEdges ? null : Color.black);
	}
}
