/*
 * Name constants for the "Jvm" type: its tag, attribute names with optional defaults, and three
 * trailing names without defaults.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class Jvm
{
	public final static String MOTYPE_TAG = "Jvm";
	public final static String ADMCLASSPATH_NAME = "admClasspath";
	public final static String ADMMAIN_NAME = "admMain";
	public final static String ADMMAIN_DEFAULT = "";
	public final static String ADMOPTIONS_NAME = "admOptions";
	public final static String CLASSPATH_NAME = "classpath";
	public final static String CLASSPATH_DEFAULT = "";
	public final static String FREEMEMORY_NAME = "freeMemory";
	/**
	 * The memory defaults are new Integer objects, distinct from any other boxed 0, so compare
	 * them with equals rather than ==.
	 */
	public final static Integer FREEMEMORY_DEFAULT = new Integer(0);
	/**
	 * Capitalised unlike the others, it is the type tag plus "Id"; ManagedElement, LoadModule and
	 * Licensing follow the same pattern.
	 */
	public final static String JVMID_NAME = "JvmId";
	public final static String MAIN_NAME = "main";
	public final static String MAIN_DEFAULT = "";
	public final static String MOPPLETS_NAME = "mopplets";
	public final static String OPTIONS_NAME = "options";
	public final static String OPTIONS_DEFAULT = "";
	public final static String PROPERTIES_NAME = "properties";
	public final static String RELIABLEPROGRAMUNITER_NAME = "reliableProgramUniter";
	public final static String RESERVEDBYSWALLOCATION_NAME = "reservedBySwAllocation";
	public final static String TOTALMEMORY_NAME = "totalMemory";
	public final static Integer TOTALMEMORY_DEFAULT = new Integer(0);
	public final static String USERLABEL_NAME = "userLabel";
	/**
	 * guiName sits between userLabel and its default and has no default of its own.
	 */
	public final static String GUINAME_NAME = "guiName";
	public final static String USERLABEL_DEFAULT = "";
	public final static String GARBAGECOLLECT_NAME = "garbageCollect";
	public final static String RESTART_NAME = "restart";
	public final static String SETPROPERTY_NAME = "setProperty";
}
