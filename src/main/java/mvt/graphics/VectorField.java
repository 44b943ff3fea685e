package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.VariableSet;

/**
* <B>VectorField</B> is a grid of arrows showing a vector field over the boundaries of a
* <B>Plot2DPanel</B> (two components) or a <B>Plot3DPanel</B> (three components).  The field
* is sampled at the middle of each grid cell, and each arrow is centred there.  Arrow lengths
* are measured in grid cells, so that an arrow fits its cell whatever the units of the axes:
* a vector field scales all arrows alike so the longest fills its cell, a direction field
* gives every arrow that length.
*
* @see			GraphicsComponent
*/
public class VectorField extends GraphicsComponent {
	
	/** the part of a grid cell the longest arrow fills */
	private static final double FILL = 0.8;
	
	/** the panel the field is drawn on */
	private PlotPanel parent;
	
	/** the size of a grid cell along each axis */
	private double[] cell;
	
	/** the sample points, and the field's vectors there */
	private ArrayList points = new ArrayList(), vectors = new ArrayList();
	
	/** the tail and the head of each arrow in plot coordinates, set by rescale */
	double[][] tails, heads;
	
	/** the color of the arrows */
	private Color vectorColor = Color.black;
	
	/** whether the arrows are colored by direction: x red, y green, z blue */
	private boolean rainbowColor = false;
	
	/** whether arrows farther from the viewer are darker (3-D) */
	private boolean depthShading = false;
	
	/**
	* Constructor of a 2-D field <m, n>.  Each function is evaluated with its own
	* variables, of which the first two are those of the plot's x and y axes.
	*
	* @param	parent		the Plot2DPanel whose boundaries the field covers
	* @param	m			the x component
	* @param	n			the y component
	* @param	xSteps		the number of arrows along x
	* @param	ySteps		the number of arrows along y
	*/
	public VectorField(PlotPanel parent, Function m, Function n, int xSteps, int ySteps)
			throws VariableUndefinedException, UnacceptableVariableException {
		this(parent, new Function[] {m, n}, new int[] {xSteps, ySteps});
	}
	
	/**
	* Constructor of a 3-D field <m, n, p>.  Each function is evaluated with its own
	* variables, of which the first three are those of the plot's x, y and z axes.
	*
	* @param	parent		the Plot3DPanel whose boundaries the field covers
	* @param	m			the x component
	* @param	n			the y component
	* @param	p			the z component
	* @param	xSteps		the number of arrows along x
	* @param	ySteps		the number of arrows along y
	* @param	zSteps		the number of arrows along z
	*/
	public VectorField(PlotPanel parent, Function m, Function n, Function p, int xSteps,
			int ySteps, int zSteps) throws VariableUndefinedException, UnacceptableVariableException {
		this(parent, new Function[] {m, n, p}, new int[] {xSteps, ySteps, zSteps});
	}
	
	/** Samples the field at the middle of each grid cell; points where it is not finite are left out. */
	private VectorField(PlotPanel parent, Function[] f, int[] steps)
			throws VariableUndefinedException, UnacceptableVariableException {
		this.parent = parent;
		double[] min = {parent.getXMin(), parent.getYMin(), parent.getZMin()};
		double[] max = {parent.getXMax(), parent.getYMax(), parent.getZMax()};
		cell = new double[f.length];
		int count = 1;
		for (int d=0; d<f.length; d++) {
			cell[d] = (max[d] - min[d]) / steps[d];
			count *= Math.max(steps[d], 0);
		}
		for (int k=0; k<count; k++) {
			double[] p = new double[f.length];
			double[] v = new double[f.length];
			boolean finite = true;
			for (int d=0, rest=k; d<f.length; rest/=steps[d], d++)
				p[d] = min[d] + (rest % steps[d] + 0.5) * cell[d];
			try {
				for (int d=0; d<f.length; d++) {
					v[d] = evaluate(f[d], p);
					finite &= Double.isFinite(v[d]);
				}
			} catch (ArithmeticException e) {
				finite = false;
			}
			if (finite) {
				points.add(p);
				vectors.add(v);
			}
		}
		setXMin(min[0]);
		setXMax(max[0]);
		setYMin(min[1]);
		setYMax(max[1]);
		setZMin((f.length == 3) ? min[2] : 0);
		setZMax((f.length == 3) ? max[2] : 0);
		rescale(true);
	}
	
