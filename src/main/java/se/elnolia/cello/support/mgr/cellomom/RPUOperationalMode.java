/*
 * A fixed set of operational modes with codes 1 to 3. Each instance stores itself in a shared
 * static table under its Integer code and its key string, so get can resolve either form back to
 * the same object.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class RPUOperationalMode
{
	private String myString;
	private Integer myValue;
	private static Hashtable myHash = new Hashtable();
	public static final RPUOperationalMode AS_CONFIGURED = new RPUOperationalMode (1, "RPUOPERATIONALMODE.AS_CONFIGURED");
	public static final RPUOperationalMode SWITCHED_OVER = new RPUOperationalMode (2, "RPUOPERATIONALMODE.SWITCHED_OVER");
	public static final RPUOperationalMode UNAVAILABLE = new RPUOperationalMode (3, "RPUOPERATIONALMODE.UNAVAILABLE");

	private RPUOperationalMode(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	public static RPUOperationalMode get(Object aValue)
	{
		// Lookup uses equals. Both get(Integer.valueOf(2)) and
		// get("RPUOPERATIONALMODE.SWITCHED_OVER") return SWITCHED_OVER, but get(Long.valueOf(2))
		// misses because a Long never equals an Integer. A miss logs an error and returns whatever
		// the table holds under "UNKNOWN_VALUE".
		if(myHash.get(aValue) != null)
			return (RPUOperationalMode) myHash.get(aValue);
		Log.logError("Unknown value RPUOperationalMode = "+aValue+" encountered!");
		return (RPUOperationalMode) myHash.get("UNKNOWN_VALUE");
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
