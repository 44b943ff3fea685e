package mvt.graphics;

import java.awt.Color;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A label and a combo box of named colors.  Index 0 (blue) is the default line color and index 8
 * (red) the default for derivatives and solution curves.
 */
public class ColorListBox extends JPanel {
	//the names shown in the combo box, in the order of COLORS
	private static final String[] NAMES = {
		"Blue", "Black", "Green", "Cyan", "Magenta", "Orange", "Pink", "Gray", "Red",
		"Yellow", "Dark Gray"
	};
	//the color for each name
	private static final Color[] COLORS = {
		Color.blue, Color.black, Color.green, Color.cyan, Color.magenta, Color.orange, Color.pink,
		Color.gray, Color.red, Color.yellow, Color.darkGray
	};
	
	//a label describing the combo box
	private JLabel colorLabel;
	//the combo box of color names
	private JComboBox colorBox;
	
	/**
	 * Creates a ColorListBox with the first color selected
	 * @param label 	the text for the label
	 */
	public ColorListBox(String label) {
		colorLabel = new JLabel(label, SwingConstants.RIGHT);
		colorBox = new JComboBox(NAMES);
		add(colorLabel);
		add(colorBox);
	}
	
	/**
	 * @return the selected color
	 */
	public Color getColor() {
		return COLORS[colorBox.getSelectedIndex()];
	}
	
	/**
	 * @return the combo box component
	 */
	public JComboBox getComboBox() {
		return colorBox;
	}
	
	/**
	 * selects the color at index
	 */
	public void setSelectedIndex(int index) {
		colorBox.setSelectedIndex(index);
	}
}
