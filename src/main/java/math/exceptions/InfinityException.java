package math.exceptions;

import java.awt.geom.Point2D;

import math.objects.Point3D;
import math.objects.Point4D;

/**
* This exception is thrown if a function returns positive or
* negative infinity.  It carries the points found so far.
*
* @see IllegalEvaluationException
*/
public
class InfinityException extends Exception
{
	/**
	 * Each constructor fills exactly one of these arrays and the other two stay null, so callers
	 * test which one is set.
	 */
	public Point2D.Double[]	pts2D; public Point3D[] pts3D; public Point4D[] pts4D;
	
	public
	InfinityException( String msg, Point2D.Double[] pts )
	{
		super(msg);
		this.pts2D = pts;
	}
	
	public
	InfinityException( String msg, Point3D[] pts )
	{
		super(msg);
		this.pts3D = pts;
	}
	
	public
	InfinityException( String msg, Point4D[] pts )
	{
		super(msg);
		this.pts4D = pts;
	}
}