	/**
	* Sets the arrow lengths.
	*
	* @param	vectorField		true for a vector field, whose lengths follow the magnitudes;
	*							false for a direction field of equal lengths
	*/
	public void rescale(boolean vectorField) {
		double longest = 0;
		for (int k=0; k<vectors.size(); k++)
			longest = Math.max(longest, cellLength((double[])vectors.get(k)));
		tails = new double[points.size()][];
		heads = new double[points.size()][];
		for (int k=0; k<points.size(); k++) {
			double[] p = (double[])points.get(k), v = (double[])vectors.get(k);
			double length = cellLength(v);
			double s = (length == 0) ? 0 : FILL / (vectorField ? longest : length);
			tails[k] = new double[p.length];
			heads[k] = new double[p.length];
			for (int d=0; d<p.length; d++) {
				tails[k][d] = p[d] - s * v[d] / 2;
				heads[k][d] = p[d] + s * v[d] / 2;
			}
		}
	}
	
	public void setVectorColor(Color color) {
		vectorColor = color;
	}
	
	public void setRainbowColor(boolean rainbow) {
		rainbowColor = rainbow;
	}
	
	public void setDepthShading(boolean shading) {
		depthShading = shading;
	}
	
	/**
	* Draws the arrows.
	*
	* @param	g			the Graphics object which graphics are being drawn to
	*/
	public void paintComponent(Graphics g) {
		for (int k=0; k<tails.length; k++) {
			double[] v = (double[])vectors.get(k);
			Color color = vectorColor;
			if (rainbowColor) {
				double norm = Math.sqrt(v[0]*v[0] + v[1]*v[1] + ((v.length == 3) ? v[2]*v[2] : 0));
				color = (norm == 0) ? Color.black : new Color((float)(Math.abs(v[0]) / norm),
					(float)(Math.abs(v[1]) / norm), (float)((v.length == 3) ? Math.abs(v[2]) / norm : 0));
			}
			if (depthShading && parent instanceof Plot3DPanel) {
				// The depth runs from about -1.8 (nearest) to 1.8 (farthest) inside the boundaries.
				double[] p = (double[])points.get(k);
				double depth = ((Plot3DPanel)parent).depth(new Point3D(p[0], p[1], p[2]));
				float near = (float)Math.max(0.3, Math.min(1, 0.65 - depth / 5));
				color = new Color((int)(color.getRed() * near), (int)(color.getGreen() * near),
					(int)(color.getBlue() * near));
			}
			g.setColor(color);
			drawArrow(g, toScreen(tails[k]), toScreen(heads[k]));
		}
	}
	
	/** Converts a point in plot coordinates to component coordinates. */
	private Point2D.Double toScreen(double[] p) {
		if (p.length == 3)
			return ((Plot3DPanel)parent).projectPoint(new Point3D(p[0], p[1], p[2]));
		return ((Plot2DPanel)parent).convertPoint(new Point2D.Double(p[0], p[1]));
	}
	
	/** Draws a line from tail to head with two barbs at the head. */
	private static void drawArrow(Graphics g, Point2D.Double tail, Point2D.Double head) {
		double dx = head.x - tail.x, dy = head.y - tail.y;
		double length = Math.sqrt(dx*dx + dy*dy);
		if (length < 1)
			return;
		g.drawLine((int)tail.x, (int)tail.y, (int)head.x, (int)head.y);
		double barb = Math.min(6, length / 3) / length, c = Math.cos(0.45), s = Math.sin(0.45);
		for (int side=-1; side<=1; side+=2)
			g.drawLine((int)head.x, (int)head.y, (int)(head.x - (dx*c - side*dy*s) * barb),
				(int)(head.y - (side*dx*s + dy*c) * barb));
	}
	
	/** The length of a vector measured in grid cells. */
	private double cellLength(double[] v) {
		double sum = 0;
		for (int d=0; d<v.length; d++)
			sum += (v[d] / cell[d]) * (v[d] / cell[d]);
		return Math.sqrt(sum);
	}
	
	/** Evaluates f at p, with f's variables in order. */
	private static double evaluate(Function f, double[] p)
			throws VariableUndefinedException, UnacceptableVariableException {
		VariableSet vars = f.getVariables();
		if (p.length == 2)
			return f.evaluate(vars.get(0), p[0], vars.get(1), p[1]);
		return f.evaluate(vars.get(0), p[0], vars.get(1), p[1], vars.get(2), p[2]);
	}
}
