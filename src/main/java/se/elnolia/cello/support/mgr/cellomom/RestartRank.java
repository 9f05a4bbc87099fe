/*
 * A fixed set of restart ranks with contiguous codes 0 to 3. Each instance registers under its
 * Integer code and its key string in a shared static table, so get maps either form back to the
 * constant.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class RestartRank
{
	private String myString;
	private Integer myValue;
	private static Hashtable myHash = new Hashtable();
	/**
	 * The constants are declared alphabetically, not by code: RESTART_WARM is 0, RESTART_REFRESH
	 * is 1, RESTART_COLD is 2 and RESTART_COLDWTEST is 3.
	 */
	public static final RestartRank RESTART_COLD = new RestartRank (2, "RESTARTRANK.RESTART_COLD");
	public static final RestartRank RESTART_COLDWTEST = new RestartRank (3, "RESTARTRANK.RESTART_COLDWTEST");
	public static final RestartRank RESTART_REFRESH = new RestartRank (1, "RESTARTRANK.RESTART_REFRESH");
	public static final RestartRank RESTART_WARM = new RestartRank (0, "RESTARTRANK.RESTART_WARM");

	private RestartRank(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	public static RestartRank get(Object aValue)
	{
		if(myHash.get(aValue) != null)
			return (RestartRank) myHash.get(aValue);
		Log.logError("Unknown value RestartRank = "+aValue+" encountered!");
		return (RestartRank) myHash.get("UNKNOWN_VALUE");
	}

	public Integer toInteger()
	{
		return myValue;
	}

	public String toString()
	{
		return myString;
	}
}
