package mvt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * Installed only when MVT runs as an application, because Exit ends the whole JVM.
 */
public class FileMenu extends JMenu
{
    public FileMenu()
    {
        super("File");
        setMnemonic('f');

        JMenuItem menuItem = new JMenuItem("Load Tool");
        menuItem.setMnemonic('l');
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Asks for the tool's name and then its fully qualified class name. The class must
                // have a public constructor taking one String. Cancel on either dialog opens nothing.
                String name = JOptionPane.showInputDialog("Enter Tool Name");
                String toolClass = (name == null) ? null : JOptionPane.showInputDialog("Enter Tool Class");
                if (toolClass != null)
                    MVT.openTool(name, toolClass);
            }
        });

        add(menuItem);

        menuItem = new JMenuItem("Preferences");
        menuItem.setMnemonic('P');

        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
            }
        });

        // not added to the menu

        menuItem = new JMenuItem("Exit");
        menuItem.setMnemonic('x');
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Ends the JVM directly, with no per-tool cleanup.
                System.exit(0);
            }
        });
        add(menuItem);
    }
}
