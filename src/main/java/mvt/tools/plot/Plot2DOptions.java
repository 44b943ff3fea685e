/*
 * Holds only the appearance settings (title, axis labels, line style, line colours and the 1:1
 * checkbox) and returns them under the same keys Plot2DInput uses. addComponents places title and
 * labels in one row and the style controls in a second row of a two-row grid. addListeners must
 * come after it, because it uses the combo box directly. The chosen line style is kept in a field
 * that getInput reports.
 */
package mvt.tools.plot;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;
import mvt.tools.OptionsPanel;

public class Plot2DOptions extends OptionsPanel {
  private TextBoxPanel xAxisLabel, yAxisLabel, title;
  private ColorListBox lineColor, linedxColor;
  private JCheckBox oneToOne;
  private JComboBox lineStyleBox;
  /**
   * Stays as the placeholder until the combo box fires a selection.
   */
  private String lineStyle = "Line Style";

  public void addComponents() {
    xAxisLabel = createAxisLabelBox("x");
    yAxisLabel = createAxisLabelBox("y");
    lineColor = createColorBox("Line");
    linedxColor = createColorBox("Derivative",8);
    title = createTitleLabelBox("");
    lineStyleBox = createLineStyleBox();
    oneToOne = createOneToOneButton();

    JPanel tpanel = new JPanel();
    JPanel lPanel = new JPanel();

    tpanel.add(title);
    tpanel.add(new JLabel("Axes Labels:"));
    tpanel.add(xAxisLabel);
    tpanel.add(yAxisLabel);
    lPanel.add(lineStyleBox);
    lPanel.add(lineColor);
    lPanel.add(oneToOne);

    setLayout(new GridLayout(2,1));
    add(tpanel);
    add(lPanel);
  }

  public void addListeners() {
    lineStyleBox.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e) {
        JComboBox box = (JComboBox)e.getSource();
        lineStyle = (String)box.getSelectedItem();
      }
    });
  }

  /**
   * Ignores the variables passed in and only resets both axis labels to x and y.
   */
  public void setVariables(VariableSet newVars) {
    xAxisLabel.setLabel("x");
    yAxisLabel.setLabel("y");
  }

  public Map getInput() throws SyntaxException {
    Map input = new Hashtable();
    input.put("X_AXIS_LABEL",xAxisLabel.getEditBox());
    input.put("Y_AXIS_LABEL",yAxisLabel.getEditBox());
    input.put("COLOR",lineColor.getColor());
    input.put("DERIVATIVE_COLOR",linedxColor.getColor());
    input.put("ONE_TO_ONE",new Boolean(oneToOne.isSelected()));
    input.put("TITLE", title.getEditBox());
    input.put("LINESTYLE",lineStyle);
    return input;
  }
}
