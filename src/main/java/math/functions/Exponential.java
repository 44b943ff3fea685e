package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the exponential function in equations.
 */

public class Exponential
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of exponential expression
   */
  public Exponential(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "exp(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("exp(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the exponential
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of exp(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    return Math.exp(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the exponential function to the new Exponential (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the exponential function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new Exponential(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx exp(u) = u' * exp(u).
    return new Multiply(onlyChild.differentiate(differentiator), new Exponential(onlyChild));
  }
}
