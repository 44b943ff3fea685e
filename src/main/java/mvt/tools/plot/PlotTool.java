package mvt.tools.plot;

import mvt.tools.ToolPanel;

/**
 * This class represents the graphical user interface for a plot tool.
 */
public class PlotTool extends ToolPanel {

  public PlotTool(String name) {
    // The 2D tool is listed before the 3D tool.
    super(name, new ToolPanel[] { new Plot2DTool("Plot Function f(x)"),
        new Plot3DTool("Plot Surface f(x,y)") });
  }
}
