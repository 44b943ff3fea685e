package math.constants;

/**
* The mathematical constant <b>pi</b>.  It is equivalent to
* {@link java.lang.Math#PI Math.PI}.
*
* @see E
* @see Constant
* @see Expression
*/
public
class Pi extends RealConstant
{
	/**
	* Instanciates <b>pi</b>.
	*/
	public
	Pi()
	{
		// Passes the double Math.PI, so pi is held only to double precision.
		super( Math.PI );
	}
}
