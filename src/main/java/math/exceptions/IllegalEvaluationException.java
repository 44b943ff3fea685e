/*
 * Checked exception that evaluate and evaluateVariables declare; it holds only an optional
 * message.
 */
package math.exceptions;

public
class IllegalEvaluationException extends Exception
{
	public
	IllegalEvaluationException()
	{
		super();
	}
	
	public
	IllegalEvaluationException( String msg )
	{
		super( msg );
	}
}
