/*
 * Each test drives the running program through UserDriver, which starts the main window once and
 * hands the same frame to every test, so open tool frames, the calculator's text and the desktop
 * layout carry over from one test to the next. Tests that show the calculator or the Greek palette
 * press the same button again to hide it, and the scrolling test moves its tool back. Swing work
 * runs through act, which runs it on the event thread and returns the text of any message dialog
 * it raised.
 */
package mvt;

import static mvt.UserDriver.act;
import static mvt.UserDriver.desktop;
import static mvt.UserDriver.find;
import static mvt.UserDriver.menuBar;
import static mvt.UserDriver.press;
import static mvt.UserDriver.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JViewport;

import mvt.tools.numerical.Calculator;
import mvt.util.GreekPanel;

import org.junit.jupiter.api.Test;

/**
 * The desktop as the program starts it: menus, tool bar, calculator, Greek letters, the Window
 * menu and File > Load Tool.
 */
class DesktopTest {

    @Test
    void startsWithItsMenusAndToolBar() {
        JFrame frame = start();
        assertTrue(frame.isShowing());
        List<String> menus = new ArrayList<>();
        // Menu titles are read left to right, so the list below also fixes their order.
        for (int i = 0; i < menuBar().getMenuCount(); i++)
            menus.add(menuBar().getMenu(i).getText());
        assertEquals(List.of("File", "Tools", "Applications", "Window", "Help"), menus);
        assertTrue(find(frame, DesktopBar.class, b -> true).isShowing());
        // menu returns the text of the message dialog that the click raised.
        assertEquals("That tool is not in this distribution.",
            UserDriver.menu(menuBar(), "Applications", "Riemann Sums"));
    }

    @Test
    void calculatorEvaluatesAndReportsSyntaxErrors() {
        // The same button hides the calculator again at the end of this test.
        press(start(), "MVT Calculator");
        Calculator calc = find(desktop(), Calculator.class, c -> true);
        assertTrue(calc.isVisible());
        JTextArea area = find(calc, JTextArea.class, a -> true);
        // 2*sin(pi/6)+sqrt(16) = 2*0.5 + 4 = 5.
        act(() -> area.setText("2*sin(pi/6)+sqrt(16)"));
        press(calc, "=");
        assertTrue(area.getText().trim().endsWith("5"), area.getText());
        // x² right after an answer squares it, a negative one too
        act(() -> area.append("1-3"));
        // 1-3 gives -2, and x² on that answer gives 4; checking for " 4" with its space also fails
        // on "-4".
        press(calc, "=");
        press(calc, "x\u00B2");
        press(calc, "=");
        assertTrue(area.getText().trim().endsWith(" 4"), area.getText());
        act(() -> area.append("2*/3"));
        press(calc, "=");
        assertTrue(area.getText().trim().endsWith("error"), area.getText());
        // A malformed input must also put a non-empty message other than the welcome text on the
        // status label.
        assertNotEquals("", find(calc, JLabel.class, l -> l.getText() != null && !l.getText().isEmpty()
            && !"welcome to the MVT calculator".equals(l.getText())).getText());

        // Tab completes c to cos(; right after an answer it completes nothing, DEL leaves the
        // answer alone and = reports an error
        act(() -> area.append("1+1"));
        press(calc, "=");
        tab(area);
        assertNotNull(find(calc, JLabel.class, l -> "invalid tab-completion".equals(l.getText())));
        press(calc, "DEL");
        act(() -> area.append("2*3"));
        press(calc, "=");
        assertTrue(area.getText().trim().endsWith("6"), area.getText());
        press(calc, "=");
        assertTrue(area.getText().trim().endsWith("error"), area.getText());
        act(() -> area.append("c"));
        tab(area);
        // The last line must be exactly "cos(" after a newline, so the c typed after the error
        // line was completed on its own.
        assertTrue(area.getText().endsWith("\ncos("), area.getText());
        press(start(), "MVT Calculator");
        assertTrue(!calc.isVisible());
    }

