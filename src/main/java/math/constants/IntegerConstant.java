package math.constants;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Constant;
import math.objects.Expression;
import math.objects.VariableSet;

/**
* A constant that can be stored as a single <b>long</b>.
*
* @see RealConstant
* @see RationalConstant
* @see Constant
*/
public
class IntegerConstant extends Constant
{
	/**
	* The value of this constant expression.
	*
	* @serial
	*/
	private long value;
	
	/**
	* Defines an integer of the specified value.
	*/
	public
	IntegerConstant ( long value )
	{
		this.value = value;
	}
	
	/**
	* Used by the clone method.
	*/
	public
	IntegerConstant ( IntegerConstant constant )
	{
		this.value = constant.value;
	}
	
	/**
	* Returns an identical objects as this Integer.
	*/
	public
	Object clone()
	{
		// Copies through the copy constructor; super.clone() is never called here.
		return new IntegerConstant( this );
	}
	
	/**
	 * Equal only to another IntegerConstant with the same value. Null, and other constant types
	 * with an equal value, give false.
	 */
	public
	boolean equals ( Object o )
	{
		if ( !(o instanceof IntegerConstant) )
			return false;
		
		return ((IntegerConstant)o).value == this.value;
	}
	
	/**
	* Returns the value of this expression.
	*/
	public
	long getValue()
	{
		return value;
	}
	
	/**
	* Returns a String version of this constant expression.
	*/
	public
	String toString()
	{
		return String.valueOf(value);
	}
	
	/**
	* Returns the value of this expression.  The variable set argument
	* is not used in the method.  This method will always return a value.
	*
	* @param c the variables used in this expression.
	* @param vals the values of the variables in alphabetical order.
	*/
	public
	double evaluate ( VariableSet c, double[] vals )
		throws	ArithmeticException,
			VariableUndefinedException, IllegalEvaluationException
	{
		// Widens long to double, which is exact only up to 2^53: 9007199254740993 comes back as
		// 9007199254740992.0. The arguments c and vals are never read.
		return value;
	}
	
	/**
	* Returns a copy of this expression.
	*
	* @param c the variables used in this expression.
	* @param vals the values of the variables in alphabetical order.
	*/
	public
	Expression evaluateVariables ( VariableSet c, double[] vals )
		throws ArithmeticException, IllegalEvaluationException
	{
		return new IntegerConstant(this);
	}
	
	/**
	* Returns null, integer constants by default have no asymptotes.
	*
	* @param v the variables used in this expression.
	*/
	public
	LinkedList findAsymptotes ( VariableSet v )
	{
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}
}
