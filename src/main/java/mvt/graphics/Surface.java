package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import math.objects.Function;
import math.objects.Point3D;
import math.objects.VariableSet;

/**
* <B>Surface</B> is a mesh of <B>Polygon3D</B> faces over a grid of points in plot coordinates,
* drawn on a <B>Plot3DPanel</B> by the renderer of its render option.  A cell of the grid
* becomes a face when its four corners are finite points and no asymptote of the function
* runs through it.  The faces are colored by height over the static z range, the z range of
* the surfaces in its renderer when it was added, which a surface added later leaves alone;
* the color scale shifts the hues.
* Its boundaries are those of its finite points.
*
* @see			Polygon3D
* @see			SurfaceRenderer
* @see			Plot3DPanel
*/
public class Surface extends GraphicsComponent {
	
	/** the hue shift of all surfaces, 0 to 100; 50 colors from blue (low) to red (high) */
	private static int colorScale = 50;
	
	/** the grid of points; null entries are skipped */
	private Point3D[][] grid;
	
	/** the panel the surface is drawn on */
	Plot3DPanel panel;
	
	/** the screen points of the finite grid points, shared with the faces */
	private Point2D.Double[][] drawingBuffer;
	
	/** all faces, and the faces inside the panel's boundaries */
	private List polygons = new ArrayList(), visiblePolygons = polygons;
	
	/** the z range the height colors are spread over */
	private double staticZMin, staticZMax;
	
	/** 1 opaque, 2 transparent */
	int renderOption = 1;
	
	/** whether the faces are filled in height colors rather than the surface color */
	boolean coloredPolygons = true;
	
	/** whether the edges are drawn in height colors rather than black */
	public boolean coloredEdges = false;
	
	/**
	* Constructor.
	*
	* @param	grid		the points in plot coordinates; grid[i][j] and its neighbours
	*						grid[i+1][j], grid[i+1][j+1], grid[i][j+1] are the corners of a face
	* @param	panel		the Plot3DPanel the surface is drawn on
	* @param	asymptotes	the Functions (possibly in nested lists) of the two plot variables
	*						whose zeros are asymptotes, as returned by Function.findAsymptotes
	* @param	color		the color of the surface
	*/
	public Surface(Point3D[][] grid, Plot3DPanel panel, LinkedList asymptotes, Color color) {
		this.grid = grid;
		this.panel = panel;
		setForeground(color);
		LinkedList functions = new LinkedList();
		Line.collectFunctions(asymptotes, functions);
		drawingBuffer = new Point2D.Double[grid.length][grid[0].length];
		for (int i=0; i<grid.length; i++)
			for (int j=0; j<grid[i].length; j++)
				if (isFinite(grid[i][j]))
					drawingBuffer[i][j] = new Point2D.Double();
		for (int i=0; i+1<grid.length; i++) {
			for (int j=0; j+1<grid[i].length; j++) {
				Point3D[] corners = {grid[i][j], grid[i+1][j], grid[i+1][j+1], grid[i][j+1]};
				Point2D.Double[] screen = {drawingBuffer[i][j], drawingBuffer[i+1][j],
					drawingBuffer[i+1][j+1], drawingBuffer[i][j+1]};
				if (screen[0] != null && screen[1] != null && screen[2] != null && screen[3] != null
						&& !crossesAsymptote(functions, corners))
					polygons.add(new Polygon3D(this, corners, screen));
			}
		}
		double[] b = calcXBounds();
		setXMin(b[0]);
		setXMax(b[1]);
		b = calcYBounds();
		setYMin(b[0]);
		setYMax(b[1]);
		b = calcZBounds();
		setZMin(b[0]);
		setZMax(b[1]);
		staticZMin = b[0];
		staticZMax = b[1];
		updatePolyColors();
	}
	
	/**
	* Sets the hue shift of all surfaces; their colors change with their next updatePolyColors.
	*
	* @param	scale		0 to 100
	*/
	public static void setColorScale(int scale) {
		colorScale = scale;
	}
	
	/**
	* @param	option		1 opaque, 2 transparent
	*/
	public void setRenderOption(int option) {
		renderOption = option;
	}
	
	public void setColoredPolygons(boolean colored) {
		coloredPolygons = colored;
	}
	
	public void setColoredEdges(boolean colored) {
		coloredEdges = colored;
	}
	
