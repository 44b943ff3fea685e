package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * This class represents the power operation ("^") in math expressions
 */

public class Power extends BinaryExpression {

  /**
   * Constructor
   *
   * @param leftChild1 the base
   * @param rightChild1 the power
   */
  public Power (Expression leftChild1, Expression rightChild1)
  {
    super (leftChild1, rightChild1);
  }

  /**
   * Copy Constructor
   *
   * @param p a Power class
   */

  public Power (Power p)
  {
    super(p.getLeftChild(), p.getRightChild());
  }


  /**
   * Converts this power class to a String
   *
   * @return a String containing base^power (in parentheses)
   */

  public String toString ()
  {
    return new StringBuffer().append ("(").append (leftChild.toString ())
                             .append ("^")
                             .append (rightChild.toString ()).append (")")
                             .toString ();
  }

  /**
   * Evaluates the power
   *
   * @param vars the variables to be evaluated
   * @param vals the values of the variables
   * @return double result of base ^ power
   * @throws ArithmeticException Invalid mathematical calculation
   * @throws IllegalEvaluationException Invalid evaluation
   * @throws VariableUndefinedException One or more variables (if any) did not have values assigned to them
   */

   public double evaluate(VariableSet vars, double[] vals) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
   {

    // Both children are evaluated before the exponent node is touched. So power holds the value of
    // the original exponent even if that node is then swapped for a fraction.
    double base = leftChild.evaluate(vars, vals);
    double power = rightChild.evaluate(vars, vals);

    // A constant exponent is replaced in this tree by its fraction form when one is found; one that
    // holds a variable stays. Whole numbers and values with no fraction within 30 steps leave it unchanged.
    if (rightChild.isConstant()) {
      Divide d = toFraction(power);
      if (d != null) {
        rightChild = d;
      }
    }
    // Math.pow returns NaN for a negative base with a non-integer exponent. So a negative base
    // with a constant fraction over an IntegerConstant denominator takes a real root here instead.
    if (rightChild instanceof Divide && base < 0 && rightChild.isConstant() &&
        ((BinaryExpression)rightChild).getRightChild() instanceof
        IntegerConstant) {

      // A negative base raised to a constant fraction with an odd
      // denominator has a real root
      double denominator = ( (BinaryExpression) rightChild).getRightChild().evaluate(vars, vals);
      double numerator = ( (BinaryExpression) rightChild).getLeftChild().evaluate(vars, vals);


      // A remainder of 1 or -1 means the denominator is odd. Even denominators fall through to
      // Math.pow.
      if (Math.IEEEremainder(denominator, 2) != 0) {

        // Example: base -8 with exponent 2/3 gives -(8^(1/3)) = -2, then (-2)^2 = 4.
        return Math.pow( -1 * Math.pow( -1 * base,
                                       (1 / denominator)), numerator);
      }

    }

    // Handles every case not returned above, including even denominators and variable exponents.
    return Math.pow(base, power);

  }

  /**
   * Returns the whole value as one fraction, with the integer part folded into the numerator and
   * the sign carried on the numerator. Examples: 2.5 gives 5/2, and -0.75 gives -3/4 after the
   * mediants 1/2, 2/3 and 3/4.
   */
  public Divide toFraction(double D) {
    // Converts a decimal to a fraction by searching the Stern Brocot Tree
    // (mediants of a lower and an upper bound) until the fraction matches
    // the fractional part to the given accuracy.
    // Returns null if no match is found within the iteration limit.

    // Stores negative in a flag and converts to positive
    int negative = 0;
    if (D < 0) {
      // -ve flag so that it can be entered in the correct format
      // ie. -3/4 = -(3/4) or (-3)/4
      negative = 1;
    }

    // The search below works on a fractional part in [0, 1), so the sign is set aside first.
    D = Math.abs(D);

    // Integer part of input
    int N = new Double(D).intValue();
    // Store fractional part in d2
    double d2 = D - N;

    // Lower bound starts at 0/1
    int N1 = 0;
    int D1 = 1;
    // Upper bound starts at 1/1
    int N2 = 1;
    int D2 = 1;
    int fraction = 0;

    // Fixes itterations and accuracy
    int limit = 30;
    // E is the accuracy
    double E = 10E-15;

    // Fraction Loop (Main)
    while (fraction < limit) {
      // Mediant of the lower and upper bounds
      int N3 = N1 + N2;
      int D3 = D1 + D2;
      // Casting before dividing avoids integer division, which would give 0 for every proper
      // mediant.
      double X = (double) N3 / (double) D3;
      // E is 10E-15, that is 1e-14, so only values within that distance of a mediant count as a
      // match.
      if (Math.abs(X - d2) < E) {
        if (negative == 0) {
          // +ve Input
          N = (N * D3) + N3;

        }
        else {
          // -ve Input
          N = ( (N * D3) + N3) * -1;
        } // End else
        // Create and return inputted Decimal in rational fraction form object
        IntegerConstant numerator = new IntegerConstant(N);
        IntegerConstant denominator = new IntegerConstant(D3);
        return new Divide(numerator, denominator);

      } // End if
      // Narrow the bounds to the mediant
      if (d2 < X) {
        // The mediant is above the target, so it becomes the new upper bound. An exact tie was
        // already returned above.
        N2 = N3;
        D2 = D3;
      }
      else {
        N1 = N3;
        D1 = D3;
      }
      fraction++;
    } // End while
    // Reached after 30 mediants. This includes every whole number, since a fractional part of 0 is
    // never within E of 1/2, 1/3, ... 1/31.
    return null;
  } // End method

