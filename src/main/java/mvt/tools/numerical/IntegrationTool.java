/*
 * Builds a panel that computes a definite integral of one function over one variable, using an
 * integrand, a variable name and two bounds typed into text boxes. Pressing Integrate runs
 * verifyInput. It parses the boxes into fields and passes the iteration limit and tolerance from
 * the options panel to Integral through static calls. The listener then constructs an Integral
 * from those fields and shows the value of Integral.oneD(). Caught errors go to errorMessage
 * instead of producing an answer, and Clear empties all five boxes.
 */
package mvt.tools.numerical;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.UndefinedIntegrandException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

public class IntegrationTool extends ToolPanel{
  /**
   * Only verifyInput writes the parsed integrand, variable and bounds, and the Integrate listener
   * reads them right after it returns, so they always come from the latest click.
   */
  private Function    function;
  private Variable    var;
  private double      a, b;
  private TextBoxPanel functionBox, 
                       variableBox, 
                       fromBox, 
					   toBox,				  
                       answerBox;

    //constructor
  public IntegrationTool(String title){
	super(title, new IntegrationOptions());
	JButton integrateButton = new JButton("Integrate"),
			clearButton 	= new JButton("Clear");
			
	functionBox 	= new TextBoxPanel("Integrand", "", 25);
	variableBox 	= new TextBoxPanel("Variable", "", 5);
	fromBox 		= new TextBoxPanel("From", "", 8);
	toBox			= new TextBoxPanel("To", "", 8);
	answerBox 		= new TextBoxPanel("Answer", "", 25);
	// The answer box is output only; users cannot type into it.
	answerBox.getTextBox().setEditable(false);
	
	JPanel fPanel 	= new JPanel(),
	       vPanel 	= new JPanel(),
		   aPanel 	= new JPanel();
	
	//adding components
	fPanel.add(functionBox);
	vPanel.add(variableBox); vPanel.add(fromBox); vPanel.add(toBox);
	aPanel.add(integrateButton); aPanel.add(answerBox); aPanel.add(clearButton);
	// Three rows: the integrand, then the variable with both bounds, then the buttons with the
	// answer between them.
	setLayout(new GridLayout(3,1));
	add(fPanel); add(vPanel); add(aPanel);
	
	//adding action listeners
	integrateButton.addActionListener(new IntegrateButtonListener());
	clearButton.addActionListener(new ClearButtonListener());
  }
  
  /**
   *  verifyInput() method reads text box information,
   *		parses it and stores it.  Also checks
   *		options panel information.
   *
   *  @throws	SyntaxException
   */
  public void verifyInput()throws SyntaxException{

	Map opts = getOptionsPanel().getInput();
	function	= functionBox.getFunction();
	var			= variableBox.getVariable();
	
	// The integrand is checked against the variable before the bounds are parsed, so a rejected
	// integrand stops here without reading From or To.
	Verifier.checkFunction(function, var);
	
	a 			= fromBox.getDoubleValue();
	b			= toBox.getDoubleValue();
	
	// The casts assume the options map holds an Integer under MAX_ITERATIONS and a Double under
	// PRECISION.
	int maxI 		= ((Integer)opts.get("MAX_ITERATIONS"))
						.intValue();
	double tol 		= ((Double)opts.get("PRECISION"))
						.doubleValue();

	// A positive limit is passed to Integral before the tolerance is tested. With MAX_ITERATIONS
	// 50 and PRECISION 0, the limit of 50 is already set when the tolerance exception is thrown.
	if(maxI > 0){
	  Integral.setMaxIterations(maxI);
	}else{
	  throw new SyntaxException("Number of iterations must be positive\nand greater than zero.");
	}if(tol > 0){
	  Integral.setTolerance(tol);
	}else{
	  throw new SyntaxException("Tolerance must be positive\nand greater than zero.");
	}
  }
	
  public class IntegrateButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  try{
		// Emptying the answer first means a failed run leaves it blank instead of showing the
		// previous result.
		answerBox.setEditBox("");
		verifyInput();
		//sets up the integral that oneD() evaluates
		new Integral(function, var, a, b);
	    answerBox.setEditBox(Integral.oneD()+"");
      }catch(ExcessiveIterationsException g){
		// This case shows a fixed message rather than the exception's own text.
		errorMessage("The maximum number of iterations occured \nbefore the integral could be calculated at the \ndesired level of accuracy");
	  }catch(UnacceptableVariableException f){
		errorMessage(f.getMessage());
	  }catch(SyntaxException h){
		errorMessage(h.getMessage());
	  }catch(UndefinedIntegrandException i){
		errorMessage(i.getMessage());
      }catch(VariableUndefinedException j){
	    errorMessage(j.getMessage());
	  }
    }
  }
  public class ClearButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  functionBox.setEditBox(""); 
	  variableBox.setEditBox("");
	  fromBox.setEditBox(""); 
	  toBox.setEditBox(""); 
	  answerBox.setEditBox("");
    }
  }
}
