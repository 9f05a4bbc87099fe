/*
 * Enumerates the detailed result codes a CV action can report, each as an instance carrying an
 * integer code and a prefixed key string. Every constructor call registers the new instance in one
 * static Hashtable under both its Integer and its String, so get resolves either form to the same
 * object. Lookups that find nothing are logged and resolved to UNKNOWN_VALUE, which is itself
 * registered under -1 and "UNKNOWN_VALUE". Instances are created only here, so == works on values
 * obtained through get.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class CVActionResultInformation {

  /**
   * Display key returned by toString, for example "CVACTIONRESULTINFORMATION.CV_IS_DAMAGED".
   */
  private String myString;
  /**
   * Numeric code returned by toInteger; codes 0 through 31 are each used once, plus -1 for
   * UNKNOWN_VALUE.
   */
  private Integer myValue;
  /**
   * Shared by all instances and declared before the constants, because static initializers run in
   * text order and the constructor writes here. A repeated code or key would silently replace the
   * earlier entry.
   */
  private static Hashtable myHash = new Hashtable();

  /**
   * The constants are not in numeric order, and the table lookup does not depend on declaration
   * order, so a new constant can go anywhere after myHash as long as it uses an unused code and
   * key.
   */
  public static final CVActionResultInformation ACTION_FORCED_RESTORE_IS_ALLOWED = new CVActionResultInformation(27,"CVACTIONRESULTINFORMATION.ACTION_FORCED_RESTORE_IS_ALLOWED");
  public static final CVActionResultInformation ACTION_FORCED_RESTORE_IS_NOT_ALLOWED = new CVActionResultInformation(28,"CVACTIONRESULTINFORMATION.ACTION_FORCED_RESTORE_IS_NOT_ALLOWED");
  public static final CVActionResultInformation ACTION_RESTORE_IS_ALLOWED = new CVActionResultInformation(25,"CVACTIONRESULTINFORMATION.ACTION_RESTORE_IS_ALLOWED");
  public static final CVActionResultInformation ACTION_RESTORE_IS_NOT_ALLOWED = new CVActionResultInformation(26,"CVACTIONRESULTINFORMATION.ACTION_RESTORE_IS_NOT_ALLOWED");
  public static final CVActionResultInformation CORE_CENTRAL_MP_POSITION_NOT_MATCHING = new CVActionResultInformation(0,"CVACTIONRESULTINFORMATION.CORE_CENTRAL_MP_POSITION_NOT_MATCHING");
  public static final CVActionResultInformation CORE_CENTRAL_MP_POSITION_PARTLY_MATCHING = new CVActionResultInformation(29,"CVACTIONRESULTINFORMATION.CORE_CENTRAL_MP_POSITION_PARTLY_MATCHING");
  public static final CVActionResultInformation CV_BACKUP_NAME = new CVActionResultInformation(20,"CVACTIONRESULTINFORMATION.CV_BACKUP_NAME");
  public static final CVActionResultInformation CV_BACKUP_NOT_FOUND = new CVActionResultInformation(1,"CVACTIONRESULTINFORMATION.CV_BACKUP_NOT_FOUND");
  public static final CVActionResultInformation CV_IS_DAMAGED = new CVActionResultInformation(2,"CVACTIONRESULTINFORMATION.CV_IS_DAMAGED");
  public static final CVActionResultInformation CV_IS_INCOMPLETE = new CVActionResultInformation(3,"CVACTIONRESULTINFORMATION.CV_IS_INCOMPLETE");
  public static final CVActionResultInformation CV_IS_INVALID_FOR_BACKUP = new CVActionResultInformation(4,"CVACTIONRESULTINFORMATION.CV_IS_INVALID_FOR_BACKUP");
  public static final CVActionResultInformation CV_IS_INVALID_FOR_RESTORE = new CVActionResultInformation(22,"CVACTIONRESULTINFORMATION.CV_IS_INVALID_FOR_RESTORE");
  public static final CVActionResultInformation CV_IS_NOT_CONNECTED_TO_AN_UPGRADE_PACKAGE = new CVActionResultInformation(23,"CVACTIONRESULTINFORMATION.CV_IS_NOT_CONNECTED_TO_AN_UPGRADE_PACKAGE");
  public static final CVActionResultInformation CV_IS_NOT_FOUND = new CVActionResultInformation(6,"CVACTIONRESULTINFORMATION.CV_IS_NOT_FOUND");
  public static final CVActionResultInformation CV_NAME_ALREADY_EXISTS = new CVActionResultInformation(5,"CVACTIONRESULTINFORMATION.CV_NAME_ALREADY_EXISTS");
  public static final CVActionResultInformation FORMAT_OF_IP_ADDRESS_IS_FAULTY = new CVActionResultInformation(7,"CVACTIONRESULTINFORMATION.FORMAT_OF_IP_ADDRESS_IS_FAULTY");
  public static final CVActionResultInformation FTP_ACCESS_OR_TRANSFER_FAILED = new CVActionResultInformation(8,"CVACTIONRESULTINFORMATION.FTP_ACCESS_OR_TRANSFER_FAILED");
  public static final CVActionResultInformation FTP_SERVER_IS_NOT_ACCESSIBLE = new CVActionResultInformation(9,"CVACTIONRESULTINFORMATION.FTP_SERVER_IS_NOT_ACCESSIBLE");
  public static final CVActionResultInformation HARDWARE_IS_INCOMPATIBLE = new CVActionResultInformation(10,"CVACTIONRESULTINFORMATION.HARDWARE_IS_INCOMPATIBLE");
  public static final CVActionResultInformation HARDWARE_SOFTWARE_IS_INCOMPATIBLE = new CVActionResultInformation(11,"CVACTIONRESULTINFORMATION.HARDWARE_SOFTWARE_IS_INCOMPATIBLE");
  public static final CVActionResultInformation ILLEGAL_VALUE_RECEIVED_IN_INPUT_PARAMETER = new CVActionResultInformation(19,"CVACTIONRESULTINFORMATION.ILLEGAL_VALUE_RECEIVED_IN_INPUT_PARAMETER");
  public static final CVActionResultInformation INSUFFICIENT_DISKSPACE_ON_FTP = new CVActionResultInformation(21,"CVACTIONRESULTINFORMATION.INSUFFICIENT_DISKSPACE_ON_FTP");
  public static final CVActionResultInformation INSUFFICIENT_DISKSPACE_ON_NODE = new CVActionResultInformation(12,"CVACTIONRESULTINFORMATION.INSUFFICIENT_DISKSPACE_ON_NODE");
  public static final CVActionResultInformation MAX_NUMBER_OF_CVS_WILL_BE_EXCEEDED = new CVActionResultInformation(13,"CVACTIONRESULTINFORMATION.MAX_NUMBER_OF_CVS_WILL_BE_EXCEEDED");
  public static final CVActionResultInformation NETWORK_CONFIGURATION_MISMATCH_FOR_IP_ATM = new CVActionResultInformation(14,"CVACTIONRESULTINFORMATION.NETWORK_CONFIGURATION_MISMATCH_FOR_IP_ATM");
  public static final CVActionResultInformation RESTORE_MANUALLY_CANCELLED = new CVActionResultInformation(24,"CVACTIONRESULTINFORMATION.RESTORE_MANUALLY_CANCELLED");
  public static final CVActionResultInformation UNKNOWN_NODE_IDENTITY = new CVActionResultInformation(15,"CVACTIONRESULTINFORMATION.UNKNOWN_NODE_IDENTITY");
  public static final CVActionResultInformation UNSPECIFIED = new CVActionResultInformation(16,"CVACTIONRESULTINFORMATION.UNSPECIFIED");
  public static final CVActionResultInformation UPGRADE_PACKAGE_IS_CORRUPTED = new CVActionResultInformation(17,"CVACTIONRESULTINFORMATION.UPGRADE_PACKAGE_IS_CORRUPTED");
  public static final CVActionResultInformation UPGRADE_PACKAGE_IS_MISSING = new CVActionResultInformation(18,"CVACTIONRESULTINFORMATION.UPGRADE_PACKAGE_IS_MISSING");
  public static final CVActionResultInformation NETWORK_CONFIGURATION_MISMATCH_FOR_NEX = new CVActionResultInformation(30,"CVACTIONRESULTINFORMATION.NETWORK_CONFIGURATION_MISMATCH_FOR_NEX");
  public static final CVActionResultInformation CERTIFICATE_OR_SIGNATURE_PROBLEM = new CVActionResultInformation(31,"CVACTIONRESULTINFORMATION.CERTIFICATE_OR_SIGNATURE_PROBLEM");

  /**
   * Fallback that get returns for unregistered keys. Its key lacks the class prefix the other
   * constants use, and -1 lies outside the 0 to 31 range of the real codes.
   */
  public static final CVActionResultInformation UNKNOWN_VALUE = new CVActionResultInformation(-1,"UNKNOWN_VALUE");

  /**
   * Private, so the constants above are the only instances; both puts are needed because callers
   * may look up by either form.
   */
  private CVActionResultInformation(int aValue, String aString) {
    myValue = new Integer(aValue);
    myString = aString;
    myHash.put(myValue, this);
    myHash.put(myString, this);
  }

  /**
   * For example, get(new Integer(5)) returns CV_NAME_ALREADY_EXISTS and
   * get("CVACTIONRESULTINFORMATION.CV_IS_DAMAGED") returns CV_IS_DAMAGED, but get(new Integer(99))
   * or the bare string "CV_IS_DAMAGED" logs an error and returns UNKNOWN_VALUE. A Long 5 also
   * misses, since Hashtable matches by equals, and a null argument makes Hashtable.get throw
   * NullPointerException.
   */
  public static CVActionResultInformation get(Object aValue) {
    if (myHash.get(aValue) != null) {
      return (CVActionResultInformation)myHash.get(aValue);
    } else {
      Log.logError("Unknown value CVActionResultInformation = " + aValue + " encountered!");
      // This finds the constant registered with code -1. Passing -1 or "UNKNOWN_VALUE" directly to
      // get returns it without logging.
      return (CVActionResultInformation)myHash.get("UNKNOWN_VALUE");
    }
  }

  public Integer toInteger() {
    return myValue;
  }

  public String toString() {
    return myString;
  }

}
