/*
 * Lists the attribute and action key strings for the ReliableProgramUniter managed object type.
 * userLabel is the only attribute with a default. Only constants are present, so there is no state
 * or call order.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class ReliableProgramUniter
{
	public static final String MOTYPE_TAG = "ReliableProgramUniter";
	public static final String ADMACTIVESLOT_NAME = "admActiveSlot";
	public static final String ADMPASSIVESLOT_NAME = "admPassiveSlot";
	public static final String NORMALISATION_NAME = "normalisation";
	public static final String OPERATIONALMODE_NAME = "operationalMode";
	public static final String RELIABLEPROGRAMLABEL_NAME = "reliableProgramLabel";
	public static final String RELIABLEPROGRAMUNITERID_NAME = "ReliableProgramUniterId";
	public static final String REPLICATION_NAME = "replication";
	public static final String RESERVEDBY_NAME = "reservedBy";
	public static final String RPUID_NAME = "rpuId";
	public static final String SWITCHOVER_NAME = "switchOver";
	public static final String USERLABEL_NAME = "userLabel";
	public static final String GUINAME_NAME = "guiName";
	public static final String USERLABEL_DEFAULT = "";
	/**
	 * The switch key has no default, like the other non-userLabel keys here.
	 */
	public static final String SWITCH_NAME = "switch";

}
