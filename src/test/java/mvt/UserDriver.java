package mvt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mvt.graphics.MemoryBoxPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

/**
 * Drives the program as its user does, for the tests: starts it through MVT.main, opens tools
 * from its menus, types into boxes found by their labels, presses buttons and reads the message
 * dialogs that appear.
 */
public final class UserDriver {

    private static JFrame frame;

    private UserDriver() {
    }

    /** Starts the program once, as its start command does, and returns its main window. */
    public static synchronized JFrame start() {
        if (frame == null) {
            act(() -> MVT.main(new String[0]));
            for (Frame f : Frame.getFrames())
                if ("Mathematical Visualization Toolkit".equals(f.getTitle()))
                    frame = (JFrame) f;
        }
        return frame;
    }

    public static JDesktopPane desktop() {
        return find(start(), JDesktopPane.class, d -> true);
    }

    /** Clicks the menu item at the end of the path, e.g. "Tools", "Graphing Tools", "Polar Plotter". */
    public static String menu(JMenuBar bar, String... path) {
        Component item = null;
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (bar.getMenu(i).getText().equals(path[0]))
                item = bar.getMenu(i);
        for (int p = 1; p < path.length; p++) {
            Component next = null;
            for (Component c : ((JMenu) item).getMenuComponents())
                if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(path[p]))
                    next = c;
            item = next;
        }
        JMenuItem target = (JMenuItem) item;
        return act(target::doClick);
    }

    /** The main window's menu bar, which the program puts on its applet pane. */
    public static JMenuBar menuBar() {
        start();
        return MVT.getApplet().getJMenuBar();
    }

    /** Opens a tool from the main window's menus and returns its panel. */
    public static ToolPanel open(String... path) {
        if (menu(menuBar(), path) != null)
            throw new AssertionError("opening " + String.join(" > ", path) + " showed a message");
        JInternalFrame f = desktop().getSelectedFrame();
        return find(f.getContentPane(), ToolPanel.class, t -> true);
    }

    /** Types text into the box whose label starts with the given text. */
    public static void type(Container c, String label, String text) {
        Component box = find(c, Component.class, b ->
            (b instanceof TextBoxPanel && ((TextBoxPanel) b).getLabel().startsWith(label))
            || (b instanceof MemoryBoxPanel && ((MemoryBoxPanel) b).getLabel().startsWith(label)));
        act(() -> {
            if (box instanceof TextBoxPanel)
                ((TextBoxPanel) box).setEditBox(text);
            else // typed into the editable combo, the text becomes its selected item
                ((MemoryBoxPanel) box).getTextBox().setSelectedItem(text);
        });
    }

    /** Presses the button whose text or tool tip is the given text, and returns any messages shown. */
    public static String press(Container c, String name) {
        AbstractButton b = find(c, AbstractButton.class,
            x -> name.equals(x.getText()) || name.equals(x.getToolTipText()));
        return act(b::doClick);
    }

    /** Dispatches a mouse event, e.g. MouseEvent.MOUSE_CLICKED, at a point of c, and returns any messages shown. */
    public static String mouse(Component c, int id, double x, double y) {
        return act(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0,
            (int) Math.round(x), (int) Math.round(y), 1, false)));
    }

    /** Every component of the type under c (c included), in the order find visits them. */
    public static <T> List<T> all(Component c, Class<T> type) {
        List<T> list = new ArrayList<>();
        find(c, type, t -> !list.add(t));
        return list;
    }

    /** The first component of the type under c (c included) that passes the test, or null. */
    public static <T> T find(Component c, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(c) && test.test(type.cast(c)))
            return type.cast(c);
        Component[] children = (c instanceof JMenu) ? ((JMenu) c).getMenuComponents()
            : (c instanceof Container) ? ((Container) c).getComponents() : new Component[0];
        for (Component child : children) {
            T t = find(child, type, test);
            if (t != null)
                return t;
        }
        return null;
    }

    /**
     * Runs the action on the event thread and waits for it to finish. Message dialogs it shows are
     * read and closed; their messages are returned one per line, or null when none appeared. Input
     * dialogs get the answers in turn, as if typed and confirmed with OK.
     */
    public static String act(Runnable action, String... answers) {
        AtomicBoolean done = new AtomicBoolean();
        SwingUtilities.invokeLater(() -> {
            try {
                action.run();
            } finally {
                done.set(true);
            }
        });
        List<String> messages = new ArrayList<>();
        Map<Window, Boolean> closed = new IdentityHashMap<>();
        long end = System.currentTimeMillis() + 60000;
        while (!done.get()) {
            for (Window w : Window.getWindows()) {
                JOptionPane pane = find(w, JOptionPane.class, p -> true);
                if (w instanceof JDialog && w.isShowing() && pane != null && !closed.containsKey(w)) {
                    closed.put(w, true);
                    JTextArea area = find(pane, JTextArea.class, t -> true);
                    messages.add(area != null ? area.getText() : String.valueOf(pane.getMessage()));
                    JTextField field = find(w, JTextField.class, t -> true);
                    if (field != null && answers.length > 0) {
                        String answer = answers[0];
                        answers = Arrays.copyOfRange(answers, 1, answers.length);
                        SwingUtilities.invokeLater(() -> {
                            field.setText(answer);
                            find(w, AbstractButton.class, b -> "OK".equals(b.getText())).doClick();
                        });
                    } else {
                        SwingUtilities.invokeLater(w::dispose);
                    }
                }
            }
            if (System.currentTimeMillis() > end)
                throw new AssertionError("the action did not finish");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        try {
            SwingUtilities.invokeAndWait(() -> { });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return messages.isEmpty() ? null : String.join("\n", messages);
    }
}
