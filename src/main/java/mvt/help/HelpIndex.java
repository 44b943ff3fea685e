package mvt.help;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** Used to create a list of topics for the help. Displays the list in a window */
public class HelpIndex extends JPanel implements MouseListener, ActionListener,
		DocumentListener {

	/** The base folder for the help subsystem. */
	private String LOCAL_HELP;

	/** The browser that the index applies to. */
	private HTMLBrowser browser;

	/** The input string for a topic. */
	private JTextField input;

	/** The button to display the help. */
	private JButton display;

	/** Accoutrements to allow for the listing of help. */
	protected static HelpIndexList list;

	/** The list of help topics.. */
	private JList displayList;

	/** The currently selected index for the particular node. */
	private int current = -1;

	/**
	 * Creates an index node for the help subsystem.
	 * 
	 * @param browser
	 *            the browser being used.
	 * @param dir
	 *            the base url for the help.
	 */
	public HelpIndex(HTMLBrowser browser, String dir) {
		this.browser = browser;
		this.LOCAL_HELP = dir;

		setLayout(new BorderLayout(0, 5));

		try {
			// help.xml is read from the given directory, so dir must end with a separator.
			HelpParser parser = new HelpParser(dir + "help.xml");
			// list is static, so each new index replaces the list that HelpSystem.searchAndGoto
			// searches.
			list = parser.getHelp();
		}

		catch (Exception e) {
			// Any parse failure falls back to an empty list, so the panel still builds with no
			// topics.
			System.out.println("Error parsing help.xml : " + e);
			list = new HelpIndexList();
		}

		displayList = new JList(list.getHelpNodes());
		displayList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		displayList.addMouseListener(this);
		add(new JScrollPane(displayList), "Center");

		JPanel inputPane = new JPanel();
		inputPane.setLayout(new BorderLayout(0, 3));

		input = new JTextField();
		input.getDocument().addDocumentListener(this);
		input.addActionListener(this);
		inputPane.add(new JLabel("Search:"), "North");
		inputPane.add(input, "South");
		add(inputPane, "North");

		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		display = new JButton("Display");
		display.addActionListener(this);
		buttonPane.add(display);
		add(buttonPane, "South");
	}

	/**
	 * Changes the selected index in the list.
	 * 
	 * @param ind
	 *            the index to sel.
	 */
	public void selectIndex(int ind) {
		// Storing the index makes later typing in the search field continue from this entry.
		current = ind;
		displayList.setSelectedIndex(current);
	}

	/** UNUSED. */
	public void mouseExited(MouseEvent event) {
	}

	/** UNUSED. */
	public void mouseEntered(MouseEvent event) {
	}

	/** UNUSED. */
	public void mouseReleased(MouseEvent event) {
	}

	/** UNUSED. */
	public void mousePressed(MouseEvent event) {
	}

	/**
	 * Used to detect double clicking on a list node. Displays that node if a
	 * double click is detected.
	 * 
	 * @param event
	 *            the click event causing the call.
	 */
	public void mouseClicked(MouseEvent event) {
		// Only a double click opens a topic; a single click just selects it.
		if (event.getClickCount() == 2) {
			HelpIndexNode node = (HelpIndexNode) displayList
					.getSelectedValue();
			if (node != null)
				browser.gotoPage(LOCAL_HELP + node.getLocation());
		}
	}

	/** Causes the display os the currently selected index value. */
	public void updateDisplay() {
		HelpIndexNode node = (HelpIndexNode) displayList.getSelectedValue();
		if (node != null)
			browser.gotoPage(LOCAL_HELP + node.getLocation());
	}

	/**
	 * Displays the currently selected index value when the display button is
	 * pressed or enter is hit in the search field.
	 * 
	 * @param event
	 *            the event causing the call.
	 */
	public void actionPerformed(ActionEvent event) {
		updateDisplay();
	}

	/**
	 * Used in event handling. Causes an index to be searched for and selected.
	 * 
	 * @param event
	 *            the initiating event.
	 */
	public void removeUpdate(DocumentEvent event) {
		// Deleting text searches backward from the entry before current. Example: current 5 checks
		// entries 4 down to 0. With no match, current becomes -1, the selection stays, and the
		// next insert searches from the start.
		current = list.reverseSearch(input.getText(), current);
		if (current > -1)
			displayList.setSelectedIndex(current);
	}

	/** UNUSED. */
	public void changedUpdate(DocumentEvent event) {
	}

	/**
	 * Used in event handling. Causes an index to be searched for and selected.
	 * 
	 * @param event
	 *            the initiating event.
	 */
	public void insertUpdate(DocumentEvent event) {
		// From -1 the search starts at the top; otherwise it starts at current, so adding
		// characters only moves the selection down. With no match, current resets to -1 and the
		// selection is left unchanged.
		if (current == -1)
			current = list.search(input.getText());
		else
			current = list.search(input.getText(), current);
		if (current > -1)
			displayList.setSelectedIndex(current);
	}
}
