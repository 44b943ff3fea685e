package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the hyperbolic tangent function in equations.
 */

public class HyperbolicTangent
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of hyperbolic tangent expression
   */
  public HyperbolicTangent(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "tanh(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("tanh(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the hyperbolic tangent
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of tanh(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    return Math.tanh(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the hyperbolic tangent function to the new HyperbolicTangent (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the hyperbolic tangent function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new HyperbolicTangent(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx tanh(u) = u' * sech(u)^2.
    return new Multiply(onlyChild.differentiate(differentiator),
                        new Power(new HyperbolicSecant(onlyChild), new IntegerConstant(2)));
  }
}
