package math.constants;

/**
* The mathematical constant <b>e</b>.  It is equivalent to
* {@link java.lang.Math#E Math.E}.
*
* @see Pi
* @see java.lang.Math#E
* @see Constant
* @see Expression
*/
public
class E extends RealConstant
{
	/**
	* Instanciates <b>e</b>.
	*/
	public
	E()
	{
		// Passes the double Math.E, so e is held only to double precision.
		super(Math.E);
	}
}
