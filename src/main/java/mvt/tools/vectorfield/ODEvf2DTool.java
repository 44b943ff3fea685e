package mvt.tools.vectorfield;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.ODE2;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.VectorField;
import mvt.tools.Graphics2DPanel;

/** ODEvf2DTool allows a user to input two functions, dx/dt and dy/dt,
 *  and then draws a vector field.  The user can then click in the graphics window to
 *  find solution with the specified initial condition so he can view
 *  what these ODE2's look like within the vector field
 **/
public class ODEvf2DTool extends Graphics2DPanel{
    private Function function1;
    private Function function2;
    private Variable indVar;
    private Variable depVar1;
    private Variable depVar2;
    private double tMin, tMax;  //range of the independent variable
    private int xSteps, ySteps;
    private boolean isVectorField;
    private Color vectorColor;
    private Color lineColor;

    public ODEvf2DTool(String toolName){
        super(toolName, new ODEvf2DInput());
        getInputPanel().setParent(this);
        getPlotPanel().addMouseListener(new InitialPointListener(this));
    }


    //initialPt is in graphics coordinates
    private void solveODE(Point2D.Double initialPt){
        Object solution=null;
        Line line=null;
        ODE2 ode=new ODE2();
        Map inputMap;

         //check the input
        try{
            // Input is re-read on every click, so edits in the input panel apply to the next
            // solution; if it fails, nothing is drawn.
            inputMap=verifyInput();
        }catch(Exception e){
            errorMessage(e.getMessage());
            return;
        }


        // The independent variable must be added before the list is copied to function2, so both
        // functions evaluate with the same set of variables.
        function1.addVariable(indVar);
        function2.setVariables(function1.getVariables());  //make sure everyone knows about the independent variable
        ode.setFunction1(function1);
        ode.setFunction2(function2);
        ode.setIndVar(indVar);
        ode.setDepVar1(depVar1);
        ode.setDepVar2(depVar2);
        ode.setIndIC(tMin);
        ode.setIndMax(tMax);

        try{
            // The clicked point becomes the state at t = tMin, since integration starts there and
            // runs to tMax.
            ode.setDepIC1(initialPt.x);
            ode.setDepIC2(initialPt.y);
            Point2D.Double[] pts2D=to2D(ode.adaptRK45());
            if(pts2D!=null)
                line=new Line(pts2D,getPlotPanel(), lineColor);
        }catch(VariableUndefinedException e){
            errorMessage(e.getMessage());
        }catch(UnacceptableVariableException e){
            errorMessage("I'm unacceptable");
        }catch (InfinityException e){
            errorMessage(e.getMessage()+": There is a possible " +
                         " blow up \n point at t ="+e.pts3D[e.pts3D.length-1].x);
            if(e.pts3D!=null && e.pts3D.length>1)
                line=new Line(to2D(e.pts3D),getPlotPanel(), lineColor);
        }
        catch(MinimumStepSizeException exception){
            errorMessage(exception.getMessage());
            // A partial solution is drawn only if it has at least two points, enough to form a
            // line segment.
            if(exception.pts3D!=null && exception.pts3D.length>1)
                line=new Line(to2D(exception.pts3D),getPlotPanel(),lineColor);
        }
        // This runs even when solving failed, so the bounds always follow the current input.
        calculatePlotBounds(inputMap);
        // The new curve is added on top of the existing graphics, so solutions from earlier clicks
        // stay until replot clears the list.
        if(line!=null)
            getPlotPanel().addGraphicsObject(line);

        getPlotPanel().repaint();
    }

    /**the (y, z) phase points of the solver points: only the y and z components become plot
     * coordinates; the x component of each solver point is not drawn**/
    private static Point2D.Double[] to2D(Point3D[] pts){
        Point2D.Double[] pts2D=new Point2D.Double[pts.length];
        for(int i=0; i<pts.length; i++)
            pts2D[i]=new Point2D.Double(pts[i].y, pts[i].z);
        return pts2D;
    }



