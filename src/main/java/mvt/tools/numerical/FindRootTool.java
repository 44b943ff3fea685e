package mvt.tools.numerical;

import mvt.tools.ToolPanel;

/**
 * Groups the one-, two- and three-variable root finders, in that order.
 */
public class FindRootTool extends ToolPanel {

	public FindRootTool(String name){
		super(name, new ToolPanel[]{new Root1DTool("One-Variable Root Finder"),
			new Root2DTool("Two-Variable Root Finder"), new Root3DTool("Three-Variable Root Finder")});
	}
}
