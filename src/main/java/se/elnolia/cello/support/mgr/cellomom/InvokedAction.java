/*
 * Typesafe enumeration of six actions with codes 1 to 6 (none uses 0). Each is registered at class
 * load in a shared static table under its Integer code and its "INVOKEDACTION." label, so get can
 * resolve either back to the same constant.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class InvokedAction
{
	private String myString;	
	private Integer myValue;
	/**
	 * Placed ahead of the constants, whose constructors write into it during static
	 * initialisation.
	 */
	private static Hashtable myHash = new Hashtable();
	public final static InvokedAction CANCEL_INSTALL = new InvokedAction(4, "INVOKEDACTION.CANCEL_INSTALL");
	public final static InvokedAction INSTALL = new InvokedAction(3, "INVOKEDACTION.INSTALL");
	public final static InvokedAction READREFERRINGCVINFORMATION = new InvokedAction(6, "INVOKEDACTION.READREFERRINGCVINFORMATION");
	public final static InvokedAction SHRINK = new InvokedAction(5, "INVOKEDACTION.SHRINK");
	public final static InvokedAction UPGRADE = new InvokedAction(2, "INVOKEDACTION.UPGRADE");
	public final static InvokedAction VERIFY_UPGRADE = new InvokedAction(1, "INVOKEDACTION.VERIFY_UPGRADE");
	private InvokedAction(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);	
	}
	public static InvokedAction get(Object aValue)
	{
		// For example, get(Integer.valueOf(0)) misses, is logged, and takes the fallback path.
		if ( myHash.get(aValue) != null)
		{							
			return (InvokedAction)myHash.get(aValue);
		}
		else
		{
			Log.logError("Unknown value InvokedAction = " + aValue + " encountered!");
			return (InvokedAction)myHash.get("UNKNOWN_VALUE");			
		}
	}
	public Integer toInteger()
	{
		return myValue;
	}
	@Override
	public String toString()
	{
		return myString;
	}
}
