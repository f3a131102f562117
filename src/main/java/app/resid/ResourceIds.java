/*
 * Holds two resource ids, assigned at class initialization rather than as inlined constants.
 */
package app.resid;

public abstract class ResourceIds
{
	public static final int idFirst;
	public static final int idSecond;

	static
	{
		idFirst = 2131296743;
		idSecond = 2131296744;
	}
}
