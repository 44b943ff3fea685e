/*
 * Subclass of SingularMatrixException, so handlers for that class also catch it; adds an optional
 * pt array.
 */
package math.exceptions;

public
class SingularJacobianException extends SingularMatrixException
{
	/**
	 * Stays null unless the (msg, pt) constructor sets it.
	 */
	public double[][] pt;
	
	public
	SingularJacobianException()
	{
		super();
	}
	
	public
	SingularJacobianException( String msg )
	{
		super( msg );
	}
	
	public
	SingularJacobianException( String msg, double[][] pt )
	{
		super( msg );
		this.pt = pt;
	}
}
