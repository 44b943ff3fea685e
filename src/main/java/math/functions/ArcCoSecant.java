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
* Calculates acsc(<b>f(x)</b>) of a nested function.
*
* @see AbsoluteValue
* @see ArcSecant
* @see ArcCoTangent
* @see ArcCosine
* @see ArcSine
* @see ArcTangent
* @see CoSecant
* @see CoTangent
* @see Cosine
* @see Sine
* @see Tangent
*/
public
class ArcCoSecant extends UnaryExpression
{
	public
	ArcCoSecant( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	ArcCoSecant( ArcCoSecant e )
	{
		// Clone constructor that wraps e's nested expression as this node's child.
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this arccosecant statement.
	*/
	public
	String toString()
	{
		return "acsc(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* asin(1.0/<b>u</b>) where <b>u</b> is the evaluated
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
		// Computes asin(1/u) in double. The result is NaN for |u| < 1, u = 0 included, and no
		// exception is thrown.
		return Math.asin(1.0d/onlyChild.evaluate( c, vals ));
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
		// Builds a new ArcCoSecant around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new ArcCoSecant( copy );
	}
		
	/**
	* Return the derivative of <b>(acsc Z)'</b> with respect to <b>X</b>, where
	* <b>(acsc Z)' = -Z'/(|Z|*(Z^2 - 1)^(1/2))</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds -1 * (Z' / (|Z| * (Z^2 - 1)^(1/2))) without simplifying it, with the exact
		// RationalConstant 1/2 as the exponent.
		return new Multiply(
		new IntegerConstant(-1),
		new Divide(
		onlyChild.differentiate( var ),
		new Multiply(
		new AbsoluteValue( this.onlyChild ),
		new Power(
		new Subtract(
		new Power(
		this.onlyChild,
		new IntegerConstant(2)),
		new IntegerConstant(1)),
		new RationalConstant(1, 2)))));
	}
}
