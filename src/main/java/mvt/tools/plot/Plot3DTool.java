/*
 * Plots a surface z = f(x,y) from the values in the input panel. verifyInput reads the input map,
 * checks and simplifies the function, and clamps the mesh size. It stores the ranges, labels and
 * render options in fields and on the plot panel. createGraphicsComponent samples the function on
 * a grid over the panel's x and y ranges and wraps the points in a Surface. A vertical slider
 * under the axes widens the z bounds by a multiple of the data's z range, and updatePlot applies
 * that widening again after every redraw.
 */
package mvt.tools.plot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Point3D;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot3DPanel;
import mvt.graphics.Surface;
import mvt.tools.Graphics3DPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;

/**
 * This class creates and stores the graphical user interface for a 3D graphics
 * tool.
 */
public class Plot3DTool extends Graphics3DPanel {

  /**
   * Set by verifyInput, already simplified, and evaluated at every grid node by
   * createGraphicsComponent.
   */
  private Function function;

  /**
   * First independent variable; its values run along the x axis of the grid.
   */
  private Variable indVar1;

  /**
   * Second independent variable; its values run along the y axis of the grid.
   */
  private Variable indVar2;

  private Color surfaceColor;

  private String renderOption;

  private String colorOption;

  private String polyColorOption;

  private double zMin;

  private double zMax;

  /**
   * Number of intervals per axis, so the grid has meshLen+1 points on each side; verifyInput keeps
   * it within [MESH_MIN, MESH_MAX].
   */
  private int meshLen;

  private float hueMin;

  private float hueMax;

  private float satMin;

  private float satMax;

  private float brtMin;

  private float brtMax;

  /**
   * Lower and upper limits for the mesh value that verifyInput enforces, with a message when it
   * has to clamp.
   */
  private final static int MESH_MIN = 1;

  private final static int MESH_MAX = 1000;

  private JSlider zBoundsSlider;

  /**
   * Every constructor finishes with setupPlot3DTool, so the slider always exists before updatePlot
   * or updateZBounds reads it.
   */
  public Plot3DTool(String name, InputPanel inputPanel) {
    super(name, inputPanel);
    setupPlot3DTool();
  }

  public Plot3DTool(String name, InputPanel inputPanel, OptionsPanel optionsPanel) {
    super(name, inputPanel, optionsPanel);
    setupPlot3DTool();
  }

  /**
   * Uses a fresh Plot3DInput as the input panel.
   */
  public Plot3DTool(String name) {
    this(name, new Plot3DInput());
  }

  public void setupPlot3DTool() {
    // Gives the input panel a link back to this tool.
    getInputPanel().setParent(this);

    zBoundsSlider = new JSlider();
    zBoundsSlider.setOpaque(false);
    zBoundsSlider.addChangeListener(new ZBoundsSliderListener());
    zBoundsSlider.setOrientation(SwingConstants.VERTICAL);
    // The default JSlider range is 0 to 100, so 50 starts the padding at 2.5 times the data's z
    // range on each side (see updateZBounds).
    zBoundsSlider.setValue(50);

    getAxesPanel().add(zBoundsSlider, BorderLayout.SOUTH);
  }

  public void updatePlot() {
    super.updatePlot();
    // The z bounds are padded after the superclass redraw, so the slider's padding is laid over
    // the bounds that the redraw computed.
    updateZBounds();
  }

  public void removeSlider() {
    getAxesPanel().remove(zBoundsSlider);
  }

