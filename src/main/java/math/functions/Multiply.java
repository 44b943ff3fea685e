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
* Multiplies operands.
* @see Add
* @see Divide
* @see Subtract
*/
public class Multiply extends BinaryExpression
{
	/**
	* Constructs this object with the specified expressions
	* as operands. <p>
	*
	* @param leftChild the first factor.
	* @param rightChild the second factor.
	* @see Expression
	*/
	public Multiply ( Expression leftChild, Expression rightChild ) {
		super( leftChild, rightChild );
	}
	
	/**
	* Used by the clone method.
	*/
	public Multiply ( Multiply e ) {
		super( e.getLeftChild(), e.getRightChild());
	}
	
	/**
	* Returns the string version of this operation.
	*/
	public String toString() {
		return "(" + leftChild.toString() + "*" + rightChild.toString() + ")";
	}
	
	/**
	* Returns the product of the values of both operands.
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
		return leftChild.evaluate( c, vals ) * rightChild.evaluate( c, vals );
	}
	
	/**
	* Returns a copy of this expression with the variables of both
	* operands replaced by their values.
	*
	* @param c a set containing all variables (i.e. x, y) in any order.
	* @param vals a list of the values of the unknown variables.
	*
	* @throws ArithmeticException if an operand cannot be evaluated.
	* @throws IllegalEvaluationException if an operand cannot be evaluated.
	*/
	public Expression evaluateVariables ( VariableSet c, double[] vals )
		throws ArithmeticException, IllegalEvaluationException
	{
		Expression copy0 = leftChild.evaluateVariables( c, vals );
		Expression copy1 = rightChild.evaluateVariables( c, vals );
		
		return new Multiply( copy0, copy1 );
	}
	
	/**
	* Return the derivative of <b>(U * V)'</b> with respect to <b>X</b>, where
	* <b>(U * V)' = U'*V + U*V'</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public Expression differentiate ( Variable var )
	{
		// Applies the product rule and returns the result unsimplified.
		return new Add(
			new Multiply( leftChild.differentiate( var ), rightChild ),
			new Multiply( leftChild, rightChild.differentiate( var ) ) );
	}
	
	/**
	* Simplifies both operands, folds a factor of zero or one and
	* folds constant products.
	*/
	public Expression simplify()
	{
		leftChild = leftChild.simplify();
		rightChild = rightChild.simplify();
		
		if ( isValue( leftChild, 0 ) || isValue( rightChild, 0 ) )
		{
			return new IntegerConstant( 0 );
		}
		
		if ( isValue( leftChild, 1 ) )
		{
			return rightChild;
		}
		
		if ( isValue( rightChild, 1 ) )
		{
			return leftChild;
		}
		
		if ( leftChild instanceof IntegerConstant && rightChild instanceof IntegerConstant )
		{
			return new IntegerConstant ( ((IntegerConstant)leftChild).getValue() * ((IntegerConstant)rightChild).getValue() );
		}
		
		// A product of two reals, or of an integer and a real, folds to a RealConstant.
		if ( isNumber( leftChild ) && isNumber( rightChild ) )
		{
			return new RealConstant ( value( leftChild ) * value( rightChild ) );
		}
		
		return this;
	}
	
	/**
	* True for an IntegerConstant or RealConstant holding the given value.
	*/
	static boolean isValue ( Expression e, double value )
	{
		return ( e instanceof IntegerConstant && ((IntegerConstant)e).getValue() == value )
			|| ( e instanceof RealConstant && ((RealConstant)e).getValue() == value );
	}
	
	/**
	* True for an IntegerConstant or a RealConstant.
	*/
	static boolean isNumber ( Expression e )
	{
		return e instanceof IntegerConstant || e instanceof RealConstant;
	}
	
	/**
	* The value of an IntegerConstant or a RealConstant.
	*/
	static double value ( Expression e )
	{
		return e instanceof IntegerConstant ? ((IntegerConstant)e).getValue() : ((RealConstant)e).getValue();
	}
}
