package mvt.tools.contour;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.tools.Graphics2DPanel;

/** this class draws the contour lines (level curves) of a function f(x,y)
over the x and y range of the plot */

public class ContourTool extends Graphics2DPanel {

	/** number of grid cells along each axis the function is sampled on */
	private static final int GRID = 50;

	private Function function;
	private Variable indVar1, indVar2;
	private int numContours;
	private Color lineColor;

	public ContourTool (String title) {
		super (title, new ContourInput());
		this.getInputPanel().setParent(this);
	} // end constructor

	public void replot() {
		// This does nothing until verifyInput has stored a function, nor once the plot is cleared.
		if ( function != null && this.getPlotPanel().getNumGraphicsObjects() > 0) {
			this.getPlotPanel().clearGraphicsList();

			this.getPlotPanel().addGraphicsObject(
				this.createGraphicsComponent());
		}
	}

	/**
	 * Samples f on a GRID by GRID grid over the plot bounds and draws numContours levels, spread
	 * evenly strictly between the sampled minimum and maximum, by marching squares: every grid
	 * cell crossed by a level gets one or two segments, whose ends are found by linear
	 * interpolation along the cell edges. Points where f is undefined are left out.
	 */
	public GraphicsComponent createGraphicsComponent() {
		double xMin = this.getPlotPanel().getXMin();
		double yMin = this.getPlotPanel().getYMin();
		double dx = (this.getPlotPanel().getXMax() - xMin) / GRID;
		double dy = (this.getPlotPanel().getYMax() - yMin) / GRID;
		double[][] f = new double[GRID + 1][GRID + 1];
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;

		try {
			for (int i = 0; i <= GRID; i++)
				for (int j = 0; j <= GRID; j++) {
					try {
						f[i][j] = function.evaluate(indVar1, xMin + i * dx, indVar2, yMin + j * dy);
					} catch (ArithmeticException e) {
						f[i][j] = Double.NaN;
					}
					if (!Double.isNaN(f[i][j]) && !Double.isInfinite(f[i][j])) {
						min = Math.min(min, f[i][j]);
						max = Math.max(max, f[i][j]);
					} else
						f[i][j] = Double.NaN;
				}
		} catch (VariableUndefinedException e) {
			this.errorMessage(e.getMessage());
			return null;
		} catch (UnacceptableVariableException e) {
			this.errorMessage(e.getMessage());
			return null;
		}

		LineList contours = new LineList();
		for (int k = 0; k < numContours; k++) {
			double level = min + (k + 1) * (max - min) / (numContours + 1);
			for (int i = 0; i < GRID; i++)
				for (int j = 0; j < GRID; j++) {
					// corners counterclockwise from the lower left, and the edges between them
					double[] v = {f[i][j], f[i+1][j], f[i+1][j+1], f[i][j+1]};
					double[] cx = {xMin + i * dx, xMin + (i+1) * dx, xMin + (i+1) * dx, xMin + i * dx};
					double[] cy = {yMin + j * dy, yMin + j * dy, yMin + (j+1) * dy, yMin + (j+1) * dy};
					if (Double.isNaN(v[0] + v[1] + v[2] + v[3]))
						continue;
					Point2D.Double[] cross = new Point2D.Double[4];
					int n = 0;
					for (int e = 0; e < 4; e++) {
						int a = e, b = (e + 1) % 4;
						if ((v[a] > level) != (v[b] > level)) {
							double s = (level - v[a]) / (v[b] - v[a]);
							cross[e] = new Point2D.Double(cx[a] + s * (cx[b] - cx[a]),
								cy[a] + s * (cy[b] - cy[a]));
							n++;
						}
					}
					if (n == 2) {
						Point2D.Double[] seg = new Point2D.Double[2];
						for (int e = 0, m = 0; e < 4; e++)
							if (cross[e] != null)
								seg[m++] = cross[e];
						addSegment(contours, seg[0], seg[1]);
					} else if (n == 4) {
						// A saddle: the centre value decides which corners the level cuts off.
						double centre = (v[0] + v[1] + v[2] + v[3]) / 4;
						if ((centre > level) == (v[0] > level)) {
							addSegment(contours, cross[0], cross[1]);
							addSegment(contours, cross[2], cross[3]);
						} else {
							addSegment(contours, cross[3], cross[0]);
							addSegment(contours, cross[1], cross[2]);
						}
					}
				}
		}
		return contours;
	}

	/** adds the segment from p to q to the contour lines */
	private void addSegment(LineList contours, Point2D.Double p, Point2D.Double q) {
		contours.add(new Line(new Point2D.Double[] {p, q}, this.getPlotPanel(), lineColor));
	}

	/** this method parses the strings in the input boxes into the
	the data structures needed for input */
	public Map verifyInput() throws SyntaxException
	{
		Map result = this.collectInput();
		this.function = (Function) result.get("FUNCTION");
		this.indVar1 = (Variable) result.get("IND_VARIABLE1");
		this.indVar2 = (Variable) result.get("IND_VARIABLE2");
		Verifier.checkFunction(this.function, indVar1, indVar2);

		this.numContours = ((Integer) result.get("NUM_CONTOURS")).intValue();

		double xMin = ((Double) result.get("XMIN")).doubleValue();
		double xMax = ((Double) result.get("XMAX")).doubleValue();
		Verifier.checkRange(xMin, xMax);
		this.getPlotPanel().setXMin(xMin);
		this.getPlotPanel().setXMax(xMax);

		double yMin = ((Double) result.get("YMIN")).doubleValue();
		double yMax = ((Double) result.get("YMAX")).doubleValue();
		Verifier.checkRange(yMin, yMax);
		this.getPlotPanel().setYMin (yMin);
		this.getPlotPanel().setYMax (yMax);

		lineColor = (Color) result.get("COLOR");

		this.getPlot2DPanel().setXLabel( (String) result.get("X_AXIS_LABEL"));
		this.getPlot2DPanel().setYLabel( (String) result.get("Y_AXIS_LABEL"));
		return result;
	} // end public Map verifyInput

} // end class ContourTool
