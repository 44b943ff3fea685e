package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import Jama.Matrix;

/**
 * This class is an extension of the PlotPanel class. It handles 2D plotting.
 * This class can be used on its own to get a component on which you can 
 * draw items.
 */

public class Plot2DPanel extends PlotPanel {
    private String indVariable1Label;
    private String depVariableLabel;
    private Plot2DAxes xyaxis;
    private AffineTransform translator = null;
    private String xLabel = "";
    private String yLabel = "";
    private String lineStyle = ("Line Style");
    private Double lowerLimit;
    private Double upperLimit;
	public ArrayList functionList[] = null;


    /**
     * The y range defaults to -10..10. The axes are added as a child and read this panel's bounds
     * and labels on every paint.
     */
    public Plot2DPanel(double xMin0, double xMax0) {            
        this.setPlotBounds(xMin0, xMax0, -10, 10);
        xyaxis = new  Plot2DAxes(this);
        this.add(xyaxis);
        setBackground(Color.white);
    }

    /**
     * This constructor sets the limits on the y-axis to -10 and 10.
     */

    public Plot2DPanel() {
        this(-10, 10);
    }


    /**
     * This method returns the coordinates in plot space of the point clicked.
     */

    public Point2D.Double getCoords(MouseEvent e) {
        double[] orig = {e.getX(), e.getY()};
        double[] conv = {0.0, 0.0};
        try {
            // translator stays null until calculateTransform runs, which paintGraphics does before
            // each paint. If the transform cannot be inverted, the result stays at (0, 0).
            translator.inverseTransform(orig, 0, conv, 0, 1);
        } catch (NoninvertibleTransformException nie) {
            System.out.println("Oops");
        }
        return new Point2D.Double(conv[0], conv[1]);
    }

	/** The calculateTransform method is called just before every repaint
	 *  of the screen in order to caculate the Affine Transform
	 *  which converts a point in plot coordinates to a point
	 *  in component coordinates. It is a general transformation
	 *  of three points to three other points.
	 */


    public void calculateTransform() {
        double xMin = this.getXMin();
        double xMax = this.getXMax();
        double yMin = this.getYMin();
        double yMax = this.getYMax();
        // The 10-pixel margin on every side matches the margin Plot2DAxes uses.
        double cxMin = 10.0;
        double cyMax = 10.0;
        double cxMax = this.getWidth() - 10;
        // cyMin is the bottom pixel row because screen y grows downward.
        double cyMin = this.getHeight() -10;

            // Computing the Affine transform from plot coordinates
            // to component coordinates. There are 6 unknowns,
            // so we solve with just 3 points.
            // Explanation:
            // cx = a * x + b * y + c
            // cy = d * x + e * y + f
            double cm[][] = {{xMin,yMax,1,0   ,0   ,0},
                             {xMax,yMax,1,0   ,0   ,0},
                             {xMin,yMin,1,0   ,0   ,0},
                             {0   ,0   ,0,xMin,yMax,1},
                             {0   ,0   ,0,xMax,yMax,1},
                             {0   ,0   ,0,xMin,yMin,1}};

            // The three equations map the corners (xMin,yMax) to (10,10), (xMax,yMax) to (w-10,10)
            // and (xMin,yMin) to (10,h-10). If xMin == xMax or yMin == yMax, the system has no
            // unique solution.
            Matrix cMatrix = new Matrix(cm);

            double bm[][] = {{cxMin},{cxMax},{cxMin},
                             {cyMax},{cyMax},{cyMin}};

            Matrix bMatrix = new Matrix(bm);

            double rm[][] = cMatrix.solve(bMatrix).getArray();

            // rm holds a,b,c,d,e,f, and AffineTransform takes m00,m10,m01,m11,m02,m12, hence this
            // order. For a 220x120 panel with bounds of -10..10 on both axes: a = 10, e = -5, c =
            // 110, f = 60, and b = d = 0.
            translator = new AffineTransform(rm[0][0], rm[3][0], 
                                             rm[1][0], rm[4][0], 
                                             rm[2][0], rm[5][0]);
    }

    /**
     * This method takes as input a Point2D.Double which is in plot 
     * coordinates and returns the Point2D.Double in component coordinates.
     */

    public  Point2D.Double convertPoint(Point2D.Double p0) {
        // With a null destination, AffineTransform allocates a point of the source's class, which
        // the cast relies on.
        return (Point2D.Double) translator.transform(p0, null);
    }

    /**
     * This method converts the given Point2D.Double from plot 
     * coordinates to component coordinates in place.
     */

    public void convertSamePoint(Point2D.Double p0) {
        // Overwrites p0, so callers lose the plot coordinates.
        translator.transform(p0, p0);
    }

    /**
     * The paintGraphics method is overriding the one in the PlotPanel object.
     * This allows for the axes to be drawn.
     */

    protected void paintGraphics(Graphics g) {
        // first we must update the transformation
        this.calculateTransform();
        // draw the axes if visible
        if (this.getAxesVisible())
            xyaxis.paintComponent(g);
        //then finally draw the graphics objects
        super.paintGraphics(g);
    }

