package mvt.tools.polar;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JInternalFrame;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;
import mvt.tools.InputPanel;
import mvt.tools.toolButtonBar.PolarDerivative;
import mvt.tools.toolButtonBar.PolarShadeOption;

/**
 * This class represents the graphical user interface for a polar plotting
 * tool.
 *
 */

public class PolarTool extends Graphics2DPanel {


    private Function function = null;
    private Variable indVar = null;
    private Color lineColor= null;
    private String lineStyle = null;
    private double tmin, tmax;
    private boolean plotCartesian = false;
    /**
     * Holds the OVERLAY Boolean from the last verifyInput. It stays null until the first
     * verification.
     */
    private Object olay = null;

    public PolarTool(String name, InputPanel input) {
            super(name, input);
            getInputPanel().setParent(this);

            getPlot2DPanel().setXLabel("x");
            getPlot2DPanel().setYLabel("y");
            // There are five parallel lists: function, colour, variable, line style and θ range.
            // Index i must refer to the same plot in all five.
            getPlot2DPanel().functionList = new ArrayList[5]; //array to store all plotted functions
            getPlot2DPanel().functionList[0] = new ArrayList();
            getPlot2DPanel().functionList[1] = new ArrayList();
            getPlot2DPanel().functionList[2] = new ArrayList();
            getPlot2DPanel().functionList[3] = new ArrayList();
            getPlot2DPanel().functionList[4] = new ArrayList();

    }

    public PolarTool(String name) {
            this(name, new PolarInput());
    }
    
    public void buildMenu(JInternalFrame MVTFrame) {
		super.buildMenu(MVTFrame);
		getbuttonBar().add(
				new PolarShadeOption(this).getJButton(), 0);
		getbuttonBar().add(new PolarDerivative(this), 0);
	}
    /**
     * Calls the plotting function for all previously saved graphics.
     */
    public void replot() {
        // With no stored functions, the current graphics are left untouched.
        if (getPlot2DPanel().functionList[0].size() > 0) {
            getPlot2DPanel().clearGraphicsList();
            for (int i = 0; i < getPlot2DPanel().functionList[0].size(); i++) {
                Function f = (Function)getPlot2DPanel().functionList[0].get(i);
                Color c = (Color)getPlot2DPanel().functionList[1].get(i);
                Variable v = (Variable)getPlot2DPanel().functionList[2].get(i);
                String s = (String) getPlot2DPanel().functionList[3].get(i);
                // Each curve is drawn again over its own θ range and in its own mode.
                double[] range = (double[]) getPlot2DPanel().functionList[4].get(i);
                tmin = range[0];
                tmax = range[1];
                plotCartesian = range[2] != 0;
                getPlotPanel().addGraphicsObject(plotFunction(f,v,c,s));
            }
        }

    }

    /**
     * Plots the current function using graphical settings collected from
     * the input panel.
     *
     */
    public GraphicsComponent createGraphicsComponent(){


        // * If not overlay then clear the function list to start again
        // * Otherwise add current function to the function list for subsequent plotting

        if(olay != null &&  !((Boolean)olay).booleanValue()){
            // Without overlay, earlier plots are dropped so replot redraws only this one. A null
            // olay keeps them.
            getPlot2DPanel().clearFunctionList();
        }
        // The lists are appended in the same order replot reads them back.
        getPlot2DPanel().functionList[0].add(function);
        getPlot2DPanel().functionList[1].add(lineColor);
        getPlot2DPanel().functionList[2].add(indVar);
        getPlot2DPanel().functionList[3].add(lineStyle);
        addRange();

        //plot the function
        return plotFunction(function,indVar,lineColor,lineStyle);
    }


    /**
     * Stores the current θ range and mode in functionList[4], beside the curve just added to the
     * other lists, so replot draws that curve as it was plotted.
     */
    public void addRange() {
        getPlot2DPanel().functionList[4].add(new double[] {tmin, tmax, plotCartesian ? 1 : 0});
    }

    public GraphicsComponent plotFunction(Function function, Variable indVar,
                    Color lnColor){
        // Defaults to the style that produces a plain Line.
        return plotFunction(function, indVar, lnColor, "Line Style");
    }


