/*
 * Groups the one-, two- and three-variable ODE tools under one named tool panel.
 */
package mvt.tools.ode;

import mvt.tools.ToolPanel;

public class ODETool extends ToolPanel {

	public ODETool(String name){
		super(name, new ToolPanel[]{new ODE1DTool("One-Variable System of ODEs"),
			new ODE2DTool("Two-Variable System of ODEs"), new ODE3DTool("Three-Variable System of ODEs")});
	}
}
