package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the hyperbolic secant function in equations.
 */

public class HyperbolicSecant
    extends UnaryExpression {


  /**
   * Constructor
   * @param s child of hyperbolic secant expression
   */
  public HyperbolicSecant(Expression s)
  {
    super(s);
  }

  /**
   * Returns a String containing equation
   *
   * @return a String containing "sech(" + child + ")"
   */
  public String toString()
  {
    return new StringBuffer().append("sech(").append(onlyChild.toString()).append(")").toString();
  }
  /**
   * Evaluates the hyperbolic secant
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of sech(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    return 1.0/Math.cosh(onlyChild.evaluate(vars,hashValues));
  }
  /**
   * Evaluates the child if it is a variable and copies
   * the value of the hyperbolic secant function to the new HyperbolicSecant (copy)
   *
   * @param vars set of variables
   * @param hashValues array of values
   *
   * @return a copy of the hyperbolic secant function
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars,hashValues); // evaluate the only child

    return new HyperbolicSecant(result);
  }
  /**
   * @return the differentiation in the form of an Expression
   * @param differentiator the expression expressing the variable of differentiation.
   */
  public Expression differentiate(Variable differentiator) {
    // d/dx sech(u) = -u' * sech(u) * tanh(u).
    return new Multiply(new IntegerConstant(-1), new Multiply(onlyChild.differentiate(differentiator),
                        new Multiply(new HyperbolicSecant(onlyChild), new HyperbolicTangent(onlyChild))));
  }
}
