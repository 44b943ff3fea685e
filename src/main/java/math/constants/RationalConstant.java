package math.constants;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.objects.Constant;
import math.objects.Expression;
import math.objects.VariableSet;

/**
* A rational number (can be expressed as <b>a</b>/<b>b</b> where
* <b>a</b> and <b>b</b> are integers).  Rational constants cannot
* contain asymptotes.
*
* @see IntegerConstant
* @see RealConstant
* @see Constant
*/
public
class RationalConstant extends Constant
{
	/**
	* The numerator and denominator of this rational number.
	*
	* @serial
	*/
	private long numerator, denominator;
	
	/**
	* Defines the rational constant 0/1
	*/
	public
	RationalConstant()
	{
		this( 0, 1 );
	}
	
	/**
	* Defines the rational constant l/1.
	*/
	public
	RationalConstant ( long l )
	{
		this( l, 1 );
	}
	
	/**
	* Defines the constant <b>l</b> / <b>d</b>.
	*/
	public
	RationalConstant ( long l, long d )
	{
		// Stored as given, neither reduced nor sign-normalized. So 2/4 stays 2/4, and a zero
		// denominator is accepted.
		this.numerator = l;
		this.denominator = d;
	}
	
	/**
	* Returns a String version of this constant expression.
	*/
	public
	String toString()
	{
		// Only a denominator of exactly 1 prints as a bare integer; 4/2 prints as "4/2".
		if ( denominator == 1 )
		{
			return "" + numerator;
		}
		
		else
		{
			return "" + numerator + "/" + denominator;
		}
	}
	
	/**
	* Returns the integer value of the numerator.
	*/
	public
	long getNumerator()
	{
		return numerator;
	}
	
	/**
	* Returns the integer value of the denominator.
	*/
	public
	long getDenominator()
	{
		return denominator;
	}
	
	/**
	* Returns true if the value of this rational constant equals zero.
	*/
	public
	boolean equalsZero()
	{
		return numerator == 0;
	}
		
	/**
	* Returns true if the value of this rational constant equals one.
	*/
	public
	boolean equalsOne()
	{
		// Compares without reducing, so 3/3 and -2/-2 both count as one.
		return numerator == denominator;
	}

	/**
	* Returns the value of this expression.
	*
	* @param c the variables used in this expression.
	* @param vals the values of the variables in alphabetical order.
	*/
	public
	double evaluate ( VariableSet c, double[] vals )
		throws	ArithmeticException,
			VariableUndefinedException, IllegalEvaluationException
	{
		// Double division never throws: a zero denominator gives Infinity, or NaN when the
		// numerator is also zero.
		return (double)numerator / (double)denominator;
	}

	/**
	* Returns this expression.
	*
	* @param c the variables used in this expression.
	* @param vals the values of the variables in alphabetical order.
	*/
	public
	Expression evaluateVariables( VariableSet c, double[] vals )
		throws ArithmeticException, IllegalEvaluationException
	{
		// Returns this same instance, not a new copy as IntegerConstant does.
		return this;
	}
	
	/**
	* Returns null, rational constants by default have no asymptotes.
	*
	* @param v the variables used in this expression.
	*/
	public
	LinkedList findAsymptotes ( VariableSet v )
	{
		return null;
	}
}
