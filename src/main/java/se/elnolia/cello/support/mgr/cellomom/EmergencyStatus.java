/*
 * Typesafe enumeration of five emergency states with codes 0 to 4. The constructor files each
 * instance in a shared static table under its Integer code and its "EMERGENCYSTATUS." label, and
 * get looks up either key.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class EmergencyStatus
{
	private String myString;	
	private Integer myValue;
	/**
	 * Declared before the constants so that it exists when their constructors run during class
	 * initialisation.
	 */
	private static Hashtable myHash = new Hashtable();
	public final static EmergencyStatus ACTIVE = new EmergencyStatus(1, "EMERGENCYSTATUS.ACTIVE");
	public final static EmergencyStatus ACTIVE_AGAIN = new EmergencyStatus(3, "EMERGENCYSTATUS.ACTIVE_AGAIN");
	public final static EmergencyStatus NEVER_USED = new EmergencyStatus(0, "EMERGENCYSTATUS.NEVER_USED");
	public final static EmergencyStatus USE_DEGRADED = new EmergencyStatus(2, "EMERGENCYSTATUS.USE_DEGRADED");
	public final static EmergencyStatus USE_DISABLED = new EmergencyStatus(4, "EMERGENCYSTATUS.USE_DISABLED");
	private EmergencyStatus(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);	
	}
	public static EmergencyStatus get(Object aValue)
	{
		// Keys must match exactly: Integer 2 or "EMERGENCYSTATUS.USE_DEGRADED" finds USE_DEGRADED,
		// while "USE_DEGRADED" alone falls to the error branch.
		if ( myHash.get(aValue) != null)
		{							
			return (EmergencyStatus)myHash.get(aValue);
		}
		else
		{
			Log.logError("Unknown value EmergencyStatus = " + aValue + " encountered!");
			return (EmergencyStatus)myHash.get("UNKNOWN_VALUE");			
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
