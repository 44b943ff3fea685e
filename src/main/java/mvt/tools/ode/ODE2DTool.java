package mvt.tools.ode;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.Map;

import math.exceptions.InfinityException;
import math.exceptions.MinimumStepSizeException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.ODE2;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineList;
import mvt.tools.Graphics2DPanel;

/**
 * Tool to deal with 2D ordinary differential equations.
 *
 */
@SuppressWarnings(
        { "serial" , "deprecation"})
public class ODE2DTool extends Graphics2DPanel
{

  //Variables found from plotting

  private Function function1;
  private Function function2;
  private Variable indVar;
  private Variable depVar1;
  private Variable depVar2;
  private Color lineColor;
  private boolean useNumSteps;
  private int numSteps;
  private double stepSize;
  private double tMin, tMax;
  private double xInit, yInit;
  private String method;
  private String plotType;

  /**
   *  Constructor for the ODE2DTool object
   *
   *  @param name The name (title) of this tool
   */
  public ODE2DTool(String name)
  {
    // The input panel needs this tool as its parent, so the order here matters.
    super(name, new ODE2DInput());
    this.getInputPanel().setParent(this);
    this.getPlot2DPanel().setXLabel("x");
    this.getPlot2DPanel().setYLabel("y");
  }


  /**
   *  Called when we want to replot with old data.
   */
  public void replot()
  {
    // Both functions stay null until verifyInput has run once, so a replot before the first plot
    // draws nothing. Nor does a replot once the plot is cleared.
    if (function1 != null && function2 != null && getPlotPanel().getNumGraphicsObjects() > 0)
    {
      getPlotPanel().addGraphicsObject(createGraphicsComponent());
    }
  }


  /**
   *  Takes information specific to this tool and makes the correct
   *  plotable object.
   */
  public GraphicsComponent createGraphicsComponent()
  {
    GraphicsComponent graphicsComp = null;
    Point3D[] plotPoints = null;
    ODE2 ode = new ODE2();
    ode.setFunction1(function1);
    ode.setFunction2(function2);
    ode.setIndVar(indVar);
    ode.setDepVar1(depVar1);
    ode.setDepVar2(depVar2);
    ode.setIndIC(tMin);
    ode.setIndMax(tMax);
    ode.setDepIC1(xInit);
    ode.setDepIC2(yInit);

    //numerically solve
    try
    {

      // These names must match the solver combo items in ODE2DInput. Adaptive RK4 gets no step
      // size or step count.
      if (method.equals("Adaptive RK4"))
      {
        plotPoints = ode.adaptRK45();
      }
      else
      {

        if (useNumSteps)
        {
          ode.setNumSteps(numSteps);
        }
        else
        {
          ode.setStepSize(stepSize);
        }

        if (method.equals("Euler"))
        {
          plotPoints = ode.euler();
        }
        else if (method.equals("RK2 - Huen's Mthd"))
        {
          plotPoints = ode.huenmethod();
        }
        else if (method.equals("Runge Kutta 4th"))
        {
          plotPoints = ode.rungeKutta4();
        }
      }
    }
    catch (VariableUndefinedException e)
    {
      errorMessage(e.getMessage());
      return null;
    }
    catch (UnacceptableVariableException e)
    {
      errorMessage(e.getMessage());
      return null;
    }
    catch (InfinityException e)
    {
      // The exception carries the points solved before the blow-up. The last point's x is the
      // independent variable's value there, and the partial curve is still drawn.
      errorMessage(e.getMessage()+": There is a possible "
                   +" blow up \n point at "+indVar+"="
                   +e.pts3D[e.pts3D.length-1].x);

      plotPoints = e.pts3D;
    }
    catch (MinimumStepSizeException e)
    {
      errorMessage(e.getMessage());
      // The points reached before the step size fell below the minimum are drawn.
      plotPoints = e.pts3D;
    }
    // Each Point3D holds x = independent variable, y = first dependent, z = second dependent. For
    // example, (t=0, x=1, y=1) becomes phase point (1, 1), and time-series points (0, 1) blue and
    // (0, 1) red.
    if (plotType.equals("Phase Portrait"))
    {
      Point2D.Double[] newPlotPoints = new Point2D.Double[ plotPoints.length];
      for (int i = 0; i < plotPoints.length; i++)
      {
        newPlotPoints[i] = new Point2D.Double(plotPoints[i].y, plotPoints[i].z);
      }
      // Only the phase portrait uses the chosen line color. The time series always uses blue for
      // the first variable and red for the second.
      graphicsComp = new Line(newPlotPoints, this.getPlotPanel(), lineColor);
    }
    else if (plotType.equals("Time Series"))
    {
      Point2D.Double[] firstPlotPoints = new Point2D.Double[plotPoints.length];
      Point2D.Double[] secondPlotPoints = new Point2D.Double[plotPoints.length];
      for (int i = 0; i < plotPoints.length; i++)
      {
        firstPlotPoints[i] = new Point2D.Double(plotPoints[i].x,
                                                plotPoints[i].y);

        secondPlotPoints[i] = new Point2D.Double(plotPoints[i].x,
                                                 plotPoints[i].z);
      }
      LineList list = new LineList();
      Line newLine = new Line(firstPlotPoints, this.getPlotPanel(), Color.blue);
      if (newLine != null)
      {
        list.add(newLine);
      }
      newLine = new Line(secondPlotPoints, this.getPlotPanel(), Color.red);
      if (newLine != null)
      {
        list.add(newLine);
      }
      graphicsComp = list;
    }
    // Null when the plot type matches neither name.
    return graphicsComp;
  }


