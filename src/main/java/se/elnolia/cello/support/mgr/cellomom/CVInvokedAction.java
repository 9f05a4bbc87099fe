/*
 * Defines invoked-action constants with codes 0 to 5 and labels. Each one is registered in a
 * single static table under both its Integer code and its label, so get can turn either back into
 * the constant; toInteger and toString return those two keys.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class CVInvokedAction
{
	

	private String myString;
	private Integer myValue;

	private static Hashtable myHash = new Hashtable();
	
	public static final CVInvokedAction CONFIRM_RESTORE = new CVInvokedAction(0, "CVINVOKEDACTION.CONFIRM_RESTORE");
	public static final CVInvokedAction FORCED_RESTORE = new CVInvokedAction(1, "CVINVOKEDACTION.FORCED_RESTORE");
	public static final CVInvokedAction GET_FROM_FTP_SERVER = new CVInvokedAction(2, "CVINVOKEDACTION.GET_FROM_FTP_SERVER");
	public static final CVInvokedAction PUT_TO_FTP_SERVER = new CVInvokedAction(3, "CVINVOKEDACTION.PUT_TO_FTP_SERVER");
	public static final CVInvokedAction RESTORE = new CVInvokedAction(4, "CVINVOKEDACTION.RESTORE");
	public static final CVInvokedAction VERIFY_RESTORE = new CVInvokedAction(5, "CVINVOKEDACTION.VERIFY_RESTORE");

	private CVInvokedAction(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	/**
	 * Looks up the argument unchanged. get(Integer.valueOf(2)) returns GET_FROM_FTP_SERVER, while
	 * get("2") logs an error and falls back to the "UNKNOWN_VALUE" key, which no constant here
	 * fills, so the result is null.
	 */
	public static CVInvokedAction get(Object aValue)
	{
		if(myHash.get(aValue) != null)
		{
			return (CVInvokedAction)myHash.get(aValue);
		}
		else
		{
			Log.logError("Unknown value " + "CVInvokedAction" + " = " + aValue + " encountered!");
			return (CVInvokedAction)myHash.get("UNKNOWN_VALUE");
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
