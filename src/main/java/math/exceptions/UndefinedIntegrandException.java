/*
 * Checked exception holding nothing but the optional message given to Exception.
 */
package math.exceptions;

public
class UndefinedIntegrandException extends Exception
{
	public
	UndefinedIntegrandException()
	{
		super();
	}
	
	public
	UndefinedIntegrandException( String msg )
	{
		super( msg );
	}
}
