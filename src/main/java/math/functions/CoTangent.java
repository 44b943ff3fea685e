package math.functions;

import math.constants.IntegerConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Expression;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

/**
* Calculates cot(<b>f(x)</b>) of a nested function.
*
* @see AbsoluteValue
* @see ArcSecant
* @see ArcCoSecant
* @see ArcCoTangent
* @see ArcCosine
* @see ArcSine
* @see ArcTangent
* @see CoSecant
* @see Cosine
* @see Sine
* @see Tangent
*/
public
class CoTangent extends UnaryExpression
{
	public
	CoTangent( Expression e )
	{
		super( e );
	}
	
	/**
	* Used by the clone method.
	*/
	public
	CoTangent( CoTangent e )
	{
		// Clone constructor that wraps e's nested expression as this node's child.
		super( e.getOnlyChild() );
	}
	
	/**
	* Returns the string version of this cotangent statement.
	*/
	public
	String toString()
	{
		return "cot(" + onlyChild.toString() + ")";
	}
	
	/**
	* Evaluates the nested function and then calculates
	* 1.0/Math.tan(<b>u</b>) where <b>u</b> is the evaluated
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
		// Computes 1/tan(u) in double, so u = 0 gives Infinity and no exception is thrown.
		return 1.0d/Math.tan(onlyChild.evaluate( c, vals ));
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
		// Builds a new CoTangent around the rebuilt child, and this node is not changed.
		Expression copy = onlyChild.evaluateVariables( c, vals );
		
		return new CoTangent( copy );
	}
	
	/**
	* Return the derivative of <b>(cot Z)'</b> with respect to <b>X</b>, where
	* <b>(cot Z)' = -Z'*csc(Z)^2</b>.
	*
	* @param var the variable (i.e. x, y) in any order.
	*/
	public 
	Expression differentiate ( Variable var )
	{
		// Builds -1 * (Z' * csc(Z)^2) with an IntegerConstant exponent. At Z = pi/4 with Z' = 1,
		// csc^2 is 2, giving -2.
		return new Multiply(
		new IntegerConstant(-1),
		new Multiply(
		onlyChild.differentiate( var ),
		new Power(
		new CoSecant( this.onlyChild ),
		new IntegerConstant(2))));
	}
}
