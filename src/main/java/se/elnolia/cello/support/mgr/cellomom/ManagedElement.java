/*
 * Name constants for the "ManagedElement" type: its tag, attribute names, String defaults, and two
 * trailing names without defaults.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class ManagedElement
{
	public final static String MOTYPE_TAG = "ManagedElement";
	/**
	 * Several attributes, from applicationConfiguration to healthCheckSchedule, have no default
	 * constant; only names followed by a _DEFAULT line have one.
	 */
	public final static String APPLICATIONCONFIGURATION_NAME = "applicationConfiguration";
	public final static String FAULTTOLERANTCORESTATES_NAME = "faultTolerantCoreStates";
	public final static String HEALTHCHECKRESULT_NAME = "healthCheckResult";
	public final static String HEALTHCHECKSCHEDULE_NAME = "healthCheckSchedule";
	public final static String LOGICALNAME_NAME = "logicalName";
	public final static String LOGICALNAME_DEFAULT = "";
	/**
	 * Uses the same tag-plus-"Id" form as FanId, JvmId, LicensingId and LoadModuleId.
	 */
	public final static String MANAGEDELEMENTID_NAME = "ManagedElementId";
	public final static String MIMINFO_NAME = "mimInfo";
	public final static String MIMNAME_NAME = "mimName";
	public final static String PRODUCTNAME_NAME = "productName";
	public final static String PRODUCTNAME_DEFAULT = "";
	public final static String PRODUCTNUMBER_NAME = "productNumber";
	public final static String PRODUCTNUMBER_DEFAULT = "";
	public final static String PRODUCTREVISION_NAME = "productRevision";
	public final static String PRODUCTREVISION_DEFAULT = "";
	public final static String PRODUCTTYPE_NAME = "productType";
	/**
	 * productType defaults to the literal "Node".
	 */
	public final static String PRODUCTTYPE_DEFAULT = "Node";
	public final static String SITE_NAME = "site";
	public final static String SITE_DEFAULT = "";
	public final static String USERLABEL_NAME = "userLabel";
	public final static String GUINAME_NAME = "guiName";
	public final static String USERLABEL_DEFAULT = "";
	/**
	 * These last two names have no default; like the trailing names in the other type classes,
	 * they follow the attribute block.
	 */
	public final static String MANUALRESTART_NAME = "manualRestart";
	public final static String STARTHEALTHCHECK_NAME = "startHealthCheck";
}
