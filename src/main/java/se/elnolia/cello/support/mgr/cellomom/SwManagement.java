package se.elnolia.cello.support.mgr.cellomom;

/**
 * Holds the attribute and action names for the SwManagement managed object type. SwManagementId is
 * a constant RDN that is used only to name the object.
 */
public class SwManagement {
    public static final String MOTYPE_TAG = "SwManagement";

   /**
    * Has no default or range here. Callers reading it must handle the case where the attribute has
    * never been set.
    */
   public static final String LASTUPPICHANGE_NAME = "lastUpPiChange";

   /**
    * The SwManagementId attribute for a SwManagement Managed Object has a constant value. The
    * attribute is only used to form the name of the SwManagement Managed Object.
    */
   public static final String SWMANAGEMENTID_NAME = "SwManagementId";


   /**
    * A string that shall be specified by the operator for human readable identification. Valid
    * characters are [a-z | A-Z | 0-9]. Other characters are administration-defined. Length is
    * administration-defined.
    */
   public static final String USERLABEL_NAME = "userLabel";

   /** Name to be used in operator GUIs (English). */
   public static final String GUINAME_NAME = "guiName";

   /** Default value for userLabel. */
   public static final String USERLABEL_DEFAULT = "";


   /** Calls the normalizeRPU aka normalizeSmac to make sure there are no rogue UPs. */
   public static final String NORMALIZERPU_NAME = "normalizeRPU";
}
