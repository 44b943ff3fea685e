package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * The <code>Secant</code> class is used to insert the secant operator into a mathematical expression, this
 * particular child class represents the secant function of angles in radians.
 * <p>The parent class <code>Unary Expression</code> represents a unary (single operand) operator, and
 * contains the only child of the <code>Secant</code> operation as one of it's attributes</p>
 */

public class Secant extends UnaryExpression {

  /**
   * Constructor
   * @param s an Expression to set as its child
   */
  public Secant(Expression s)
  {
    super(s);
  }

  /**
   * Copy Constructor
   * @param s another Secant class from whose child a new Secant op will be generated.
   */
  public Secant(Secant s)
  {
    super(s.getOnlyChild());
  }

  /**
   * Converts this Secant class to a String
   * @return a String containing the keyword "sec" with its only child in parentheses
   */
  public String toString()
  {
    return new StringBuffer()
            .append("sec(")
            .append(onlyChild.toString())
            .append(")")
            .toString();
  }
  /**
   * Evaluates this Secant class, performing the secant operation on its only child
   * <b>NOTE</b> the argument is measured in radians (degrees = radians * (pi/180) )
   * @param vars a VariableSet containing all the variables contained in this expression
   * @param hashValues an array of double values (must contain a value for each variable)
   * @return the value of this expression
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
      // Double division does not throw, so a cosine of exactly 0 gives infinity. Near pi/2 the
      // result is a very large finite value instead, because pi/2 is not exact in double.
      return 1.0/Math.cos(onlyChild.evaluate(vars, hashValues));
  }

  /**
   * Evaluates all variables in this Secant class into constants
   * @param vars a VariableSet containing all the variables in this expression
   * @param hashValues an array of double values that specify each variable's value
   * @return a Secant class with each variable having a constant value
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    // evaluate the child
    Expression result = onlyChild.evaluateVariables(vars, hashValues);

    // return the secant class with the child substituted out for the result
    Secant s = new Secant(result);
    return s;
  }

  /**
   * Return the derivative of the given expression.
   * @return the differentiation in the form of an Expression
   * @param differentiator the given expression.
   */
  public Expression differentiate(Variable differentiator)
  {
    // d/dx sec(u) = u' * sec(u) * tan(u). The new Secant and Tangent nodes are both built over the
    // same child expression.
    return new Multiply(onlyChild.differentiate(differentiator),
                        new Multiply(new Secant(onlyChild), new Tangent(onlyChild)));
  }
}
