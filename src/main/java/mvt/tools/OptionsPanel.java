/*
 * Extends InputPanel and overrides several of its widget factories so they return the same boxes
 * without the transparency and tooltip settings. It leaves getInput, addComponents and
 * addListeners to subclasses. With no constructor declared, it is built through InputPanel's
 * no-argument constructor.
 */
package mvt.tools;

import javax.swing.JComboBox;

import mvt.graphics.ColorListBox;
import mvt.graphics.TextBoxPanel;

public abstract class OptionsPanel extends InputPanel {
    /*****************************************************************************
     *       methods for creating Axes Label-type boxes
     ****************************************************************************/
    public TextBoxPanel createAxisLabelBox(String initial) {
        TextBoxPanel axisLabelBox = new TextBoxPanel(initial,initial,5);
        return axisLabelBox;
    }

    /**
     * Replaces the "Arrows" label with a step count label, so ("Time", "10") gives "Number of Time
     * Steps".
     */
    public TextBoxPanel createStepBox(String type, String initial) {
        TextBoxPanel stepTextBox = new TextBoxPanel("Number of " + type +
                " Steps", initial, 4);
        return stepTextBox;
    }

    public ColorListBox createColorBox(String type) {
        ColorListBox colorBox = new ColorListBox(type + " Color: ");
        return colorBox;
    }

    public ColorListBox createColorBox(String type, int initial) {
        ColorListBox colorBox = new ColorListBox(type + " Color: ");
        colorBox.setSelectedIndex(initial);
        return colorBox;
    }

    public TextBoxPanel createTitleLabelBox(String initial) {
        TextBoxPanel titleLabelBox = new TextBoxPanel("Plot Title", initial,
                                                      10);
        return titleLabelBox;
    }     

    public JComboBox createLineStyleBox() {
        String lineStyles[];
        lineStyles = new String[]{"Line Style","__","--","*","+","o"};
        JComboBox lineStyleBox = new JComboBox(lineStyles);
        return lineStyleBox;
    }

}
