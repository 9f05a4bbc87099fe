/*
 * Defines the main-activity constants, each pairing an integer code with a label. One static
 * table, filled by every constructor call, maps codes and labels back to constants. Unlike the
 * detailed activity type, lookups here use the raw key without conversion or trimming, and an
 * unknown key is logged before a fallback lookup.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class CVCurrentMainActivity
{
	

	private String myString;
	private Integer myValue;

	/**
	 * This raw Hashtable holds Integer keys and String keys side by side. It is declared before
	 * the constants so it already exists when their constructors run.
	 */
	private static Hashtable myHash = new Hashtable();
	
	/**
	 * The constants are listed out of numeric order, but codes 0 to 14 each appear once, so every
	 * code maps to exactly one constant.
	 */
	public static final CVCurrentMainActivity CANCELLING_RESTORE_OF_DOWNLOADED_BACKUP_CV = new CVCurrentMainActivity(10, "CVCURRENTMAINACTIVITY.CANCELLING_RESTORE_OF_DOWNLOADED_BACKUP_CV");
	public static final CVCurrentMainActivity CHANGING_RESTORE_CONFIRMATION_TIMEOUT = new CVCurrentMainActivity(12, "CVCURRENTMAINACTIVITY.CHANGING_RESTORE_CONFIRMATION_TIMEOUT");
	public static final CVCurrentMainActivity CONFIG_COUNTDOWN_ONGOING = new CVCurrentMainActivity(13, "CVCURRENTMAINACTIVITY.CONFIG_COUNTDOWN_ONGOING");
	public static final CVCurrentMainActivity CONFIRMING_RESTORE_OF_DOWNLOADED_BACKUP_CV = new CVCurrentMainActivity(11, "CVCURRENTMAINACTIVITY.CONFIRMING_RESTORE_OF_DOWNLOADED_BACKUP_CV");
	public static final CVCurrentMainActivity CREATING_CV = new CVCurrentMainActivity(1, "CVCURRENTMAINACTIVITY.CREATING_CV");
	public static final CVCurrentMainActivity DELETING_CV = new CVCurrentMainActivity(2, "CVCURRENTMAINACTIVITY.DELETING_CV");
	public static final CVCurrentMainActivity EMERGENCY_RESTORE_OF_DOWNLOADED_BACKUP_CV = new CVCurrentMainActivity(14, "CVCURRENTMAINACTIVITY.EMERGENCY_RESTORE_OF_DOWNLOADED_BACKUP_CV");
	public static final CVCurrentMainActivity EXPORTING_BACKUP_CV = new CVCurrentMainActivity(6, "CVCURRENTMAINACTIVITY.EXPORTING_BACKUP_CV");
	public static final CVCurrentMainActivity IDLE = new CVCurrentMainActivity(0, "CVCURRENTMAINACTIVITY.IDLE");
	public static final CVCurrentMainActivity IMPORTING_BACKUP_CV = new CVCurrentMainActivity(7, "CVCURRENTMAINACTIVITY.IMPORTING_BACKUP_CV");
	public static final CVCurrentMainActivity REMOVING_CV_FROM_ROLLBACK_LIST = new CVCurrentMainActivity(3, "CVCURRENTMAINACTIVITY.REMOVING_CV_FROM_ROLLBACK_LIST");
	public static final CVCurrentMainActivity RESTORING_DOWNLOADED_BACKUP_CV = new CVCurrentMainActivity(8, "CVCURRENTMAINACTIVITY.RESTORING_DOWNLOADED_BACKUP_CV");
	public static final CVCurrentMainActivity SETTING_CV_AS_STARTABLE = new CVCurrentMainActivity(5, "CVCURRENTMAINACTIVITY.SETTING_CV_AS_STARTABLE");
	public static final CVCurrentMainActivity SETTING_CV_FIRST_IN_ROLLBACK_LIST = new CVCurrentMainActivity(4, "CVCURRENTMAINACTIVITY.SETTING_CV_FIRST_IN_ROLLBACK_LIST");
	public static final CVCurrentMainActivity VERIFYING_DOWNLOADED_BACKUP_CV_BEFORE_RESTORE = new CVCurrentMainActivity(9, "CVCURRENTMAINACTIVITY.VERIFYING_DOWNLOADED_BACKUP_CV_BEFORE_RESTORE");

	private CVCurrentMainActivity(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		myHash.put(myString, this);
	}

	/**
	 * Matching depends on the key's type. get(Integer.valueOf(5)) returns SETTING_CV_AS_STARTABLE.
	 * get("5") or get(5L) finds nothing, because neither equals an Integer key. A null argument
	 * makes Hashtable throw NullPointerException.
	 */
	public static CVCurrentMainActivity get(Object aValue)
	{
		if(myHash.get(aValue) != null)
		{
			return (CVCurrentMainActivity)myHash.get(aValue);
		}
		else
		{
			Log.logError("Unknown value " + "CVCurrentMainActivity" + " = " + aValue + " encountered!");
			// None of the constants here is registered under the key "UNKNOWN_VALUE", so for an
			// unmatched value this lookup returns null after the error is logged.
			return (CVCurrentMainActivity)myHash.get("UNKNOWN_VALUE");
		}
	}	
	
	/**
	 * Returns the code given at construction; passing it to get returns this same instance.
	 */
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
