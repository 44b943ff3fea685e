/*
 * Checked exception with no state beyond the optional message passed to Exception.
 */
package math.exceptions;

public
class MatrixDimensionException extends Exception
{
	public
	MatrixDimensionException()
	{
		super();
	}
	
	public
	MatrixDimensionException( String msg )
	{
		super( msg );
	}
}
