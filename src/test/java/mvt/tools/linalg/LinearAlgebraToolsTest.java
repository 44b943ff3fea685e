/*
 * Tests the Linear System Solver, Matrix Analyzer and Matrix Decomposer. Each test types entries
 * into their VisualMatrix cells, presses buttons, and reads back the matrices and text boxes the
 * tools show. Factor results are checked through algebraic identities within a tolerance, since
 * shown entries are rounded. Each test also drives an error case, a singular, badly formatted or
 * non-square matrix, and compares the exact message press returns.
 */
package mvt.tools.linalg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import Jama.Matrix;

import mvt.UserDriver;
import mvt.graphics.TextBoxPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

import org.junit.jupiter.api.Test;

class LinearAlgebraToolsTest {

    /** Types the rows into the matrix cells. */
    private static void enter(VisualMatrix m, String[][] rows) {
        // setText takes 1-based row and column numbers, hence r + 1 and c + 1; all cells are set
        // inside one act call.
        UserDriver.act(() -> {
            for (int r = 0; r < rows.length; r++)
                for (int c = 0; c < rows[r].length; c++)
                    m.setText(rows[r][c], r + 1, c + 1);
        });
    }

    /** The matrices the tool shows, in their order on screen. */
    private static List<Matrix> shown(ToolPanel tool) throws Exception {
        List<Matrix> list = new ArrayList<>();
        // Because all lists components in screen order, index 0 is the input matrix A in every
        // tool tested here.
        for (VisualMatrix m : UserDriver.all(tool, VisualMatrix.class))
            list.add(m.getMatrix());
        return list;
    }

    private static void assertSame(Matrix expected, Matrix actual) {
        // An infinity-norm difference below 0.01 counts as equal, which allows for rounded
        // display; this helper takes the place of JUnit's identity assertSame, which is not
        // imported.
        assertTrue(expected.minus(actual).normInf() < 1e-2, "shown factors do not give A");
    }

    private static String text(ToolPanel tool, String label) {
        return UserDriver.find(tool, TextBoxPanel.class, b -> b.getLabel().equals(label)).getEditBox();
    }

    @Test
    void linearSystemSolverSolvesAndReportsSingularAndBadCells() throws Exception {
        ToolPanel tool = UserDriver.open("Tools", "Linear Algebra Tools", "Linear System Solver");
        // ab holds A and b; after Solve the solution x is the third matrix shown.
        List<VisualMatrix> ab = UserDriver.all(tool, VisualMatrix.class);
        enter(ab.get(0), new String[][] {{"1", "1", "1"}, {"0", "2", "5"}, {"2", "5", "-1"}});
        enter(ab.get(1), new String[][] {{"6"}, {"-4"}, {"27"}});
        assertNull(UserDriver.press(tool, "Solve"));
        // Worked check: x = 5, y = 3, z = -2 gives 5+3-2 = 6, 6-10 = -4 and 10+15+2 = 27.
        assertSame(new Matrix(new double[][] {{5}, {3}, {-2}}), shown(tool).get(2));

        // Row 2 is twice row 1, so A has no inverse.
        enter(ab.get(0), new String[][] {{"1", "2", "3"}, {"2", "4", "6"}, {"0", "1", "1"}});
        assertEquals("Singular Matrix - Cannot Solve.\n", UserDriver.press(tool, "Solve"));
        // Only row 1 is rewritten; its non-numeric cell produces the format error.
        enter(ab.get(0), new String[][] {{"1", "a#", "3"}});
        assertEquals("Matrix Format Error.\n", UserDriver.press(tool, "Solve"));
    }

    @Test
    void matrixAnalyzerGivesStatisticsEigenvaluesAndInverse() throws Exception {
        ToolPanel tool = UserDriver.open("Tools", "Linear Algebra Tools", "Matrix Analyzer");
        VisualMatrix a = UserDriver.all(tool, VisualMatrix.class).get(0);
        // A is block diagonal: 2 alone, plus [[3,4],[-4,3]] with eigenvalues 3±4i, so det =
        // 2·(9+16) = 50 and trace = 2+3+3 = 8.
        enter(a, new String[][] {{"2", "0", "0"}, {"0", "3", "4"}, {"0", "-4", "3"}});
        assertNull(UserDriver.press(tool, "Analyze"));
        assertEquals("50.0", text(tool, "Determinant:"));
        assertEquals("8.0", text(tool, "Trace:"));
        assertEquals("3.0", text(tool, "Rank:"));
        String eigen = UserDriver.all(tool, VisualMatrix.class).get(1).toString();
        assertTrue(eigen.contains("2.0") && eigen.contains("3.0+4.0i") && eigen.contains("3.0-4.0i"), eigen);

        assertNull(UserDriver.press(tool, "Find Inverse"));
        List<VisualMatrix> all = UserDriver.all(tool, VisualMatrix.class);    // A, eigenvalues, inverse(A)
        // Jama inverts the shown A independently, and the result is compared with the tool's third
        // matrix.
        assertSame(all.get(0).getMatrix().inverse(), all.get(2).getMatrix());
        // the frame grows to show inverse(A)
        JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, tool);
        assertEquals(frame.getPreferredSize(), frame.getSize());

        enter(a, new String[][] {{"1", "2", "3"}, {"2", "4", "6"}, {"0", "1", "1"}});
        assertEquals("Matrix is singular.", UserDriver.press(tool, "Find Inverse"));
    }

    @Test
    void decomposerShowsTheFactorsOfEachDecomposition() throws Exception {
        ToolPanel tool = UserDriver.open("Tools", "Linear Algebra Tools", "Matrix Decomposer");
        List<JComboBox> boxes = UserDriver.all(tool, JComboBox.class);
        // The third combo box sets the column count; it is used at the end to make A non-square.
        JComboBox decomposition = boxes.get(0), columns = boxes.get(2);
        enter(UserDriver.all(tool, VisualMatrix.class).get(0),
            new String[][] {{"4", "2", "0"}, {"2", "5", "1"}, {"0", "1", "3"}});
        // Decompositions are tried by their index in the combo box, and each must rebuild A from
        // its shown factors.
        for (int d = 0; d < 5; d++) {
            int index = d;
            UserDriver.act(() -> decomposition.setSelectedIndex(index));
            assertNull(UserDriver.press(tool, "Decompose"));
            List<Matrix> m = shown(tool);
            // The kind of factorisation is told apart by how many matrices are shown, three or
            // four, and index 4 picks the SVD among the four-matrix cases.
            if (m.size() == 3)          // A = L L'  and  A = Q R
                assertSame(m.get(0), m.get(1).times(m.get(2)));
            else if (index == 4)        // A = U S V'
                assertSame(m.get(0), m.get(1).times(m.get(2)).times(m.get(3)));
            else                        // A V = V D  and  P A = L U
                assertSame(m.get(0).times(m.get(1)), m.get(2).times(m.get(3)));
        }

        // With two columns A is no longer square, which the first decomposition rejects.
        UserDriver.act(() -> columns.setSelectedItem("2"));
        UserDriver.act(() -> decomposition.setSelectedIndex(0));
        assertEquals("Decomposition Requires N X N Matrix.", UserDriver.press(tool, "Decompose"));
    }
}
