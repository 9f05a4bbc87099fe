/*
 * Name constants for the "Licensing" type: its tag, attribute names, defaults for fingerprint,
 * licenseFileUrl and userLabel, and two trailing names.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class Licensing
{
	public final static String MOTYPE_TAG = "Licensing";
	public final static String EMERGENCYSTATEINFO_NAME = "emergencyStateInfo";
	public final static String FINGERPRINT_NAME = "fingerprint";
	public final static String FINGERPRINT_DEFAULT = "";
	public final static String LASTLICENSINGPICHANGE_NAME = "lastLicensingPiChange";
	public final static String LICENSEFILEURL_NAME = "licenseFileUrl";
	public final static String LICENSEFILEURL_DEFAULT = "";
	public final static String LICENSINGID_NAME = "LicensingId";
	public final static String USERLABEL_NAME = "userLabel";
	public final static String GUINAME_NAME = "guiName";
	public final static String USERLABEL_DEFAULT = "";
	/**
	 * These last two names have no default; they follow the attribute block the way restartFan
	 * does in Fan.
	 */
	public final static String SETEMERGENCYSTATE_NAME = "setEmergencyState";
	public final static String UPDATELICENSEKEYFILE_NAME = "updateLicenseKeyFile";
}
