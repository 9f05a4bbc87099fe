package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * A fixed set of states, each with a unique integer code and a unique name. Both keys go into one
 * shared table so that get() accepts either form. Adding a state with a code or name that is
 * already in use would silently replace the earlier entry for that key.
 */
public class UpgradePackageState {
   /**
    * Must be declared before the constants below. Static fields initialise in source order, and
    * each constructor call puts entries into this table, so it has to exist first.
    */
   private static Hashtable myHash = new Hashtable();

   /** The answer of get() for a code or name that no state has. */
   private static UpgradePackageState ERROR = new UpgradePackageState(-1, "UNKNOWN_VALUE");

   /**
    * The NE has received a Reset but no following Confirm or Timer has expired. A rollback is
    * executed.
    */
   public static final UpgradePackageState AWAITING_CONFIRMATION = new UpgradePackageState(
         3,
         "UPGRADEPACKAGESTATE.AWAITING_CONFIRMATION");

   /**
    * The UpgradePackage has been completely installed and is not confirmed yet, but it can be
    * removed manually by the upgradeLoadBaseFamilyRplus action.
    */
   public static final UpgradePackageState INSTALL_COMPLETED = new UpgradePackageState(
         1,
         "UPGRADEPACKAGESTATE.INSTALL_COMPLETED");

   /** This value indicates that UP is being installed. */
   public static final UpgradePackageState INSTALL_EXECUTING = new UpgradePackageState(
         5,
         "UPGRADEPACKAGESTATE.INSTALL_EXECUTING");

   /**
    * A forced install action was interrupted or failed. The UP may be removed by using deleteMO
    * or can be subject for rollback/recovery.
    */
   public static final UpgradePackageState INSTALL_NOT_COMPLETED = new UpgradePackageState(
         6,
         "UPGRADEPACKAGESTATE.INSTALL_NOT_COMPLETED");

   /** The UP is not installed or completely uninstalled. */
   public static final UpgradePackageState NOT_INSTALLED = new UpgradePackageState(
         0,
         "UPGRADEPACKAGESTATE.NOT_INSTALLED");

   /**
    * The UP can only be removed, it can not be installed. Corresponding DMX state is not
    * supported.
    */
   public static final UpgradePackageState ONLY_DELETEABLE = new UpgradePackageState(
         4,
         "UPGRADEPACKAGESTATE.ONLY_DELETEABLE");

   /** The UpgradePackage has been confirmed and is the new current UpgradePackage. */
   public static final UpgradePackageState UPGRADE_COMPLETED = new UpgradePackageState(
         7,
         "UPGRADEPACKAGESTATE.UPGRADE_COMPLETED");

   /** This value indicates that UP is being upgraded. */
   public static final UpgradePackageState UPGRADE_EXECUTING = new UpgradePackageState(
         2,
         "UPGRADEPACKAGESTATE.UPGRADE_EXECUTING");

   /**
    * The integer code of this state, from 0 to 7 (-1 for UNKNOWN_VALUE), with each code used
    * exactly once.
    */
   private Integer myValue;

   /**
    * The name key, for example "UPGRADEPACKAGESTATE.INSTALL_COMPLETED". It is also the text
    * returned by toString().
    */
   private String myString;

   /**
    * Private, so the eight states and UNKNOWN_VALUE are the only instances and states can be
    * compared by reference.
    */
   private UpgradePackageState(int aValue, String aString) {
      super();

      myValue = new Integer(aValue);
      myString = aString;

      // Registering both the code and the name lets get(3) and
      // get("UPGRADEPACKAGESTATE.AWAITING_CONFIRMATION") return the same object. The Integer key
      // matches only an Integer argument, not a Long or a String holding "3".
      myHash.put(myValue, this);
      myHash.put(myString, this);
   }

   /**
    * Accepts either an Integer code or a name string. An unmatched value is logged as an error and
    * then answered with the entry stored under "UNKNOWN_VALUE".
    */
   public static UpgradePackageState get(Object aValue) {
      if (myHash.get(aValue) != null) {
         return (UpgradePackageState) myHash.get(aValue);
      } else {
         Log.logError("Unknown value UpgradePackageState = " + aValue
               + " encountered!");

         return (UpgradePackageState) myHash.get("UNKNOWN_VALUE");
      }
   }

   /**
    * Returns the same Integer object that serves as this state's key in the table.
    */
   public Integer toInteger() {
      return myValue;
   }

   @Override
   public String toString() {
      return myString;
   }
}
