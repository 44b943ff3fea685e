package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.util.LinkedList;

import math.objects.Function;
import math.objects.Point3D;

/**
* <B>Line</B> is a polyline given in plot coordinates and drawn on a <B>PlotPanel</B>:
* a 2-D line on a <B>Plot2DPanel</B> or a 3-D line projected on a <B>Plot3DPanel</B>.
* Its boundaries are those of its finite points.  Points that are not finite are
* not joined, and neither are two neighbours on either side of a vertical asymptote.
*
* @see			GraphicsComponent
* @see			LineList
*/
public class Line extends GraphicsComponent {
	
	/** the points of a 2-D line, or null */
	private Point2D.Double[] points2D;
	
	/** the points of a 3-D line, or null */
	private Point3D[] points3D;
	
	/** the panel the line is drawn on */
	private PlotPanel parent;
	
	/** the color of the line */
	private Color color;
	
	/** breaks[i] is true when points i and i+1 lie on either side of an asymptote */
	private boolean[] breaks;
	
	/**
	* Constructor for a 2-D line.
	*
	* @param	points		the points in plot coordinates
	* @param	parent		the Plot2DPanel the line is drawn on
	* @param	color		the color of the line
	*/
	public Line(Point2D.Double[] points, PlotPanel parent, Color color) {
		this(points, null, parent, color);
	}
	
	/**
	* Constructor for a 2-D line which is not joined across the vertical asymptotes
	* of its function.
	*
	* @param	points		the points in plot coordinates
	* @param	asymptotes	the list of Functions (possibly in nested lists) whose zeros are
	*						the asymptotes, as returned by Function.findAsymptotes; may be null
	* @param	parent		the Plot2DPanel the line is drawn on
	* @param	color		the color of the line
	*/
	public Line(Point2D.Double[] points, LinkedList asymptotes, PlotPanel parent, Color color) {
		this.points2D = points;
		this.parent = parent;
		this.color = color;
		breaks = new boolean[Math.max(points.length - 1, 0)];
		LinkedList functions = new LinkedList();
		collectFunctions(asymptotes, functions);
		boolean broken = false;
		for (int i = 0; i < breaks.length; i++) {
			for (int f = 0; f < functions.size() && !breaks[i]; f++)
				breaks[i] = crosses((Function)functions.get(f), points[i].x, points[i+1].x);
			broken |= breaks[i];
		}
		double[] x = new double[points.length];
		double[] y = new double[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		setBounds(x, y, new double[] {0});
		// As in LineOverlay, a graph broken at an asymptote gets a default y range
		// instead of the huge values next to the asymptote.
		if (broken) {
			setYMax(Math.min(getYMax(), LineOverlay.ASYMPTOTE_DEFAULT));
			setYMin(Math.max(getYMin(), -LineOverlay.ASYMPTOTE_DEFAULT));
		}
	}
	
	/**
	* Constructor for a 3-D line.
	*
	* @param	points		the points in plot coordinates
	* @param	parent		the Plot3DPanel the line is drawn on
	* @param	color		the color of the line
	*/
	public Line(Point3D[] points, PlotPanel parent, Color color) {
		this.points3D = points;
		this.parent = parent;
		this.color = color;
		breaks = new boolean[Math.max(points.length - 1, 0)];
		double[] x = new double[points.length];
		double[] y = new double[points.length];
		double[] z = new double[points.length];
		for (int i = 0; i < points.length; i++) {
			x[i] = points[i].x;
			y[i] = points[i].y;
			z[i] = points[i].z;
		}
		setBounds(x, y, z);
	}
	
	/**
	* @return		the points of a 2-D line, or null for a 3-D line
	*/
	public Point2D.Double[] get2DPoints() {
		return points2D;
	}
	
	/**
	* Draws the segments between neighbouring finite points that are not separated
	* by an asymptote.
	*
	* @param	g			the Graphics object which graphics are being drawn to
	*/
	public void paintComponent(Graphics g) {
		g.setColor(color);
		int n = (points2D != null) ? points2D.length : points3D.length;
		Point2D.Double last = null;
		for (int i = 0; i < n; i++) {
			Point2D.Double next = null;
			if (points2D != null && Double.isFinite(points2D[i].x) && Double.isFinite(points2D[i].y))
				next = ((Plot2DPanel)parent).convertPoint(points2D[i]);
			else if (points3D != null && Double.isFinite(points3D[i].x) && Double.isFinite(points3D[i].y)
					&& Double.isFinite(points3D[i].z))
				next = ((Plot3DPanel)parent).projectPoint(points3D[i]);
			if (last != null && next != null && !breaks[i-1])
				((Graphics2D)g).draw(new Line2D.Double(last, next));
			last = next;
		}
	}
	
	/** Sets the boundaries to the range of the finite values given. */
	private void setBounds(double[] x, double[] y, double[] z) {
		double[] r = range(x);
		setXMin(r[0]);
		setXMax(r[1]);
		r = range(y);
		setYMin(r[0]);
		setYMax(r[1]);
		r = range(z);
		setZMin(r[0]);
		setZMax(r[1]);
	}
	
	/** Returns {min, max} of the finite values, or {0, 0} when there are none. */
	private static double[] range(double[] v) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < v.length; i++) {
			if (Double.isFinite(v[i])) {
				min = Math.min(min, v[i]);
				max = Math.max(max, v[i]);
			}
		}
		return (min > max) ? new double[] {0, 0} : new double[] {min, max};
	}
	
	/** Adds the Functions of an asymptote list, which may nest lists and hold nulls. */
	static void collectFunctions(LinkedList list, LinkedList functions) {
		for (int i = 0; list != null && i < list.size(); i++) {
			if (list.get(i) instanceof Function)
				functions.add(list.get(i));
			else if (list.get(i) instanceof LinkedList)
				collectFunctions((LinkedList)list.get(i), functions);
		}
	}
	
	/**
	* True when the function is zero at a or b or changes sign between them, so an
	* asymptote lies in [a, b].  A function that cannot be evaluated breaks nothing.
	*/
	private static boolean crosses(Function f, double a, double b) {
		try {
			double fa = f.evaluate(f.getVariables().first(), a);
			double fb = f.evaluate(f.getVariables().first(), b);
			return fa * fb <= 0;
		} catch (Exception e) {
			return false;
		}
	}
}
