/*
 * A fixed set of normalisation modes, each pairing an integer code with a key string. Every
 * constant registers under both forms in one static table, so get accepts either form.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class RPUNormalisationMode
{
	private String myString;
	private Integer myValue;
	/**
	 * This field must stay declared above the constants. Static fields initialise in textual
	 * order, and the constructor writes into this table, so declaring it lower would leave it null
	 * during construction.
	 */
	private static Hashtable myHash = new Hashtable();
	public static final RPUNormalisationMode AUTOMATIC = new RPUNormalisationMode (2, "RPUNORMALISATIONMODE.AUTOMATIC");
	public static final RPUNormalisationMode MANUAL = new RPUNormalisationMode (1, "RPUNORMALISATIONMODE.MANUAL");

	private RPUNormalisationMode(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	public static RPUNormalisationMode get(Object aValue)
	{
		if(myHash.get(aValue) != null)
			return (RPUNormalisationMode) myHash.get(aValue);
		Log.logError("Unknown value RPUNormalisationMode = "+aValue+" encountered!");
		return (RPUNormalisationMode) myHash.get("UNKNOWN_VALUE");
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
