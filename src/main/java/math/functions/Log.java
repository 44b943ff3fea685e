package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* The logarithm of the right operand to the base of the left operand.
* @see Ln
*/
public class Log extends BinaryExpression
{
	/**
	* Constructs this object with the specified expressions
	* as operands. <p>
	*
	* @param base the base.
	* @param argument the argument.
	*/
	public Log ( Expression base, Expression argument ) {
		super( base, argument );
	}
	
	/**
	* Used by the clone method.
	*/
	public Log ( Log e ) {
		super( e.getLeftChild(), e.getRightChild());
	}
	
	/**
	* Returns the string version of this operation as a quotient of natural
	* logarithms, which the Parser reads back.
	*/
	public String toString() {
		return "(ln(" + rightChild.toString() + ")/ln(" + leftChild.toString() + "))";
	}
	
	/**
	* Returns the logarithm of the argument to the base.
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
		double base = leftChild.evaluate( c, vals );
		return Math.log( rightChild.evaluate( c, vals ) ) / Math.log( base );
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
		
		return new Log( copy0, copy1 );
	}
	
	/**
	* Return the derivative with respect to <b>X</b>, through
	* <b>log_b(U) = ln(U)/ln(b)</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public Expression differentiate ( Variable var )
	{
		return new Divide( new Ln( rightChild ), new Ln( leftChild ) ).differentiate( var );
	}
}
