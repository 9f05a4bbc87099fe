/*
 * A fixed set of two switch-over modes, coded 1 and 2. The constructor puts each instance into a
 * static table under both its code and its key string, and get reads that table.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class RPUSwitchOverMode
{
	private String myString;
	private Integer myValue;
	private static Hashtable myHash = new Hashtable();
	public static final RPUSwitchOverMode AT_PIU_FAULT = new RPUSwitchOverMode (1, "RPUSWITCHOVERMODE.AT_PIU_FAULT");
	public static final RPUSwitchOverMode AT_PIU_RESTART = new RPUSwitchOverMode (2, "RPUSWITCHOVERMODE.AT_PIU_RESTART");

	private RPUSwitchOverMode(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	public static RPUSwitchOverMode get(Object aValue)
	{
		if(myHash.get(aValue) != null)
			return (RPUSwitchOverMode) myHash.get(aValue);
		Log.logError("Unknown value RPUSwitchOverMode = "+aValue+" encountered!");
		return (RPUSwitchOverMode) myHash.get("UNKNOWN_VALUE");
	}

	/**
	 * Returns the same Integer that was used as the table key, so get(x.toInteger()) and
	 * get(x.toString()) both give back x.
	 */
	public Integer toInteger()
	{
		return myValue;
	}

	public String toString()
	{
		return myString;
	}
}
