package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Comparator;

import Jama.Matrix;

import math.objects.Point3D;

/**
* <B>Plot3DPanel</B> is the <B>PlotPanel</B> of the three-dimensional tools.  A point in plot
* coordinates is first scaled so that the panel's boundaries become the cube [-1, 1]^3, then
* projected on the screen basis: the columns of that basis are the screen-right, screen-down
* and depth directions in plot space.  Surfaces are drawn by a <B>SurfaceRenderer</B> for their
* render option, then the other graphics objects (3-D lines, vector fields) on top of them.
* A <B>FloatingAxes</B> widget shows the orientation; it holds its own copy of the basis, and
* both are turned by the same rotations.
*
* @see			FloatingAxes
* @see			Surface
* @see			SurfaceRenderer
*/
public class Plot3DPanel extends PlotPanel {
	
	/** the basis by which space is projected onto the panel */
	private Matrix screen;
	
	/** the orientation widget */
	private FloatingAxes floatingAxes;
	
	/** the screen point of the middle of the boundaries, or null for the middle of the panel */
	private Point center = null;
	
	/** the zoom factor */
	private double zoom = 1;
	
	/** the axis labels */
	private String xLabel = "x", yLabel = "y", zLabel = "z";
	
	/**
	* Default constructor.  The view starts as the default oblique view of the box
	* [-10, 10]^3.
	*/
	public Plot3DPanel() {
		setBackground(Color.white);
		setXMin(-10);
		setXMax(10);
		setYMin(-10);
		setYMax(10);
		setZMin(-10);
		setZMax(10);
		floatingAxes = new FloatingAxes(this);
		resetScreenBasis(0);
	}
	
	/**
	* Resets the screen basis, and that of the floating axes, to one of the standard views.
	*
	* @param	view		0 the default oblique view, 1 the x-y plane, 2 the x-z plane,
	*						3 the y-z plane
	*/
	public void resetScreenBasis(int view) {
		// The rows are the x, y and z parts of the columns right, down and depth. In the oblique
		// view the viewer looks from azimuth a and elevation e, so x points to the lower left.
		double a = 0.6, e = 0.45;
		double[][][] bases = {
			{{-Math.sin(a), Math.sin(e)*Math.cos(a), -Math.cos(e)*Math.cos(a)},
			 {Math.cos(a), Math.sin(e)*Math.sin(a), -Math.cos(e)*Math.sin(a)},
			 {0, -Math.cos(e), -Math.sin(e)}},
			{{1, 0, 0}, {0, -1, 0}, {0, 0, -1}},
			{{1, 0, 0}, {0, 0, 1}, {0, -1, 0}},
			{{0, 0, -1}, {1, 0, 0}, {0, -1, 0}}};
		screen = new Matrix(bases[view]);
		floatingAxes.setScreenBasis(screen.copy());
		floatingAxes.repaint();
	}
	
	/**
	* Rotates the view by the rule of <B>FloatingAxes</B>.rotate, which keeps the z axis
	* pointing up the screen.
	*
	* @param	phi			the angle about the z axis
	* @param	theta		the tilt about the screen-right direction
	* @param	psi			the angle about the depth direction
	*/
	public void rotate(double phi, double theta, double psi) {
		FloatingAxes.rotate(screen, phi, theta, psi);
	}
	
	/**
	* Multiplies the zoom factor, about the middle of the panel.
	*
	* @param	factor		the factor
	*/
	public void adjustZoom(double factor) {
		zoom *= factor;
		// A point moved to the middle of the panel stays there.
		if (center != null)
			center.setLocation(getWidth()/2 + (center.x - getWidth()/2) * factor,
				getHeight()/2 + (center.y - getHeight()/2) * factor);
	}
	
	/**
	* @return		the screen point the middle of the boundaries is drawn at
	*/
	public Point getCenter() {
		return (center != null) ? new Point(center) : new Point(getWidth()/2, getHeight()/2);
	}
	
	/**
	* @param	center		the screen point the middle of the boundaries is drawn at, or null
	*						for the middle of the panel
	*/
	public void setCenter(Point center) {
		this.center = (center != null) ? new Point(center) : null;
	}
	
	/**
	* @return		the orientation widget
	*/
	public FloatingAxes getFloatingAxes() {
		return floatingAxes;
	}
	
	public void setXLabel(String label) {
		xLabel = label;
	}
	
	public void setYLabel(String label) {
		yLabel = label;
	}
	
	public void setZLabel(String label) {
		zLabel = label;
	}
	
	/**
	* Sets the z boundaries and clips the surfaces to them again, so an overlaid
	* surface's wider z range shows the earlier surfaces whole.
	*
	* @param	min			the minimum z-value
	* @param	max			the maximum z-value
	*/
	public void setZBounds(double min, double max) {
		setZMin(min);
		setZMax(max);
		clipBounds();
	}
	
	/**
	* @return		{min, max} of the z boundaries of the graphics objects
	*/
	public double[] calcZBounds() {
		return contentBounds(2);
	}
	
	/**
	* Sets the x boundaries to those of the graphics objects.
	*/
	public void defaultX() {
		double[] b = contentBounds(0);
		setXMin(b[0]);
		setXMax(b[1]);
	}
	
	/**
	* Sets the y boundaries to those of the graphics objects.
	*/
	public void defaultY() {
		double[] b = contentBounds(1);
		setYMin(b[0]);
		setYMax(b[1]);
	}
	
	/**
	* Sets the z boundaries to those of the graphics objects.
	*/
	public void defaultZ() {
		double[] b = calcZBounds();
		setZBounds(b[0], b[1]);
	}
	
