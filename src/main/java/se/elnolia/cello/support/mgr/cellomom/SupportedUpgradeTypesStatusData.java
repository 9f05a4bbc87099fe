package se.elnolia.cello.support.mgr.cellomom;

/**
 * Holds the attribute names of the status data returned by the readSupportedUpgradeTypesStatus
 * action on UpgradePackage. Each of the three flags defaults to false.
 */
public class SupportedUpgradeTypesStatusData {



   /**
    * Shares its name string with the rebootNodeUpgrade action name in UpgradePackage. A lookup by
    * name alone therefore cannot tell the two apart.
    */
   public static final String REBOOTNODEUPGRADE_NAME = "rebootNodeUpgrade";

   /** The default value for rebootNodeUpgrade. */
   public static final Boolean REBOOTNODEUPGRADE_DEFAULT = new Boolean(false);


   public static final String UPDATE_NAME = "update";

   /** The default value for update. */
   public static final Boolean UPDATE_DEFAULT = new Boolean(false);


   public static final String UPGRADE_NAME = "upgrade";

   /** The default value for upgrade. */
   public static final Boolean UPGRADE_DEFAULT = new Boolean(false);



}