    /**
     * setPlotBounds sets the xMax,xMin,yMax, and yMin of the Plot2DPanel object.
     * 
     * @param xMin double
     * @param xMax double
     * @param yMin double
     * @param yMax double
     */
    public void setPlotBounds(double xMin, double xMax, double yMin, double yMax) {
        // Equal bounds are refused too: an empty range cannot be drawn.
        if (xMin >= xMax)
            throw new RuntimeException("Error in setting the XYBounds in the Plot2DPanel.");
        if (yMin >= yMax)
            throw new RuntimeException("Error in setting the XYBounds in the Plot2DPanel.");
        this.setXMin(xMin);
        this.setXMax(xMax);
        this.setYMin(yMin);
        this.setYMax(yMax);
    }


    /**
     * defaultY sets the yMax and yMin to the appropriate values for the maximum
     * and minimum y values of all the graphs drawn on the screen.
     */
    public void defaultY() {
        double ymax = Double.NEGATIVE_INFINITY;
        double ymin = Double.POSITIVE_INFINITY;
        if (this.getNumGraphicsObjects() != 0) {
            for (int i = 0; i < this.getNumGraphicsObjects(); i++) {
                if (ymax < this.getGraphicsObject(i).getYMax())
                    ymax = this.getGraphicsObject(i).getYMax();
                if (ymin > this.getGraphicsObject(i).getYMin())
                    ymin = this.getGraphicsObject(i).getYMin();
            }
            // A flat result gets a range of 2 centred on that value, so the scale never has zero
            // height. For example, 3 gives 2..4.
            if (ymax == ymin) 
            {
                this.setYMax(ymax + 1);
                this.setYMin(ymax - 1);
                return;
            }
            this.setYMax(ymax);
            this.setYMin(ymin);
            return;
        }
        else
        {
            // With no graphics objects, the y range resets to -1..1.
            this.setYMax(1);
            this.setYMin(-1);
            return;
        }
    }

    /**
     * defaultX sets the xMax and xMin to the appropriate values for the maximum
     * and minimum x values of all the graphs drawn on the screen.
     */
    public void defaultX() {
        double xmax = Double.NEGATIVE_INFINITY;
        double xmin = Double.POSITIVE_INFINITY;
        if (this.getNumGraphicsObjects() != 0) {
            for (int i = 0; i < this.getNumGraphicsObjects(); i++) {
                if (xmax < this.getGraphicsObject(i).getXMax())
                    xmax = this.getGraphicsObject(i).getXMax();
                if (xmin > this.getGraphicsObject(i).getXMin())
                    xmin = this.getGraphicsObject(i).getXMin();
            }
            if (xmax == xmin) 
            {
                this.setXMax(xmax + 1);
                this.setXMin(xmax - 1);
                return;
            }
            this.setXMax(xmax);
            this.setXMin(xmin);
            return;
        }
        else
        {
            this.setXMax(1);
            this.setXMin(-1);
            return;
        }
    }

    /**
     * oneToOne sets the XMax and XMin and YMax and YMin keeping the center the
     * same and making it so that
     * (YMax - YMin)/(XMax - XMin) == (HEIGHT)/(WIDTH)
     */
    public void oneToOne() {
        // This is the width to height ratio. A zero height makes it infinite.
        double wO2h = (double) this.getWidth() / (double) this.getHeight();
        double m, b, temp;
        // With nothing plotted, only the x range changes. For example, a 400x200 panel with a y
        // range of 10 gives an x range of 20 about the same centre.
        if (this.getNumGraphicsObjects() == 0) {
            temp = this.getYMax() - this.getYMin();
            m = (this.getXMax() + this.getXMin()) / 2D;
            b = temp * wO2h;
            this.setXMax(m + b / 2D);
            this.setXMin(m - b / 2D);
        } else {
            temp = this.getYMax() - this.getYMin();
            m = (this.getXMax() + this.getXMin()) / 2D;
            b = temp * wO2h;
            // With objects present, the ranges only ever grow. Either x is widened, or y is
            // widened to xRange / wO2h. For example, an x range of 40 with a ratio of 2 gives a y
            // range of 20.
            if (this.getXMax() < m + b / 2D) {
                this.setXMax(m + b / 2D);
                this.setXMin(m - b / 2D);
            } else {
                double myval = (this.getYMax() + this.getYMin()) / 2D;
                temp = temp * ((this.getXMax() - this.getXMin()) / ((this.getYMax() - this.getYMin()) * wO2h));
                this.setYMax(myval + temp / 2D);
                this.setYMin(myval - temp / 2D);
            }
        }
    }

    /** Sets the labels for the independent and dependent variables.
     *  
     * @param ind1 String
     * @param dep  String
     */
    public void setAxisLabels(String ind1, String dep) {
        // These fields are separate from xLabel and yLabel, which are the ones Plot2DAxes draws.
        indVariable1Label = ind1;
        depVariableLabel = dep;
    }

	/** This method is reponsible for clearing the function list.
	 */

	public void clearFunctionList()
	{
		// Clears each list but keeps the array. Every element must be non-null.
		if(functionList == null)
			return;
		for(int i = 0; i < functionList.length; i++)
			functionList[i].clear();
	}
    
    /**
     * Read by Plot2DAxes on every paint. It defaults to an empty string.
     */
    public String getXLabel() {
        return xLabel;
    }
    
    public String getYLabel() {
        return yLabel;
    }
    
    public void setXLabel(String x) {
        xLabel = x;
    }
    
    public void setYLabel(String y) {
        yLabel = y;
    }
    
    public void setLineStyle(String s) {
        lineStyle = s;
    }
    
    public String getLineStyle() {
        return lineStyle;
    }
}
