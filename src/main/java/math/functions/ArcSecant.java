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
* Calculates asec(<b>f(x)</b>) of a nested function.
*
* @see ArcCoSecant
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
class ArcSecant extends UnaryExpression
{
	public
	ArcSecant( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	ArcSecant( ArcSecant e )
	{
		// Clone constructor that wraps e's nested expression as this node's child.
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this arcsecant statement.
	*/
	public
	String toString()
	{
		return "asec(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* acos(1.0/<b>u</b>) where <b>u</b> is the evaluated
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
		// Computes acos(1/u) in double. The result is NaN for |u| < 1, u = 0 included, and no
		// exception is thrown.
		return Math.acos(1.0d/onlyChild.evaluate( c, vals ));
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
		// Builds a new ArcSecant around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new ArcSecant( copy );
	}
	
	/**
	* Return the derivative of <b>(asec Z)'</b> with respect to <b>X</b>, where
	* <b>(asec Z)' = Z'/(|Z|*(Z^2 - 1)^(1/2))</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds Z' / (|Z| * (Z^2 - 1)^(1/2)) without simplifying it; this is the ArcCoSecant tree
		// without the -1 factor.
		return new Divide(
		onlyChild.differentiate( var ),
		new Multiply(
		new AbsoluteValue( this.onlyChild ),
		new Power(
		new Subtract(
		new Power(
		this.onlyChild,
		new IntegerConstant(2)),
		new IntegerConstant(1)),
		new RationalConstant(1, 2))));
	}
}
