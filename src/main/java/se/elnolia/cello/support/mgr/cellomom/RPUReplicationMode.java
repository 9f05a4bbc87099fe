/*
 * A fixed set of replication modes, each an integer code paired with a key string. The private
 * constructor registers every instance in one static table, which get uses to map a code or a key
 * back to its constant.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class RPUReplicationMode
{
	private String myString;
	private Integer myValue;
	private static Hashtable myHash = new Hashtable();
	/**
	 * The codes are declared out of numeric order (1, 4, 3, 2). Order does not matter because
	 * lookup goes by key, not position.
	 */
	public static final RPUReplicationMode ALWAYS = new RPUReplicationMode (1, "RPUREPLICATIONMODE.ALWAYS");
	public static final RPUReplicationMode APPL_CONTROLLED = new RPUReplicationMode (4, "RPUREPLICATIONMODE.APPL_CONTROLLED");
	public static final RPUReplicationMode AT_SHUTDOWN = new RPUReplicationMode (3, "RPUREPLICATIONMODE.AT_SHUTDOWN");
	public static final RPUReplicationMode NEVER = new RPUReplicationMode (2, "RPUREPLICATIONMODE.NEVER");

	private RPUReplicationMode(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		// Integer and String keys share one table without colliding, because an Integer never
		// equals a String. A null argument to get makes Hashtable throw NullPointerException.
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	public static RPUReplicationMode get(Object aValue)
	{
		if(myHash.get(aValue) != null)
			return (RPUReplicationMode) myHash.get(aValue);
		Log.logError("Unknown value RPUReplicationMode = "+aValue+" encountered!");
		return (RPUReplicationMode) myHash.get("UNKNOWN_VALUE");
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
