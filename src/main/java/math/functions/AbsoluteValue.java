package math.functions;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Computes the absolute value of a nested function using
* java.lang.Math.abs().
*
* @see ArcSecant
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
class AbsoluteValue extends UnaryExpression
{
	public
	AbsoluteValue( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	AbsoluteValue( AbsoluteValue e )
	{
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this absolute value statement.
	*/
	public
	String toString()
	{
		return "abs(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function then performs Math.abs() on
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
		// Math.abs maps -0.0 to 0.0 and leaves NaN as NaN.
		return Math.abs(onlyChild.evaluate( c, vals ));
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
		// Builds a new AbsoluteValue around the rebuilt child instead of changing this node.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new AbsoluteValue(copy);
	}
	
	/**
	* Return the derivative with respect to <b>var</b>, computed as
	* <b>Z'*Z/|Z|</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds (Z' * Z) / |Z| without simplifying it; it is undefined where Z = 0.
		return new Divide(
		new Multiply(
		onlyChild.differentiate( var ),
		this.onlyChild ),
		new AbsoluteValue( this.onlyChild ));
	}
}
