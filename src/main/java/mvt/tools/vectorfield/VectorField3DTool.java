/*
 * Turns the three component functions, axis ranges, grid counts and display options from the 3D
 * input panel into a plotted vector field. verifyInput reads the collected input map, checks each
 * function against the three independent variables, pushes ranges and labels onto the plot panel,
 * and stores the rest in fields. createGraphicsComponent then builds a VectorField from those
 * fields, so it relies on an earlier successful verifyInput; until then the functions are null.
 */
package mvt.tools.vectorfield;

import java.awt.Color;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.VectorField;
import mvt.tools.Graphics3DPanel;

public class VectorField3DTool extends Graphics3DPanel {
  private Function function1;
  private Function function2;
  private Function function3;

  /**
   * These are used only to check the three functions in verifyInput; the field itself is built
   * without them.
   */
  private Variable indVar1;
  private Variable indVar2;
  private Variable indVar3;

  private int xSteps, ySteps, zSteps;
  
  private boolean isVectorField;

  /**
   * Kept as raw map values and cast to Boolean only when the field is built.
   */
  private Object rainbows = null, depthShading = null;
  private Color vectorColor;

  public VectorField3DTool(String name) {
    super(name, new VectorField3DInput());

    useDynamicMesh(false);
    
    getInputPanel().setParent(this);
  }

  public GraphicsComponent createGraphicsComponent() {
    VectorField vf = null;
    
    try {
      vf = new VectorField(getPlotPanel(), function1, function2, function3, xSteps, ySteps, zSteps);
      // The FIELD_TYPE flag read in verifyInput decides the rescaling here.
      vf.rescale(isVectorField);
      vf.setVectorColor(vectorColor);
      vf.setRainbowColor((Boolean)rainbows);
      vf.setDepthShading((Boolean)depthShading);
    }
    catch(UnacceptableVariableException _err) {
      errorMessage(_err.getMessage());
    }
    catch(VariableUndefinedException _err) {
      errorMessage(_err.getMessage());
    }

    return vf;
  }

  public Map verifyInput() throws SyntaxException {
    Map inputs = collectInput();
    
    // The fields are overwritten before the checks below, so a failed check still leaves the new
    // functions stored.
    function1 = (Function)inputs.get("M_FUNCTION");
    function2 = (Function)inputs.get("N_FUNCTION");
    function3 = (Function)inputs.get("P_FUNCTION");

    indVar1 = (Variable)inputs.get("IND_VARIABLE1");
    indVar2 = (Variable)inputs.get("IND_VARIABLE2");
    indVar3 = (Variable)inputs.get("IND_VARIABLE3");

    Verifier.checkFunction(function1, indVar1, indVar2, indVar3);
    Verifier.checkFunction(function2, indVar1, indVar2, indVar3);
    Verifier.checkFunction(function3, indVar1, indVar2, indVar3);

    rainbows = inputs.get("RAINBOW");
    depthShading = inputs.get("DEPTH_SHADING");

    double xMin = ((Double)inputs.get("XMIN")).doubleValue();
    double xMax = ((Double)inputs.get("XMAX")).doubleValue();
    // Each axis reaches the plot panel only after its own range check returns; axes set earlier
    // stay set if a later check throws.
    Verifier.checkRange(xMin, xMax);
    getPlotPanel().setXMin(xMin);
    getPlotPanel().setXMax(xMax);

    double yMin = ((Double)inputs.get("YMIN")).doubleValue();
    double yMax = ((Double)inputs.get("YMAX")).doubleValue();
    Verifier.checkRange(yMin, yMax);
    getPlotPanel().setYMin(yMin);
    getPlotPanel().setYMax(yMax);

    double zMin = ((Double)inputs.get("ZMIN")).doubleValue();
    double zMax = ((Double)inputs.get("ZMAX")).doubleValue();
    Verifier.checkRange(zMin, zMax);
    getPlotPanel().setZMin(zMin);
    getPlotPanel().setZMax(zMax);

    double xNumsteps = ((Double)inputs.get("X_NUMSTEPS")).doubleValue();
    double yNumsteps = ((Double)inputs.get("Y_NUMSTEPS")).doubleValue();
    double zNumsteps = ((Double)inputs.get("Z_NUMSTEPS")).doubleValue();
    // A non-positive count on any axis resets all three to 8, so 10, 0, 5 gives 8, 8, 8; otherwise
    // the cast truncates, so 7.9 gives 7.
    if((xNumsteps > 0)&&(yNumsteps > 0)&&(zNumsteps > 0)) {
      xSteps = (int)xNumsteps;
      ySteps = (int)yNumsteps;
      zSteps = (int)zNumsteps;
    }
    else {
      xSteps = 8;
      ySteps = 8;
      zSteps = 8;
    }
    
    isVectorField = ((Boolean)inputs.get("FIELD_TYPE")).booleanValue();
    
    vectorColor = (Color)inputs.get("COLOR");
    
    getPlot3DPanel().setXLabel((String)inputs.get("X_AXIS_LABEL"));
    getPlot3DPanel().setYLabel((String)inputs.get("Y_AXIS_LABEL"));
    getPlot3DPanel().setZLabel((String)inputs.get("Z_AXIS_LABEL"));

    setPlotTitle((String)inputs.get("TITLE"));

    return inputs;
  }
}
