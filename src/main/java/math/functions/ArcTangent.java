package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Calculates atan(<b>f(x)</b>) of a nested function.
*
* @see ArcSecant
* @see ArcCoSecant
* @see ArcCoTangent
* @see ArcCosine
* @see ArcSine
* @see CoSecant
* @see CoTangent
* @see Cosine
* @see Sine
* @see Tangent
*/
public
class ArcTangent extends UnaryExpression
{
	public
	ArcTangent( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	ArcTangent( ArcTangent e )
	{
		// Clone constructor that wraps e's nested expression as this node's child.
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this arctangent statement.
	*/
	public
	String toString()
	{
		return "atan(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* atan(<b>u</b>) where <b>u</b> is the evaluated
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
		// Defined for every double u, with results within [-pi/2, pi/2].
		return Math.atan(onlyChild.evaluate( c, vals ));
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
		// Builds a new ArcTangent around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new ArcTangent( copy );
	}
		
	/**
	* Return the derivative of <b>(atan Z)'</b> with respect to <b>X</b>, where
	* <b>(atan Z)' = Z'/(1 + Z^2)</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds Z' / (1 + Z^2), whose denominator is at least 1 for real Z. With Z' = 1 and Z = 1
		// this is 0.5.
		return new Divide(
		onlyChild.differentiate( var ),
		new Add(
		new IntegerConstant(1),
		new Power(
		onlyChild,
		new IntegerConstant(2))));
	}
}