  /**
   * Calculates all of the important points necessary to plot a surface, then
   * creates a new surface from those points and sets the rendering options.
   * 
   * @return - a Surface object
   */
  public GraphicsComponent createGraphicsComponent() {

    double xmax = getPlotPanel().getXMax();
    double xmin = getPlotPanel().getXMin();
    double ymax = getPlotPanel().getYMax();
    double ymin = getPlotPanel().getYMin();

    // While rotating, a mesh finer than FAST_MESH_DEFAULT is cut down, and the fields from the
    // last verification are reused. Otherwise the input is verified again, which reloads the
    // function, variables and options. If verification throws, the mesh falls back to 26
    // intervals.
    if (rotation() && meshLen > FAST_MESH_DEFAULT) {
      meshLen = FAST_MESH_DEFAULT;
    } else {
      try {
        verifyInput();
      } catch (Exception e) {
        meshLen = 26;
      }
    }

    // Example: xmin -2, xmax 2 and meshLen 4 give deltax 1, so the grid nodes sit at x = -2, -1,
    // 0, 1, 2.
    double deltax = (xmax - xmin) / meshLen;
    double deltay = (ymax - ymin) / meshLen;

    Point3D[][] points = new Point3D[meshLen + 1][meshLen + 1];
    // Both extremes start at 0, so the reported z range always includes 0. For example, values all
    // in [2, 5] give minZ 0 and maxZ 5.
    double maxZ = 0.0;
    double minZ = 0.0;

    for (int i = 0; i < meshLen + 1; i++) {
      for (int j = 0; j < meshLen + 1; j++) {
        try {
          double z = function.evaluate(indVar1, i * deltax + xmin, indVar2, j * deltay + ymin);
          if (z < minZ) {
            minZ = z;
          }
          if (z > maxZ) {
            maxZ = z;
          }
          points[i][j] = new Point3D(i * deltax + xmin, j * deltay + ymin, z);
        } catch (Exception e) {
          // A node that fails to evaluate reports the error, and its array slot is never assigned.
          errorMessage("Error evaluating function\n" + e.getMessage());
        }
      }

    }
    getPlot3DPanel().setZMin(minZ);
    getPlot3DPanel().setZMax(maxZ);

    VariableSet varSet = new VariableSet();
    varSet.add(indVar1);
    varSet.add(indVar2);
    try {
      // The asymptotes are found over both independent variables and handed to the Surface.
      LinkedList asymptotes = function.findAsymptotes(varSet);
      Surface surface = new Surface(points, getPlot3DPanel(), asymptotes, surfaceColor);

      surface.setForeground(surfaceColor);
      // "Opaque" selects render option 1 and any other value selects option 2. The polygon
      // coloring option picks which of polygons, edges or both get colored.
      if (renderOption.equals("Opaque")) {
        // opaque rendering
        surface.setRenderOption(1);

        if (polyColorOption.equals("Colored Polygons")) {
          surface.setColoredPolygons(true);
          surface.setColoredEdges(false);
        } else if (polyColorOption.equals("Colored Edges")) {
          surface.setColoredPolygons(false);
          surface.setColoredEdges(true);
        } else if (polyColorOption.equals("Colored Surface")) {
          surface.setColoredPolygons(true);
          surface.setColoredEdges(true);
        }
      } else {
        // transparent rendering
        surface.setRenderOption(2);

        if (polyColorOption.equals("Colored Edges")) {
          surface.setColoredPolygons(false);
          surface.setColoredEdges(true);
        }
      }

      // The title number comes from the count of graphics objects already on the plot panel.
      surface.setTitle("Surface " + getPlotPanel().getNumGraphicsObjects());
      return surface;
    } catch (SyntaxException e) {
      System.out.println("Syntax Exception");
      return null;
    }
  }

