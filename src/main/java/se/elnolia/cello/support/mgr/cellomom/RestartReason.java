/*
 * A fixed set of restart reasons, each pairing an integer code with a key string. Construction
 * registers every instance under both forms in one static table, and get resolves either form back
 * to the constant. toInteger and toString give back exactly the keys that were registered, so a
 * constant round-trips through get.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class RestartReason
{
	private String myString;
	private Integer myValue;
	/**
	 * This field must stay above the constants. Static fields initialise in textual order, and
	 * each constructor call puts into this table.
	 */
	private static Hashtable myHash = new Hashtable();
	/**
	 * The codes run 0 to 8 and then jump to 30, so the set is not contiguous. A caller cannot
	 * range-check a code; it has to go through get.
	 */
	public static final RestartReason PLANNED_RECONFIGURATION = new RestartReason (0, "RESTARTREASON.PLANNED_RECONFIGURATION");
	public static final RestartReason UNPLANNED_CALL_PROCESSING_DEGRADATION = new RestartReason (7, "RESTARTREASON.UNPLANNED_CALL_PROCESSING_DEGRADATION");
	public static final RestartReason UNPLANNED_COLD_WITH_HW_TEST = new RestartReason (6, "RESTARTREASON.UNPLANNED_COLD_WITH_HW_TEST");
	public static final RestartReason UNPLANNED_CYCLIC_RECOVERY = new RestartReason (4, "RESTARTREASON.UNPLANNED_CYCLIC_RECOVERY");
	public static final RestartReason UNPLANNED_LOCKED_RESOURCES = new RestartReason (5, "RESTARTREASON.UNPLANNED_LOCKED_RESOURCES");
	public static final RestartReason UNPLANNED_LOW_COVERAGE = new RestartReason (8, "RESTARTREASON.UNPLANNED_LOW_COVERAGE");
	public static final RestartReason UNPLANNED_NODE_EXTERNAL_PROBLEMS = new RestartReason (1, "RESTARTREASON.UNPLANNED_NODE_EXTERNAL_PROBLEMS");
	public static final RestartReason UNPLANNED_NODE_UPGRADE_PROBLEMS = new RestartReason (2, "RESTARTREASON.UNPLANNED_NODE_UPGRADE_PROBLEMS");
	public static final RestartReason UNPLANNED_O_AND_M_ISSUE = new RestartReason (3, "RESTARTREASON.UNPLANNED_O_AND_M_ISSUE");
	public static final RestartReason UPGRADE_BOARD_RESTART = new RestartReason (30, "RESTARTREASON.UPGRADE_BOARD_RESTART");

	private RestartReason(int aValue, String aString)
	{
		myValue = new Integer(aValue);
		myString = aString;
		myHash.put(myValue, this);
		// put replaces any earlier entry with an equal key, so two constants sharing a code or a
		// key would leave only the later one reachable. All ten codes and keys here are distinct.
		myHash.put(myString, this);
	}

	public static RestartReason get(Object aValue)
	{
		// get(Integer.valueOf(30)) returns UPGRADE_BOARD_RESTART. get(Integer.valueOf(9)) is not
		// in the table, so it logs "Unknown value RestartReason = 9 encountered!" and returns the
		// "UNKNOWN_VALUE" entry.
		if(myHash.get(aValue) != null)
			return (RestartReason) myHash.get(aValue);
		Log.logError("Unknown value RestartReason = "+aValue+" encountered!");
		return (RestartReason) myHash.get("UNKNOWN_VALUE");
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