	public void setStaticZMin(double z) {
		staticZMin = z;
	}
	
	public void setStaticZMax(double z) {
		staticZMax = z;
	}
	
	public double getStaticZMin() {
		return staticZMin;
	}
	
	public double getStaticZMax() {
		return staticZMax;
	}
	
	/**
	* @return		the faces inside the panel's boundaries at the last clipBounds
	*/
	public List getPolygons() {
		return visiblePolygons;
	}
	
	/**
	* Keeps only the faces whose corners all lie inside the panel's boundaries.
	*/
	public void clipBounds() {
		visiblePolygons = new ArrayList();
		for (int i=0; i<polygons.size(); i++) {
			Polygon3D polygon = (Polygon3D)polygons.get(i);
			boolean inside = true;
			for (int k=0; k<polygon.vertices.length; k++) {
				Point3D p = polygon.vertices[k];
				inside &= within(p.x, panel.getXMin(), panel.getXMax())
					&& within(p.y, panel.getYMin(), panel.getYMax())
					&& within(p.z, panel.getZMin(), panel.getZMax());
			}
			if (inside)
				visiblePolygons.add(polygon);
		}
	}
	
	/**
	* Projects the grid points onto the panel, for the faces to read.
	*/
	public void updateDrawingBuffer() {
		for (int i=0; i<grid.length; i++)
			for (int j=0; j<grid[i].length; j++)
				if (drawingBuffer[i][j] != null)
					drawingBuffer[i][j].setLocation(panel.projectPoint(grid[i][j]));
	}
	
	/**
	* Colors each face by the height of its center.
	*/
	public void updatePolyColors() {
		for (int i=0; i<polygons.size(); i++)
			((Polygon3D)polygons.get(i)).color = heightColor(((Polygon3D)polygons.get(i)).center.z);
	}
	
	/**
	* @return		the height color of z: its place in the static z range gives the hue,
	*				shifted by the color scale
	*/
	Color heightColor(double z) {
		double t = (staticZMax > staticZMin) ? (z - staticZMin) / (staticZMax - staticZMin) : 0.5;
		t = Math.max(0, Math.min(1, t));
		return Color.getHSBColor((float)((1 - t) * 2 / 3 + (colorScale - 50) / 100.0), 0.9f, 1f);
	}
	
	public double[] calcXBounds() {
		return calcBounds(0);
	}
	
	public double[] calcYBounds() {
		return calcBounds(1);
	}
	
	public double[] calcZBounds() {
		return calcBounds(2);
	}
	
	/**
	* A surface is drawn by the renderers of its panel, not by itself.
	*/
	public void paintComponent(Graphics g) {
	}
	
	/** Returns {min, max} of one coordinate (0 x, 1 y, 2 z) of the finite points, or {0, 0}. */
	private double[] calcBounds(int axis) {
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (int i=0; i<grid.length; i++) {
			for (int j=0; j<grid[i].length; j++) {
				if (isFinite(grid[i][j])) {
					double v = (axis == 0) ? grid[i][j].x : (axis == 1) ? grid[i][j].y : grid[i][j].z;
					min = Math.min(min, v);
					max = Math.max(max, v);
				}
			}
		}
		return (min > max) ? new double[] {0, 0} : new double[] {min, max};
	}
	
	/** True when v lies in [min, max], up to rounding. */
	private static boolean within(double v, double min, double max) {
		double tolerance = 1e-9 * (max - min);
		return v >= min - tolerance && v <= max + tolerance;
	}
	
	private static boolean isFinite(Point3D p) {
		return p != null && Double.isFinite(p.x) && Double.isFinite(p.y) && Double.isFinite(p.z);
	}
	
	/**
	* True when an asymptote function is zero at a corner or changes sign between corners.  A
	* function that cannot be evaluated rules out nothing.
	*/
	private static boolean crossesAsymptote(LinkedList functions, Point3D[] corners) {
		for (int f=0; f<functions.size(); f++) {
			Function function = (Function)functions.get(f);
			VariableSet vars = function.getVariables();
			try {
				double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
				for (int k=0; k<corners.length; k++) {
					double v = function.evaluate(vars.get(0), corners[k].x, vars.get(1), corners[k].y);
					min = Math.min(min, v);
					max = Math.max(max, v);
				}
				if (min <= 0 && max >= 0)
					return true;
			} catch (Exception e) {
			}
		}
		return false;
	}
}
