/*
 * Plots a three-dimensional vector field for a system of three first-order ODEs and overlays
 * solution curves traced from chosen starting points. verifyInput takes the map from the input
 * panel, checks it, and stores the functions, variables, ranges, step counts and colors in fields
 * and in the plot panel's bounds. createGraphicsComponent builds the field from those stored
 * fields. solveODE verifies the input again before integrating with the solver's adaptRK45 method
 * and adding the resulting curve to the plot.
 */
package mvt.tools.vectorfield;

import java.awt.Color;
import java.util.Map;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.ODE3;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Point4D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.VectorField;
import mvt.tools.Graphics3DPanel;

public class ODEvf3DTool extends Graphics3DPanel {

    private Function function1;
    private Function function2;
    private Function function3;
    private Variable indVar;
    private Variable depVar1;
    private Variable depVar2;
    private Variable depVar3;
    private double tMin;
    private double tMax;
    private int xSteps;
    private int ySteps;
    private int zSteps;
    private boolean isVectorField;
    /**
     * Hold the Boolean RAINBOW and DEPTH_SHADING entries; they stay null until verifyInput runs,
     * and createGraphicsComponent casts them without a null check.
     */
    private Object  rainbows = null;
    private Object depthShading = null;
    private Color vectorColor;
    private Color lineColor;

    public ODEvf3DTool(String nameIn) {
        super(nameIn, new ODEvf3DInput());
        // Without this, a drag replots the field alone and drops the solution curves.
        useDynamicMesh(false);
        getInputPanel().setParent(this);
    }

    /**
     * Any failure in verifyInput ends the call after an error message, so nothing is plotted.
     * indVar is added to function1 before its variable list is copied into function2 and
     * function3, so all three share the same variables, including t.
     */
    public void solveODE(Point3D initPt) {
        Object pointData=null;
	Line pointLine = null;
        ODE3 solver = new ODE3();
	Map inputMap = null;
	try {
	    inputMap = verifyInput();
        } catch (Exception e)  {
            errorMessage(e.getMessage());
            return;
        }

	function1.addVariable(indVar);
        function2.setVariables(function1.getVariables());
	function3.setVariables(function1.getVariables());
	solver.setFunction1(function1);
	solver.setFunction2(function2);
	solver.setFunction3(function3);
	solver.setIndVar(indVar);
	solver.setDepVar1(depVar1);
	solver.setDepVar2(depVar2);
	solver.setDepVar3(depVar3);
        // Integration starts at tMin and runs to tMax, with the dependent variables starting at
        // initPt's x, y and z.
        solver.setIndIC(tMin);
        solver.setIndMax(tMax);


	try {
	    solver.setDepIC1(initPt.x);
	    solver.setDepIC2(initPt.y);
	    solver.setDepIC3(initPt.z);

	    Point3D[] pts=to3D(solver.adaptRK45());

	    if (pts != null) {
		pointLine=new Line(pts,getPlotPanel(),lineColor);
	    }

	} 
	
	
	catch (VariableUndefinedException e) {
            errorMessage(e.getMessage());
	} catch(UnacceptableVariableException exception){
	    errorMessage("I'm unacceptable");
	}
	catch(InfinityException exception){
	    errorMessage(exception.getMessage()+": There is a possible "+
			 " blow up \n point at t ="+exception.pts4D[exception.pts4D.length-1].x);
	    if(exception.pts4D!=null && exception.pts4D.length>1){
		pointLine=new Line(to3D(exception.pts4D),getPlotPanel(),lineColor);
	    }
	}
	catch(MinimumStepSizeException exception){
	    errorMessage(exception.getMessage());
	    if(exception.pts4D!=null && exception.pts4D.length>1){
		pointLine=new Line(to3D(exception.pts4D),getPlotPanel(),lineColor);
	    }
	}
        // Bounds are recalculated from inputMap whether or not integration succeeded.
        calculatePlotBounds(inputMap);
	if (pointLine != null){
	    getPlotPanel().addGraphicsObject(pointLine);
	}
        getPlotPanel().repaint();
    }

    /**
     * Each Point4D holds t in x, as the blow-up message shows, and the three dependent values in
     * y, z and t. Dropping x keeps the curve in the dependent space; for example (0.5, 1, 2, 3)
     * becomes (1, 2, 3).
     */
    private static Point3D[] to3D(Point4D[] vals) {
	Point3D[] pts=new Point3D[vals.length];
	for(int i=0;i<vals.length;++i)
	    pts[i]=new Point3D(vals[i].y,vals[i].z,vals[i].t);
	return pts;
    }

