package math.exceptions;

/**
* This exception is thrown if a matrix is singular.
*/
public
class SingularMatrixException extends Exception
{
	/**
	 * Checked exception; catching it also catches its subclass SingularJacobianException.
	 */
	public
	SingularMatrixException()
	{
		super();
	}
	
	public
	SingularMatrixException( String msg )
	{
		super(msg);
	}
}
