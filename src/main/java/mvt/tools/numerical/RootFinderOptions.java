package mvt.tools.numerical;

import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import math.exceptions.SyntaxException;

import mvt.graphics.TextBoxPanel;
import mvt.tools.OptionsPanel;

public class RootFinderOptions extends OptionsPanel {

	/** The maximum number of iterations **/
	private TextBoxPanel maxIterBox;
	/** The numeric precision **/
	private TextBoxPanel precisionBox;

	public void addComponents() {
		maxIterBox = new TextBoxPanel("Maximum Number of Iterations:", "50", 5);
		precisionBox = new TextBoxPanel("Numerical Precision:", "1.0E-8", 5);

		// One row per box, iterations above precision.
		setLayout(new GridLayout(2, 1));
		maxIterBox.setOpaque(true);
		precisionBox.setOpaque(true);
		add(maxIterBox);
		add(precisionBox);
	}

	public void addListeners() {
	}

	public Map getInput() throws SyntaxException {
		Hashtable input = new Hashtable();
		input.put("MAX_ITERATIONS", new Integer(maxIterBox
				.getIntegerValue()));
		// Precision is parsed from the raw edit box text; text that is not a number is reported as
		// a SyntaxException.
		String eTol = precisionBox.getEditBox();
		try {
			input.put("PRECISION", new Double(eTol));
		}
		catch (NumberFormatException nfe) {
			throw new SyntaxException("Syntax Error in parsing double: " + eTol);
		}
		return input;
	}
}
