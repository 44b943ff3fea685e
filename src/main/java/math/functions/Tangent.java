package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.Function;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * The <code>Tangent</code> class is used to represent the operator tangent, stored
 * within a unary expression, has an equivalent child expression associated, and overrides
 * the abstract functions depicted in the parents and ancestors classes.
 * @see math.objects.UnaryExpression
 */

public class Tangent extends UnaryExpression {

  /**
   * Constructor
   *
   * @param t the expression this class wraps in Tangent()
   */
  public Tangent(Expression t)
  {
    super(t);
  }


  /**
   * Copy Constructor
   *
   * @param t another Tangent class
   */

  public Tangent(Tangent t)
  {
    super(t.getOnlyChild());
  }


  /**
   * Converts our tangent operation to an equivalent String
   *
   * @return the concatenated String tan( + (string representation of child) + ) )
   */
  public String toString()
  {
    return new StringBuffer()
            .append("tan(")
            .append(onlyChild.toString())
            .append(")")
            .toString();
  }


  /**
   * Evaluates the tangent
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of tan(child)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
      // The argument is in radians. At odd multiples of pi/2 the result is a very large finite
      // value, since those points are not exact in double.
      return Math.tan(onlyChild.evaluate(vars, hashValues));
  }

  /**
   * Evaluates each Variable in this Tangent expression and inserts a numerical constant storing it's value
   *
   * @param vars the set of {@code Variable}'s in this expression
   * @param hashValues the corresponding value of each variable
   * @return a Tangent with each variable substituted out by an evaluated constant
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression result = onlyChild.evaluateVariables(vars, hashValues); // evaluate the child

    Tangent t = new Tangent(result); // return a Tangent class wrapping the child's result
    return t;
  }

  /**
   * Return the derivative of the given expression.
   *
   * @return the differentiation in the form of an Expression
   * @param differentiator the given expression.
   */
  public Expression differentiate(Variable differentiator)
  {
    // d/dx tan(u) = u' * sec(u)^2, built as a Power with IntegerConstant exponent 2.
    return new Multiply(onlyChild.differentiate(differentiator),
                        new Power(new Secant(onlyChild), new IntegerConstant(2)));
  }


  /**
   *    - cosine-determined undefined points (as well as the function's child's undefined points)
   *
   * @param vars VariableSet
   * @return LinkedList
   */
  public LinkedList findAsymptotes(VariableSet vars) {

    LinkedList asymptotes = new LinkedList();
    LinkedList temp = new LinkedList();

    // construct cosine asymptote only
    Cosine coz = new Cosine(onlyChild);
    // tan(u) = sin(u)/cos(u), so the zeros of cos(u) are where it is undefined.
    asymptotes.add(new Function(coz, vars)); // cosine-determined undefined points
    asymptotes.add(temp);
    // add all child undefined points
    LinkedList childAsymptotes = onlyChild.findAsymptotes(vars);
    // The child may return null, which counts as no asymptotes. Each entry the child returns, a
    // Function or a nested list, is added as it is.
    for(int i = 0; (childAsymptotes != null) && i < childAsymptotes.size(); i++) {
      asymptotes.add(childAsymptotes.get(i));
    }
    return asymptotes;
  }
}
