/*
 * Gives tool panels their shared Swing behavior: a title, an optional options panel, and default
 * Close, Help and Options menu items. A panel built from child panels shows each child in a tab
 * instead, and getActiveToolPanel and getOptionsPanel then answer for the selected child.
 * buildMenu must run once the panel sits in a frame whose menu bar has file, options and help
 * menus at indexes 0, 1 and 2. For a tabbed panel, buildMenu builds one menu bar per child and
 * swaps the bars as the selected tab changes.
 */
package mvt.tools;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mvt.MVT;
import mvt.ToolFrame;
import mvt.help.HelpSystem;
import mvt.util.GreekPanel;

/**
 * An abstract class which provides default behavior for application 
 * tool panels launched from ToolFrames.
 */
public abstract class ToolPanel extends JPanel {
    
    private String toolTitle; // title of the tool, used for the frame title
    private JInternalFrame frame; // the tool frame which displays this tool
    private OptionsPanel optionsPanel = null;
    /**
     * Non-null only for a tabbed panel; holds the children in tab order, so index i here is tab i.
     */
    private ArrayList toolPanels = null;
    /**
     * One menu bar per child, added in the same order as toolPanels, so the selected tab index
     * also picks the menu bar.
     */
    private ArrayList menuBars = null;
    private JTabbedPane tabbedPane = null;
    
    public ToolPanel(String title) {
        super(new BorderLayout());
        toolTitle = title;
        GreekPanel.makeInputMap(this);
    }
    
    public ToolPanel(String title, OptionsPanel options) {
        this(title);
        optionsPanel = options;
    }
    
    public ToolPanel(String title, ToolPanel[] childPanels) {
        this(title);
        tabbedPane = new JTabbedPane();
        add(tabbedPane);
        toolPanels = new ArrayList();
        menuBars = new ArrayList();
        // The tabbed panel's own optionsPanel stays null; getOptionsPanel reads the selected
        // child's panel instead.
        for (int i = 0; i < childPanels.length; i++) {
            ToolPanel panel = childPanels[i];
            toolPanels.add(panel);
            tabbedPane.addTab(panel.getTitle(), panel);
        }
    }
    
    /**
     * Returns this for a plain panel, or the child in the selected tab; a tabbed panel with no
     * selected tab yields index -1, which ArrayList.get rejects with an exception.
     */
    public ToolPanel getActiveToolPanel() {
        if (toolPanels == null) {
            return this;
        }
        else {
            int i = tabbedPane.getSelectedIndex();
            return ( getActiveToolPanel(i) );
        }
    }
    
    /**
     * Calls on a plain panel are ignored, as are indexes past the last tab; e.g. with 3 tabs, i =
     * 3 makes 3 < 4 true and the method returns without changing the selection.
     */
    public void setActiveToolPanel(int i) {
        if (toolPanels == null ||
        tabbedPane.getTabCount() < i + 1) {
            return;
        }
        else {
            tabbedPane.setSelectedIndex(i);
        }
    }
    
    private ToolPanel getActiveToolPanel(int i) {
        return ( (ToolPanel)toolPanels.get(i) );
    }
    
    /**
     * Returns the most relevant options panel.
     */
    public OptionsPanel getOptionsPanel() {
        // On a tabbed panel this reads the selected child's private field, so the answer changes
        // as the user switches tabs; null means the active tool has no options.
        return ( getActiveToolPanel().optionsPanel );
    }
    
