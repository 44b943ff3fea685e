package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the hyperbolic cosecant function in equations.
 */

public class HyperbolicCoSecant
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of hyperbolic cosecant expression
   */
  public HyperbolicCoSecant(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "csch(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("csch(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the hyperbolic cosecant
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of csch(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    // 1/0 gives Infinity at 0 rather than an ArithmeticException.
    return 1.0/Math.sinh(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the hyperbolic cosecant function to the new HyperbolicCoSecant (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the hyperbolic cosecant function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new HyperbolicCoSecant(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx csch(u) = -u' * csch(u) * coth(u).
    return new Multiply(new IntegerConstant(-1), new Multiply(onlyChild.differentiate(differentiator),
                        new Multiply(new HyperbolicCoSecant(onlyChild), new HyperbolicCoTangent(onlyChild))));
  }
}
