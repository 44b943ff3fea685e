package mvt.tools.vectorfield;

import mvt.tools.ToolPanel;

/**
 Groups the one-, two- and three-variable vector field plotters
 for ordinary differential equations.
*/

public class ODEVectorFieldTool  extends ToolPanel {

	/**
	 * All three plotters are constructed here, whether or not they are ever shown.
	 */
	public ODEVectorFieldTool (String title) {
		super(title, new ToolPanel[]{
			new ODEvf1DTool ("One-Variable Vector Field Plotter"),
			new ODEvf2DTool ("Two-Variable Vector Field Plotter"),
			new ODEvf3DTool ("Three-Variable Vector Field Plotter")
		});
	}
}
