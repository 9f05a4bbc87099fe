/*
 * Implements a fixed set of upgrade progress codes as a typesafe enumeration, each constant
 * pairing a number with a dotted key string. Each constructor call registers the new instance in
 * one shared static table under both its number and its string. That lets get turn either form
 * back into the same instance, while toInteger and toString give the two forms back out. Because
 * the constructor is private, the constants declared here are the only instances, so callers can
 * compare them with == and equals is left as identity.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class UpgradeProgressInformation {

    /**
     * Key string, made of "UPGRADEPROGRESSINFORMATION." plus the constant name; it is one of the
     * two lookup keys in myHash and is what toString returns.
     */
    private String myString;
    /**
     * Boxed code number, held as an Integer so it can serve directly as a Hashtable key.
     */
    private Integer myValue;

    /**
     * Shared table mapping both Integer codes and String keys to instances. It must stay declared
     * above the constants: static fields initialise in textual order, so if it came later the
     * constructor would find it null while building the first constant. An Integer key never
     * equals a String key, so the two kinds of entry cannot overwrite each other.
     */
    private static Hashtable myHash = new Hashtable();

    //Enumerated values for this class
    public static final UpgradeProgressInformation APPL_SPECIFIC_ACTION = new UpgradeProgressInformation(7,"UPGRADEPROGRESSINFORMATION.APPL_SPECIFIC_ACTION");
    /**
     * Constants are listed alphabetically, not by number; their codes cover 0 to 52 with 35
     * unused, and no code or key string repeats. A repeated code or key would make the later
     * constant replace the earlier one in myHash, and get could then never return the earlier one.
     */
    public static final UpgradeProgressInformation AUE_CONF_WITH_WARNING = new UpgradeProgressInformation(37,"UPGRADEPROGRESSINFORMATION.AUE_CONF_WITH_WARNING");
    public static final UpgradeProgressInformation AUE_FAILURE = new UpgradeProgressInformation(36,"UPGRADEPROGRESSINFORMATION.AUE_FAILURE");
    public static final UpgradeProgressInformation AUE_PROGRESS = new UpgradeProgressInformation(34,"UPGRADEPROGRESSINFORMATION.AUE_PROGRESS");
    public static final UpgradeProgressInformation CANCEL_OF_INST_FAILED = new UpgradeProgressInformation(14,"UPGRADEPROGRESSINFORMATION.CANCEL_OF_INST_FAILED");
    public static final UpgradeProgressInformation CANCEL_OF_INST_IS_EXECUTING = new UpgradeProgressInformation(13,"UPGRADEPROGRESSINFORMATION.CANCEL_OF_INST_IS_EXECUTING");
    public static final UpgradeProgressInformation CONF_NORMAL_WORKING_STATE = new UpgradeProgressInformation(29,"UPGRADEPROGRESSINFORMATION.CONF_NORMAL_WORKING_STATE");
    public static final UpgradeProgressInformation CONV_OF_PERSISTENT_DATA = new UpgradeProgressInformation(6,"UPGRADEPROGRESSINFORMATION.CONV_OF_PERSISTENT_DATA");
    public static final UpgradeProgressInformation DOWNLOADING_FILES = new UpgradeProgressInformation(1,"UPGRADEPROGRESSINFORMATION.DOWNLOADING_FILES");
    public static final UpgradeProgressInformation ENTER_NORMAL_MODE = new UpgradeProgressInformation(11,"UPGRADEPROGRESSINFORMATION.ENTER_NORMAL_MODE");
    public static final UpgradeProgressInformation ENTER_UPGRADE_MODE = new UpgradeProgressInformation(24,"UPGRADEPROGRESSINFORMATION.ENTER_UPGRADE_MODE");
    public static final UpgradeProgressInformation EXECUTION_FAILED = new UpgradeProgressInformation(12,"UPGRADEPROGRESSINFORMATION.EXECUTION_FAILED");
    public static final UpgradeProgressInformation FINISH_AND_CLEAN_UP = new UpgradeProgressInformation(10,"UPGRADEPROGRESSINFORMATION.FINISH_AND_CLEAN_UP");
    public static final UpgradeProgressInformation HANDLING_FINAL_CV_FAILED = new UpgradeProgressInformation(30,"UPGRADEPROGRESSINFORMATION.HANDLING_FINAL_CV_FAILED");
    public static final UpgradeProgressInformation IDENTIFYING_NOT_REQUIRED_LM_FILES = new UpgradeProgressInformation(50,"UPGRADEPROGRESSINFORMATION.IDENTIFYING_NOT_REQUIRED_LM_FILES");
    public static final UpgradeProgressInformation IDLE = new UpgradeProgressInformation(0,"UPGRADEPROGRESSINFORMATION.IDLE");
    public static final UpgradeProgressInformation INITIATE_LOADER_INFO = new UpgradeProgressInformation(4,"UPGRADEPROGRESSINFORMATION.INITIATE_LOADER_INFO");
    public static final UpgradeProgressInformation JVM_RESTART_REQ = new UpgradeProgressInformation(23,"UPGRADEPROGRESSINFORMATION.JVM_RESTART_REQ");
    public static final UpgradeProgressInformation NODE_RESTART_REQ = new UpgradeProgressInformation(8,"UPGRADEPROGRESSINFORMATION.NODE_RESTART_REQ");
    public static final UpgradeProgressInformation NODE_UPGRADE_REQ = new UpgradeProgressInformation(28,"UPGRADEPROGRESSINFORMATION.NODE_UPGRADE_REQ");
    public static final UpgradeProgressInformation PIU_UPGRADE_REQ = new UpgradeProgressInformation(25,"UPGRADEPROGRESSINFORMATION.PIU_UPGRADE_REQ");
    public static final UpgradeProgressInformation PRELOADING = new UpgradeProgressInformation(5,"UPGRADEPROGRESSINFORMATION.PRELOADING");
    public static final UpgradeProgressInformation PROGRAM_ADD_REMOVE = new UpgradeProgressInformation(27,"UPGRADEPROGRESSINFORMATION.PROGRAM_ADD_REMOVE");
    public static final UpgradeProgressInformation READREFERRINGCVINFORMATION_INITIATED = new UpgradeProgressInformation(52,"UPGRADEPROGRESSINFORMATION.READREFERRINGCVINFORMATION_INITIATED");
    public static final UpgradeProgressInformation RECONFIGURE_MOS = new UpgradeProgressInformation(3,"UPGRADEPROGRESSINFORMATION.RECONFIGURE_MOS");
    public static final UpgradeProgressInformation REMOVING_NOT_REQUIRED_LM_FILES = new UpgradeProgressInformation(51,"UPGRADEPROGRESSINFORMATION.REMOVING_NOT_REQUIRED_LM_FILES");
    public static final UpgradeProgressInformation SAVING_CV = new UpgradeProgressInformation(2,"UPGRADEPROGRESSINFORMATION.SAVING_CV");
    public static final UpgradeProgressInformation SHRINK_INITIATED = new UpgradeProgressInformation(49,"UPGRADEPROGRESSINFORMATION.SHRINK_INITIATED");
    public static final UpgradeProgressInformation SHRINK_SUCCESSFULLY_EXECUTED = new UpgradeProgressInformation(48,"UPGRADEPROGRESSINFORMATION.SHRINK_SUCCESSFULLY_EXECUTED");
    public static final UpgradeProgressInformation SOFT_PIU_UPGRADE_REQ = new UpgradeProgressInformation(26,"UPGRADEPROGRESSINFORMATION.SOFT_PIU_UPGRADE_REQ");
    public static final UpgradeProgressInformation TAKE_NEW_SW_INTO_SERVICE = new UpgradeProgressInformation(9,"UPGRADEPROGRESSINFORMATION.TAKE_NEW_SW_INTO_SERVICE");
    public static final UpgradeProgressInformation UPGRADE_EXECUTED = new UpgradeProgressInformation(32,"UPGRADEPROGRESSINFORMATION.UPGRADE_EXECUTED");
    public static final UpgradeProgressInformation UPGRADE_REQUESTED = new UpgradeProgressInformation(33,"UPGRADEPROGRESSINFORMATION.UPGRADE_REQUESTED");
    public static final UpgradeProgressInformation VERIFICATION_FAILED = new UpgradeProgressInformation(22,"UPGRADEPROGRESSINFORMATION.VERIFICATION_FAILED");
    public static final UpgradeProgressInformation VERIFICATION_FINISHED = new UpgradeProgressInformation(21,"UPGRADEPROGRESSINFORMATION.VERIFICATION_FINISHED");
    public static final UpgradeProgressInformation VERIFICATION_INITIATED = new UpgradeProgressInformation(15,"UPGRADEPROGRESSINFORMATION.VERIFICATION_INITIATED");
    public static final UpgradeProgressInformation VERIFY_CHECKSUM_FOR_LM = new UpgradeProgressInformation(19,"UPGRADEPROGRESSINFORMATION.VERIFY_CHECKSUM_FOR_LM");
    public static final UpgradeProgressInformation VERIFY_CREATE_REQ_CVS = new UpgradeProgressInformation(17,"UPGRADEPROGRESSINFORMATION.VERIFY_CREATE_REQ_CVS");
    public static final UpgradeProgressInformation VERIFY_FTC = new UpgradeProgressInformation(40,"UPGRADEPROGRESSINFORMATION.VERIFY_FTC");
    public static final UpgradeProgressInformation VERIFY_INIT_CONF_PIUS = new UpgradeProgressInformation(38,"UPGRADEPROGRESSINFORMATION.VERIFY_INIT_CONF_PIUS");
    public static final UpgradeProgressInformation VERIFY_JVM_PIUS = new UpgradeProgressInformation(39,"UPGRADEPROGRESSINFORMATION.VERIFY_JVM_PIUS");
    public static final UpgradeProgressInformation VERIFY_LM_FILES = new UpgradeProgressInformation(41,"UPGRADEPROGRESSINFORMATION.VERIFY_LM_FILES");
    public static final UpgradeProgressInformation VERIFY_PIUS_NOT_FAULTY = new UpgradeProgressInformation(20,"UPGRADEPROGRESSINFORMATION.VERIFY_PIUS_NOT_FAULTY");
    public static final UpgradeProgressInformation VERIFY_PIUS_SUPPORTED = new UpgradeProgressInformation(18,"UPGRADEPROGRESSINFORMATION.VERIFY_PIUS_SUPPORTED");
    public static final UpgradeProgressInformation VERIFY_PIUTYPE_LOADLIST = new UpgradeProgressInformation(46,"UPGRADEPROGRESSINFORMATION.VERIFY_PIUTYPE_LOADLIST");
    public static final UpgradeProgressInformation VERIFY_PIUTYPE_UNIQUE = new UpgradeProgressInformation(43,"UPGRADEPROGRESSINFORMATION.VERIFY_PIUTYPE_UNIQUE");
    public static final UpgradeProgressInformation VERIFY_PROGRAM_CONSISTENCY = new UpgradeProgressInformation(47,"UPGRADEPROGRESSINFORMATION.VERIFY_PROGRAM_CONSISTENCY");
    public static final UpgradeProgressInformation VERIFY_SUBRACK_TYPE = new UpgradeProgressInformation(42,"UPGRADEPROGRESSINFORMATION.VERIFY_SUBRACK_TYPE");
    public static final UpgradeProgressInformation VERIFY_UPGR_FROM_VER = new UpgradeProgressInformation(16,"UPGRADEPROGRESSINFORMATION.VERIFY_UPGR_FROM_VER");
    public static final UpgradeProgressInformation VERIFYING_LM_TYPE_ALLOWED = new UpgradeProgressInformation(45,"UPGRADEPROGRESSINFORMATION.VERIFYING_LM_TYPE_ALLOWED");
    public static final UpgradeProgressInformation VERIFYING_SLOTS_OF_PIUS_CONNECTED_TO_SWA = new UpgradeProgressInformation(44,"UPGRADEPROGRESSINFORMATION.VERIFYING_SLOTS_OF_PIUS_CONNECTED_TO_SWA");
    public static final UpgradeProgressInformation WAIT_FOR_CONF_UPGRADE = new UpgradeProgressInformation(31,"UPGRADEPROGRESSINFORMATION.WAIT_FOR_CONF_UPGRADE");

    /**
     * Runs once per constant during class initialisation, storing the pair and then registering
     * the instance under both keys.
     */
    private UpgradeProgressInformation(int aValue, String aString) {
        //Set values for this enumerated instance
        this.myValue = new Integer(aValue);
        this.myString = aString;

        //Put this enumerated instance to Hash
        this.myHash.put(myValue, this);
        this.myHash.put(myString, this);
    }

    /**
     * Accepts either form: get(Integer.valueOf(21)) and
     * get("UPGRADEPROGRESSINFORMATION.VERIFICATION_FINISHED") both return VERIFICATION_FINISHED,
     * and an int argument is autoboxed, so get(21) works too. Matching uses equals on the stored
     * key, so a Long 21 or the bare name "VERIFICATION_FINISHED" is not found. A null argument
     * makes Hashtable throw NullPointerException before any logging.
     */
    public static UpgradeProgressInformation get(Object aValue) {
        //Perform search in Hash
        if(myHash.get(aValue) != null) {
            return (UpgradeProgressInformation)myHash.get(aValue);
        } else {
            // An unmatched value is logged with the argument exactly as given before the fallback
            // lookup.
            Log.logError("Unknown value UpgradeProgressInformation = " + aValue + " encountered!");
            return (UpgradeProgressInformation)myHash.get("UNKNOWN_VALUE");
        }
    }

    /**
     * Returns the same Integer object used as this instance's key, so get(x.toInteger()) returns
     * x.
     */
    public Integer toInteger() {
        return myValue;
    }

    /**
     * Returns the full key string rather than the bare constant name, so get(x.toString()) also
     * returns x.
     */
    @Override
    public String toString() {
        return myString;
    }

}
