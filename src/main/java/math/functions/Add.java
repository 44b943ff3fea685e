package math.functions;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Adds operands.
* @see Divide
* @see Multiply
* @see Subtract
*/
public class Add extends BinaryExpression
{
	/**
	* Constructs this object with the specified expressions
	* as operands. <p>
	*
	* @param leftChild the first operand.
	* @param rightChild the second operand.
	* @see Expression
	*/
	public Add ( math.objects.Expression leftChild, math.objects.Expression rightChild ) {
		super( leftChild, rightChild );
	}
	
	/**
	* Used by the clone method.
	*/
	public Add ( Add e ) {
		super( e.getLeftChild(), e.getRightChild());
	}
	
	/**
	* Returns the string version of this operation.
	*/
	public String toString() {
		return "(" + leftChild.toString() + "+" + rightChild.toString() + ")";
	}
	
	/**
	* Returns the sum of the values of both operands.
	*
	* @param c a set containing all variables (i.e. x, y) in any order.
	* @param vals a list of the values of the unknown variables.
	*
	* @throws ArithmeticException if an operand cannot be evaluated.
	* @throws VariableUndefinedException a variable is being used in this expression but the variable was undefined.
	* @throws IllegalEvaluationException if an operand cannot be evaluated.
	*/
	public double evaluate ( VariableSet c, double[] vals )
		throws ArithmeticException, IllegalEvaluationException,
		VariableUndefinedException
	{
		// The left operand is evaluated before the right, so its exceptions surface first.
		return leftChild.evaluate( c, vals ) + rightChild.evaluate( c, vals );
	}
	
	/**
	* Returns a copy of this expression with the variables of both
	* operands replaced by their values.
	*
	* @param c a set containing all variables (i.e. x, y) in any order.
	* @param vals a list of the values of the unknown variables.
	*
	* @throws ArithmeticException if a divide by zero would occur.
	* @throws IllegalEvaluationException if an operand cannot be evaluated.
	*/
	public Expression evaluateVariables ( VariableSet c, double[] vals )
		throws ArithmeticException, IllegalEvaluationException
	{
		// Both operands are rebuilt and wrapped in a new Add, and this node is not changed.
		Expression copy0 = leftChild.evaluateVariables( c, vals );
		Expression copy1 = rightChild.evaluateVariables( c, vals );
		
		return new Add( copy0, copy1 );
	}
	
	/**
	* Return the derivative of <b>(U + V)'</b> with respect to <b>X</b>, where
	* <b>(U + V)' = U' + V'</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public Expression differentiate ( Variable var )
	{
		// Applies the sum rule and returns the result unsimplified.
		return new Add(
			leftChild.differentiate( var ),
			rightChild.differentiate( var ) );
	}
	
	/**
	* Simplifies both operands, drops zero terms, folds constant sums
	* and combines two fractions over a common denominator.
	*/
	public Expression simplify()
	{
		// Replaces this node's children with their simplified forms before any check, so this tree
		// changes even when a child is returned.
		leftChild = leftChild.simplify();
		rightChild = rightChild.simplify();
		
		// The zero checks come first, so 0 + u returns u itself rather than a new node.
		if ( leftChild instanceof IntegerConstant && ((IntegerConstant)leftChild).getValue()==0 )
		{
			return rightChild;
		}
		
		if ( leftChild instanceof RealConstant && ((RealConstant)leftChild).getValue()==0 )
		{
			return rightChild;
		}
		
		if ( rightChild instanceof IntegerConstant && ((IntegerConstant)rightChild).getValue()==0 )
		{
			return leftChild;
		}
		
		if ( rightChild instanceof RealConstant && ((RealConstant)rightChild).getValue()==0 )
		{
			return leftChild;
		}
		
		// Long addition wraps on overflow: Long.MAX_VALUE + 1 folds to Long.MIN_VALUE.
		if ( leftChild instanceof IntegerConstant && rightChild instanceof IntegerConstant )
		{
			return new IntegerConstant ( ((IntegerConstant)leftChild).getValue() + ((IntegerConstant)rightChild).getValue() );
		}
		
		if ( leftChild instanceof RealConstant && rightChild instanceof RealConstant )
		{
			return new RealConstant ( ((RealConstant)leftChild).getValue() + ((RealConstant)rightChild).getValue() );
		}
		
		// A mixed sum of an integer and a real folds to a RealConstant.
		if ( leftChild instanceof IntegerConstant && rightChild instanceof RealConstant )
		{
			return new RealConstant ( ((IntegerConstant)leftChild).getValue() + ((RealConstant)rightChild).getValue() );
		}
		
		if ( leftChild instanceof RealConstant && rightChild instanceof IntegerConstant )
		{
			return new RealConstant ( ((RealConstant)leftChild).getValue() + ((IntegerConstant)rightChild).getValue() );
		}
		
		// a/b + c/d becomes (a*d + c*b)/(b*d) and is then simplified again; 1/2 + 1/3 gives (1*3 +
		// 1*2)/(2*3).
		if ( leftChild instanceof Divide && rightChild instanceof Divide )
		{
			return (new Divide( new Add(
			new Multiply(((Divide)leftChild).getLeftChild(), ((Divide)rightChild).getRightChild()),
			new Multiply(((Divide)rightChild).getLeftChild(), ((Divide)leftChild).getRightChild()) ),
			new Multiply(((Divide)leftChild).getRightChild(), ((Divide)rightChild).getRightChild() )))
			.simplify();
		}
		
		// Any other pair, including RationalConstant operands, stays an Add with its simplified
		// children.
		return this;
	}
}
