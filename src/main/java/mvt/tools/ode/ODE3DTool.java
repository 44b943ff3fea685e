/*
 * Solves a three-variable ODE system numerically and draws it in the 3D plot. verifyInput copies
 * the input map into fields and checks the functions and the t range. calculatePlotBounds sets
 * each axis from the map or falls back to defaults. createGraphicsComponent then feeds the stored
 * fields to an ODE3 solver and turns its four-coordinate points into lines, and because it reads
 * only fields that verifyInput fills, verifyInput must run first.
 */
package mvt.tools.ode;

import java.awt.Color;
import java.util.Map;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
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
import mvt.graphics.LineList;
import mvt.tools.Graphics3DPanel;

public class ODE3DTool extends Graphics3DPanel {

    /**
     * Filled from the input map by verifyInput and read back by createGraphicsComponent.
     */
    private Function function1, function2, function3;
    private Variable indVar, depVar1, depVar2, depVar3;
    private Color lineColor;
    /**
     * True when the step box held a step count, false when it held a step size; the Adaptive RK4
     * branch never reads it.
     */
    private boolean useNumSteps;
    private int numSteps;
    private double stepSize;
    private double tMin, tMax, xInit, yInit, zInit;
    private String method;
    private String plotType;

	public ODE3DTool(String name){
		super(name, new ODE3DInput());
		// A solution curve does not depend on the view. Without this, a drag solves the typed
		// system again and brings back a cleared plot.
		useDynamicMesh(false);
		getInputPanel().setParent(this);
	}

	/**
	 * Solves the stored system with the chosen method and builds the line or lines for the chosen
	 * plot type. Returns null when the solver meets an undefined or unacceptable variable, or when
	 * the plot type matches neither branch.
	 */
	public GraphicsComponent createGraphicsComponent(){
        GraphicsComponent graphicsComponent = null;
        Point4D [] ptsArray = null;
        // A new solver is configured on each call from the stored fields, with the initial values
        // applied at tMin and the solve running up to tMax.
        ODE3 ode = new ODE3();
        ode.setFunction1(function1);
        ode.setFunction2(function2);
        ode.setFunction3(function3);
        ode.setIndVar(indVar);
        ode.setDepVar1(depVar1);
        ode.setDepVar2(depVar2);
        ode.setDepVar3(depVar3);
        ode.setIndIC(tMin);
        ode.setIndMax(tMax);
        ode.setDepIC1(xInit);
        ode.setDepIC2(yInit);
        ode.setDepIC3(zInit);

        try {
            // The adaptive method is called without a step setting, while the other methods
            // receive either a count or a size first.
            if (method.equals("Adaptive RK4")){
                ptsArray = ode.adaptRK45();
            }else{
                if (useNumSteps)
                    ode.setNumSteps(numSteps);
                else ode.setStepSize(stepSize);
                if (method.equals("Euler"))
                    ptsArray = ode.euler();
                else if (method.equals("RK2 - Huen's Mthd"))
                    ptsArray = ode.huenmethod();
                else if (method.equals("Runge Kutta 4th"))
                    ptsArray = ode.rungeKutta4();
            }
        } catch (VariableUndefinedException e){
            errorMessage(e.getMessage());
            return null;
        }
        catch (UnacceptableVariableException e){
            errorMessage(e.getMessage());
            return null;
        }
        catch (InfinityException e){
            // On a blow-up the partial solution is kept and drawn. The message gives the last
            // point's x field as the independent variable's value, so that field carries the
            // independent variable and y, z and t carry the three dependents.
            errorMessage(e.getMessage() + ": There is a possible "
                + " blow up \n point at " + indVar + "="
                +e.pts4D[e.pts4D.length-1].x);
            ptsArray = e.pts4D;
        } catch (MinimumStepSizeException e){
            errorMessage(e.getMessage());
            // Points computed before the step size shrank too far are still drawn.
            ptsArray = e.pts4D;
        }
        if (plotType.equals("Phase Portrait")){
        	// The phase portrait drops the independent variable and plots the three dependents in
        	// the chosen color; a point with fields x=2, y=0.5, z=-1, t=3 becomes (0.5, -1, 3).
        	Point3D [] displayPoints = new Point3D[ptsArray.length];
			for (int i = 0; i < ptsArray.length; i++){
				displayPoints[i] = new Point3D(ptsArray[i].y, ptsArray[i].z,
					ptsArray[i].t);
			}
        	return new Line(displayPoints, getPlotPanel(), lineColor);
        }
        if (plotType.equals("Time Series")){
			// Initialize arrays to store points in plot coordinates
			Point3D [] plot1Array = new Point3D[ptsArray.length];
			// Both curves put the independent variable on the first axis: blue plots it against
			// the first and second dependents, red against the second and third, and these fixed
			// colors ignore the color choice.
			Point3D [] plot2Array = new Point3D[ptsArray.length];
			for (int i = 0; i < ptsArray.length; i++){
				plot1Array[i] = new Point3D(ptsArray[i].x,
					ptsArray[i].y, ptsArray[i].z);
				plot2Array[i] = new Point3D(ptsArray[i].x,
					ptsArray[i].z, ptsArray[i].t);
			}
			Line line1, line2;
			LineList graphicsList = new LineList();
			// Create line from points using the default color
		 	// of blue for the plot.
		 	line1 = new Line(plot1Array, getPlotPanel(),	Color.blue);
		 	if (line1 != null) graphicsList.add(line1);
		 	line2 = new Line(plot2Array, getPlotPanel(),	Color.red);
		 	if (line2 != null) graphicsList.add(line2);
		 	return graphicsList;
        }
        // Any other plot type returns null.
        return graphicsComponent;
	}

