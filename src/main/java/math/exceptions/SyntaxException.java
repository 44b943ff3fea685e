/*
 * Checked exception that carries only an optional message string.
 */
package math.exceptions;

public
class SyntaxException extends Exception
{
	public
	SyntaxException()
	{
		super();
	}
	
	public
	SyntaxException( String msg )
	{
		super( msg );
	}
}
