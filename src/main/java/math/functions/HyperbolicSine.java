package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the hyperbolic sine function in equations.
 */

public class HyperbolicSine
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of hyperbolic sine expression
   */
  public HyperbolicSine(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "sinh(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("sinh(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the hyperbolic sine
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of sinh(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    return Math.sinh(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the hyperbolic sine function to the new HyperbolicSine (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the hyperbolic sine function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new HyperbolicSine(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx sinh(u) = u' * cosh(u).
    return new Multiply(onlyChild.differentiate(differentiator), new HyperbolicCosine(onlyChild));
  }
}
