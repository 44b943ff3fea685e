/*
 * Provides a small internal frame of Greek letter buttons, plus static key bindings that type the
 * same letters into text components. One static table of 48 insert actions backs both the buttons
 * and the bindings: lowercase sits at 0–23, uppercase at 24–47, and index i pairs with index i of
 * the key table. The panel shows one case at a time, and toggling the caps button swaps the grid
 * contents. makeInputMap works on any component, whether or not a panel exists.
 */
package mvt.util;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

import mvt.MVT;

public class GreekPanel extends JInternalFrame implements ItemListener {
  private static final String[] lowerButtons = {"\u03b1", "\u03b2", "\u03b3", "\u03b4", "\u03b5", 
                                                "\u03b6", "\u03b7", "\u03b8", "\u03b9", "\u03ba", 
                                                "\u03bb", "\u03bc", "\u03bd", "\u03be", "\u03bf", 
                                                "\u03c0", "\u03c1", "\u03c3", "\u03c4", "\u03c5", 
                                                "\u03c6", "\u03c7", "\u03c8", "\u03c9"};
  
  private static final String[] upperButtons = {"\u0391", "\u0392", "\u0393", "\u0394", "\u0395", 
                                                "\u0396", "\u0397", "\u0398", "\u0399", "\u039a", 
                                                "\u039b", "\u039c", "\u039d", "\u039e", "\u039f", 
                                                "\u03a0", "\u03a1", "\u03a3", "\u03a4", "\u03a5", 
                                                "\u03a6", "\u03a7", "\u03a8", "\u03a9"};
  
  /**
   * The key for each letter, by position; makeInputMap binds it with ctrl for lowercase and with
   * ctrl+shift for uppercase.
   */
  private static final int[]    keyboard      = {KeyEvent.VK_Q, KeyEvent.VK_B, KeyEvent.VK_G, 
                                                KeyEvent.VK_D, KeyEvent.VK_E, KeyEvent.VK_Z, 
                                                KeyEvent.VK_SEMICOLON, KeyEvent.VK_T, KeyEvent.VK_I, 
                                                KeyEvent.VK_K, KeyEvent.VK_L, KeyEvent.VK_M, 
                                                KeyEvent.VK_N, KeyEvent.VK_W, KeyEvent.VK_QUOTE, 
                                                KeyEvent.VK_P, KeyEvent.VK_R, KeyEvent.VK_S, 
                                                KeyEvent.VK_Y, KeyEvent.VK_U, KeyEvent.VK_F, 
                                                KeyEvent.VK_J, KeyEvent.VK_PERIOD, KeyEvent.VK_COMMA};
  
  private JButton[]      jLowerButtons = new JButton[24];
  private JButton[]      jUpperButtons = new JButton[24];
  private JToggleButton caps          = new JToggleButton("^");
  /**
   * Static, so every panel and every component passed to makeInputMap shares the same Action
   * instances.
   */
  private static Action[]       insertContent = new Action[2*lowerButtons.length];
  
  static {
    for(int i = 0; i < lowerButtons.length; i++) {
      insertContent[i] = new InsertGreekLetter(lowerButtons[i]);
    }
    for(int i = 0; i < lowerButtons.length; i++) {
      // Uppercase actions start at 24, right after the 24 lowercase ones; the loop bound relies on
      // both letter arrays having the same length.
      insertContent[i + 24] = new InsertGreekLetter(upperButtons[i]);
    }
  }

  private JPanel greekPanel = new JPanel();
  
  private static final int    width         = 150;
  private static final int    height        = 190;

