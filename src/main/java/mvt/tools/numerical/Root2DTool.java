/*
 * Builds a panel that solves two equations in two variables, using two functions, two variable
 * names and a starting guess for each variable, and shows the two values from FindRoot's newton
 * method. Pressing Solve runs verifyInput. It checks each function against both variables, appends
 * all four to the reused funList and varList, and stores the guesses, iteration limit and
 * tolerance in fields. The listener then builds one FindRoot and fills each answer box from its
 * own row of the result. Both lists are emptied after every finished or caught attempt, so the
 * next click starts with empty lists.
 */
package mvt.tools.numerical;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.ExcessiveIterationsException;
import math.exceptions.SingularJacobianException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.FindRoot;
import math.objects.Function;
import math.objects.FunctionList;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.TextBoxPanel;
import mvt.tools.ToolPanel;

public class Root2DTool extends ToolPanel{

  private JButton solveButton, clearButton;
  private TextBoxPanel function1Box, 
                       function2Box,
                       variable1Box, 
                       variable2Box,
  				  	   guess1Box,
                       guess2Box,
                       answer1Box,
					   answer2Box;
  /**
   * Reused across clicks: verifyInput appends two entries to each, and SolveButtonListener clears
   * them after the attempt.
   */
  private FunctionList funList;
  private VariableSet varList;
  /**
   * Two guesses, in the same order as the variables.
   */
  private double[]    initGuess;
  private int 		  maxIter;
  
  private double EPS; 
  
  //constructor
  public Root2DTool(String title){
	super(title, new RootFinderOptions());
				
	solveButton = new JButton("Solve");
	clearButton = new JButton("Clear"); 
	function1Box = new TextBoxPanel("", "", 10);
	function2Box = new TextBoxPanel("", "", 10);
	variable1Box = new TextBoxPanel("", "", 8);
	variable2Box = new TextBoxPanel("", "", 8);
	guess1Box	= new TextBoxPanel("", "", 8);
	guess2Box	= new TextBoxPanel("", "", 8);
	answer1Box	= new TextBoxPanel("", "", 12);
	answer2Box	= new TextBoxPanel("", "", 12);
	
	funList		= new FunctionList();
	varList		= new VariableSet();

	//creating labels
	JLabel fL 	= new JLabel("Functions", JLabel.CENTER),
		   vL	= new JLabel("Variables", JLabel.CENTER),
		   iL	= new JLabel("Initial Guesses", JLabel.CENTER),	   
		   aL 	= new JLabel("Answers", JLabel.CENTER);
		   	
	//creating main panel and mini-panels
	JPanel mainPanel = new JPanel(new GridLayout(6,1));
	// Row 0 holds the label and both function boxes, row 1 the column labels, and rows 2 and 3 one
	// variable each with its guess and answer. Row 4 stays empty to fill the six-row grid.
	JPanel[] miniPanels = { new JPanel(new GridLayout(1, 3)), 
							new JPanel(new GridLayout(1, 3)), 
							new JPanel(new GridLayout(1, 3)),
							new JPanel(new GridLayout(1, 3)),
							new JPanel(new GridLayout(1, 3)),
							new JPanel() };
	JPanel funPanel = new JPanel();
	
	miniPanels[0].add(fL);
	miniPanels[0].add(function1Box);
	miniPanels[0].add(function2Box);
	
	miniPanels[1].add(vL);
	miniPanels[1].add(iL);
	miniPanels[1].add(aL);
	
	miniPanels[2].add(variable1Box);
	miniPanels[2].add(guess1Box);
	miniPanels[2].add(answer1Box);
	
	miniPanels[3].add(variable2Box);
	miniPanels[3].add(guess2Box);
	miniPanels[3].add(answer2Box);
	
	// Both answer boxes are output only.
	answer1Box.getTextBox().setEditable(false);
	answer2Box.getTextBox().setEditable(false);
	
	miniPanels[5].add(solveButton); miniPanels[5].add(clearButton);
	for(int i = 0; i < miniPanels.length; i++){
	  mainPanel.add(miniPanels[i]);
	}
	
	solveButton.addActionListener(new SolveButtonListener());
	clearButton.addActionListener(new ClearButtonListener());
	
	setLayout(new BorderLayout());
	add(mainPanel, BorderLayout.CENTER);
  }
  
