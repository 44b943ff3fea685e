/*
 * Builds a panel that solves three equations in three variables from three functions, three
 * variable names and one starting guess for each variable. Pressing Solve runs verifyInput. It
 * checks every function against all three variables, appends the functions and variables to the
 * reused funList and varList, and records the guesses, iteration limit and tolerance. The listener
 * then constructs a FindRoot and writes rows 0, 1 and 2 of newton()'s result into the three answer
 * boxes. The lists are emptied after every finished or caught attempt, so each click starts from
 * empty lists.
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

public class Root3DTool extends ToolPanel{

  private JButton solveButton, clearButton;
  private TextBoxPanel function1Box, 
                       function2Box,
                       function3Box,
                       variable1Box, 
                       variable2Box,
                       variable3Box,
  				  	   guess1Box,
                       guess2Box,
                       guess3Box,
                       answer1Box,
					   answer2Box,
					   answer3Box;
  /**
   * Reused by every click: verifyInput appends three entries to each list, and SolveButtonListener
   * empties them after the attempt.
   */
  private FunctionList funList;
  private VariableSet varList;
  /**
   * Three guesses, held in the same order as the variables.
   */
  private double[]    initGuess;
  private int 		  maxIter;
  
  private double EPS; 
  
  //constructor
  public Root3DTool(String title){
	super(title, new RootFinderOptions());
				
	solveButton = new JButton("Solve");
	clearButton = new JButton("Clear"); 
	function1Box = new TextBoxPanel("", "", 10);
	function2Box = new TextBoxPanel("", "", 10);
	function3Box = new TextBoxPanel("", "", 10);
	variable1Box = new TextBoxPanel("", "", 8);
	variable2Box = new TextBoxPanel("", "", 8);
	variable3Box = new TextBoxPanel("", "", 8);
	guess1Box	= new TextBoxPanel("", "", 8);
	guess2Box	= new TextBoxPanel("", "", 8);
	guess3Box	= new TextBoxPanel("", "", 8);
	answer1Box	= new TextBoxPanel("", "", 12);
	answer2Box	= new TextBoxPanel("", "", 12);
	answer3Box	= new TextBoxPanel("", "", 12);
	
	funList		= new FunctionList();
	varList		= new VariableSet();

	//creating labels
	JLabel fL 	= new JLabel("Functions", JLabel.CENTER),
		   vL	= new JLabel("Variables", JLabel.CENTER),
		   iL	= new JLabel("Initial Guesses", JLabel.CENTER),	   
		   aL 	= new JLabel("Answers", JLabel.CENTER);
		   	
	//creating main panel and mini-panels
	JPanel mainPanel = new JPanel(new GridLayout(6,1));
	// Row 0 uses four columns, for the label and the three function boxes. Rows 2, 3 and 4 each
	// pair one variable with its guess and answer, and row 5 holds the buttons.
	JPanel[] miniPanels = { new JPanel(new GridLayout(1, 4)), 
							new JPanel(new GridLayout(1, 3)), 
							new JPanel(new GridLayout(1, 3)),
							new JPanel(new GridLayout(1, 3)),
							new JPanel(new GridLayout(1, 3)),
							new JPanel() };
	
	miniPanels[0].add(fL);
	miniPanels[0].add(function1Box);
	miniPanels[0].add(function2Box);
	miniPanels[0].add(function3Box);
	
	miniPanels[1].add(vL);
	miniPanels[1].add(iL);
	miniPanels[1].add(aL);
	
	miniPanels[2].add(variable1Box);
	miniPanels[2].add(guess1Box);
	miniPanels[2].add(answer1Box);
	
	miniPanels[3].add(variable2Box);
	miniPanels[3].add(guess2Box);
	miniPanels[3].add(answer2Box);
	
	miniPanels[4].add(variable3Box);
	miniPanels[4].add(guess3Box);
	miniPanels[4].add(answer3Box);
	
	// All three answer boxes are output only.
	answer1Box.getTextBox().setEditable(false);
	answer2Box.getTextBox().setEditable(false);
	answer3Box.getTextBox().setEditable(false);
	
	miniPanels[5].add(solveButton); miniPanels[5].add(clearButton);
	// Array order gives the top-to-bottom order in the 6-by-1 grid.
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
			 var2	= variable2Box.getVariable(),
			 var3	= variable3Box.getVariable();
    Function fun1	= function1Box.getFunction(),
	         fun2	= function2Box.getFunction(),
			 fun3	= function3Box.getFunction();
	
    // All three checks run before any list changes, so a rejected function adds nothing to funList
    // or varList.
    Verifier.checkFunction(fun1, var1, var2, var3);
	Verifier.checkFunction(fun2, var1, var2, var3);
	Verifier.checkFunction(fun3, var1, var2, var3);
    // Position i in varList pairs with initGuess[i] and answer row i. var2, for example, goes with
    // guess2Box and answer2Box, the same row on screen.
    varList.add(var1); varList.add(var2); varList.add(var3);
    funList.add(fun1); funList.add(fun2); funList.add(fun3);
	
	initGuess	= new double[] {guess1Box.getDoubleValue(), guess2Box.getDoubleValue(), guess3Box.getDoubleValue()};
	
	// The casts assume the options map holds an Integer under MAX_ITERATIONS and a Double under
	// PRECISION.
	int maxI 		= ((Integer)opts.get("MAX_ITERATIONS"))
						.intValue();
	double tol 		= ((Double)opts.get("PRECISION"))
						.doubleValue();

	// Zero or below is rejected. With PRECISION -0.001, for example, maxIter is already updated
	// when the tolerance exception is thrown.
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
		// All answers are blanked before solving, so an error leaves no stale values beside the
		// new inputs.
		answer1Box.setEditBox("");
		answer2Box.setEditBox("");
		answer3Box.setEditBox("");
		verifyInput();
		FindRoot Sol1 = new FindRoot(funList, varList, initGuess, maxIter, EPS);
	    // Shows at least one and at most ten fraction digits, so 1 shows as 1.0 and
	    // 2.71828182845904 as 2.7182818285.
	    NumberFormat f = NumberFormat.getInstance();
		f.setMinimumFractionDigits(1);
		f.setMaximumFractionDigits(10);
		// newton() is called once per answer box, and each box reads column 0 of its own row: 0, 1
		// or 2.
		answer1Box.setEditBox(f.format(Sol1.newton()[0][0]));
		answer2Box.setEditBox(f.format(Sol1.newton()[1][0]));
		answer3Box.setEditBox(f.format(Sol1.newton()[2][0]));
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
	  // Clearing after the try block runs on success and after every caught exception. Without it,
	  // the next click would add three more functions and variables to the six-item lists.
	  varList.clear();
	  funList.clear();
	}
  }
  public class ClearButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  // Only the twelve text boxes are reset; the options and lists are not touched.
	  function1Box.setEditBox("");
	  function2Box.setEditBox("");
	  function3Box.setEditBox("");
	  variable1Box.setEditBox("");
	  variable2Box.setEditBox("");
	  variable3Box.setEditBox("");
	  guess1Box.setEditBox("");
	  guess2Box.setEditBox("");
	  guess3Box.setEditBox("");
	  answer1Box.setEditBox("");
	  answer2Box.setEditBox("");
	  answer3Box.setEditBox("");
	}
  }
}
