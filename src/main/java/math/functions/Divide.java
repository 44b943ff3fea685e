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
* Divides the first operand by the second.
* @see Add
* @see Multiply
* @see Subtract
*/
public class Divide extends BinaryExpression
{
	/**
	* Constructs this object with the specified expressions
	* as operands. <p>
	*
	* @param leftChild the numerator.
	* @param rightChild the denominator.
	* @see Expression
	*/
	public Divide ( Expression leftChild, Expression rightChild ) {
		super( leftChild, rightChild );
	}
	
	/**
	* Used by the clone method.
	*/
	public Divide ( Divide e ) {
		super( e.getLeftChild(), e.getRightChild());
	}
	
	/**
	* Returns the string version of this operation.
	*/
	public String toString() {
		return "(" + leftChild.toString() + "/" + rightChild.toString() + ")";
	}
	
	/**
	* Returns the quotient of the values of both operands. Division by zero
	* gives Infinity or NaN rather than an ArithmeticException.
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
		return leftChild.evaluate( c, vals ) / rightChild.evaluate( c, vals );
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
		
		return new Divide( copy0, copy1 );
	}
	
	/**
	* Return the derivative of <b>(U / V)'</b> with respect to <b>X</b>, where
	* <b>(U / V)' = (U'*V - U*V')/V^2</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public Expression differentiate ( Variable var )
	{
		// Applies the quotient rule and returns the result unsimplified.
		return new Divide(
			new Subtract(
				new Multiply( leftChild.differentiate( var ), rightChild ),
				new Multiply( leftChild, rightChild.differentiate( var ) ) ),
			new Power( rightChild, new IntegerConstant( 2 ) ) );
	}
	
	/**
	* Simplifies both operands, folds a zero numerator and a denominator of one,
	* and folds quotients that involve a real constant. A quotient of two
	* integers stays a fraction.
	*/
	public Expression simplify()
	{
		leftChild = leftChild.simplify();
		rightChild = rightChild.simplify();
		
		if ( Multiply.isValue( leftChild, 0 ) )
		{
			return new IntegerConstant( 0 );
		}
		
		if ( Multiply.isValue( rightChild, 1 ) )
		{
			return leftChild;
		}
		
		if ( Multiply.isNumber( leftChild ) && Multiply.isNumber( rightChild )
			&& !( leftChild instanceof IntegerConstant && rightChild instanceof IntegerConstant ) )
		{
			return new RealConstant ( Multiply.value( leftChild ) / Multiply.value( rightChild ) );
		}
		
		return this;
	}
	
	/**
	* Returns the denominator as a Function, whose zeros are asymptotes,
	* followed by the asymptotes of both operands.
	*
	* @param vars the variables used in this expression.
	*/
	public LinkedList findAsymptotes ( VariableSet vars )
	{
		LinkedList res = super.findAsymptotes( vars );
		res.addFirst( new Function( rightChild, vars ) );
		return res;
	}
}