    /** Presses Tab in the text area as the keyboard does: the key press, then the typed tab. */
    private static void tab(JTextArea area) {
        act(() -> {
            // Both events go straight to the text area, so the result does not depend on which
            // component holds keyboard focus.
            area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_TAB, '\t'));
            area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, '\t'));
        });
    }

    @Test
    void calculatorStaysAtTheVisibleEdgeWhenTheDesktopScrolls() {
        UserDriver.open("Tools", "Graphing Tools", "Polar Plotter");
        JInternalFrame tool = desktop().getSelectedFrame();
        // The desktop sits inside a JViewport, whose view position is the visible part of the
        // desktop.
        JViewport view = (JViewport) desktop().getParent();
        Calculator calc = find(desktop(), Calculator.class, c -> true);
        // Moving a tool far out and revalidating enlarges the desktop so that the view can scroll
        // to (500, 300).
        act(() -> { tool.setLocation(3000, 2000); desktop().revalidate(); });
        act(() -> view.setViewPosition(new Point(500, 300)));
        // The calculator must sit against the right edge of the visible part and 25 pixels below
        // its top: x = 500 + view width - calculator width, y = 300 + 25.
        assertEquals(new Point(500 + view.getWidth() - calc.getWidth(), 325), calc.getLocation());
        // Puts the tool and the view back so later tests see an unscrolled desktop.
        act(() -> { tool.setLocation(0, 0); view.setViewPosition(new Point()); desktop().revalidate(); });
    }

    @Test
    void greekPaletteInsertsIntoTheFocusedField() throws Exception {
        mvt.tools.ToolPanel tool = UserDriver.open("Tools", "Numerical Tools", "Numerical Integrator");
        JTextField field = find(tool, JTextField.class, f -> f.isEditable());
        act(() -> { start().toFront(); field.setText(""); field.requestFocusInWindow(); });
        // Focus changes arrive asynchronously, so this waits up to 100 × 20 ms = 2 s for the field
        // to own focus.
        for (int i = 0; i < 100 && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field; i++)
            Thread.sleep(20);
        press(start(), "Greek Symbols");
        GreekPanel greek = find(desktop(), GreekPanel.class, g -> true);
        assertTrue(greek.isVisible());
        act(find(greek, AbstractButton.class, b -> "\u03B8".equals(b.getText()))::doClick);
        // The field was emptied first, so exactly one θ must be present.
        assertEquals("\u03B8", field.getText());
        press(start(), "Greek Symbols");
    }

    @Test
    void windowMenuArrangesAndLoadToolOpensByClassName() {
        UserDriver.menu(menuBar(), "Tools", "Graphing Tools", "Polar Plotter");
        // act answers the input dialogs in turn: "My Plotter" as the tool's name, then the class
        // name, and the loaded tool's frame takes that name as its title.
        act(() -> UserDriver.find(menuBar(), javax.swing.JMenuItem.class,
            m -> "Load Tool".equals(m.getText())).doClick(), "My Plotter", "mvt.tools.plot.ParametricTool");
        assertEquals("My Plotter", desktop().getSelectedFrame().getTitle());
        // Cancel on the name asks nothing more
        assertEquals("Enter Tool Name", act(() -> UserDriver.find(menuBar(), javax.swing.JMenuItem.class,
            m -> "Load Tool".equals(m.getText())).doClick()));

        UserDriver.menu(menuBar(), "Window", "Tile");
        JInternalFrame[] frames = desktop().getAllFramesInLayer(0);
        // Tile stacks full-width rows of equal height, with integer division: a 600-pixel desktop
        // with 3 frames gives rows of 200 at y = 0, 200 and 400.
        int height = desktop().getHeight() / frames.length;
        for (int i = 0; i < frames.length; i++)
            assertEquals(new Rectangle(0, i * height, desktop().getWidth(), height), frames[i].getBounds());
        UserDriver.menu(menuBar(), "Window", "Cascade");
        // Cascade steps 20 pixels per frame from the last in the array: with 3 frames, frames[2]
        // is at (0, 0) and frames[0] at (40, 40).
        for (int i = frames.length - 1; i >= 0; i--)
            assertEquals(new Point((frames.length - 1 - i) * 20, (frames.length - 1 - i) * 20),
                frames[i].getLocation());
    }
}
