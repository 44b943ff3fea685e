/*
 * Each combo selection is forwarded, as its literal string, to the Plot2DPanel. The first entry,
 * "Line Style", is also pushed once at construction, so the plot panel starts from that value.
 */
package mvt.tools.toolButtonBar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

import mvt.graphics.Plot2DPanel;
import mvt.tools.GraphicsPanel;

/**
 * Combo box that sets the line style of the parent's plot panel.
 */

public class LineStyleOption extends JPanel {
  private GraphicsPanel parent;
  private JComboBox lineStyleBox;
  private String plotStyle;
  
  public LineStyleOption( GraphicsPanel parent){
    this.parent = parent;
    addComponents();
    addListeners();
  }
  
  public void addComponents() {
    String[] lineStyles = { "Line Style", "__", "--", "*", "+", "o" };
    lineStyleBox = new JComboBox(lineStyles);
    this.add(lineStyleBox);
    ((Plot2DPanel)parent.getPlotPanel()).setLineStyle("Line Style");
  }

  public void addListeners () {
    lineStyleBox.addActionListener( new ActionListener() {
      public void actionPerformed (ActionEvent e) {
	// The item is passed as-is, so picking the first entry sends "Line Style" back to the plot
	// panel.
	String item = (String)((JComboBox)e.getSource()).getSelectedItem();
	((Plot2DPanel)parent.getPlotPanel()).setLineStyle(item);
      }
});
  }
}