  public GreekPanel() {
    getContentPane().add(greekPanel);
    // Five by five gives 25 cells: the 24 letters of one case plus the caps toggle.
    greekPanel.setLayout(new GridLayout(5, 5));

    for(int i = 0; i < lowerButtons.length; i++) {
      jLowerButtons[i] = new JButton(insertContent[i]);
      
      jLowerButtons[i].setMargin(new Insets(0, 0, 0, 0));
      
      // Each tooltip shows the ctrl shortcut that makeInputMap binds for the same letter.
      if(MVT.hasJava(1.4)) {
        jLowerButtons[i].setToolTipText(new StringBuffer().append("ctrl + ").append(KeyEvent.getKeyText(keyboard[i])).toString());
      }
      
      greekPanel.add(jLowerButtons[i]);
    }
    
    // Upper-case buttons are only added to the panel when caps is toggled
    for(int i = 0; i < upperButtons.length; i++) {
      jUpperButtons[i] = new JButton(insertContent[i+24]);
      
      jUpperButtons[i].setMargin(new Insets(0, 0, 0, 0));
      
      if(MVT.hasJava(1.4)) {
        jUpperButtons[i].setToolTipText(new StringBuffer().append("ctrl + shift + ").append(KeyEvent.getKeyText(keyboard[i])).toString());
      }
    }
    
    caps.setMargin(new Insets(0, 0, 0, 0));
    
    caps.addItemListener(this);
    greekPanel.add(caps);
  }
  
  public void itemStateChanged(ItemEvent _evt) {
    // The grid is rebuilt from scratch, and caps is added last so it keeps the final cell;
    // revalidate makes the layout pick up the swapped buttons.
    greekPanel.removeAll();
    if(caps.isSelected()) {
      for(int i = 0; i < jUpperButtons.length; i++) {
        greekPanel.add(jUpperButtons[i]);
      }
    }
    else {
      for(int i = 0; i < jLowerButtons.length; i++) {
        greekPanel.add(jLowerButtons[i]);
      }
    }
    greekPanel.add(caps);
    greekPanel.repaint();
    greekPanel.revalidate();
  }
  
  /**
   * Reports a fixed size regardless of the frame's actual bounds.
   */
  public int getWidth()  { return width; }
  public int getHeight() { return height; }
  
  public static void makeInputMap(JComponent comp) {
    for(int i = 0; i < 24; i++) {
      comp.getInputMap().put(KeyStroke.getKeyStroke(keyboard[i], KeyEvent.CTRL_DOWN_MASK), lowerButtons[i]);
      // Binding in both the focused map and the ancestor map lets the shortcut fire when comp
      // itself or any of its descendants has focus.
      comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(keyboard[i], KeyEvent.CTRL_DOWN_MASK), lowerButtons[i]);
      // The letter string doubles as the action map key.
      comp.getActionMap().put(lowerButtons[i], insertContent[i]);
      
      comp.getInputMap().put(KeyStroke.getKeyStroke(keyboard[i], KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK), upperButtons[i]);
      comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(keyboard[i], KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK), upperButtons[i]);
      comp.getActionMap().put(upperButtons[i], insertContent[i+24]);
    }
  }

  private static class InsertGreekLetter extends TextAction {
    private String content;
    
    public InsertGreekLetter(String _content) { 
      // The letter becomes the action name, which a button built from this action uses as its
      // label.
      super(_content); 
      this.content = _content;
    }
    
    public void actionPerformed(ActionEvent _evt) {
      // TextAction uses the event source if it is a text component, and otherwise the most
      // recently focused text component, so a click on a panel button types into the last text
      // field used.
      JTextComponent _component = getTextComponent(_evt);
      if((_component != null)&&(_evt != null)) {
        // Read-only or disabled targets get the look and feel's error feedback instead of an edit.
        if((!_component.isEditable())||(!_component.isEnabled())) {
          UIManager.getLookAndFeel().provideErrorFeedback(_component);
          return;
        }
        
        if(content != null) {
          // Replaces any selected text, or inserts at the caret when nothing is selected.
          _component.replaceSelection(content);
        }
        else {
          UIManager.getLookAndFeel().provideErrorFeedback(_component);
        }
      }
    }
  }
}
