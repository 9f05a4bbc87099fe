/*
 * Typesafe enumeration of three states, codes 0 to 2. It registers each instance in a shared
 * static table under its Integer and its "LMFILESINSTALLSTATE." label, so get can resolve either;
 * unknown keys are logged.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class LmFilesInstallState
{
	private String myString;	
	private Integer myValue;
	/**
	 * Declared above the constants so that it is non-null when they are built.
	 */
	private static Hashtable myHash = new Hashtable();
	/**
	 * By code rather than declaration order, the sequence runs NOT_INSTALLED 0, PARTLY_INSTALLED
	 * 1, INSTALLED 2.
	 */
	public final static LmFilesInstallState INSTALLED = new LmFilesInstallState(2, "LMFILESINSTALLSTATE.INSTALLED");
	public final static LmFilesInstallState NOT_INSTALLED = new LmFilesInstallState(0, "LMFILESINSTALLSTATE.NOT_INSTALLED");
	public final static LmFilesInstallState PARTLY_INSTALLED = new LmFilesInstallState(1, "LMFILESINSTALLSTATE.PARTLY_INSTALLED");
	private LmFilesInstallState(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);	
	}
	public static LmFilesInstallState get(Object aValue)
	{
		if ( myHash.get(aValue) != null)
		{							
			return (LmFilesInstallState)myHash.get(aValue);
		}
		else
		{
			Log.logError("Unknown value LmFilesInstallState = " + aValue + " encountered!");
			return (LmFilesInstallState)myHash.get("UNKNOWN_VALUE");			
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