  /**
   *
   * @param vars VariableSet
   * @param hashValues double[]
   * @return Expression
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws
      ArithmeticException,
      IllegalEvaluationException
  {
    // Assign the evaluated children of this power class to their own variables
    Expression left = leftChild.evaluateVariables(vars, hashValues);
    // Builds a new Power from the substituted children and leaves this node as it is.
    Expression right = rightChild.evaluateVariables(vars, hashValues);

    // Create new power class and set its left and right children to
    // appropriate evaluated constants
    Power p = new Power(left, right);
    return p;
  }


  /**
   * Return the derivative of the given expression.
   *
   * @return the differentiation in the form of an Expression
   * @param differentiator the given expression.
   */
  public Expression differentiate(Variable differentiator)
  {
    // x^a
    if(rightChild.isConstant()) {
      // A constant exponent is evaluated into a single RealConstant so the branches below can
      // match it. On failure the message is printed and the exponent is kept, which sends it to
      // the general rule.
      try {
        rightChild = new RealConstant(new Function(new String(rightChild.toString())).evaluate());
      } catch (Exception e) {
        System.out.println("Constant Evaluation Failed");
      }
    }
    // x^a differentiated by x gives a*x^(a-1), so x^3 gives 3*x^2.
    if((leftChild instanceof Variable) && (rightChild instanceof RealConstant) && ((Variable)leftChild).equals(differentiator)) {
      return new Multiply(new RealConstant(((RealConstant)rightChild).getValue()),
                          new Power(leftChild, new RealConstant(((RealConstant)rightChild).getValue() - 1.0)));    }

    // f(x)^a
    else if (rightChild instanceof RealConstant) {
      // Chain rule for f(x)^a gives a*f(x)^(a-1)*f'(x).
      return new Multiply(
          new Multiply(new RealConstant(((RealConstant)rightChild).getValue()),
                       new Power(
          leftChild,
          new RealConstant( ( (RealConstant) rightChild).getValue() - 1.0))),
                          leftChild.differentiate(differentiator));
    }
    else {
      // General case f^g gives f^g * (f'*g/f + g'*ln f), using this node itself as the f^g factor.
      return new Multiply(this,
                          new Add(new Multiply(leftChild.differentiate(
          differentiator), new Divide(rightChild, leftChild)),
                                  new Multiply(rightChild.differentiate(
          differentiator),
                                               new Ln(leftChild))));

    }
  }

  /**
   *
   * @return Expression
   */
  public Expression simplify()
  {
    // Children are simplified first and stored back into this node, so the checks below see folded
    // constants.
    leftChild = leftChild.simplify();
    rightChild = rightChild.simplify();

    // Only an IntegerConstant 1 is matched. A RealConstant 1.0 base or exponent is not folded by
    // these two rules.
    if((leftChild instanceof IntegerConstant) && (((IntegerConstant)leftChild).getValue() == 1)) {     //1^x = 1
      return new IntegerConstant(1);
    }
    else if((rightChild instanceof IntegerConstant) && (((IntegerConstant)rightChild).getValue() == 1)) {   //x^1 = x
      return leftChild;
    }
    else if((leftChild instanceof IntegerConstant) && (rightChild instanceof IntegerConstant)
            && ((IntegerConstant)rightChild).getValue() >= 0) {
      // Two integer constants with a non-negative exponent fold into one; a negative exponent
      // stays a Power, since its value is a fraction. A mix of integer and real constants is not
      // folded here.
      return new IntegerConstant((long) Math.pow(((IntegerConstant)leftChild).getValue(),((IntegerConstant)rightChild).getValue()));
    }
    else if((leftChild instanceof RealConstant) && (rightChild instanceof RealConstant)) {
      return new RealConstant(Math.pow(((RealConstant)leftChild).getValue(),((RealConstant)rightChild).getValue()));
    }
    return this;
  }

  /**
   * Finds the asymptotes of this power when the power is a negative constant:
   * the base as a Function, followed by the power's own asymptotes.
   * @param vars VariableSet
   * @return LinkedList, or null if the power is not a negative constant
   */
  public LinkedList findAsymptotes(VariableSet vars)
  {
    LinkedList asymptotes = new LinkedList();
    if(rightChild.isConstant()) {
      try {
        rightChild = new RealConstant(new Function(new String(rightChild.toString())).evaluate());
      } catch (Exception e) {
        System.out.println("Constant Evaluation Failed");
      }
    }
    // negative constant power
    if(rightChild instanceof RealConstant && (((RealConstant)rightChild).getValue() < 0)) {
      // With a negative exponent the base acts as a denominator, so its zeros are asymptotes. The
      // list holds the base as a Function, followed by the exponent's own result.
      asymptotes.add(new Function(leftChild, vars));
      asymptotes.add(rightChild.findAsymptotes(vars));
    }
    else {
      // Null when the exponent is not a negative constant, including when constant evaluation
      // failed.
      return null;
    }
    return asymptotes;
  }
}
