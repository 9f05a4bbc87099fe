/*
 * Typesafe enumeration of nine configuration-version kinds, each pairing an int code from 0 to 8
 * with a prefixed label. Each private constructor call registers its instance in one shared static
 * table under both keys. As a result, get resolves either form back to the same singleton, and
 * toInteger and toString hand the two keys back out.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class ConfigurationVersionType
{
	private String myString;	
	private Integer myValue;
	/**
	 * Must stay declared above the constants: static fields initialise in textual order, and each
	 * constructor writes into this table.
	 */
	private static Hashtable myHash = new Hashtable();
	public final static ConfigurationVersionType AUTOCREATE = new ConfigurationVersionType(4, "CONFIGURATIONVERSIONTYPE.AUTOCREATE");
	public final static ConfigurationVersionType DOWNLOADED = new ConfigurationVersionType(7, "CONFIGURATIONVERSIONTYPE.DOWNLOADED");
	public final static ConfigurationVersionType MINIMAL = new ConfigurationVersionType(2, "CONFIGURATIONVERSIONTYPE.MINIMAL");
	public final static ConfigurationVersionType OTHER = new ConfigurationVersionType(5, "CONFIGURATIONVERSIONTYPE.OTHER");
	public final static ConfigurationVersionType RESTORED = new ConfigurationVersionType(8, "CONFIGURATIONVERSIONTYPE.RESTORED");
	public final static ConfigurationVersionType STANDARD = new ConfigurationVersionType(0, "CONFIGURATIONVERSIONTYPE.STANDARD");
	public final static ConfigurationVersionType TEST = new ConfigurationVersionType(3, "CONFIGURATIONVERSIONTYPE.TEST");
	public final static ConfigurationVersionType UPGRADE = new ConfigurationVersionType(1, "CONFIGURATIONVERSIONTYPE.UPGRADE");
	public final static ConfigurationVersionType UPGRADE_TOLERATE_ERROR = new ConfigurationVersionType(6, "CONFIGURATIONVERSIONTYPE.UPGRADE_TOLERATE_ERROR");
	private ConfigurationVersionType(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);	
	}
	public static ConfigurationVersionType get(Object aValue)
	{
		// Integer and String keys never equal each other, so the code 4 and the label
		// "CONFIGURATIONVERSIONTYPE.AUTOCREATE" both yield AUTOCREATE. A null argument makes
		// Hashtable.get throw NullPointerException.
		if ( myHash.get(aValue) != null)
		{							
			return (ConfigurationVersionType)myHash.get(aValue);
		}
		else
		{
			Log.logError("Unknown value ConfigurationVersionType = " + aValue + " encountered!");
			return (ConfigurationVersionType)myHash.get("UNKNOWN_VALUE");			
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