    public GraphicsComponent plotFunction(Function function, Variable indVar,
                    Color lnColor, String linestyle){
        // There is one sample per pixel of panel width. θ from 0 to 2π over 400 pixels gives dt ≈
        // 0.0157. The last sample falls one step short of tmax, and a width of 0 gives no points.
        int width = getPlotPanel().getWidth();	
        double dt = (tmax-tmin)/width;
        Point2D.Double []points = new Point2D.Double[width];
        for (int i = 0; i < width; i++) {
            points[i] = new Point2D.Double();
            double t = tmin + ((double) i) * dt;
            try {
                if (plotCartesian) {
                    // In Cartesian mode, θ is used directly as x and r as y.
                    points[i].x = t;
                    points[i].y = function.evaluate(indVar, t);
                } else {
                    // Polar to Cartesian: x = r·cosθ, y = r·sinθ. θ = π/2 with r = 2 gives about
                    // (0, 2).
                    points[i].x = Math.cos(t) * function.evaluate(indVar, t);
                    points[i].y = Math.sin(t) * function.evaluate(indVar, t);
                }
            } catch (VariableUndefinedException vue) {
                // One bad sample aborts the whole curve, and null is returned.
                errorMessage("oops a variable undefined error");
                return null;
            } catch (UnacceptableVariableException uve) {
                errorMessage("oops a variable undefined error");
                return null;
            }
        }
        LinkedList asymptotes=null;
        // If the asymptote search fails, asymptotes stays null and the line is still built.
        try {
            VariableSet varSet = new VariableSet();
            varSet.add(indVar);
            asymptotes = function.findAsymptotes(varSet);
        } catch (Exception ex) {
        }
        // This is compared with ==, so only strings that are the same instance as these literals
        // select a Line. The three-argument overload passes such a literal.
        if (linestyle == "Line Style"
                        || linestyle == "__") {
            // The asymptotes are values of θ, so they only match the points' x in Cartesian mode.
            return new Line (points, plotCartesian ? asymptotes : null, getPlotPanel(), lnColor);
        } else {
            return new LineOverlay (this, points);
        }
    }


    /*
     * Verifies that this Hashtable is in acceptable form and NO UNDEFINED VARIABLES EXIST IN THE FUNCTION!
     */

    public Map verifyInput() throws Exception{

        Map dataTable = collectInput();
        function=(Function) dataTable.get("FUNCTION");
        indVar=(Variable) dataTable.get("IND_VARIABLE");
        // The function is checked before the θ range is read.
        Verifier.checkFunction(function, indVar); //verify that the function is "allowable"
        tmin=((Double) dataTable.get("THETA_MIN")).doubleValue();
        tmax=((Double) dataTable.get("THETA_MAX")).doubleValue();
        Verifier.checkRange(tmin, tmax);
	
        // Stored unconverted; createGraphicsComponent casts it to Boolean.
        olay = dataTable.get("OVERLAY");
        lineColor = (Color) dataTable.get("COLOR");
        lineStyle= (String) dataTable.get("LINESTYLE");

        getPlot2DPanel().setXLabel((String) dataTable.get("X_AXIS_LABEL"));
        getPlot2DPanel().setYLabel((String) dataTable.get("Y_AXIS_LABEL"));
        // CARTESIAN must be present; a missing entry throws when unboxed.
        plotCartesian = ((Boolean) dataTable.get("CARTESIAN")).booleanValue();
	
        return dataTable;
    }

    /* Calculates the bounds to be plotted.
     */

    public void calculatePlotBounds(Map table){
        // Calculate xmin and xmax
        try{
            // Missing keys mean defaults were requested, and the resulting NullPointerException
            // selects the default x range.
            double xmax = ((Double)table.get("XMAX")).doubleValue();
            double xmin = ((Double)table.get("XMIN")).doubleValue();
            // Equal or inverted bounds fall back to defaults with a message.
            if(xmax <= xmin){
                getPlot2DPanel().defaultX();
                errorMessage("The max x value must be larger \n"
                                + "than the min x value.\n" + "Using Default Values.");

            }
            else {
                getPlotPanel().setXMax(xmax);
                getPlotPanel().setXMin(xmin);
            }

        }catch(NullPointerException e){
            getPlot2DPanel().defaultX();
        }

        //Calculate ymin and ymax

        try{
            double ymax = ((Double)table.get("YMAX")).doubleValue();
            double ymin = ((Double)table.get("YMIN")).doubleValue();
            if(ymax <= ymin){
                getPlot2DPanel().defaultY();
                errorMessage("The max y value must be larger \n"
                                + "than the min y value.\n" + "Using Default Values.");
            }
            else {
                getPlotPanel().setYMax(ymax);
                getPlotPanel().setYMin(ymin);
            }
        }catch(NullPointerException e){
            getPlot2DPanel().defaultY();
        }
        // Called only after both axis ranges have been set.
        getPlot2DPanel().oneToOne();

        super.calculatePlotBounds(table);
    }

}
