/*
 * An options panel with two text fields, prefilled from Integral's current iteration limit and
 * tolerance, whose edited values getInput returns as a map.
 */
package mvt.tools.numerical;

import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Map;

import math.exceptions.SyntaxException;
import math.numerics.Integral;

import mvt.graphics.TextBoxPanel;
import mvt.tools.OptionsPanel;

public class IntegrationOptions extends OptionsPanel {
	
	private TextBoxPanel maxIterBox;
	private TextBoxPanel precisionBox;

	public void addComponents() {
		// Both fields start from the values Integral's static getters return when the panel is
		// built.
		maxIterBox = new TextBoxPanel("Maximum Number of Iterations:",Integral.getMaxIterations()+"",5);
		precisionBox = new TextBoxPanel("Numerical Precision:",Integral.getTolerance()+"",5);
		
		setLayout(new GridLayout(2,1));
	
		maxIterBox.setOpaque(true);
		precisionBox.setOpaque(true);
		add(maxIterBox);
		add(precisionBox);
	}

	public void addListeners() {
		
	}

	public Map getInput() throws SyntaxException {
		Hashtable input = new Hashtable();
		// The map's keys are MAX_ITERATIONS, holding an Integer, and PRECISION, holding a Double.
		input.put("MAX_ITERATIONS",new Integer(maxIterBox.getIntegerValue()));
		String temp = precisionBox.getEditBox();
		// Non-numeric precision text is reported as a SyntaxException, like the iteration count.
		Double d;
		try {
			d = new Double(temp);
		}
		catch (NumberFormatException nfe) {
			throw new SyntaxException("Syntax Error in parsing double: " + temp);
		}
		input.put("PRECISION",d);
		return input;
	}
}
