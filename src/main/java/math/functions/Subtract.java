package math.functions;

import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
 * The <code>Subtract</code> class represents an SUBTRACT operator.
 * It defines a subtraction between two expression trees u and v as (u - v)
 */

public class Subtract
    extends BinaryExpression {

  /**
   * Constructor
   *
   * @param leftChild1 the left child of the tree
   * @param rightChild1 the right child of the tree
   */

  public Subtract(Expression leftChild1, Expression rightChild1)
  {
    super(leftChild1, rightChild1);
  }

  /**
   * Constructor
   *
   * @param subtract another Subtract object
   */

  public Subtract(Subtract subtract)
  {
    super(subtract.getLeftChild(), subtract.getRightChild());
  }


  /**
   * Return a string representation of the subtraction.
   */
  public String toString()
  {
    String leftString = leftChild.toString ();
    String rightString = rightChild.toString ();

    return new StringBuffer ()
        .append ("(")
        .append (leftString)
        .append ("-")
        .append (rightString)
        .append (")")
        .toString ();
  }


  /**
   * Evaluates the subtraction by subtracting the right child from the left child
   *
   * @param vars the variables to be evaluated
   * @param hashValues the values of the variables
   * @return double result of (x - y)
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   * @throws VariableUndefinedException
   */
  public double evaluate(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException
  {
    // The left child is evaluated before the right, so an exception from the left child is the one
    // reported.
    return leftChild.evaluate(vars,hashValues) - rightChild.evaluate(vars,hashValues);
  }
  /**
   * Substitutes each Variable in this Subtraction node with it's corresponding constant value
   *
   * @param vars the VariableSet containing the variables of this Expression
   * @param hashValues an array containing the values for each variable
   * @return a Subtraction Expression where variables have been replaced by evaluated constants
   * @throws ArithmeticException
   * @throws IllegalEvaluationException
   */
  public Expression evaluateVariables(VariableSet vars, double[] hashValues) throws ArithmeticException, IllegalEvaluationException
  {
    Expression left = leftChild.evaluateVariables(vars,hashValues);// evaluate the left child
    Expression right = rightChild.evaluateVariables(vars,hashValues); // evaluate the right child

    Subtract s = new Subtract(left,right);
    return s; // return a new Subtraction with the two children substituted out for them
  }

  /**
   * return the differentiation deValue(this)/deVariable
   *
   * @param deVariable the given expression.
   * @return Expression
   */
  public Expression differentiate(Variable deVariable)
  {

    // Subtraction is linear, so the derivative is the difference of the children's derivatives.
    return new Subtract(this.leftChild.differentiate(deVariable),
                        this.rightChild.differentiate(deVariable));

  }

  /**
   * This class overrides the simplify method to simplify this Subtract class when possible
   *
   * @return the result of the simplification
   */
  public Expression simplify()
  {
    // Simplify the children
    leftChild = leftChild.simplify();
    // Children are simplified first and stored back into this node, so the zero and equality
    // checks below see folded constants.
    rightChild = rightChild.simplify();

    // Check to see if 0 is a child of the subtraction
    if((leftChild instanceof IntegerConstant) && ((IntegerConstant)leftChild).getValue()==0)
    {
      // return -b if 0 - b
      return new Multiply(new IntegerConstant(-1), rightChild);
    }
    else if((rightChild instanceof IntegerConstant) && ((IntegerConstant)rightChild).getValue()==0)
    {
      // return a if a - 0
      return leftChild;
    }
    // A real 0.0 is tested separately because only IntegerConstant zeros match the checks above.
    if((rightChild instanceof RealConstant) && ((RealConstant)rightChild).getValue()==0.0)
    {
      // return a if a - 0
      return leftChild;
    }
    else if((leftChild instanceof RealConstant) && ((RealConstant)leftChild).getValue()==0.0)
    {
      // return -b if 0 - b
      return new Multiply(new IntegerConstant(-1), rightChild);
    }
    else if(rightChild.equals(leftChild))
    {
      // if other child is the same as the present, return 0
      return new IntegerConstant(0);
    }
    else if((leftChild instanceof RealConstant) && (rightChild instanceof RealConstant))
    {
      // Only two RealConstants fold to a number. Two differing IntegerConstants stay a Subtract.
      double value = (((RealConstant)leftChild).getValue())-(((RealConstant)rightChild).getValue());
      RealConstant result = new RealConstant(value);
      return result;
    }

    // We can't simplify this operation so return itself
    return this;
  }

  /**
   * No Asymptotes in a Subtraction
   *
   * @param vars VariableSet
   * @return LinkedList
   */
  public LinkedList findAsymptotes(VariableSet vars) {
    // Returns null rather than an empty list, so callers must test for null before iterating.
    return null;
  }



}
