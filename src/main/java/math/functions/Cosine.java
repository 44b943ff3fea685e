package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Calculates cos(<b>f(x)</b>) of a nested function.
*
* @see AbsoluteValue
* @see ArcSecant
* @see ArcCoSecant
* @see ArcCoTangent
* @see ArcCosine
* @see ArcSine
* @see ArcTangent
* @see CoSecant
* @see CoTangent
* @see Sine
* @see Tangent
*/
public
class Cosine extends UnaryExpression
{
	public
	Cosine( Expression e )
	{
		super( e );
	}
	
	/**
	* Returns the string version of this cosine statement.
	*/
	public
	String toString()
	{
		return "cos(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function then performs Math.cos() on
	* the value.
	*
	* @param c a set containing the nonstandard values of variables (i.e. x, y) in any order.
	* @param vals a list of the values of the unknown variables.
	*
	* @throws ArithmeticException if a divide by zero would occur.
	* @throws IllegalEvaluationException if the nested expression cannot be evaluated.
	* @throws VariableUndefinedException if a nonstandard variable is used in the expression and it does not occur in <b>c</b>.
	*/
	public
	double evaluate ( VariableSet c, double[] vals )
		throws	ArithmeticException,
			IllegalEvaluationException,
			VariableUndefinedException
	{
		// Math.cos accepts any double; a NaN or infinite u gives NaN.
		return Math.cos(onlyChild.evaluate( c, vals ));
	}
	
	/**
	* Returns a copy of this expression with the variables of the
	* nested expression replaced by their values.
	*
	* @param c a set containing all variables (i.e. x, y) in any order.
	* @param vals a list of the values of the unknown variables.
	*
	* @throws ArithmeticException if a divide by zero would occur.
	* @throws IllegalEvaluationException if the nested expression cannot be evaluated.
	*/
	public
	Expression evaluateVariables ( VariableSet c, double[] vals )
		throws	ArithmeticException,
			IllegalEvaluationException
	{
		// Builds a new Cosine around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new Cosine( copy );
	}
	
	/**
	* Return the derivative of <b>(cos Z)'</b> with respect to <b>X</b>, where
	* <b>(cos Z)' = Z'*-sin(Z)</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var ) {
		// Builds Z' * (-1 * sin Z) without simplifying it. With Z' = 1 at Z = pi/2 this is -1.
		return new Multiply(
		onlyChild.differentiate( var ),
		new Multiply(
		new IntegerConstant(-1),
		new Sine( this.onlyChild )));
	}
}
