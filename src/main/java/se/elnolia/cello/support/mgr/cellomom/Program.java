/*
 * Gathers the attribute keys, defaults and lower limits for the Program managed object type, plus
 * the restart key. As a set of constants, it has no state and no call order.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class Program
{
	public static final String MOTYPE_TAG = "Program";
	public static final String HEAPSIZE_NAME = "heapSize";
	public static final Integer HEAPSIZE_DEFAULT = new Integer (0);
	public static final String LOADMODULE_NAME = "loadModule";
	public static final String OPERATIONALSTATE_NAME = "operationalState";
	public static final String POOLSIZE_NAME = "poolSize";
	public static final Integer POOLSIZE_DEFAULT = new Integer (0);
	public static final String PROGRAMID_NAME = "ProgramId";
	public static final String PROGRAMINSTANCES_NAME = "programInstances";
	public static final String RESTARTCOUNTERLIMIT_NAME = "restartCounterLimit";
	public static final Integer RESTARTCOUNTERLIMIT_DEFAULT = new Integer (3);
	/**
	 * The restart counter limit and the restart timer have only a lower limit of -1; this class
	 * gives no upper bound. Their defaults, 3 and 60, both satisfy the lower limit.
	 */
	public static final Integer RESTARTCOUNTERLIMIT_MIN = new Integer (-1);
	public static final String RESTARTTIMER_NAME = "restartTimer";
	public static final Integer RESTARTTIMER_DEFAULT = new Integer (60);
	public static final Integer RESTARTTIMER_MIN = new Integer (-1);
	public static final String STARTSTATE_NAME = "startState";
	public static final String USERLABEL_NAME = "userLabel";
	public static final String GUINAME_NAME = "guiName";
	public static final String USERLABEL_DEFAULT = "";
	public static final String RESTART_NAME = "restart";

}
