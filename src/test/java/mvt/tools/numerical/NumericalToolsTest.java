/*
 * Tests the Numerical Rootfinder's three tabs, for one, two and three equations, and the Numerical
 * Integrator. Each test fills TextBoxPanels by screen position, presses Solve or Integrate, and
 * parses the answer boxes. Each test then breaks one input and checks the message press returns: a
 * start with zero slope, an unknown variable, a zero iteration count, or a non-numeric precision
 * option.
 */
package mvt.tools.numerical;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.NumberFormat;
import java.util.List;

import mvt.UserDriver;
import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

class NumericalToolsTest {

    /** Types the texts into the tab's boxes in their order on screen; returns the boxes. */
    private static List<TextBoxPanel> fill(ToolPanel tab, String... texts) {
        // Texts map onto boxes by position; boxes past texts.length keep their values, and more
        // texts than boxes would throw IndexOutOfBoundsException.
        List<TextBoxPanel> boxes = UserDriver.all(tab, TextBoxPanel.class);
        UserDriver.act(() -> {
            for (int i = 0; i < texts.length; i++)
                boxes.get(i).setEditBox(texts[i]);
        });
        return boxes;
    }

    private static double value(TextBoxPanel box) throws Exception {
        // Parsing uses the default locale's number format, so grouping separators in the shown
        // answer are accepted.
        return NumberFormat.getInstance().parse(box.getEditBox()).doubleValue();
    }

    @Test
    void rootFinderSolvesOneTwoAndThreeEquations() throws Exception {
        ToolPanel tool = UserDriver.open("Tools", "Numerical Tools", "Numerical Rootfinder");
        ToolPanel[] tabs = new ToolPanel[3];
        for (int i = 0; i < 3; i++) {
            int tab = i;
            // Each tab is activated before it is fetched, since getActiveToolPanel returns the
            // current one.
            UserDriver.act(() -> tool.setActiveToolPanel(tab));
            tabs[i] = tool.getActiveToolPanel();
        }

        // boxes: function, variable, guess, answer
        List<TextBoxPanel> b = fill(tabs[0], "x^2-2", "x", "1");
        assertNull(UserDriver.press(tabs[0], "Solve"));
        assertEquals(Math.sqrt(2), value(b.get(3)), 1e-8);

        // boxes: functions, then variable, guess and answer per row
        b = fill(tabs[1], "x^2+y^2-4", "x-y", "x", "1", "", "y", "1");
        assertNull(UserDriver.press(tabs[1], "Solve"));
        assertEquals(Math.sqrt(2), value(b.get(4)), 1e-8);
        assertEquals(Math.sqrt(2), value(b.get(7)), 1e-8);

        // Three functions take indices 0 to 2, then each row is variable, guess, answer, so
        // answers sit at 5, 8 and 11; x = y = z with a sum of 6 gives 2.
        b = fill(tabs[2], "x+y+z-6", "x-y", "y-z", "x", "0", "", "y", "0", "", "z", "0");
        assertNull(UserDriver.press(tabs[2], "Solve"));
        for (int row = 0; row < 3; row++)
            assertEquals(2, value(b.get(5 + 3 * row)), 1e-8);

        // x^2-2 has a flat tangent at 0; y is not the stated variable
        fill(tabs[0], "x^2-2", "x", "0");
        assertTrue(UserDriver.press(tabs[0], "Solve").contains("singular"));
        fill(tabs[0], "x*y", "x", "1");
        assertTrue(UserDriver.press(tabs[0], "Solve").startsWith("Error in function"));
        // The precision option is read on Solve, so a word there fails as a number parse error.
        UserDriver.type(tabs[0].getOptionsPanel(), "Numerical Precision", "small");
        assertTrue(UserDriver.press(tabs[0], "Solve").startsWith("Syntax Error in parsing double"));
    }

    @Test
    void integratorGivesTheValueAndChecksTheIterationCount() throws Exception {
        ToolPanel tool = UserDriver.open("Tools", "Numerical Tools", "Numerical Integrator");
        UserDriver.type(tool, "Integrand", "sin(x)");
        UserDriver.type(tool, "Variable", "x");
        UserDriver.type(tool, "From", "0");
        UserDriver.type(tool, "To", "pi");
        assertNull(UserDriver.press(tool, "Integrate"));
        TextBoxPanel answer = UserDriver.find(tool, TextBoxPanel.class, x -> x.getLabel().equals("Answer"));
        // The integral of sin x from 0 to π is -cos π + cos 0 = 2.
        assertEquals(2, Double.parseDouble(answer.getEditBox()), 1e-6);

        // Zero iterations is rejected with the exact two-line message.
        UserDriver.type(tool.getOptionsPanel(), "Maximum Number of Iterations", "0");
        assertEquals("Number of iterations must be positive\nand greater than zero.",
            UserDriver.press(tool, "Integrate"));
        UserDriver.type(tool.getOptionsPanel(), "Numerical Precision", "small");
        assertTrue(UserDriver.press(tool, "Integrate").startsWith("Syntax Error in parsing double"));
    }
}
