package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * The <code>SquareRoot</code> class represents an SQUARE ROOT function.
 */

public class SquareRoot
    extends UnaryExpression {


  /**
   * Constructor
   *
   * @param s an Expression that will be used as the (only) child
   */
  public SquareRoot(Expression s)
  {
    super(s);
  }


  /**
   * Copy Constructor
   *
   * @param s another SquareRoot class
   */

  public SquareRoot(SquareRoot s)
  {
    super(s.getOnlyChild());
  }

  /**
   * Creates a String representation of this SquareRoot class
   *
   * @return a String containing "sqrt(" + (child as a String) + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("sqrt(").append(onlyChild.toString()).append(")").toString();
  }


  /**
   * Evaluates the squareroot
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of sqrt(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */

  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    // Math.sqrt returns NaN for a negative argument rather than throwing, so a negative child
    // value yields NaN.
    return Math.sqrt(onlyChild.evaluate(vars,hashValues));
  }

  /**
   * Substitutes each Variable object in the SquareRoot with it's value, derived from the parallel arrays vars and hashValues
   *
   * @param vars the VariableSet containing each variable in this Expression
   * @param hashValues an array containing the value of each variable
   * @return an SqrtRoot containing no variables, where each variable has been replaced by a constant containing it's value
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the child

    SquareRoot s = new SquareRoot(result); // return a SquareRoot with the child substituted out for the result
    return s;
  }

  /**
   * Return the derivative of the given expression.
   * Derivative of a square root is:
   *      ( d/dx * (child) ) /
   *      (2 * sqrt(child) )
   * This class is responsible for defining the derivative of a square root function.
   *
   * @return the differentiation in the form of an Expression
   * @param differentiator the given expression.
   */
  public Expression differentiate(Variable differentiator)
  {
    // d/dx sqrt(u) = u' / (2 * sqrt(u)). For u = x at x = 4 this is 1/(2*2) = 0.25, and at u = 0
    // the denominator evaluates to 0.
    return new Divide(onlyChild.differentiate(differentiator),
                      new Multiply(new IntegerConstant(2), new SquareRoot(onlyChild)));
  }
}
