package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the sine function in equations.
 */

public class Sine
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of sine expression
   */
  public Sine(Expression s)
  {
    super(s);
  }

  /**
   * Copy a Sine piece of equation
   *
   * @return an Object that contains the same properties of the initial Sine
   */
  public Object clone()
  {
    // Builds a new Sine over this node's child rather than calling super.clone.
    return new Sine(this.getOnlyChild());
  }
  /**
   * Returns a String containing equation
   *
   * @return a String containing "sin(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("sin(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the sine
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of sin(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    // The argument is in radians, so sin(pi/2) is 1.
    return Math.sin(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the sine function to the new Sine (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the sine function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    Sine s = new Sine(result); // return the equation with only the child substituted out for the result
    return s;
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx sin(u) = u' * cos(u). For u = 2x this gives 2 * cos(2x).
    Cosine coz = new Cosine(onlyChild);
    return new Multiply(onlyChild.differentiate(differentiator), coz);
  }
}
