/*
 * Attribute names "state" and "time", plus a zero default for time.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class EmergencyInfo
{
	public final static String STATE_NAME = "state";
	public final static String TIME_NAME = "time";
	public final static Integer TIME_DEFAULT = new Integer(0);
}
