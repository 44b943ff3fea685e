package mvt.help;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A HTML browser for the help system to use.
 */

public class HTMLBrowser extends JPanel implements Printable,
		HyperlinkListener {

	/** The browser buttons for the help system. */
	private BrowserButtons buttons;

	/** The urls for pages viewed before the current page. */
	private Stack backHistory;

	/** The urls for pages viewed after the current page. */
	private Stack forwardHistory;

	/** The window to display error messages. */
	private JDialog errorMsg;

	/** The url for the default help page. */
	private String help;

	/** The HTML editor pane used as a browser, */
	private JEditorPane browser;

	/** Counter used for printing HTML using Swing. */
	private int m_maxNumPage = 1;

	/**
	 * Creates a new HTML browser.
	 * 
	 * @param dir
	 *            the base directory for the help pages.
	 */
	public HTMLBrowser(String dir) {
		// The help page is the directory string plus "help.html", so the directory must end with a
		// separator to form a usable URL.
		help = dir + "help.html";
		backHistory = new Stack();
		forwardHistory = new Stack();
		errorMsg = new JDialog();

		browser = new JEditorPane();
		browser.setEditable(false);
		browser.setBorder(new EmptyBorder(9, 9, 9, 9));
		browser.addHyperlinkListener(this);

		setLayout(new BorderLayout());
		this.add(new JScrollPane(browser), "Center");
	}

	/**
	 * Sets the buttons for control for this browser.
	 * 
	 * @param but
	 *            the new set of buttons.
	 */
	public void setButtons(BrowserButtons but) {
		buttons = but;
	}

	/**
	 * Goes to the url specified. Enters the url as a String.
	 * 
	 * @param location
	 *            String representation of the url to visit.
	 */
	public void gotoPage(String location) {
		setURL(location);
	}

	/**
	 * Goes to the url specified. Enters the url as a URL.
	 * 
	 * @param location
	 *            url representation of the url to visit.
	 */
	public void gotoPage(URL location) {
		setURL(location);
	}

	/** Goes to the default help page. */
	public void help() {
		gotoPage(help);
	}

	/**
	 * Gets the url for the default help page.
	 * 
	 * @return a string specifying the default help page.
	 */
	public String getHelp() {
		return help;
	}

	/**
	 * Does this have pages that have been viewing after using the back button.
	 * 
	 * @return true if it is possible to go forward.
	 */
	public boolean hasForwardHistory() {
		return !forwardHistory.empty();
	}

	/**
	 * Does this have pages that have been viewing before the current one.
	 * 
	 * @return true is it is possible to go back.
	 */
	public boolean hasBackHistory() {
		return !backHistory.empty();
	}

	/** Goes back to the previous page. */
	public void back() {
		if (backHistory.empty())
			return;

		if (!forwardHistory.empty()) {
			// URLs are compared as strings because URL.equals may resolve host names. If the
			// current page is already on top of the forward stack, the back stack's top is pushed
			// instead.
			if (browser.getPage().toString().equals(
					forwardHistory.peek().toString()))
				forwardHistory.push(backHistory.peek());
			else
				forwardHistory.push(browser.getPage());
		} else
			forwardHistory.push(browser.getPage());

		try {
			// setPage is called directly rather than setURL, so loading the previous page neither
			// clears forward history nor pushes to the back stack again.
			browser.setPage((URL) backHistory.peek());
			backHistory.pop();
		} catch (IOException e) {
			// The current page stays, so the stacks are put back as they were.
			forwardHistory.pop();
			showErrorMessage("Error with page", "Error opening page");
		}
		// buttons stays null when no controls are attached, as in the about dialog, so every
		// update is guarded.
		if (buttons != null)
			buttons.update();
	}

	/** Goes forward to the next page. */
	public void forward() {
		if (forwardHistory.empty())
			return;

		if (!backHistory.empty()) {
			// Mirror of back(): if the current page already tops the back stack, the forward
			// stack's top is pushed instead.
			if (browser.getPage().toString().equals(
					backHistory.peek().toString()))
				backHistory.push(forwardHistory.peek());
			else
				backHistory.push(browser.getPage());
		} else
			backHistory.push(browser.getPage());

		try {
			// The direct setPage call keeps setURL from wiping the forward stack mid-navigation.
			browser.setPage((URL) forwardHistory.peek());
			forwardHistory.pop();
		} catch (IOException e) {
			backHistory.pop();
			showErrorMessage("Error with page", "Error opening page");
		}
		if (buttons != null)
			buttons.update();
	}

	/**
	 * Prints this page. This is the Swing Printing approach whereby painting
	 * functionality of the HTML editor pane is used in conjunction with the
	 * Printable implementation of this.
	 */
	public void printHTML() {
		try {
			PrinterJob pj = PrinterJob.getPrinterJob();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// printHTML needs buttons set through setButtons first; it is not null-checked here.
			buttons.setEnabled(false);

			pj.setPrintable(this, pj.defaultPage());
			pj.print();
		} catch (PrinterException e) {
			e.printStackTrace();
			System.err.println("Printing Error: " + e.toString());
			showErrorMessage("Printing Error: " + e.getMessage(), "Error printing page");
		} finally {
			// setEnabled turns back and forward on as well; update sets them by the history.
			buttons.setEnabled(true);
			buttons.update();
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Prints the page. More Swing printing magic.
	 * 
	 * @param g
	 *            the Graphics object
	 * @param pageFormat
	 *            the Printable format of a page
	 * @param pageIndex
	 *            the page number
	 * @return the success status of the print operation
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex)
			throws PrinterException {

		// Returns 1, the value of NO_SUCH_PAGE. m_maxNumPage starts at 1, so page 0 is always
		// rendered and recomputes the real count.
		if (pageIndex >= m_maxNumPage)
			return Printable.NO_SUCH_PAGE;

		// A pane wider than the page is scaled down to its width, so no line is cut off. sHeight is
		// a page's height in pane pixels.
		double scale = Math.min(1, pageFormat.getImageableWidth() / browser.getWidth());
		int sHeight = (int) (pageFormat.getImageableHeight() / scale);
		// Example: a pane 2500 high, no wider than the page, with an imageable height of 648 gives
		// ceil(3.86) = 4 pages. The max keeps an empty pane at one page.
		m_maxNumPage = Math.max((int) Math.ceil((double) browser.getHeight()
				/ sHeight), 1);

		// The clip limits drawing to the imageable area, so content from neighbouring pages does
		// not spill into the margins.
		g.setClip((int) pageFormat.getImageableX(), (int) pageFormat
				.getImageableY(), (int) pageFormat.getImageableWidth(),
				(int) pageFormat.getImageableHeight());
		g.translate((int) pageFormat.getImageableX(), (int) pageFormat
				.getImageableY());
		((Graphics2D) g).scale(scale, scale);

		// Shifts the pane up by whole page heights: pageIndex 2 with sHeight 648 draws from y =
		// 1296 onward.
		g.translate(0, -pageIndex * sHeight);
		browser.print(g);

		System.gc();

		return Printable.PAGE_EXISTS;
	}

	/**
	 * Used to show errors that occur. Displays the error message message in the
	 * dialog title.
	 * 
	 * @param message
	 *            the message to display.
	 * @param title
	 *            the title of the dialog to show.
	 */
	private void showErrorMessage(String message, String title) {
		JOptionPane.showMessageDialog(this, message, title,
				JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Sets the url to display. Goes to the url specified by url.
	 * 
	 * @param url
	 *            location of the url to visit, a string representation.
	 */
	public void setURL(String url) {
		// A malformed string shows an error dialog and leaves the page and both stacks as they
		// were.
		try {
			setURL(new URL(url));
		} catch (MalformedURLException e) {
			showErrorMessage("Incorrect URL Format", "URL MalFormed");
		}
	}

	/**
	 * Sets the url to display. Goes to the url specified by url.
	 * 
	 * @param url
	 *            the reference to the URL to visit.
	 */
	public void setURL(URL url) {
		try {
			// Forward history is cleared before the same-page check, so even reopening the current
			// page drops it.
			forwardHistory.removeAllElements();

			if (browser.getPage() != null) {
				// Opening the page already shown returns early, adding no history entry and
				// skipping the button update below.
				if (url.toString().equals(browser.getPage().toString()))
					return;

				backHistory.push(browser.getPage());
			}
			browser.setPage(url);
		} catch (IOException e) {
			showErrorMessage("Error with page", "Error opening page");
		}
		if (buttons != null)
			buttons.update();
	}

	/**
	 * Changes the urls on the hyperlinks. Usesd by the event handling scheme.
	 * 
	 * @param event
	 *            the hyperlink event to process.
	 */
	public void hyperlinkUpdate(HyperlinkEvent event) {
		// Only clicks count; ENTERED and EXITED hover events are ignored.
		if (event.getEventType() != HyperlinkEvent.EventType.ACTIVATED)
			return;

		// Links go through setURL, so they record history like any other navigation.
		setURL(event.getURL());
	}

}
