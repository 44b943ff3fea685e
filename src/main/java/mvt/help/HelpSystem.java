package mvt.help;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * A HTMl based help system used to display the contents of the help directory.
 * Contains a list display for the index, and a separate frame display for the
 * help contents.
 */
public class HelpSystem extends JFrame {

	/** The browser for the help information. */
	private HTMLBrowser browser;

	/** The browser buttons used for movement. */
	private BrowserButtons buttons;

	/** The help index used for indexing. */
	private HelpIndex index;

	/** The base directory for the help system. */
	private static String LOCAL_DIR = null;

	/** The default topic to display. */
	private final String DEFAULT_TOPIC = "Overview";

	/** The current HelpSystem being displayed. */
	private static HelpSystem helpsystem = null;

	/**
	 * Gets the help system, creating it with the given base directory if it
	 * does not exist yet.
	 * 
	 * @param dir
	 *            the base directory for the help system.
	 * @return the help system being managed.
	 */
	public static HelpSystem getHelpSystem(String dir) {
		// Only the first call's dir is used; later calls return the existing instance and ignore
		// their argument.
		if (helpsystem == null)
			helpsystem = new HelpSystem(dir);
		return helpsystem;
	}

	/**
	 * Creates a new help system. Directs the base directory and the default
	 * help.
	 * 
	 * @param dir
	 *            base directory for the sub system.
	 */
	private HelpSystem(String dir) {
		super("Help System");
		setSize(880, 600);

		LOCAL_DIR = dir;
		browser = new HTMLBrowser(LOCAL_DIR);
		buttons = new BrowserButtons(browser);
		// The browser needs the buttons to refresh their history state and to disable them while
		// printing.
		browser.setButtons(buttons);

		index = new HelpIndex(browser, LOCAL_DIR);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, index,
				browser);
		split.setDividerLocation(150);
		split.setOneTouchExpandable(true);

		getContentPane().add(buttons, "North");
		getContentPane().add(split, "Center");
		// This must come after the index is built, since it searches the static list that
		// HelpIndex fills. It selects the first entry starting with "overview" in any case.
		searchAndGoto(DEFAULT_TOPIC);
	}

	/** Causes the help system too look up help. */
	public void launchHelp() {
		browser.help();
	}

	/**
	 * Look up an index and goes to that topic. Does a text search for the topic
	 * string input.
	 * 
	 * @param topic
	 *            the topic string to search for.
	 */
	public void searchAndGoto(String topic) {
		// With no matching topic the method returns, leaving the current page and selection
		// unchanged.
		int i = HelpIndex.list.search(topic);
		if (i < 0)
			return;
		// Selection must come first because updateDisplay opens whatever entry is selected.
		index.selectIndex(i);
		index.updateDisplay();
	}

}
