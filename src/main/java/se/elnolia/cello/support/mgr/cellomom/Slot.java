/*
 * Names the attribute and action keys for the Slot managed object type, with an empty default for
 * userLabel only. It holds only constants.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class Slot
{
	public static final String MOTYPE_TAG = "Slot";
	public static final String ACTIVESWALLOCATION_NAME = "activeSwAllocation";
	public static final String PRODUCTDATA_NAME = "productData";
	public static final String RESERVEDBY_NAME = "reservedBy";
	public static final String SLOTID_NAME = "SlotId";
	public static final String SLOTNUMBER_NAME = "slotNumber";
	public static final String SLOTSTATE_NAME = "slotState";
	public static final String USERLABEL_NAME = "userLabel";
	public static final String GUINAME_NAME = "guiName";
	public static final String USERLABEL_DEFAULT = "";
	/**
	 * This key, the last in the class, has no default or limits, like every key here except
	 * userLabel.
	 */
	public static final String UPDATECONFIGURATION_NAME = "updateConfiguration";

}