    /**
     * Relies on the fields stored by verifyInput. If the VectorField constructor throws one of the
     * caught exceptions, an error is shown and null is returned.
     */
    public GraphicsComponent createGraphicsComponent(){
	VectorField vf=null;

	try{
	    vf=new VectorField(getPlotPanel(),function1,function2,function3,xSteps,ySteps,zSteps);
	    vf.rescale(isVectorField);
	    vf.setVectorColor(vectorColor);
	    vf.setRainbowColor(((Boolean) rainbows).booleanValue());
	    vf.setDepthShading(((Boolean) depthShading).booleanValue());
	}
	catch(UnacceptableVariableException exception){
	    errorMessage(exception.getMessage());
	}
        catch(VariableUndefinedException exception){
            errorMessage(exception.getMessage());
	}
	return vf;
    }

    /***
     *@return Map The input collected by collectInput(), after it has been checked and stored.
     **/
    public Map verifyInput() throws SyntaxException {
        Map inputMap = collectInput();
        function1 = (Function) inputMap.get("DXDT");
        function2 = (Function) inputMap.get("DYDT");
        function3 = (Function) inputMap.get("DZDT");
        indVar = (Variable) inputMap.get("IND_VARIABLE");
        depVar1 = (Variable) inputMap.get("DEP_VARIABLE1");
        depVar2 = (Variable) inputMap.get("DEP_VARIABLE2");
        depVar3 = (Variable) inputMap.get("DEP_VARIABLE3");


	
	// Each derivative must be written in terms of the three dependent variables.
	Verifier.checkFunction(function1,depVar1,depVar2,depVar3);
        Verifier.checkFunction(function2,depVar1,depVar2,depVar3);
	Verifier.checkFunction(function3,depVar1,depVar2,depVar3);

	rainbows=inputMap.get("RAINBOW");
	depthShading=inputMap.get("DEPTH_SHADING");

        double xMin = ((Double) inputMap.get("XMIN")).doubleValue();
        double xMax = ((Double) inputMap.get("XMAX")).doubleValue();
        // Each axis is checked and applied to the plot panel before the next is read, so a bad y
        // range leaves the new x bounds already set.
        Verifier.checkRange(xMin, xMax);
        getPlotPanel().setXMin(xMin);
        getPlotPanel().setXMax(xMax);
        double yMin = ((Double) inputMap.get("YMIN")).doubleValue();
        double yMax = ((Double) inputMap.get("YMAX")).doubleValue();
        Verifier.checkRange(yMin, yMax);
        getPlotPanel().setYMin(yMin);
        getPlotPanel().setYMax(yMax);
        double zMin = ((Double) inputMap.get("ZMIN")).doubleValue();
        double zMax = ((Double) inputMap.get("ZMAX")).doubleValue();
        Verifier.checkRange(zMin, zMax);
        getPlotPanel().setZMin(zMin);
        getPlotPanel().setZMax(zMax);


        tMin = ((Double) inputMap.get("TMIN")).doubleValue();
        tMax = ((Double) inputMap.get("TMAX")).doubleValue();
	Verifier.checkRange(tMin, tMax);

        double xStepsValue = ((Double) inputMap.get("X_NUMSTEPS")).doubleValue();
        double yStepsValue = ((Double) inputMap.get("Y_NUMSTEPS")).doubleValue();
        double zStepsValue = ((Double) inputMap.get("Z_NUMSTEPS")).doubleValue();


        // All three counts must be positive to be used, and positive values are truncated, so 8.9
        // gives 8. If any one is zero or negative, all three fall back to 8, so inputs 5, 0, 6
        // give 8, 8, 8.
        if ((xStepsValue > 0.0) && (yStepsValue > 0.0) && (zStepsValue > 0.0)){
            xSteps= (int) xStepsValue;
            ySteps= (int) yStepsValue;
            zSteps= (int) zStepsValue;
	}
        else {
            xSteps=8;
            ySteps=8;
            zSteps=8;
	}

	isVectorField = ((Boolean) inputMap.get("FIELD_TYPE")).booleanValue();
	vectorColor = (Color) inputMap.get("VF_COLOR");
	lineColor = (Color) inputMap.get("LINE_COLOR");

	return inputMap;

    }



}
