package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;
import java.util.Map;

import mvt.tools.GraphicsPanel;

/**
 * A line overlay, which can be in the form of a solid/flashy line
 * or a line comprised of symbols.
 */
public class LineOverlay extends GraphicsComponent
{
    private GraphicsPanel parent = null;
    private Map data;
    String plotStyle;
    Point2D.Double[] pts;
    Color lineColor;

    public final static double ASYMPTOTE_DEFAULT = 20; //graph default
    public final static double ASYMPTOTE_TOL = 500; //tolerance for asymptotic behavior

    /**  Create an overlay of the given point set.*/
    public LineOverlay(GraphicsPanel parent, Point2D.Double[] pts) {
        this.parent = parent;
        this.pts = pts;
        // Bounds are set before input is read, so they exist even if collectInput fails.
        setPoints();
        try{
            data = parent.collectInput();
            plotStyle = (String)data.get("LINESTYLE");
            lineColor = (Color)data.get("COLOR");
        }catch(Exception e){
            parent.errorMessage( e.getMessage() );
            e.printStackTrace();
        }
    }

    /** Draws the graphic representation of this figure. */
    public void paintComponent(Graphics g) {
        // Without the input there is no style to draw with, and without points nothing to draw.
        if(plotStyle == null || pts.length == 0)
            return;
        g.setColor(lineColor);
        double dp2 = 0, spacing;
        int paintCount = 1;
        
        // Symbols are spaced four symbol widths apart. Dashes are a fiftieth of the panel width,
        // using integer division, so a 520 px panel gives 10 px dashes.
        if(plotStyle != "--")
            spacing = g.getFontMetrics().stringWidth(plotStyle)*4;
        else
            spacing = parent.getPlotPanel().getWidth()/50;

        //get first point
        Point2D.Double x2 = ((Plot2DPanel)parent.getPlotPanel()).convertPoint(
                                                pts[0]);
        
        //iterate paint points
        for(int i=0;i<pts.length -1;i++){
            //translate current and next points into screen coordinates
            Point2D.Double x1 = ((Plot2DPanel)parent.getPlotPanel()).convertPoint(
                                                pts[i]);
            Point2D.Double x3 = ((Plot2DPanel)parent.getPlotPanel()).convertPoint(
                                                pts[i+1]);

            // The distance from the last marker x2 to the current point.
            dp2 = (x2.distance(x1));
            
            if(spacing<=dp2){
                if(plotStyle != "--")
                    g.drawString(plotStyle,
                             (int)x1.x - g.getFontMetrics().stringWidth(plotStyle)/2,
                             (int)x1.y + g.getFontMetrics().stringWidth(plotStyle)/2);   
                // Toggling on each marker makes dash style alternate drawn and skipped stretches.
                paintCount = (paintCount == 0) ? 1 : 0;
                x2 = x1;
                dp2 = 0;
            }
            
            // Only dash style draws segments, and only while paintCount is 1, joining each point
            // to the next.
            if(paintCount!=0 && plotStyle=="--")
                g.drawLine((int)x1.x,(int)x1.y,(int)x3.x,(int)x3.y);
            }
    }

    /** Set the points in this figure. This keeps the bounds of the figure
     *  updated, so that zooming always looks just right. */
    public void setPoints(){
        // Null or no points leave the previous bounds untouched.
        if(pts != null && pts.length > 0){
            setXMax(calcXMax());
            setXMin(calcXMin());
            setYMax(calcYMax());
            setYMin(calcYMin());
            // This overlay is flat, so its depth range is zero.
            setZMax(0);
            setZMin(0);
        }
    }

    //returns the maximum  x-value of the points
    private double calcXMax(){
        // Starting at negative infinity lets any value win. An empty array returns negative
        // infinity.
        double t=Double.NEGATIVE_INFINITY;
        for(int i=0;i<pts.length;i++){
            if(pts[i].x > t) t=pts[i].x;
        }
        return t;
    }

    //returns the minimum x-value of the points
    private double calcXMin(){
        double t=Double.POSITIVE_INFINITY;
        for(int i=0;i<pts.length;i++){
            if(pts[i].x < t) t=pts[i].x;
        }
        return t;
    }

    //returns the maximum y-value of the points
    //if the graph has an asymptote, return a default constant instead.
    private double calcYMax(){
        double t=Double.NEGATIVE_INFINITY;
        // setPoints calls this only for a non-empty points array, as pts[0] is read unguarded.
        if(pts[0].y > t) t=pts[0].y;
        for(int i=1;i<pts.length;i++){
            if(pts[i].y > t) t=pts[i].y;
            // A jump above ASYMPTOTE_TOL between neighbours counts as an asymptote. For example, y
            // going from 10 to 700 jumps 690, so the bound becomes 20 and scanning stops.
            if(Math.abs(pts[i-1].y  - pts[i].y) > ASYMPTOTE_TOL){
                t=ASYMPTOTE_DEFAULT;
                break;
            }
        }
        return t;
    }

    //return the minimum y-value of the points
    //if the graph has an asymptote, return a negative default constant instead.
    private double calcYMin(){
        double t=Double.POSITIVE_INFINITY;
        if(pts[0].y < t) t=pts[0].y;
        for(int i=1;i<pts.length;i++){
            if(pts[i].y < t) t=pts[i].y;
            if(Math.abs(pts[i-1].y  - pts[i].y) > ASYMPTOTE_TOL){
                t=-ASYMPTOTE_DEFAULT;
                break;
            }
        }
        return t;
    }
}
