/*
 * Provides a fixed set of detailed-activity constants and turns raw values back into them. Each
 * constant is built from an integer code and a label string. Every constructor call registers the
 * new instance in one shared static table under two keys: the decimal text of its code and its
 * label. get converts whatever it receives to text, trims it and looks it up there, so a number, a
 * numeric string and a label all resolve to the same instance. The table is filled as the class
 * initializes, before any caller can reach get.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

/**
 * The constructor is private, so instances exist only as the public constants below, and == is
 * enough to tell two activities apart.
 */
public class CVCurrentDetailedActivity
{
	

	/**
	 * This label is returned by toString and used as the second lookup key. No field keeps the
	 * integer code, so an instance cannot report its code; only the table maps code text to
	 * instance.
	 */
	private String myString;

	/**
	 * Every instance shares this table. It must stay declared above the constants because static
	 * initializers run in textual order and each constant's constructor writes into it. Moved
	 * below them, it would still be null during construction, and the class would fail to
	 * initialize. All keys are strings: for example "5" and
	 * "CVCURRENTDETAILEDACTIVITY.RESTORE_REQUESTED" both map to RESTORE_REQUESTED.
	 */
	private static Hashtable<String,CVCurrentDetailedActivity> myHash = new Hashtable<>();
		
	/**
	 * Codes run from 0 to 35 with no gaps or repeats. A new constant that reused a code or label
	 * would overwrite the earlier table entry, and get would then return only the later constant
	 * for that key.
	 */
	public static final CVCurrentDetailedActivity IDLE = new CVCurrentDetailedActivity(0, "CVCURRENTDETAILEDACTIVITY.IDLE");
	public static final CVCurrentDetailedActivity CREATING_BACKUP = new CVCurrentDetailedActivity(1, "CVCURRENTDETAILEDACTIVITY.CREATING_BACKUP");
	public static final CVCurrentDetailedActivity TRANSFERING_BACKUP_TO_REMOTE_SERVER = new CVCurrentDetailedActivity(2, "CVCURRENTDETAILEDACTIVITY.TRANSFERING_BACKUP_TO_REMOTE_SERVER");
	public static final CVCurrentDetailedActivity RETREIVING_BACKUP_FROM_REMOTE_SERVER = new CVCurrentDetailedActivity(3, "CVCURRENTDETAILEDACTIVITY.RETREIVING_BACKUP_FROM_REMOTE_SERVER");
	public static final CVCurrentDetailedActivity UNPACKING_RETREIVED_BACKUP = new CVCurrentDetailedActivity(4, "CVCURRENTDETAILEDACTIVITY.UNPACKING_RETREIVED_BACKUP");
	public static final CVCurrentDetailedActivity RESTORE_REQUESTED = new CVCurrentDetailedActivity(5, "CVCURRENTDETAILEDACTIVITY.RESTORE_REQUESTED");
	public static final CVCurrentDetailedActivity VERIFYING_UPGRADE_PACKAGE_PRESENT = new CVCurrentDetailedActivity(6, "CVCURRENTDETAILEDACTIVITY.VERIFYING_UPGRADE_PACKAGE_PRESENT");
	public static final CVCurrentDetailedActivity VERIFYING_CHECKSUM_FOR_LOAD_MODULES = new CVCurrentDetailedActivity(7, "CVCURRENTDETAILEDACTIVITY.VERIFYING_CHECKSUM_FOR_LOAD_MODULES");
	public static final CVCurrentDetailedActivity VERIFYING_CORE_CENTRAL_MP = new CVCurrentDetailedActivity(8, "CVCURRENTDETAILEDACTIVITY.VERIFYING_CORE_CENTRAL_MP");
	public static final CVCurrentDetailedActivity VERIFYING_HARDWARE_SOFTWARE_COMPATIBILITY = new CVCurrentDetailedActivity(9, "CVCURRENTDETAILEDACTIVITY.VERIFYING_HARDWARE_SOFTWARE_COMPATIBILITY");
	public static final CVCurrentDetailedActivity VERIFYING_NODE_IDENTITY = new CVCurrentDetailedActivity(10, "CVCURRENTDETAILEDACTIVITY.VERIFYING_NODE_IDENTITY");
	public static final CVCurrentDetailedActivity VERIFYING_APPLICATION_CONFIGURATION_DATA = new CVCurrentDetailedActivity(11, "CVCURRENTDETAILEDACTIVITY.VERIFYING_APPLICATION_CONFIGURATION_DATA");
	public static final CVCurrentDetailedActivity VERIFYING_NETWORK_CONFIGURATION_FOR_IP_ATM = new CVCurrentDetailedActivity(12, "CVCURRENTDETAILEDACTIVITY.VERIFYING_NETWORK_CONFIGURATION_FOR_IP_ATM");
	public static final CVCurrentDetailedActivity RESTORE_INITIATED = new CVCurrentDetailedActivity(13, "CVCURRENTDETAILEDACTIVITY.RESTORE_INITIATED");
	public static final CVCurrentDetailedActivity SAVING_ROLLBACK_CV = new CVCurrentDetailedActivity(14, "CVCURRENTDETAILEDACTIVITY.SAVING_ROLLBACK_CV");
	public static final CVCurrentDetailedActivity NODE_RESTART_REQUEST = new CVCurrentDetailedActivity(15, "CVCURRENTDETAILEDACTIVITY.NODE_RESTART_REQUEST");
	public static final CVCurrentDetailedActivity INITIATING_CONFIRM_RESTORE_TIME_SUPERVISION = new CVCurrentDetailedActivity(16, "CVCURRENTDETAILEDACTIVITY.INITIATING_CONFIRM_RESTORE_TIME_SUPERVISION");
	public static final CVCurrentDetailedActivity AWAITING_RESTORE_CONFIRMATION = new CVCurrentDetailedActivity(17, "CVCURRENTDETAILEDACTIVITY.AWAITING_RESTORE_CONFIRMATION");
	public static final CVCurrentDetailedActivity RESTORE_CONFIRMATION_RECEIVED = new CVCurrentDetailedActivity(18, "CVCURRENTDETAILEDACTIVITY.RESTORE_CONFIRMATION_RECEIVED");
	public static final CVCurrentDetailedActivity TERMINATING_CONFIRM_RESTORE_TIME_SUPERVISION = new CVCurrentDetailedActivity(19, "CVCURRENTDETAILEDACTIVITY.TERMINATING_CONFIRM_RESTORE_TIME_SUPERVISION");
	public static final CVCurrentDetailedActivity SAVING_FINAL_CV = new CVCurrentDetailedActivity(20, "CVCURRENTDETAILEDACTIVITY.SAVING_FINAL_CV");
	public static final CVCurrentDetailedActivity RESTORE_EXECUTED = new CVCurrentDetailedActivity(21, "CVCURRENTDETAILEDACTIVITY.RESTORE_EXECUTED");
	public static final CVCurrentDetailedActivity EXECUTION_FAILED = new CVCurrentDetailedActivity(22, "CVCURRENTDETAILEDACTIVITY.EXECUTION_FAILED");
	public static final CVCurrentDetailedActivity EXECUTING_BLOCKING_ACTION = new CVCurrentDetailedActivity(23, "CVCURRENTDETAILEDACTIVITY.EXECUTING_BLOCKING_ACTION");
	public static final CVCurrentDetailedActivity VERIFYING_HARDWARE_COMPATIBILITY = new CVCurrentDetailedActivity(24, "CVCURRENTDETAILEDACTIVITY.VERIFYING_HARDWARE_COMPATIBILITY");
	public static final CVCurrentDetailedActivity VERIFY_RESTORE_REQUESTED = new CVCurrentDetailedActivity(25, "CVCURRENTDETAILEDACTIVITY.VERIFY_RESTORE_REQUESTED");
	public static final CVCurrentDetailedActivity RESTORE_CANCELLED = new CVCurrentDetailedActivity(26, "CVCURRENTDETAILEDACTIVITY.RESTORE_CANCELLED");
	public static final CVCurrentDetailedActivity VERIFYING_POSSIBLE_TO_CREATE_REQUIRED_NUMBER_OF_CVS = new CVCurrentDetailedActivity(27, "CVCURRENTDETAILEDACTIVITY.VERIFYING_POSSIBLE_TO_CREATE_REQUIRED_NUMBER_OF_CVS");
	public static final CVCurrentDetailedActivity EXPORT_OF_BACKUP_CV_REQUESTED = new CVCurrentDetailedActivity(28, "CVCURRENTDETAILEDACTIVITY.EXPORT_OF_BACKUP_CV_REQUESTED");
	public static final CVCurrentDetailedActivity IMPORT_OF_BACKUP_CV_REQUESTED = new CVCurrentDetailedActivity(29, "CVCURRENTDETAILEDACTIVITY.IMPORT_OF_BACKUP_CV_REQUESTED");
	public static final CVCurrentDetailedActivity CONFIG_COUNTDOWN_ONGOING = new CVCurrentDetailedActivity(30, "CVCURRENTDETAILEDACTIVITY.CONFIG_COUNTDOWN_ONGOING");
	public static final CVCurrentDetailedActivity EMERGENCY_RESTORE_INITIATED = new CVCurrentDetailedActivity(31, "CVCURRENTDETAILEDACTIVITY.EMERGENCY_RESTORE_INITIATED");
	public static final CVCurrentDetailedActivity EMERGENCY_RESTORE_EXECUTED = new CVCurrentDetailedActivity(32, "CVCURRENTDETAILEDACTIVITY.EMERGENCY_RESTORE_EXECUTED");
	public static final CVCurrentDetailedActivity ACTIVATE_ROBUST_RECONFIG_REQUESTED = new CVCurrentDetailedActivity(33, "CVCURRENTDETAILEDACTIVITY.ACTIVATE_ROBUST_RECONFIG_REQUESTED");
	public static final CVCurrentDetailedActivity DEACTIVATE_ROBUST_RECONFIG_REQUESTED = new CVCurrentDetailedActivity(34, "CVCURRENTDETAILEDACTIVITY.DEACTIVATE_ROBUST_RECONFIG_REQUESTED");
	public static final CVCurrentDetailedActivity VERIFYING_NETWORK_CONFIGURATION_FOR_IP = new CVCurrentDetailedActivity(35, "CVCURRENTDETAILEDACTIVITY.VERIFYING_NETWORK_CONFIGURATION_FOR_IP");

	private CVCurrentDetailedActivity(int aValue, String aString)
	{
		myString = aString;
		// The key is Integer.toString rather than the Integer itself because get always looks up a
		// string; for code 12 the key is "12".
		myHash.put(Integer.toString(aValue), this);
		myHash.put(myString, this);
	}
	/**
	 * Resolves by text. get(Integer.valueOf(3)) looks up "3" and returns
	 * RETREIVING_BACKUP_FROM_REMOTE_SERVER. get(" CVCURRENTDETAILEDACTIVITY.IDLE ") trims to the
	 * label and returns IDLE. Matching is case-sensitive. An unmatched value returns null without
	 * logging, and a null argument throws NullPointerException at toString.
	 */
	public static CVCurrentDetailedActivity get(Object aValue)
	{
		return myHash.get(aValue.toString().trim());
	}	
	
	/**
	 * Returns the full label, so passing this output back to get yields the same constant.
	 */
	@Override
	public String toString()
	{
		return myString;
	}	
	
}
