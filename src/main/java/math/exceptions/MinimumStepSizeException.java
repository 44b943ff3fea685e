package math.exceptions;

import java.awt.geom.Point2D;

import math.objects.Point3D;
import math.objects.Point4D;

/**
* This exception is thrown when the step size used in finding points
* becomes too small.  It carries the points found so far.
*/
public
class MinimumStepSizeException extends Exception
{
	/**
	* The list of points that were found before the step size became too small.
	*/
	public Point2D.Double[] pts2D;
	/**
	 * Each constructor fills exactly one of pts2D, pts3D and pts4D, and the other two stay null.
	 */
	public Point3D[] pts3D;
	public Point4D[] pts4D;
	
	/**
	* Constructs a new exception with the specified string and the array
	* of points.  The detailed string (returned by getMessage()) is
	* initalized to the value of the String argument.
	*
	* @param msg The message of why this exception was constructed.
	* @param pts The list of points already found before this exception
	* was thrown.
	* @see #pts2D
	*/
	public
	MinimumStepSizeException( String msg, Point2D.Double[] pts )
	{
		super( msg );
		// Keeps the caller's array reference as passed.
		this.pts2D = pts;
	}
	
	/**
	* Constructs a new exception with the specified string and the array
	* of points.  The detailed string (returned by getMessage()) is
	* initalized to the value of the String argument.
	*
	* @param msg The message of why this exception was constructed.
	* @param pts The list of points already found before this exception
	* was thrown.
	* @see #pts3D
	*/
	public
	MinimumStepSizeException( String msg, Point3D[] pts )
	{
		super( msg );
		this.pts3D = pts;
	}
	
	/**
	 * Same as the other constructors, but for four-dimensional points; only pts4D is set.
	 */
	public
	MinimumStepSizeException( String msg, Point4D[] pts )
	{
		super( msg );
		this.pts4D = pts;
	}
}
