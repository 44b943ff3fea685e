/*
 * Base for a tool-bar option whose graphOptionButton, when pressed, shows a non-modal dialog
 * holding the panel frame and a single Close button. The constructor builds that dialog first,
 * then calls the subclass hook addComponents to fill frame, wires the button through addListeners
 * and packs the dialog to fit. Subclasses also supply verifyInput.
 */
package mvt.tools.toolButtonBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.tools.GraphicsPanel;

public abstract class GraphOptions extends JButton {

  public JPanel frame;
  public JButton graphOptionButton;
  public GraphicsPanel parent;
  private JDialog dialog;

  public GraphOptions(GraphicsPanel parent) {
    this.parent = parent;
    graphOptionButton = new JButton();
    JButton closeButton = new JButton("Close");
    closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	dialog.hide();
      }
    });
    frame = new JPanel();
    JOptionPane graphOptionsPane = new JOptionPane(frame, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
    graphOptionsPane.setOptions(new JButton[] { closeButton });
    dialog = graphOptionsPane.createDialog(this.parent, null);
    // Other windows keep taking input while the dialog is open; Close only hides it, so showFrame
    // reopens it with its fields unchanged.
    dialog.setModal(false);
    // Called from this constructor, so it runs after dialog exists but before any subclass field
    // initializers; pack comes last so the size fits what was added.
    addComponents();
    addListeners();
    dialog.pack();
  }


  // Allows direction setting of Icon for Button
  public JButton getJButton() {
    return graphOptionButton;
  }

  public JDialog getJDialog () {
    return dialog;
  }

  public abstract void addComponents();

  public void addListeners() {
    graphOptionButton.addActionListener (new graphOptionsListener());
  }
			
  public void showFrame() {
    dialog.show();
  }
	
  public abstract void verifyInput () throws SyntaxException;
	
  public class graphOptionsListener implements ActionListener {
    public void actionPerformed (ActionEvent e) {
      showFrame();
    }
  }

  public GraphOptions getGraphOptionsPanel() {
    return this;
  }

}
