/*
 * Builds a menu from description rows like those in MVT: rows are grouped into submenus by topic,
 * each mnemonic taken from the topic's first letter, and each row becomes a separator or a
 * ToolAction.
 */
package mvt;

import javax.swing.JDesktopPane;
import javax.swing.JMenu;
import javax.swing.JSeparator;

public class ToolMenu extends JMenu
{
	ToolMenu(JDesktopPane desktop, String[][] descriptions, String name, char mnemonic)
	{
		super(name);

		setMnemonic(mnemonic);
		String topic = null;

		JMenu toolSelect = this;

		// build sub-menus
		for (int i=0; i<descriptions.length; i++)
		{
			if (descriptions[i][0].equals("this"))
			{
				toolSelect = this;
			}
			else if (topic != descriptions[i][0])
			{
				toolSelect = new JMenu(descriptions[i][0]);
				add(toolSelect);
				toolSelect.setMnemonic((descriptions[i][0]).charAt(0));
				topic = descriptions[i][0];
			}

			// add menu items
			if(descriptions[i][1] == "-")
				toolSelect.add(new JSeparator());
			else
			{
				toolSelect.add(new ToolAction(descriptions[i][1], descriptions[i][2], new Integer(descriptions[i][3].charAt(0)), descriptions[i][4].equals("pack"), desktop));
			}
		}
	}
}
