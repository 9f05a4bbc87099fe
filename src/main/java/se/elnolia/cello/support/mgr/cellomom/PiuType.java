/*
 * Collects the attribute and action key strings for the PiuType managed object type, with an empty
 * default for userLabel. It holds only constants, so there is no state or call order.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class PiuType
{
	public static final String MOTYPE_TAG = "PiuType";
	public static final String BOARDWIDTH_NAME = "boardWidth";
	public static final String DEFALLOWEDSEQRESTARTS_NAME = "defAllowedSeqRestarts";
	public static final String LMFILESINSTALLSTATE_NAME = "lmFilesInstallState";
	public static final String PIUTYPEID_NAME = "PiuTypeId";
	public static final String PRODUCTDATA_NAME = "productData";
	public static final String RESERVEDBY_NAME = "reservedBy";
	public static final String ROLE_NAME = "role";
	public static final String USERLABEL_NAME = "userLabel";
	public static final String GUINAME_NAME = "guiName";
	public static final String USERLABEL_DEFAULT = "";
	/**
	 * This key and the next one have no default entries, unlike userLabel.
	 */
	public static final String GETMOCONFIGURATION_NAME = "getMoConfiguration";
	public static final String NUMBEROFMOCONFIGURATIONS_NAME = "numberOfMoConfigurations";

}
