package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the hyperbolic cotangent function in equations.
 */

public class HyperbolicCoTangent
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of hyperbolic cotangent expression
   */
  public HyperbolicCoTangent(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "coth(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("coth(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the hyperbolic cotangent
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of coth(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    // 1/0 gives Infinity at 0 rather than an ArithmeticException.
    return 1.0/Math.tanh(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the hyperbolic cotangent function to the new HyperbolicCoTangent (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the hyperbolic cotangent function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new HyperbolicCoTangent(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx coth(u) = -u' * csch(u)^2.
    return new Multiply(new IntegerConstant(-1), new Multiply(onlyChild.differentiate(differentiator),
                        new Power(new HyperbolicCoSecant(onlyChild), new IntegerConstant(2))));
  }
}
