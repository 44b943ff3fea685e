/*
 * Builds a panel that solves one equation in one variable from a function, a variable name and a
 * starting guess, and shows the value from FindRoot's newton method. Pressing Solve runs
 * verifyInput. It parses the boxes, appends the function and the variable to the reused funList
 * and varList, and stores the guess, iteration limit and tolerance in fields. The listener then
 * builds a FindRoot from those fields. Both lists are emptied after every attempt that finishes or
 * ends in a caught exception, so each click starts from empty lists.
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

public class Root1DTool extends ToolPanel{

  private JButton solveButton, clearButton;
  private TextBoxPanel functionBox, 
                       variableBox, 
                       guessBox,
                       answerBox;
  
  /**
   * Built once and shared by every Solve click: verifyInput adds to them and SolveButtonListener
   * clears them afterwards.
   */
  private FunctionList funList;
  private VariableSet varList;
  /**
   * A one-element array, holding the guess in the array form FindRoot takes.
   */
  private double[] initGuess;
  private int maxIter;
  private double EPS; 
  
    //constructor
  public Root1DTool(String title){
	super(title, new RootFinderOptions());
	solveButton = new JButton("Solve");
	clearButton = new JButton("Clear"); 
	functionBox = new TextBoxPanel("", "", 10);
	variableBox = new TextBoxPanel("", "", 8);
	guessBox	= new TextBoxPanel("", "", 8);
	answerBox	= new TextBoxPanel("", "", 12);
	
	funList		= new FunctionList();
	varList		= new VariableSet();

	//creating labels
	JLabel fL 	= new JLabel("Function", JLabel.CENTER),
		   vL	= new JLabel("Variable", JLabel.CENTER),
		   iL	= new JLabel("Initial Guess", JLabel.CENTER),
		   aL 	= new JLabel("Answer", JLabel.CENTER);
		   	
	//creating main panel and mini-panels
	JPanel mainPanel = new JPanel(new GridLayout(6,1));
	// Six rows to fill the 6-by-1 grid; rows 3 and 4 get no components and stay blank.
	JPanel[] miniPanels = { new JPanel(new GridLayout(1, 2)), 
							new JPanel(new GridLayout(1, 3)), 
							new JPanel(new GridLayout(1, 3)),
							new JPanel(new GridLayout(1, 3)),
							new JPanel(new GridLayout(1, 3)),
							new JPanel() };
	//adding functions, labels, info and main to panels
	miniPanels[0].add(fL);
	miniPanels[0].add(functionBox);
	
	miniPanels[1].add(vL); miniPanels[1].add(iL); miniPanels[1].add(aL);
	
	miniPanels[2].add(variableBox); miniPanels[2].add(guessBox);
	miniPanels[2].add(answerBox);
	
	// The answer box is output only.
	answerBox.getTextBox().setEditable(false);
	
	miniPanels[5].add(solveButton); miniPanels[5].add(clearButton);
	// Rows are added in array order, which fixes their top-to-bottom position.
	for(int i = 0; i < miniPanels.length; i++){
	  mainPanel.add(miniPanels[i]);
	}
	
	//adding action listeners
	solveButton.addActionListener(new SolveButtonListener());
	clearButton.addActionListener(new ClearButtonListener());
	
	//adding to frame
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
	Variable var	= variableBox.getVariable();
    Function fun	= functionBox.getFunction();
	
    // The check runs before either list is touched, so a rejected function leaves funList and
    // varList as they were.
    Verifier.checkFunction(fun, var);
    varList.add(var);
    funList.add(fun);
	
	initGuess	= new double[] {guessBox.getDoubleValue()};
	
	// The casts assume the options map holds an Integer under MAX_ITERATIONS and a Double under
	// PRECISION.
	int maxI 		= ((Integer)opts.get("MAX_ITERATIONS"))
						.intValue();
	double tol 		= ((Double)opts.get("PRECISION"))
						.doubleValue();

	// Zero or below is rejected. For example, MAX_ITERATIONS 0 throws the first SyntaxException
	// and leaves maxIter at its previous value.
	if(maxI > 0){
	  maxIter	= maxI;
	}else{
	  throw new SyntaxException("Number of iterations must be positive\nand greater than zero.");
	}if(tol > 0){
	  EPS		= tol;
	}else{
	  throw new SyntaxException("Tolerance must be positive\nand greater than zero.");
	}
  }
	
  public class SolveButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  try{
		answerBox.setEditBox("");
		verifyInput();
		FindRoot Sol1 = new FindRoot(funList, varList, initGuess, maxIter, EPS);
	    // Shows at least one and at most ten fraction digits in the default locale, so 2 shows as
	    // 2.0 and 1.4142135623730951 as 1.4142135624.
	    NumberFormat f = NumberFormat.getInstance();
		f.setMinimumFractionDigits(1);
		f.setMaximumFractionDigits(10);
		// The answer is read from row 0, column 0 of the array that newton() returns.
		answerBox.setEditBox(f.format(Sol1.newton()[0][0]));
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
	  // Clearing comes after the try block, so it runs on success and after each caught exception.
	  // Without it, the next click would add a second function and variable to the same lists.
	  varList.clear();
	  funList.clear();
	}
  }
  public class ClearButtonListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
	  // Only the text is reset; the lists are already empty after every Solve.
	  functionBox.setEditBox(""); 
	  variableBox.setEditBox("");
	  guessBox.setEditBox("");
	  answerBox.setEditBox("");
	}
  }
}
