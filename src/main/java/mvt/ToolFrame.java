package mvt;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * JInternalFrame with minimal functionality needed for any tool, plus a nice JMenuBar.
 *
 * @see mvt.tools.ToolPanel#buildMenu(ToolFrame)
 * @see ToolAction#openTool()
 */

public class ToolFrame extends JInternalFrame
{
	public ToolFrame()
	{
		this(false);
	}

	public ToolFrame(boolean isApplication)
	{
		super("",             /* title */
			  true,           /* resizable? */
			  true,           /* closable? */
			  true,           /* maximizable? */
			  true);          /* iconifiable? */

		// Application frames start without a menubar; either way the tool adds its own entries
		// through buildMenu.
		if (!isApplication)
			buildMenuBar();
	}

	/**
	 * Three empty menus that ToolPanel.buildMenu is expected to fill.
	 */
	public void buildMenuBar() /* create a standard menubar for each ToolFrame */
	{
		JMenuBar mb1 = new JMenuBar();
		JMenu menu;

		menu = new JMenu("File");
		menu.setMnemonic('f');
		mb1.add(menu);

		menu = new JMenu("Tool Options");
		menu.setMnemonic('o');
		mb1.add(menu);

		menu = new JMenu("Help");
		menu.setMnemonic('h');
		mb1.add(menu);

		setJMenuBar(mb1);
	}

	/** revalidates the enclosing desktop after packing. */
	public void pack() {
		// The desktop is revalidated only after the new size is set, so it lays out against that
		// size.
		super.pack();
		JDesktopPane desktop = getDesktopPane();
		if (desktop != null)
			desktop.revalidate();
	}
}
