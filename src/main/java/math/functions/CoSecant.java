package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Calculates csc(<b>f(x)</b>) of a nested function.
*
* @see AbsoluteValue
* @see ArcSecant
* @see ArcCoSecant
* @see ArcCoTangent
* @see ArcCosine
* @see ArcSine
* @see ArcTangent
* @see CoTangent
* @see Cosine
* @see Sine
* @see Tangent
*/
public
class CoSecant extends UnaryExpression
{
	public
	CoSecant( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	CoSecant( CoSecant e )
	{
		// Clone constructor that wraps e's nested expression as this node's child.
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this cosecant statement.
	*/
	public
	String toString()
	{
		return "csc(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* 1.0/Math.sin(<b>u</b>) where <b>u</b> is the evaluated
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
		throws	ArithmeticException, IllegalEvaluationException,
			VariableUndefinedException
	{
		// Computes 1/sin(u) in double, so u = 0 gives Infinity rather than an ArithmeticException.
		return 1.0d/Math.sin(onlyChild.evaluate( c, vals ));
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
		// Builds a new CoSecant around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new CoSecant( copy );
	}
	
	/**
	* Return the derivative of <b>(csc Z)'</b> with respect to <b>X</b>, where
	* <b>(csc Z)' = -Z'*csc(Z)*cot(Z)</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public
	Expression differentiate ( Variable var )
	{
		// Builds -1 * (Z' * (csc Z * cot Z)) without simplifying it. At Z = pi/2 with Z' = 1, cot
		// is about 0, so the value is near zero.
		return new Multiply(
		new IntegerConstant(-1),
		new Multiply(
		onlyChild.differentiate ( var ),
		new Multiply(
		new CoSecant ( this.onlyChild ),
		new CoTangent( this.onlyChild ))));
	}
}
