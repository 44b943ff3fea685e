package math.exceptions;

import java.awt.geom.Point2D;

/**
* This exception is thrown when the number of iterations required
* to find points exceeds the maximum.
*/
public
class ExcessiveIterationsException extends Exception
{
	/**
	* The list of points that were found before the iteration limit was reached.
	*/
	public java.awt.geom.Point2D.Double[]	pts;
	
	/**
	* Constructs a new ExcessiveIterationsException exception with no details.
	*/
	public
	ExcessiveIterationsException()
	{
		// Neither this constructor nor the message-only one sets pts, so readers of pts must
		// handle null.
		super();
	}
	
	/**
	* Constructs a new exception with the specified string.  The detailed
	* string (returned by getMessage()) is initalized to the value of
	* the String argument.
	*
	* @param msg The message of why this exception was constructed.
	*/
	public
	ExcessiveIterationsException( String msg )
	{
		super( msg );
	}
	
	/**
	* Constructs a new exception with the specified string and the array
	* of Point2D.Double objects.  The detailed string (returned by getMessage()) is initalized to the
	* value of the String argument.
	*
	* @param msg The message of why this exception was constructed.
	* @param points The list of points already found before this exception
	* was thrown.
	* @see #pts
	*/
	public
	ExcessiveIterationsException( String msg, Point2D.Double[] points )
	{
		super( msg );
		// Keeps the caller's array reference as passed.
		this.pts = points;
	}
}