	/**
	* Clips the surfaces to the boundaries.
	*/
	public void clipBounds() {
		for (int i=0; i<getNumGraphicsObjects(); i++)
			if (getGraphicsObject(i) instanceof Surface)
				((Surface)getGraphicsObject(i)).clipBounds();
	}
	
	/**
	* Recomputes the height colors of the surfaces.
	*/
	public void updatePolyColors() {
		for (int i=0; i<getNumGraphicsObjects(); i++)
			if (getGraphicsObject(i) instanceof Surface)
				((Surface)getGraphicsObject(i)).updatePolyColors();
	}
	
	/**
	* Projects a point in plot coordinates onto the panel.
	*
	* @param	p			the point in plot coordinates
	*
	* @return	the point in component coordinates
	*/
	public Point2D.Double projectPoint(Point3D p) {
		double[] s = toScreen(p);
		Point c = getCenter();
		double scale = zoom * Math.min(getWidth(), getHeight()) / 4;
		return new Point2D.Double(c.x + s[0] * scale, c.y + s[1] * scale);
	}
	
	/**
	* @return		how far behind the screen a point in plot coordinates lies, about -1.8
	*				to 1.8 inside the boundaries
	*/
	double depth(Point3D p) {
		return toScreen(p)[2];
	}
	
	/**
	* Draws the axes, the surfaces and then the other graphics objects and the title.
	*
	* @param	g			the Graphics object to be modified
	*/
	protected void paintGraphics(Graphics g) {
		if (getAxesVisible())
			paintAxes(g);
		SurfaceRenderer opaque = new OpaqueRenderer();
		SurfaceRenderer transparent = new TransparentRenderer();
		for (int i=0; i<getNumGraphicsObjects(); i++) {
			if (getGraphicsObject(i) instanceof Surface) {
				Surface surface = (Surface)getGraphicsObject(i);
				((surface.renderOption == 2) ? transparent : opaque).add(surface);
			}
		}
		opaque.paintComponent(g);
		transparent.paintComponent(g);
		super.paintGraphics(g);
	}
	
	/** Draws the three axes through the origin, or the nearest point of the boundaries. */
	private void paintAxes(Graphics g) {
		double x = Math.max(getXMin(), Math.min(getXMax(), 0));
		double y = Math.max(getYMin(), Math.min(getYMax(), 0));
		double z = Math.max(getZMin(), Math.min(getZMax(), 0));
		Point3D[] from = {new Point3D(getXMin(), y, z), new Point3D(x, getYMin(), z),
			new Point3D(x, y, getZMin())};
		Point3D[] to = {new Point3D(getXMax(), y, z), new Point3D(x, getYMax(), z),
			new Point3D(x, y, getZMax())};
		String[] labels = {xLabel, yLabel, zLabel};
		g.setColor(Color.gray);
		for (int i=0; i<3; i++) {
			Point2D.Double a = projectPoint(from[i]);
			Point2D.Double b = projectPoint(to[i]);
			g.drawLine((int)a.x, (int)a.y, (int)b.x, (int)b.y);
			g.drawString(labels[i], (int)b.x + 4, (int)b.y - 4);
		}
	}
	
	/**
	* Returns the coordinates of a point in the screen basis: right, down and depth.  The
	* basis is orthonormal, so solving for them is a product with its transpose.
	*/
	private double[] toScreen(Point3D p) {
		double[] n = {scale(p.x, getXMin(), getXMax()), scale(p.y, getYMin(), getYMax()),
			scale(p.z, getZMin(), getZMax())};
		double[][] m = screen.getArray();
		double[] s = new double[3];
		for (int i=0; i<3; i++)
			s[i] = m[0][i]*n[0] + m[1][i]*n[1] + m[2][i]*n[2];
		return s;
	}
	
	/** Maps [min, max] onto [-1, 1]; a flat range is only shifted. */
	private static double scale(double v, double min, double max) {
		return (max > min) ? (2*v - min - max) / (max - min) : v - min;
	}
	
	/**
	* Returns {min, max} of one coordinate (0 x, 1 y, 2 z) over the graphics objects, widened
	* by one on each side when flat, or -1 to 1 when there are none (as Plot2DPanel.defaultX).
	*/
	private double[] contentBounds(int axis) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (int i=0; i<getNumGraphicsObjects(); i++) {
			GraphicsComponent c = getGraphicsObject(i);
			min = Math.min(min, (axis == 0) ? c.getXMin() : (axis == 1) ? c.getYMin() : c.getZMin());
			max = Math.max(max, (axis == 0) ? c.getXMax() : (axis == 1) ? c.getYMax() : c.getZMax());
		}
		if (min > max)
			return new double[] {-1, 1};
		return (min == max) ? new double[] {min - 1, max + 1} : new double[] {min, max};
	}
	
	/**
	* Renders opaque surfaces by the painter's algorithm: the faces of all its surfaces are
	* filled from the farthest to the nearest.
	*/
	private static class OpaqueRenderer extends SurfaceRenderer {
		public void paintComponent(Graphics g) {
			ArrayList<Polygon3D> polygons = new ArrayList<Polygon3D>();
			for (int i=0; i<getNumSurfaces(); i++) {
				getSurface(i).updateDrawingBuffer();
				polygons.addAll(getSurface(i).getPolygons());
			}
			for (Polygon3D polygon : polygons)
				polygon.update();
			polygons.sort(Comparator.comparingDouble((Polygon3D polygon) -> -polygon.depth));
			for (Polygon3D polygon : polygons)
				polygon.fill(g);
		}
	}
}
