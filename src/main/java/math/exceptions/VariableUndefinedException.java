package math.exceptions;

/**
* This exception is thrown if a variable in an expression
* is undefined.
*/
public
class VariableUndefinedException extends Exception
{
	/**
	 * Carries no variable name itself; any name must go in the message.
	 */
	public
	VariableUndefinedException()
	{
		super();
	}
	
	public
	VariableUndefinedException( String msg )
	{
		super( msg );
	}
}
