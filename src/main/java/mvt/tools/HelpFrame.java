package mvt.tools;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JTextArea;

/**
 * Small quick-help window: the topic is its title and the message its text.
 */
public class HelpFrame extends JFrame {

    public HelpFrame(String topic, String message) {
        super(topic);

        JTextArea text = new JTextArea(message, 4, 25);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        text.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        getContentPane().add(text);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(null);
    }
}
