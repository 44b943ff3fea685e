package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Calculates acot(<b>f(x)</b>) of a nested function.
*
* @see ArcSecant
* @see ArcCoSecant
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
class ArcCoTangent extends UnaryExpression
{
	public
	ArcCoTangent( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	ArcCoTangent( ArcCoTangent e )
	{
		// Reads e.onlyChild directly, unlike the getOnlyChild() calls in the sibling clone
		// constructors.
		super( e.onlyChild );
	}
	
	/**
	* Returns the string version of this arccotangent statement.
	*/
	public
	String toString()
	{
		return "acot(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* atan(1.0/<b>u</b>) where <b>u</b> is the evaluated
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
		// Computes atan(1/u) in double. u = 0 makes 1/u Infinity and so gives pi/2, with no
		// exception thrown.
		return Math.atan(1.0d/onlyChild.evaluate( c, vals ));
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
		// Builds a new ArcCoTangent around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new ArcCoTangent( copy );
	}
		
	/**
	* Return the derivative of <b>(acot Z)'</b> with respect to <b>X</b>, where
	* <b>(acot Z)' = -Z'/(1 + Z^2)</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds -1 * (Z' / (1 + Z^2)) without simplifying it. With Z' = 1 and Z = 1 this is
		// -1/(1+1) = -0.5.
		return new Multiply(
		new IntegerConstant(-1),
		new Divide(
		
		onlyChild.differentiate( var ),
		new Add(
		
		new IntegerConstant(1),
		new Power(
		onlyChild,
		new IntegerConstant(2)))));
	}
}
