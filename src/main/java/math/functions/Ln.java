package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the natural logarithm function in equations.
 */

public class Ln
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of natural logarithm expression
   */
  public Ln(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "ln(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("ln(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the natural logarithm
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of ln(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    // NaN for a negative argument and -Infinity at 0.
    return Math.log(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the natural logarithm function to the new Ln (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the natural logarithm function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new Ln(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx ln(u) = u' / u.
    return new Divide(onlyChild.differentiate(differentiator), onlyChild);
  }
}
