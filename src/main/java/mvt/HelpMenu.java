/*
 * Builds the Help menu with mnemonic h, holding a Help item that opens the help system rooted at
 * MVT.HELP_PATH; an About item is also built with its own listener.
 */
package mvt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import mvt.help.About;
import mvt.help.HelpSystem;

public class HelpMenu extends JMenu
{
    public HelpMenu()
    {
        super("Help");
        setMnemonic('h');
        JMenuItem helpItem = new JMenuItem("Help");
        helpItem.setMnemonic('h');

        helpItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // getHelpSystem receives the help directory URL computed once in MVT, so help
                // files resolve relative to the folder that holds help.xml.
                HelpSystem.getHelpSystem(MVT.HELP_PATH).show();
            }
        });

        JMenuItem aboutItem = new JMenuItem("About");
        aboutItem.setMnemonic('a');

        aboutItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
               (new About()).show();
            }
        });

        // only the help item is added to the menu
        add(helpItem);
    }
}