  /**
   *  verifyInput() method reads text box information,
   *		parses it and stores it.  Also checks
   *		options panel information.
   *
   *  @throws	SyntaxException
   */
  public void verifyInput()throws SyntaxException{
	  
    Map opts 		= getOptionsPanel().getInput();
	Variable var1	= variable1Box.getVariable(),
			 var2	= variable2Box.getVariable();
    Function fun1	= function1Box.getFunction(),
	         fun2	= function2Box.getFunction();
	
    // Each function is checked with both variables before either list changes, so a rejection of
    // fun1 or fun2 adds nothing.
    Verifier.checkFunction(fun1, var1, var2);
	Verifier.checkFunction(fun2, var1, var2);
    // Insertion order links variable i to initGuess[i] and to answer row i. var1 goes with guess1
    // and answer1, and var2 with guess2 and answer2, matching the rows on screen.
    varList.add(var1); varList.add(var2);
    funList.add(fun1); funList.add(fun2);
	
	initGuess	= new double[] {guess1Box.getDoubleValue(), guess2Box.getDoubleValue()};
	
	// The casts assume the options map holds an Integer under MAX_ITERATIONS and a Double under
	// PRECISION.
	int maxI 		= ((Integer)opts.get("MAX_ITERATIONS"))
						.intValue();
	double tol 		= ((Double)opts.get("PRECISION"))
						.doubleValue();

	// Zero or below is rejected, and a rejected value leaves the previous maxIter or EPS in place.
	if(maxI > 0){
	  maxIter		= maxI;
	}else{
	  throw new SyntaxException("Number of iterations must be positive\nand greater than zero.");
	}if(tol > 0){
	  EPS 			= tol;
	}else{
	  throw new SyntaxException("Tolerance must be positive\nand greater than zero.");
	}
  }
	
  public class SolveButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  try{
		// Both answers are blanked first, so a failure never leaves a stale pair on screen.
		answer1Box.setEditBox("");
		answer2Box.setEditBox("");
		verifyInput();
		FindRoot Sol1 = new FindRoot(funList, varList, initGuess, maxIter, EPS);
	    // Shows at least one and at most ten fraction digits, so 3 shows as 3.0 and 0.333333333333
	    // as 0.3333333333.
	    NumberFormat f = NumberFormat.getInstance();
		f.setMinimumFractionDigits(1);
		f.setMaximumFractionDigits(10);
		// newton() is called once for each answer box. Row 0 fills the first answer and row 1 the
		// second, both read from column 0.
		answer1Box.setEditBox(f.format(Sol1.newton()[0][0]));
		answer2Box.setEditBox(f.format(Sol1.newton()[1][0]));
	  }catch(VariableUndefinedException a){
	  	errorMessage(a.getMessage());
	  }catch(UnacceptableVariableException b){
		errorMessage(b.getMessage());
	  }catch(SingularJacobianException c){
		errorMessage(c.getMessage());
	  }catch(SyntaxException d){
		errorMessage(d.getMessage());
	  }catch(ExcessiveIterationsException e2){
	  	errorMessage(e2.getMessage());
	  }
	  // The lists are cleared after the try block, so it runs after success or any caught
	  // exception. Otherwise the next Solve would put four functions and four variables in the
	  // lists.
	  varList.clear();
	  funList.clear();
	}
  }
  public class ClearButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  // Only the eight text boxes are reset; the lists and the options panel are left alone.
	  function1Box.setEditBox("");
	  function2Box.setEditBox("");
	  variable1Box.setEditBox("");
	  variable2Box.setEditBox("");
	  guess1Box.setEditBox("");
	  guess2Box.setEditBox("");
	  answer1Box.setEditBox("");
	  answer2Box.setEditBox("");
	}
  }
}
