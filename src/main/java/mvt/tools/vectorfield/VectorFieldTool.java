/*
 * Groups the 2D and 3D vector field tools as two sub-panels of one ToolPanel.
 */
package mvt.tools.vectorfield;

import mvt.tools.ToolPanel;

public class VectorFieldTool extends ToolPanel {
  public VectorFieldTool(String name) {
    super(name,
          new ToolPanel[] {
            new VectorField2DTool("2D Vector Field"),
            new VectorField3DTool("3D Vector Field")
          });
  }
}
