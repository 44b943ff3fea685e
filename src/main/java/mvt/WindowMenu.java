/*
 * Builds the Window menu, whose Cascade and Tile items call the desktop's cascadeFrames and
 * tileFrames when chosen; the menu and each item get a one-letter mnemonic.
 */
package mvt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import mvt.util.ScrollableDesktop;

/**
 * Arranges the tool frames on the shared desktop: Cascade and Tile.
 */
public class WindowMenu extends JMenu
{
    /**
     * The desktop is final so the two anonymous listeners can capture it, and both items act on
     * this same desktop.
     */
    public WindowMenu(final ScrollableDesktop desktop)
    {
        super("Window");
        setMnemonic('w');

        JMenuItem menuItem = new JMenuItem("Cascade");
        menuItem.setMnemonic('c');
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                desktop.cascadeFrames();
            }
        });
        add(menuItem);

        // Reassigning menuItem leaves Cascade in the menu, since that item was already added.
        menuItem = new JMenuItem("Tile");
        menuItem.setMnemonic('t');
        menuItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                desktop.tileFrames();
            }
        });
        add(menuItem);
    }
}