    /**repaints the plotPanel with only the vector field**/
    public void replot(){
        // This does nothing until verifyInput has stored both functions.
        if(function1!=null && function2!=null){
            getPlotPanel().clearGraphicsList();
            getPlotPanel().addGraphicsObject(createGraphicsComponent());
        }
    }


    /**
     * Returns null if the vector field cannot be built; the error is shown to the user instead.
     */
    public GraphicsComponent createGraphicsComponent(){
        VectorField vf=null;
        try{
            vf=new VectorField(getPlotPanel(), function1, function2, xSteps, ySteps);
            vf.rescale(isVectorField);
            vf.setVectorColor(vectorColor);
        }catch(UnacceptableVariableException e){
            errorMessage(e.getMessage());
        }
        catch (VariableUndefinedException e){
            errorMessage(e.getMessage());
        }
        return vf;
    }


    /**Collects and stores the information from the input panel and checks it for
     * correctness, throwing an exception if the input is not correct.
     * @throws SyntaxException if the syntax is not correct
     * @return a map of the input for use in calculating the plot parameters**/
    public Map verifyInput() throws SyntaxException{
        Map inputMap=collectInput();
        System.out.println(getPlotPanel().toString());
        //now do all the error checking
        function1=(Function)inputMap.get("DXDT");
        function2=(Function)inputMap.get("DYDT");
        indVar=(Variable)inputMap.get("IND_VARIABLE");
        depVar1=(Variable)inputMap.get("DEP_VARIABLE1");
        depVar2=(Variable)inputMap.get("DEP_VARIABLE2");
        //verify these functions are OK
        Verifier.checkFunction(function1, depVar1, depVar2);
        Verifier.checkFunction(function2, depVar1, depVar2);

        //check the plot ranges
        double min, max;
        min=((Double)inputMap.get("XMIN")).doubleValue();
        max=((Double)inputMap.get("XMAX")).doubleValue();
        Verifier.checkRange(min, max);
        // The x bounds are set before the y range is checked, so a bad y range still leaves the
        // new x bounds in place.
        getPlotPanel().setXMin(min);
        getPlotPanel().setXMax(max);

        min=((Double)inputMap.get("YMIN")).doubleValue();
        max=((Double)inputMap.get("YMAX")).doubleValue();
        Verifier.checkRange(min, max);
        getPlotPanel().setYMin(min);
        getPlotPanel().setYMax(max);

        tMin=((Double)inputMap.get("TMIN")).doubleValue();
        tMax=((Double)inputMap.get("TMAX")).doubleValue();
        Verifier.checkRange(tMin, tMax); //verify the order of the t values

        double xStepsValue=((Double)inputMap.get("X_NUMSTEPS")).doubleValue();
        double yStepsValue=((Double)inputMap.get("Y_NUMSTEPS")).doubleValue();
        // Both counts must be positive or the 30 by 20 grid is used; fractions are truncated, so
        // 12.7 gives 12.
        if(xStepsValue>0 && yStepsValue>0){
            xSteps=(int)xStepsValue;
            ySteps=(int)yStepsValue;
        }
        else{
            xSteps=30;
            ySteps=20;
        }
        isVectorField=((Boolean)inputMap.get("FIELD_TYPE")).booleanValue();
        vectorColor = (Color)inputMap.get("VF_COLOR");
        lineColor = (Color)inputMap.get("LINE_COLOR");
        return inputMap;
    }


    public static class InitialPointListener extends MouseAdapter{
        private final ODEvf2DTool tool;

        public InitialPointListener(ODEvf2DTool tool){
            this.tool=tool;
        }

        /**calls the solveODE method in tool and passes it the graphics coordinates
         * of the point clicked by the user **/
        public void mouseClicked(MouseEvent event){
            if(event!=null){
                //calculate the coordinates and pass them to tool.solveODE()
                Point2D.Double coord=tool.getPlot2DPanel().getCoords(event);
                tool.solveODE(coord);
            }
        }

    }

}