  /**
   * Verifies that all data is "acceptable" (no undefined variables) and
   * reformats it into a set of "acceptable" data.
   */
  public Map verifyInput() throws Exception {

    Map dataTable = collectInput();
    // The keys match the ones the input panel fills.
    function = (Function) dataTable.get("FUNCTION");
    indVar1 = (Variable) dataTable.get("IND_VARIABLE1");
    indVar2 = (Variable) dataTable.get("IND_VARIABLE2");

    Verifier.checkFunction(function, indVar1, indVar2); // Verify
    // that
    // the
    // function
    // is
    // "allowable".
    function = function.simplify(); // Simplify the function.

    // Each range is checked by Verifier before it is written to the plot panel, so a bad range
    // throws before the panel changes.
    double xmin = ((Double) dataTable.get("XMIN")).doubleValue();
    double xmax = ((Double) dataTable.get("XMAX")).doubleValue();
    Verifier.checkRange(xmin, xmax);
    getPlotPanel().setXMin(xmin);
    getPlotPanel().setXMax(xmax);

    double ymin = ((Double) dataTable.get("YMIN")).doubleValue();
    double ymax = ((Double) dataTable.get("YMAX")).doubleValue();
    Verifier.checkRange(ymin, ymax);
    getPlotPanel().setYMin(ymin);
    getPlotPanel().setYMax(ymax);

    // Find the function asymptotes.
    VariableSet varSet = new VariableSet();
    varSet.add(indVar1);
    varSet.add(indVar2);
    function.findAsymptotes(varSet);

    // Verify the plot bounds and set the values of zmax and zmin to be stored.
    if (dataTable.get("ZMIN") == null) {
      // With no ZMIN entry, fixed bounds 0 to 1.5 are stored and calculatePlotBounds is skipped.
      zMax = 1.5;
      zMin = 0.0;
    } else {
      calculatePlotBounds(dataTable);
      zMax = getPlotPanel().getZMax();
      zMin = getPlotPanel().getZMin();
    }

    surfaceColor = (Color) dataTable.get("COLOR");
    renderOption = (String) dataTable.get("SURFACE_TYPE");
    colorOption = (String) dataTable.get("COLOR_OPTION");
    polyColorOption = (String) dataTable.get("POLY_COLOR_OPTION");

    // Example: 0 is raised to 1 and 5000 is lowered to 1000, each with a message to the user.
    meshLen = ((Integer) dataTable.get("MESH_DETAIL")).intValue();

    // Verify that the meshLen is within the allowable
    // range.
    if (meshLen < MESH_MIN) {
      errorMessage("Acceptable mesh values are [" + MESH_MIN + ", " + MESH_MAX + "].\n"
          + "Setting the mesh value to " + MESH_MIN + ".");
      meshLen = MESH_MIN;
    } else if (meshLen > MESH_MAX) {
      errorMessage("Acceptable mesh values are [" + MESH_MIN + ", " + MESH_MAX + "].\n"
          + "Setting the mesh value to " + MESH_MAX + ".");
      meshLen = MESH_MAX;
    }

    getPlot3DPanel().setXLabel((String) dataTable.get("X_AXIS_LABEL"));
    getPlot3DPanel().setYLabel((String) dataTable.get("Y_AXIS_LABEL"));
    getPlot3DPanel().setZLabel((String) dataTable.get("Z_AXIS_LABEL"));

    // Returns the map so that callers can read further entries.
    setPlotTitle((String) dataTable.get("TITLE"));

    return dataTable;
  }

  /**
   * Calculates the minimum and maximum numbers to be plotted on the z axis, if
   * they have not been specified already.
   * 
   * @param table
   *          - the hashtable that should contain the z min and z max values by
   *          themselves.
   */
  public void calculatePlotBounds(Map table) {

    // Calculate zmin and zmax
    try {
      // A missing ZMAX or ZMIN makes the unboxing throw NullPointerException. That is caught and
      // leaves the z bounds unchanged, and the superclass bounds step still runs.
      double zmax = ((Double) table.get("ZMAX")).doubleValue();
      double zmin = ((Double) table.get("ZMIN")).doubleValue();

      // An equal or inverted pair resets the z bounds to the panel's defaults and warns the user.
      if (zmax <= zmin) {
        getPlot3DPanel().defaultZ();
        errorMessage("The max f(x,y) value must be larger \n" + "than the min f(x,y) value.\n"
            + "Using Default Values.");
      } else {
        getPlotPanel().setZMax(zmax);
        getPlotPanel().setZMin(zmin);
      }
    } catch (NullPointerException e) {

    }
    super.calculatePlotBounds(table);
  }

  private void updateZBounds() {
    // The z range is widened on both sides by range × 0.05 × slider value. Example: data bounds
    // [0, 10] with the slider at 50 give [-25, 35]. At 0 the data bounds are used exactly.
    double zMinMax[] = ((Plot3DPanel) getPlotPanel()).calcZBounds();
    ((Plot3DPanel) getPlotPanel()).setZBounds(zMinMax[0] - (zMinMax[1] - zMinMax[0]) * 1.0
        * (0.05 * zBoundsSlider.getValue()), zMinMax[1] + (zMinMax[1] - zMinMax[0]) * 1.0
        * (0.05 * zBoundsSlider.getValue()));

  }

  public class ZBoundsSliderListener implements ChangeListener {

    /**
     * Every slider move recomputes the z bounds and repaints at once.
     */
    public void stateChanged(ChangeEvent event) {
      updateZBounds();
      getPlotPanel().repaint();
    }
  }
}
