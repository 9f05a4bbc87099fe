package se.elnolia.cello.support.mgr.cellomom;

/**
 * Holds only the name strings, defaults and ranges for the Subrack managed object type, so
 * attributes are read and written by these names rather than by typed fields. MOTYPE_TAG is the
 * type name used to tell this class apart from the other managed object types. The integer ranges
 * given below are inclusive. numberOfDenibDevices runs from -1 to 10, and -1 is also its default,
 * so "empty slots" is the starting state. numberOfSlots runs from 1 to 28 and defaults to its
 * maximum of 28. subrackNumber runs from 0 to 65535, which is the range of an unsigned 16-bit
 * value. The string defaults are empty strings.
 */
public class Subrack {
    public static final String MOTYPE_TAG = "Subrack";

   /**
    * The administrativeProductData collection holds product information for this subrack,
    * like the product number and the product revision.
    */
   public static final String ADMINISTRATIVEPRODUCTDATA_NAME = "administrativeProductData";

   /** The cabinet position in which the subrack is situated. */
   public static final String CABINETPOSITION_NAME = "cabinetPosition";

   /** The default value for cabinetPosition. */
   public static final String CABINETPOSITION_DEFAULT = "";


   /** The value indicates Maximum Power Dissipation value. */
   public static final String MAXPOWERDISSIPATION_NAME = "maxPowerDissipation";


   /**
    * The value indicates the number of Denib Devices (if = -1 then the included slot(s) are
    * empty).
    */
   public static final String NUMBEROFDENIBDEVICES_NAME = "numberOfDenibDevices";

   /** The default value for numberOfDenibDevices. */
   public static final Integer NUMBEROFDENIBDEVICES_DEFAULT = new Integer(-1);

   /** The minimum value for numberOfDenibDevices. */
   public static final Integer NUMBEROFDENIBDEVICES_MIN = new Integer(-1);

   /** The maximum value for numberOfDenibDevices. */
   public static final Integer NUMBEROFDENIBDEVICES_MAX = new Integer(10);


   /**
    * The numberOfSlots indicates the number of plug-in slots included in the subrack. It does
    * not include the auxiliary slots.
    */
   public static final String NUMBEROFSLOTS_NAME = "numberOfSlots";

   /** The default value for numberOfSlots. */
   public static final Integer NUMBEROFSLOTS_DEFAULT = new Integer(28);

   /** The minimum value for numberOfSlots. */
   public static final Integer NUMBEROFSLOTS_MIN = new Integer(1);

   /** The maximum value for numberOfSlots. */
   public static final Integer NUMBEROFSLOTS_MAX = new Integer(28);


   /** View information for HW. */
   public static final String OPERATIONALPRODUCTDATA_NAME = "operationalProductData";


   /** The attribute points to the Outlet Unit connected to the subrack unit. */
   public static final String POWERMEASUREMENTS_NAME = "powerMeasurements";


   /** This indicates the product type of the subrack. */
   public static final String PRODUCTTYPE_NAME = "productType";


   /** The reservedBy refers to the AdministrativeData to check for reservation in this node. */
   public static final String RESERVEDBY_NAME = "reservedBy";


   /**
    * The RDN attribute for a Subrack Managed Object has a constant value. The attribute is only
    * used to form the name of the Subrack Managed Object.
    */
   public static final String SUBRACKID_NAME = "SubrackId";


   /** Indicates the number of the subrack. */
   public static final String SUBRACKNUMBER_NAME = "subrackNumber";

   /** The default value for subrackNumber. */
   public static final Integer SUBRACKNUMBER_DEFAULT = new Integer(0);

   /** The minimum value for subrackNumber. */
   public static final Integer SUBRACKNUMBER_MIN = new Integer(0);

   /** The maximum value for subrackNumber. */
   public static final Integer SUBRACKNUMBER_MAX = new Integer(65535);


   /** The attribute defines the subrack position within a cabinet. */
   public static final String SUBRACKPOSITION_NAME = "subrackPosition";

   /** The default value for subrackPosition. */
   public static final String SUBRACKPOSITION_DEFAULT = "";


   /** The subrackProdTypeRef refers to ProducData which includes prodNr and prodRev. */
   public static final String SUBRACKPRODTYPEREF_NAME = "subrackProdTypeRef";


   /** The type of subrack. */
   public static final String SUBRACKTYPE_NAME = "subrackType";


   /** The attribute points to the SwitchModule that exists on the subrack. */
   public static final String SWITCHMODULE_NAME = "switchModule";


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


   /** Removes the last 'x' slots from the Subrack. */
   public static final String REMOVESLOTS_NAME = "removeSlots";

}
