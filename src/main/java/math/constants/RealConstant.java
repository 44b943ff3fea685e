package math.constants;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Constant;
import math.objects.Expression;
import math.objects.VariableSet;

/**
* A constant that is stored as a single <b>double</b>.
*
* @see IntegerConstant
* @see RationalConstant
* @see Constant
*/
public
class RealConstant extends Constant
{
	/**
	* The value of this constant expression.
	*
	* @serial
	*/
	private double value;
	
	/**
	* Defines a real constant of the specified value.
	*/
	public
	RealConstant ( double value )
	{
		this.value = value;
	}
	
	/**
	* Equal only to another RealConstant with the same value.
	*/
	public
	boolean equals ( Object o )
	{
		if ( !(o instanceof RealConstant) )
			return false;
		
		return ((RealConstant)o).value == this.value;
	}
	
	/**
	* Returns the value of this expression.
	*/
	public
	double getValue()
	{
		return value;
	}
	
	/**
	* Returns a String version of this constant expression that the Parser reads back.
	*/
	public
	String toString()
	{
		return String.valueOf(value);
	}
	
	/**
	* Returns the value of this expression.  The variable set argument
	* is not used in the method.
	*
	* @param c the variables used in this expression.
	* @param vals the values of the variables in alphabetical order.
	*/
	public
	double evaluate ( VariableSet c, double[] vals )
		throws	ArithmeticException,
			VariableUndefinedException, IllegalEvaluationException
	{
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
		return new RealConstant(value);
	}
	
	/**
	* Returns null, real constants have no asymptotes.
	*
	* @param v the variables used in this expression.
	*/
	public
	LinkedList findAsymptotes ( VariableSet v )
	{
		return null;
	}
}
