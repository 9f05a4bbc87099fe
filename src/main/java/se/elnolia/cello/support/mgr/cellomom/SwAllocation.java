package se.elnolia.cello.support.mgr.cellomom;

/**
 * Holds the attribute and action names for the SwAllocation managed object type. The add actions
 * overwrite an existing entry rather than adding a duplicate. Only the repertoire add actions are
 * described as able to fail for lack of space. The delete actions on an unused entry only log, so
 * callers cannot detect that miss from the return value.
 */
public class SwAllocation {
    /**
     * This tag must match the type name that the managed object model uses for SwAllocation.
     * Objects are looked up by this string.
     */
    public static final String MOTYPE_TAG = "SwAllocation";

   /**
    * Stores additional data from documents describing SW compatibility for a SW repertoire.
    * Each handled repertoire of SW in DMX should have reference to one documentCompatibilityData
    * entry.
    */
   public static final String REPERTOIRELIST_NAME = "repertoireList";

   /** Defines the role that the cabinet will play in DMX and IMM. */
   public static final String ROLE_NAME = "role";


   /** The slotList holds information about the slots managed by the DMX. */
   public static final String SLOTLIST_NAME = "slotList";

   /**
    * The RDN attribute for a SwAllocation Managed Object has a constant value. The attribute is
    * only used to form the name of the SwAllocation Managed Object.
    */
   public static final String SWALLOCATIONID_NAME = "SwAllocationId";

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


   /**
    * Add one repertoire, if repertoire already exists, the repertoire will be overwriten. This
    * action will fail if there is no space for repertoire.
    */
   public static final String ADDREPERTOIRE_NAME = "addRepertoire";

   /**
    * Add several repertoires read from SwRepertoireList file, if repertoire already exists, the
    * repertoire will be overwriten. This action will fail if there is no space for repertoire.
    */
   public static final String ADDREPERTOIRES_NAME = "addRepertoires";

   /** Add one slot, if slot already exists, the slot will be overwriten. */
   public static final String ADDSLOT_NAME = "addSlot";

   /** Add several slots, if slot already exists, the slot will be overwriten. */
   public static final String ADDSLOTS_NAME = "addSlots";

   /** Clear the repertoireList. */
   public static final String DELETEALLREPERTOIRES_NAME = "deleteAllRepertoires";

   /** Clear the slotList. */
   public static final String DELETEALLSLOTS_NAME = "deleteAllSlots";

   /**
    * Delete one repertoire. If the repertoire is not used, just print a log message and return
    * void.
    */
   public static final String DELETEREPERTOIRE_NAME = "deleteRepertoire";

   /** Delete one slot. If the slot is not used, just print a log message and return void. */
   public static final String DELETESLOT_NAME = "deleteSlot";

}
