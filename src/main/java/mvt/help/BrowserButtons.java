package mvt.help;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import mvt.MVT;
import mvt.util.PrintPreview;

/**
 * Draws the buttons for the help system. Includes next, prev, help, printer,
 * and print prev buttons.
 */
public class BrowserButtons extends JPanel implements ActionListener {
	/** Holds a reference to the browser object. */
	HTMLBrowser browser;

	/** The next button. */
	private JButton forward;

	/** The prev. button. */
	private JButton back = new JButton(MVT.getIcon("prev.gif"));

	/** The help button. */
	private JButton help;

	/** The print preview button. */
	private JButton printPreview;

	/** The print button. */
	private JButton print;

	/**
	 * Make the buttons for the HTML browser.
	 * 
	 * @param browser
	 *            The HTML browser for these actions to apply to.
	 */
	BrowserButtons(HTMLBrowser browser) {
		// back is created in its field initializer, so only its tooltip is set here.
		back.setToolTipText("Go to the previous page.");

		forward = new JButton(MVT.getIcon("next.gif"));
		forward.setToolTipText("Go to the next page.");

		help = new JButton(MVT.getIcon("help.gif"));
		help.setToolTipText("Go to the help page");

		printPreview = new JButton(MVT.getIcon("printPre.gif"));
		printPreview.setToolTipText("Print Preview for this page.");

		print = new JButton(MVT.getIcon("print.gif"));
		print.setToolTipText("Print the current page.");

		this.browser = browser;
		// A new browser has no history, so both history buttons start disabled until update()
		// finds pages on a stack.
		back.setEnabled(false);
		forward.setEnabled(false);

		add(back);
		add(forward);
		add(help);
		add(printPreview);
		add(print);

		back.addActionListener(this);
		forward.addActionListener(this);
		help.addActionListener(this);
		printPreview.addActionListener(this);
		print.addActionListener(this);
	}

	/**
	 * Updates the button display. Checks to see if the forward and back buttons
	 * are available, and adjusts to gui so the functionality is clear.
	 */
	public void update() {
		if (browser.hasBackHistory())
			back.setEnabled(true);
		else
			back.setEnabled(false);

		if (browser.hasForwardHistory())
			forward.setEnabled(true);
		else
			forward.setEnabled(false);
	}

	/**
	 * Sets the enabledness of the buttons.
	 * 
	 * @param value
	 *            value of enabled to set the buttons.
	 */
	public void setEnabled(boolean value) {
		// This enables or disables back and forward regardless of history; call update()
		// afterwards to restore their history-based state.
		forward.setEnabled(value);
		back.setEnabled(value);
		help.setEnabled(value);
		printPreview.setEnabled(value);
		print.setEnabled(value);
	}

	/**
	 * Listens for when one of the buttons in the group is pressed.
	 * 
	 * @param event
	 *            event causing the call.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == back)
			browser.back();
		else if (event.getSource() == forward)
			browser.forward();
		else if (event.getSource() == help)
			browser.help();
		else if (event.getSource() == printPreview) {
			// Print preview is built on its own thread so this listener returns at once; the wait
			// cursor covers the build.
			new Thread() {
				public void run() {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					new PrintPreview(browser);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}.start();
		} else if (event.getSource() == print) {
			// Printing runs on a separate thread so the print dialog and job do not hold up this
			// listener.
			new Thread() {
				public void run() {
					browser.printHTML();
				}
			}.start();
		}
		// Refreshes back and forward after every press, since back(), forward() and help() change
		// the history stacks.
		update();
	}

}
