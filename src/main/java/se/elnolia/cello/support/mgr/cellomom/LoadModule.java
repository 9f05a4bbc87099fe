/*
 * Name constants for the "LoadModule" type: its tag, attribute-name strings, and typed defaults
 * (String, Integer, Boolean) for the attributes that have one. It holds only values and no code.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class LoadModule
{
	public final static String MOTYPE_TAG = "LoadModule";
	public final static String DEVICELOADERINFORMATION_NAME = "deviceLoaderInformation";
	public final static String DEVICELOADERINFORMATION_DEFAULT = "";
	public final static String DEVICELOADERNAME_NAME = "deviceLoaderName";
	public final static String DEVICELOADERNAME_DEFAULT = "";
	public final static String FILEFORMAT_NAME = "fileFormat";
	public final static String FILEFORMAT_DEFAULT = "";
	/**
	 * Names without a following _DEFAULT, such as this one, loaderType and productData, have no
	 * default constant here.
	 */
	public final static String FILESTATE_NAME = "fileState";
	public final static String ISDIRECTORY_NAME = "isDirectory";
	/**
	 * Boolean.valueOf("false") returns the shared Boolean.FALSE instance; any string other than a
	 * case-insensitive "true" gives the same result.
	 */
	public final static Boolean ISDIRECTORY_DEFAULT = Boolean.valueOf("false");
	public final static String LOADERTYPE_NAME = "loaderType";
	public final static String LOADMODULEFILEPATH_NAME = "loadModuleFilePath";
	public final static String LOADMODULEID_NAME = "LoadModuleId";
	public final static String MOPPLETENTRIES_NAME = "moppletEntries";
	public final static String OSEPROGRAMHEAPSIZE_NAME = "oseProgramHeapSize";
	/**
	 * The heap and pool size defaults are both 0, each a fresh Integer object, so equals, not ==,
	 * is the reliable comparison.
	 */
	public final static Integer OSEPROGRAMHEAPSIZE_DEFAULT = new Integer(0);
	public final static String OSEPROGRAMLOADCLASS_NAME = "oseProgramLoadClass";
	public final static String OSEPROGRAMPOOLSIZE_NAME = "oseProgramPoolSize";
	public final static Integer OSEPROGRAMPOOLSIZE_DEFAULT = new Integer(0);
	public final static String OTHERLOADERNAME_NAME = "otherLoaderName";
	public final static String OTHERLOADERNAME_DEFAULT = "";
	public final static String PRELOAD_NAME = "preLoad";
	public final static String PRODUCTDATA_NAME = "productData";
	public final static String PROGRAMMUSTBESINGLETON_NAME = "programMustBeSingleton";
	public final static Boolean PROGRAMMUSTBESINGLETON_DEFAULT = Boolean.valueOf("false");
	public final static String RELIABLEPROGRAMLABEL_NAME = "reliableProgramLabel";
	public final static String RELIABLEPROGRAMLABEL_DEFAULT = "";
	public final static String RESERVEDBYUPGRADEPACKAGE_NAME = "reservedByUpgradePackage";
	public final static Boolean RESERVEDBYUPGRADEPACKAGE_DEFAULT = Boolean.valueOf("false");
	public final static String USERLABEL_NAME = "userLabel";
	/**
	 * guiName again has no default; USERLABEL_DEFAULT below belongs to userLabel.
	 */
	public final static String GUINAME_NAME = "guiName";
	public final static String USERLABEL_DEFAULT = "";
}
