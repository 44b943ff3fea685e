package mvt.help;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/**
 * The about dialog, used when the "about" item in the main MVT help menu is
 * selected. Shows a message about MVT.
 */
public class About extends JFrame {

	/**
	 * Create the about menu.
	 */
	public About() {
		super("MVT 3.0");

		HTMLBrowser browser = new HTMLBrowser("");
		// The leading slash resolves the page from the classpath root, so it loads from a jar as
		// well as from a directory.
		browser.gotoPage(getClass().getResource("/mvt/help/about.html"));
		getContentPane().add(browser);

		setSize(400, 550);
	}

	/**
	 * Positions the dialog in the middle of the screen and shows it.
	 */
	public void show() {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int x = getWidth();
		int y = getHeight();
		setLocation(getX() + (int) (screen.width / 2.0) - (int) (x / 2.0), getY()
				+ (int) (screen.height / 2.0) - (int) (y / 2.0));
		super.show();
	}

}
