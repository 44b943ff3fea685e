/*
 * Opens the help window from the main menu and goes through its topic list, search field, page
 * history, print preview, printing to an image and to a missing printer, and the page lookup from
 * a tool's own Help menu. The browser loads pages and runs print jobs apart from the caller, so
 * the test polls the page, the open windows and the button state every 20 ms for up to about five
 * seconds instead of asserting at once. The HelpSystem window is fetched once and used for every
 * later check.
 */
package mvt.help;

import static mvt.UserDriver.act;
import static mvt.UserDriver.find;
import static mvt.UserDriver.menuBar;
import static mvt.UserDriver.press;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import mvt.UserDriver;

import org.junit.jupiter.api.Test;

/**
 * The bundled help, opened through the program's Help menu and a tool's Help menu.
 */
class HelpTest {

    /** Waits for the browser, which loads pages in the background, to show the page. */
    private static void assertPage(HelpSystem help, String name) throws InterruptedException {
        JEditorPane pane = find(help, JEditorPane.class, p -> true);
        // Up to 250 × 20 ms, about five seconds, for the loaded page to change.
        for (int i = 0; i < 250 && !pane.getPage().toString().endsWith("/" + name); i++)
            Thread.sleep(20);
        assertTrue(pane.getPage().toString().endsWith("/" + name), pane.getPage().toString());
    }

    @Test
    void helpOpensOnOverviewAndEachToolFindsItsPage() throws Exception {
        UserDriver.menu(menuBar(), "Help", "Help");
        // The test relies on getHelpSystem(null) returning the window that the menu just opened.
        HelpSystem help = HelpSystem.getHelpSystem(null);
        assertTrue(help.isShowing());
        assertPage(help, "help.html");
        JList topics = find(help, JList.class, l -> true);
        assertEquals(22, topics.getModel().getSize());
        assertEquals("Overview", topics.getModel().getElementAt(0).toString());

        // Typing into the search field must select the matching topic in the list.
        act(() -> find(help, JTextField.class, f -> true).setText("matrix d"));
        assertEquals("Matrix Decomposer", topics.getSelectedValue().toString());
        press(help, "Display");
        assertPage(help, "linalg.html");
        // The previous and next buttons walk the page history: back to the overview, then forward
        // to linalg.html again.
        press(help, "Go to the previous page.");
        assertPage(help, "help.html");
        press(help, "Go to the next page.");
        assertPage(help, "linalg.html");

        press(help, "Print Preview for this page.");
        for (int i = 0; i < 250 && shown("Print Preview") == null; i++)
            Thread.sleep(20);
        assertTrue(shown("Print Preview").isShowing());
        act(shown("Print Preview")::dispose);
        // a page half as wide and high as the text gets all of it, drawn at half size
        JEditorPane pane = find(help, JEditorPane.class, p -> true);
        // A page half the pane's width and height, with no margin, so the whole text must be
        // scaled to half size to fit on one page.
        Paper paper = new Paper();
        paper.setSize(pane.getWidth() / 2.0, pane.getHeight() / 2.0);
        paper.setImageableArea(0, 0, pane.getWidth() / 2.0, pane.getHeight() / 2.0);
        PageFormat half = new PageFormat();
        half.setPaper(paper);
        BufferedImage printed = new BufferedImage(pane.getWidth() / 2, pane.getHeight() / 2, BufferedImage.TYPE_INT_RGB);
        BufferedImage scaled = new BufferedImage(printed.getWidth(), printed.getHeight(), BufferedImage.TYPE_INT_RGB);
        // An array lets the event-thread lambda hand the two return codes back to the test.
        int[] pages = new int[2];
        act(() -> {
            try {
                for (int i = 0; i < 2; i++)
                    pages[i] = find(help, HTMLBrowser.class, b -> true).print(printed.getGraphics(), half, i);
            } catch (PrinterException e) {
                throw new AssertionError(e);
            }
            // The reference image: the pane painted at half scale onto an image the same size as
            // the printed one, which must match it pixel for pixel.
            Graphics2D g = scaled.createGraphics();
            g.scale(0.5, 0.5);
            pane.print(g);
        });
        assertEquals(Printable.PAGE_EXISTS, pages[0]);
        assertEquals(Printable.NO_SUCH_PAGE, pages[1]);
        for (int x = 0; x < printed.getWidth(); x++)
            for (int y = 0; y < printed.getHeight(); y++)
                assertEquals(scaled.getRGB(x, y), printed.getRGB(x, y), "pixel " + x + ", " + y);

        // no printer here: the failed job is reported, and the buttons and cursor come back
        String error = press(help, "Print the current page.");
        // The print job may report its failure after press returns, so when press captured no
        // message the loop looks for the error dialog itself.
        for (int i = 0; i < 250 && error == null; i++) {
            Thread.sleep(20);
            Window w = shown("Error printing page");
            if (w != null) {
                error = String.valueOf(find(w, JOptionPane.class, p -> true).getMessage());
                act(w::dispose);
            }
        }
        // String.valueOf turns a missing message into "null", so the assertion fails with a
        // message instead of a NullPointerException.
        assertTrue(String.valueOf(error).startsWith("Printing Error: "), error);
        AbstractButton print = find(help, AbstractButton.class, b -> "Print the current page.".equals(b.getToolTipText()));
        // After a failed job the print button becomes enabled again and the browser's cursor
        // returns to the default.
        for (int i = 0; i < 250 && !print.isEnabled(); i++)
            Thread.sleep(20);
        assertTrue(print.isEnabled());
        assertEquals(Cursor.DEFAULT_CURSOR, find(help, HTMLBrowser.class, b -> true).getCursor().getType());

        UserDriver.open("Tools", "Graphing Tools", "Polar Plotter");
        JInternalFrame tool = UserDriver.desktop().getSelectedFrame();
        // Uses the tool frame's own menu bar, not the main window's.
        UserDriver.menu(tool.getJMenuBar(), "Help", "Help for Polar Plotter");
        assertPage(help, "polar.html");

        // An unknown topic must leave the current page in place.
        UserDriver.act(() -> help.searchAndGoto("No Such Tool"));
        assertPage(help, "polar.html");
    }

    /**
     * Returns the first showing Frame or Dialog with this title; any other kind of window never
     * matches.
     */
    private static Window shown(String title) {
        for (Window w : Window.getWindows())
            if (w.isShowing() && title.equals(w instanceof Frame ? ((Frame) w).getTitle()
                    : w instanceof Dialog ? ((Dialog) w).getTitle() : null))
                return w;
        return null;
    }
}