    /**
     * Default menu building beahvior.
     * Inserts a close button in the file menu,
     * and a help button in the help menu.
     */
    public void buildMenu(JInternalFrame toolFrame) {
        frame = toolFrame;
        frame.setTitle(toolTitle);
        if (menuBars != null) {
            // For each child the ToolFrame is asked to build a menu bar, the child fills it
            // through its own buildMenu, and the filled bar is kept; the frame must therefore be a
            // ToolFrame or the cast fails.
            Iterator i = toolPanels.iterator();
            while (i.hasNext()) {
                ((ToolFrame)frame).buildMenuBar();
                ToolPanel tool = (ToolPanel)i.next();
                tool.buildMenu(frame);
                menuBars.add(frame.getJMenuBar());
            }
            // Shows the bar for the tab selected now; later tab switches are handled by
            // MenuChangeListener.
            frame.setJMenuBar((JMenuBar)menuBars.get(tabbedPane.getSelectedIndex()));
            tabbedPane.addChangeListener(new MenuChangeListener(frame));
            // Each child's buildMenu set the frame title to its own title, so the tabbed panel's
            // title is restored last.
            frame.setTitle(toolTitle);
            return;
        }
        JMenu optionsMenu = null;
        JMenuBar mb = frame.getJMenuBar();
        // figure out which menus exist
        JMenu fileMenu =  mb.getMenu(0);
        // The options menu at index 1 is fetched only when there are options, and used only under
        // the same test below.
        if (getOptionsPanel() != null) {
            optionsMenu = mb.getMenu(1);
        }
        JMenu helpMenu =  mb.getMenu(2);
        
        // set up and insert our menu items
        JMenuItem item;
        item = new JMenuItem("Close");
        item.setMnemonic('c');
        item.addActionListener(new CloseListener(frame));
        // Inserting at index 0 puts each tool item above whatever the frame's menus already hold.
        fileMenu.insert(item, 0);
        
        item = new JMenuItem("Help for " + toolTitle);
        item.setMnemonic('h');
        item.addActionListener(new HelpListener());
        helpMenu.insert(item,0);
        
        if (getOptionsPanel() != null) {
            item = new JMenuItem("Options");
            item.setMnemonic('o');
            item.addActionListener(new OptionsListener());
            optionsMenu.insert(item, 0);
        }
    }
    
    /**
     * Calls pack() on the containing frame, 
     * if one exists.
     */
    public void pack() {
        // Finds the frame through the component tree rather than the frame field, so it also works
        // before buildMenu has run; outside a frame it does nothing.
        JInternalFrame f = (JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, this);
        if (f != null) {
            f.pack();
        }
    }
    
    public String getTitle() {
        return toolTitle;
    }
    
    public void errorMessage(String m) {
        JOptionPane.showMessageDialog(this, m, "Error",
        JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Closes the containing frame.
     */
    public class CloseListener implements ActionListener {
        
        private JInternalFrame frame;
        
        public CloseListener(JInternalFrame frame) {
            this.frame = frame;
        }
        
        public void actionPerformed(ActionEvent e) {
            // Disposes only the internal frame holding this tool.
            frame.dispose();
        }
    }
    
    /**
     * Looks up the help topic corresponding to this tool
     * by searching the help topics for the tool title.
     */	
    public class HelpListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            HelpSystem hs = HelpSystem.getHelpSystem(MVT.HELP_PATH);
            hs.searchAndGoto(toolTitle);
            hs.show();
        }
    }
    
    /**
     * Pops up the options panel.
     */
    public class OptionsListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            showOptionsPanel();
        }
    }
    
    public void showOptionsPanel() {
        // The options panel becomes the body of a modal dialog; for a tabbed panel it is the
        // selected child's panel.
        JOptionPane.showMessageDialog(this, getOptionsPanel(), "Options",
        JOptionPane.PLAIN_MESSAGE);
    }
    
    public class MenuChangeListener implements ChangeListener {
        
        private JInternalFrame frame;
        
        public MenuChangeListener(JInternalFrame frame) {
            this.frame = frame;
        }
        
        public void stateChanged(ChangeEvent e) {
            // Runs on each tab switch, replacing the frame's menu bar with the one built for the
            // newly selected child.
            frame.setJMenuBar((JMenuBar)menuBars.get(tabbedPane.getSelectedIndex()));
        }
    }
    
}
