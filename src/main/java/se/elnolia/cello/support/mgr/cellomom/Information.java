/*
 * Typesafe enumeration of 36 result codes, one for each int from 0 to 35 with no gaps or repeats,
 * declared alphabetically rather than by code. Construction runs during class initialisation: each
 * private constructor stores the new instance in the shared static table under its Integer and
 * under its "INFORMATION." label, giving 72 entries. get maps either key back to the singleton and
 * logs through Log when neither matches. toInteger and toString return the two keys.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class Information
{
	/**
	 * Label text; it is also the String key in myHash and the value toString returns.
	 */
	private String myString;	
	/**
	 * Boxed code; being an Integer is what lets an autoboxed int argument to get match it.
	 */
	private Integer myValue;
	/**
	 * Raw Hashtable shared by every instance. It must precede the constants because static
	 * initialisers run top to bottom, and a constant declared earlier would find it still null.
	 */
	private static Hashtable myHash = new Hashtable();
	public final static Information ACTION_ALLOWED_ONLY_FOR_CURRENT_UP = new Information(32, "INFORMATION.ACTION_ALLOWED_ONLY_FOR_CURRENT_UP");
	public final static Information ACTION_ALLOWED_ONLY_IF_UP_HWSENSITIVE = new Information(31, "INFORMATION.ACTION_ALLOWED_ONLY_IF_UP_HWSENSITIVE");
	public final static Information ACTION_NOT_ALLOWED = new Information(9, "INFORMATION.ACTION_NOT_ALLOWED");
	public final static Information ACTION_NOT_ALLOWED_IF_MORE_THAN_ONE_UP = new Information(30, "INFORMATION.ACTION_NOT_ALLOWED_IF_MORE_THAN_ONE_UP");
	public final static Information CREATION_OF_CV_FAILED = new Information(8, "INFORMATION.CREATION_OF_CV_FAILED");
	public final static Information DELTA_INSTALL_MERGE_ERROR = new Information(14, "INFORMATION.DELTA_INSTALL_MERGE_ERROR");
	public final static Information DEVICE_LOADER_INFORMATION_INCONSISTENT = new Information(28, "INFORMATION.DEVICE_LOADER_INFORMATION_INCONSISTENT");
	public final static Information EXECUTED = new Information(0, "INFORMATION.EXECUTED");
	public final static Information EXECUTED_WITH_WARNINGS = new Information(17, "INFORMATION.EXECUTED_WITH_WARNINGS");
	public final static Information EXECUTION_FAILED = new Information(16, "INFORMATION.EXECUTION_FAILED");
	public final static Information FAULTY_PIU = new Information(7, "INFORMATION.FAULTY_PIU");
	public final static Information FTP_SERVER_IP_ADDR_ERROR = new Information(13, "INFORMATION.FTP_SERVER_IP_ADDR_ERROR");
	public final static Information FTP_SERVER_NOT_ACCESSIBLE = new Information(11, "INFORMATION.FTP_SERVER_NOT_ACCESSIBLE");
	public final static Information HEAP_SIZE_INCONSISTENT = new Information(25, "INFORMATION.HEAP_SIZE_INCONSISTENT");
	public final static Information INST_MANUALLY_CANCELLED = new Information(10, "INFORMATION.INST_MANUALLY_CANCELLED");
	public final static Information INSUF_DISK_FOR_LMS = new Information(12, "INFORMATION.INSUF_DISK_FOR_LMS");
	public final static Information LM_CHECKSUM_VER_FAILED = new Information(2, "INFORMATION.LM_CHECKSUM_VER_FAILED");
	public final static Information LM_FILES_NOT_INST = new Information(18, "INFORMATION.LM_FILES_NOT_INST");
	public final static Information LM_TYPE_NOT_ALLOWED = new Information(21, "INFORMATION.LM_TYPE_NOT_ALLOWED");
	public final static Information LOADER_DATA_INCONSISTENT = new Information(27, "INFORMATION.LOADER_DATA_INCONSISTENT");
	public final static Information LOADER_TYPE_NOT_ALLOWED_FOR_PARENT_MO = new Information(29, "INFORMATION.LOADER_TYPE_NOT_ALLOWED_FOR_PARENT_MO");
	public final static Information MAX_NO_CV_WILL_BE_EXCEEDED = new Information(4, "INFORMATION.MAX_NO_CV_WILL_BE_EXCEEDED");
	public final static Information NON_SUPPORTED_PIU = new Information(6, "INFORMATION.NON_SUPPORTED_PIU");
	public final static Information NOT_ENOUGH_AVAIL_DISK_SPACE = new Information(3, "INFORMATION.NOT_ENOUGH_AVAIL_DISK_SPACE");
	public final static Information NOT_SUPPORTED_SUBRACK_TYPE = new Information(19, "INFORMATION.NOT_SUPPORTED_SUBRACK_TYPE");
	public final static Information PIUTYPE_LOADLIST_INCONSISTENT = new Information(23, "INFORMATION.PIUTYPE_LOADLIST_INCONSISTENT");
	public final static Information PIUTYPE_NOT_UNIQUE = new Information(22, "INFORMATION.PIUTYPE_NOT_UNIQUE");
	public final static Information POOL_SIZE_INCONSISTENT = new Information(26, "INFORMATION.POOL_SIZE_INCONSISTENT");
	public final static Information PROGRAM_INSTANCES_INCONSISTENT = new Information(24, "INFORMATION.PROGRAM_INSTANCES_INCONSISTENT");
	public final static Information REFERRING_CV_INFO = new Information(35, "INFORMATION.REFERRING_CV_INFO");
	public final static Information REMOVED_LM_FILES = new Information(33, "INFORMATION.REMOVED_LM_FILES");
	public final static Information REMOVED_LM_FILES_XML_FILE = new Information(34, "INFORMATION.REMOVED_LM_FILES_XML_FILE");
	public final static Information SELECTIVE_INSTALL_ERROR = new Information(15, "INFORMATION.SELECTIVE_INSTALL_ERROR");
	public final static Information SLOT_OF_PIU_NOT_CONNECTED_TO_SWA = new Information(20, "INFORMATION.SLOT_OF_PIU_NOT_CONNECTED_TO_SWA");
	public final static Information UNSPECIFIED = new Information(1, "INFORMATION.UNSPECIFIED");
	public final static Information UPGRADE_FROM_CURRENT_UP_NOT_ALLOWED = new Information(5, "INFORMATION.UPGRADE_FROM_CURRENT_UP_NOT_ALLOWED");
	/**
	 * Private, so the 36 constants are the only instances, which lets callers compare them with
	 * ==. A repeated code or label would silently replace the earlier entry, since put overwrites.
	 */
	private Information(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);	
	}
	/**
	 * Accepts Object so that one method serves both key kinds. Matching uses Hashtable's equals
	 * check, so get(16) finds EXECUTION_FAILED but get(16L) does not, because a Long never equals
	 * an Integer.
	 */
	public static Information get(Object aValue)
	{
		// A hit costs two lookups. A null aValue throws NullPointerException here, because
		// Hashtable rejects null keys.
		if ( myHash.get(aValue) != null)
		{							
			return (Information)myHash.get(aValue);
		}
		else
		{
			// String concatenation puts the caller's unmatched input into the log message.
			Log.logError("Unknown value Information = " + aValue + " encountered!");
			// Falls back to whatever the table holds under the key "UNKNOWN_VALUE".
			return (Information)myHash.get("UNKNOWN_VALUE");			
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
