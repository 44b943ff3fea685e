package math.functions;

import math.constants.IntegerConstant;
import math.constants.RationalConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Calculates acos(<b>f(x)</b>) of a nested function.
*
* @see ArcSecant
* @see ArcCoSecant
* @see ArcCoTangent
* @see ArcSine
* @see ArcTangent
* @see CoSecant
* @see CoTangent
* @see Cosine
* @see Sine
* @see Tangent
*/
public
class ArcCosine extends UnaryExpression
{
	public
	ArcCosine( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	ArcCosine( ArcCosine e )
	{
		// Clone constructor that wraps e's nested expression as this node's child.
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this arccosine statement.
	*/
	public
	String toString()
	{
		return "acos(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* acos(<b>u</b>) where <b>u</b> is the evaluated
	* nested function value.
	*
	* @param c a set containing the nonstandard values of variables (i.e. x, y) in any order.
	* @param vals a list of the values of the unknown variables.
	*
	* @throws ArithmeticException if a divide by zero would occur.
	* @throws VariableUndefinedException if a nonstandard variable is used in the expression and it does not occur in <b>c</b>.
	* @throws IllegalEvaluationException if the nested expression cannot be evaluated.
	*/
	public
	double evaluate ( VariableSet c, double[] vals )
		throws	ArithmeticException,
		IllegalEvaluationException,
		VariableUndefinedException
	{
		// Math.acos returns NaN for u outside [-1, 1] and throws no exception.
		return Math.acos(onlyChild.evaluate( c, vals ));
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
		throws	ArithmeticException, IllegalEvaluationException
	{
		// Builds a new ArcCosine around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new ArcCosine( copy );
	}
		
	/**
	* Return the derivative of <b>(acos Z)'</b> with respect to <b>X</b>, where
	* <b>(acos Z)' = -Z'/(1 - Z^2)^(1/2)</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds -1 * (Z' / (1 - Z^2)^(1/2)). With Z' = 1 and Z = 0.5 this is -1/sqrt(0.75), about
		// -1.1547. At |Z| = 1 the denominator is zero.
		return new Multiply(
		new IntegerConstant(-1),
		new Divide(
		onlyChild.differentiate( var ),
		new Power(
		new Subtract(
		new IntegerConstant(1),
		new Power(
		onlyChild,
		new IntegerConstant(2))),
		new RationalConstant(1, 2))));
	}
}