	public Map verifyInput() throws Exception{
		Map inputMap = collectInput();
		// The casts rely on getInput storing these types under these keys.
		function1 = (Function)inputMap.get("DXDT");
		function2 = (Function)inputMap.get("DYDT");
		function3 = (Function)inputMap.get("DZDT");
		indVar = (Variable)inputMap.get("IND_VARIABLE");
		depVar1 = (Variable)inputMap.get("DEP_VARIABLE1");
		depVar2 = (Variable)inputMap.get("DEP_VARIABLE2");
		depVar3 = (Variable)inputMap.get("DEP_VARIABLE3");
		// Each derivative is checked against the three dependent variables.
		Verifier.checkFunction(function1, depVar1, depVar2, depVar3);
		Verifier.checkFunction(function2, depVar1, depVar2, depVar3);
		Verifier.checkFunction(function3, depVar1, depVar2, depVar3);
		tMin = ((Double)inputMap.get("TMIN")).doubleValue();
		tMax = ((Double)inputMap.get("TMAX")).doubleValue();
		Verifier.checkRange(tMin, tMax);
		xInit = ((Double)inputMap.get("XINIT")).doubleValue();
		yInit = ((Double)inputMap.get("YINIT")).doubleValue();
		zInit = ((Double)inputMap.get("ZINIT")).doubleValue();
		lineColor = (Color)inputMap.get("COLOR");
		// STEP_SIZE wins when present. When neither key exists, as with Adaptive RK4, the step
		// fields keep their earlier values, which the adaptive branch does not read.
		Object stepSetting = inputMap.get("STEP_SIZE");
		if (stepSetting == null){
			stepSetting = inputMap.get("NUM_STEPS");
			if (stepSetting != null){
				useNumSteps = true;
				numSteps = ((Integer)stepSetting).intValue();
			}
		}else {
			useNumSteps = false;
			stepSize = ((Double)stepSetting).doubleValue();
		}

        plotType = (String)inputMap.get("PLOT_TYPE");
		method = (String)inputMap.get("METHOD");
		// Need to set plot labels
		getPlot3DPanel().setXLabel(
			(String)inputMap.get("X_AXIS_LABEL"));
		getPlot3DPanel().setYLabel(
			(String)inputMap.get("Y_AXIS_LABEL"));
		getPlot3DPanel().setZLabel(
			(String)inputMap.get("Z_AXIS_LABEL"));
		setPlotTitle((String)inputMap.get("TITLE"));
		return inputMap;
	}

 	/**
 	 * A missing key, as when auto is checked, unboxes null, and the resulting NullPointerException
 	 * selects that axis's default range. Equal or reversed bounds, such as min 1.0 and max 1.0,
 	 * also fall back to the default and show a message.
 	 */
 	public void calculatePlotBounds(Map inputMap){
		try {
			double newXMax = ((Double)inputMap.get("XMAX")).doubleValue();
			double newXMin = ((Double)inputMap.get("XMIN")).doubleValue();
			if (newXMax <= newXMin) {
				getPlot3DPanel().defaultX();
				errorMessage("The max x value must be larger \n" +
					"than the min x value." + "\n" + "Using Default Values.");
			}
			else {
				getPlotPanel().setXMax(newXMax);
				getPlotPanel().setXMin(newXMin);
			}
	    } catch(NullPointerException e){
	    	getPlot3DPanel().defaultX();
	    }

		try {
			double newYMax = ((Double)inputMap.get("YMAX")).doubleValue();
			double newYMin = ((Double)inputMap.get("YMIN")).doubleValue();
			if (newYMax <= newYMin) {
				getPlot3DPanel().defaultY();
				errorMessage("The max y value must be larger \n" +
							"than the min y value." + "\n" + "Using Default Values.");
			}
	        else {
				getPlotPanel().setYMax(newYMax);
				getPlotPanel().setYMin(newYMin);
			}
	    } catch(NullPointerException f){
			getPlot3DPanel().defaultY();
	    }

	    try {
			double newZMax = ((Double)inputMap.get("ZMAX")).doubleValue();
			double newZMin = ((Double)inputMap.get("ZMIN")).doubleValue();
			if (newZMax <= newZMin) {
				getPlot3DPanel().defaultZ();
				errorMessage("The max z value must be larger \n" +
							"than the min z value." + "\n" + "Using Default Values.");

			}
	        else {
				getPlotPanel().setZMax(newZMax);
				getPlotPanel().setZMin(newZMin);
			}
	    } catch(NullPointerException g){
			getPlot3DPanel().defaultZ();
	    }
        // The superclass step runs only after all three axes are set.
        super.calculatePlotBounds(inputMap);
    }
}
