package mvt.graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Parser;

/**
 * This is a simple Panel that contains a label and a textbox.  The label and the textbox are added using a FlowLayout
 */
public class TextBoxPanel extends JPanel {
	//a label describing the textbox
	private JLabel textLabel;
	//a textbox that the user can input values
	private JTextField textBox;
	
	/** 
	 * Creates a TextBoxPanel
	 * @param label 	the text for the label
	 * @param edit 		the initial text for the text box
	 * @param size 		the number of columns in the text box
	 */
	public TextBoxPanel(String label, String edit, int size) {
		// Right alignment keeps the label text against the text box that follows it.
		textLabel = new JLabel(label, SwingConstants.RIGHT);
		textBox = new JTextField(edit, size);				//instantiate a textbox with "size" columns
		add(textLabel);														//add the label and textbox
		add(textBox);															//(FlowLayout by default)
		// Not opaque, so the container's background shows around the label and box.
		setOpaque(false);													//the panel is transparent
		
	}
	
	/**
	 * sets the textlabel's text
	 */
	public void setLabel(String label) {
		textLabel.setText(label);
	}
	
	/**
	 * @return the textlabel's text
	 */
	public String getLabel() {
		return textLabel.getText();
	}
	
	/**
	 * sets the textbox's text
	 */
	public void setEditBox(String edit) {
		textBox.setText(edit);
	}
	
	/**
	 * @return the textbox's text
	 */
	public String getEditBox() {
		return textBox.getText();
	}
	
	/**
	 * @return the textbox component
	 */
	public JTextField getTextBox() {
		return textBox;
	}
	
	/**
	 * converts the textbox text into a Function and returns it.
	 */
	public Function getFunction() throws SyntaxException {
		try {
			return new Function(textBox.getText());
		}
		catch (SyntaxException se) {
			// The new message puts the label directly before the entered text, then the parser's
			// own message. The original exception is not attached as a cause.
			throw new SyntaxException("Syntax Error in function:\n" + textLabel.getText() 
				+ textBox.getText() + "\n" + se.getMessage() 
				+ "\nNote: operations *, +, /, -  may be necessary.");	
		}
	}
	
	/**
	 * converts the textbox text into a Function and returns it.
	 * @param variable an array of acceptable variable names
	 */
	public Function getFunction(String[] variable) throws SyntaxException {
		
		try {
			return new Function(getEditBox(), variable);
		}
		catch (SyntaxException se) {
			throw new SyntaxException("Syntax Error in function:\n" + textLabel.getText() 
				+ getEditBox() + "\n" + se.getMessage() 
				+ "\nNote: operations *, +, /, -  may be necessary.");	
		}
	}
	
	/**
	 * converts the textbox text into a Variable and returns it.
	 */
	public Variable getVariable() throws SyntaxException {
		try {
			return new Variable(textBox.getText());
		}
		catch (UnacceptableVariableException uve) {	
			// The variable-name error is reported as a SyntaxException, so callers of every getter
			// here catch a single exception type.
			throw new SyntaxException("Syntax Error in variable: "
				+ getEditBox() + "\n"
			+ "Note: variables must begin with a letter" 
				+ " and cannot contain symbols (!,@,#,etc)");
		}
	}
	
	/**
	 * converts the textbox text into a double and returns it.
	 */
	public double getDoubleValue() throws SyntaxException {
		try {
			// The note below says parseNumber also takes constants and products such as 3*e, not
			// just plain numbers.
			return Parser.parseNumber(textBox.getText());	
		}
		catch (SyntaxException se) {
			throw new SyntaxException("Syntax Error in parsing double: "
				+ textBox.getText() + "\n"
			+ "Note: double must contain either a number, variable (e, pi,etc), "
		+ "\nor a combination of the two (3*e)");
		}
	}
	
	/**
	 * converts the textbox text into a integer and returns it.
	 */
	public int getIntegerValue() throws SyntaxException {
		try {
			// parseInt neither trims nor accepts decimals, so " 5", "5.0" and an empty box all end
			// up as a SyntaxException.
			return Integer.parseInt(textBox.getText());
		}
		catch (NumberFormatException nfe) {	
			throw new SyntaxException("Syntax Error in parsing the integer: " 
				+ textLabel.getText() + "\n" + textBox.getText() + "\n"	+ nfe.getMessage());
		}
	}
	
}