  /**
   *  Collects the input from the input panel. Verifies all the input and
   *  assigns all information to local variables.
   *
   *  @return The Map object that contains all the input from the input panel
   *  @exception Exception Any incorrect input information
   */
  public java.util.Map verifyInput()
    throws Exception
  {

    // The fields are set in order, so if a check below throws, the fields already assigned keep
    // the new input while later ones keep their previous values.
    Map inputTable = collectInput();
    function1 = (Function) inputTable.get("DXDT");
    function2 = (Function) inputTable.get("DYDT");
    indVar = (Variable) inputTable.get("IND_VARIABLE");
    depVar1 = (Variable) inputTable.get("DEP_VARIABLE1");
    depVar2 = (Variable) inputTable.get("DEP_VARIABLE2");

    //check the functions
    Verifier.checkFunction(function1, depVar1, depVar2, indVar);
    Verifier.checkFunction(function2, depVar1, depVar2, indVar);

    //check the min and max domain
    tMin = ((Double) inputTable.get("TMIN")).doubleValue();
    tMax = ((Double) inputTable.get("TMAX")).doubleValue();
    Verifier.checkRange(tMin, tMax);
    xInit = ((Double) inputTable.get("XINIT")).doubleValue();
    yInit = ((Double) inputTable.get("YINIT")).doubleValue();


    //axes labels
    getPlot2DPanel().setXLabel((String) inputTable.get("X_AXIS_LABEL"));
    getPlot2DPanel().setYLabel((String) inputTable.get("Y_AXIS_LABEL"));
    lineColor = (Color) inputTable.get("COLOR");


    //are we using timesteps or step size?
    Object stepSizeValue = inputTable.get("STEP_SIZE");
    // With Adaptive RK4 neither key is present, so useNumSteps, numSteps and stepSize keep their
    // previous values; that solver never reads them.
    if (stepSizeValue == null)
    {
      Object stepVar = inputTable.get("NUM_STEPS");
      if (stepVar != null)
      {
        this.useNumSteps = true;
        this.numSteps = ((Integer) stepVar).intValue();
      }
    }
    else
    {
      useNumSteps = false;
      stepSize = ((Double) stepSizeValue).doubleValue();
    }
    plotType = (String) inputTable.get("PLOT_TYPE");
    method = (String) inputTable.get("METHOD");

    return inputTable;
  }


  /**
   *  Take the above information and create defaults for the bounds of
   *  the plot.
   *
   */
  public void calculatePlotBounds(java.util.Map inputTable)
  {
    //do x first

    //has a max been stated?
    try
    {
      // A missing XMAX or XMIN, when default bounds are chosen, makes the unboxing throw
      // NullPointerException. That exception is the signal to use default x bounds.
      double tempMax = ((Double) inputTable.get("XMAX")).doubleValue();
      double tempMin = ((Double) inputTable.get("XMIN")).doubleValue();
      // Equal bounds are rejected too, since an empty range cannot be drawn.
      if (tempMax <= tempMin)
      {
        getPlot2DPanel().defaultX();
        errorMessage("The max x value must be larger \n"
                     +"than the min x value.\n"
                     +"Using Default Values.");
      }
      else
      {
        getPlotPanel().setXMax(tempMax);
        getPlotPanel().setXMin(tempMin);
      }
    }
    catch (NullPointerException e)
    {
      getPlot2DPanel().defaultX();
    }

    //now for Y bounds

    //has a max been stated?
    try
    {
      double tempMax = ((Double) inputTable.get("YMAX")).doubleValue();
      double tempMin = ((Double) inputTable.get("YMIN")).doubleValue();
      if (tempMax <= tempMin)
      {
        getPlot2DPanel().defaultY();
        errorMessage("The max y value must be larger \n"
                     +"than the min y value.\n"
                     +"Using Default Values.");
      }
      else
      {
        getPlotPanel().setYMax(tempMax);
        getPlotPanel().setYMin(tempMin);
      }
    }
    catch (NullPointerException e)
    {
      getPlot2DPanel().defaultY();
    }

    //Let the super class process bounds.
    super.calculatePlotBounds(inputTable);
  }

}
