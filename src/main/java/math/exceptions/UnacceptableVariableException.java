/*
 * Checked exception with no fields; only the optional message is kept.
 */
package math.exceptions;

public
class UnacceptableVariableException extends Exception
{
	public
	UnacceptableVariableException()
	{
		super();
	}
	
	public
	UnacceptableVariableException( String msg )
	{
		super( msg );
	}
}
