/*
 * String constants for the attribute names of an action result record, with defaults for actionId,
 * additionalInfo and time; info and typeOfInvokedAction have no default.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class ActionResultData {
  public static final String ACTIONID_NAME = "actionId";
  /**
   * This is a fresh boxed Integer, so compare it with equals, not ==.
   */
  public static final Integer ACTIONID_DEFAULT = new Integer(1);
  
  //// ATTRIBUTE ADDITIONALINFO_NAME
  public static final String ADDITIONALINFO_NAME = "additionalInfo";
  public static final String ADDITIONALINFO_DEFAULT = "";
  
  //// ATTRIBUTE INFO_NAME
  public static final String INFO_NAME = "info";
  
  //// ATTRIBUTE TIME_NAME
  public static final String TIME_NAME = "time";
  public static final String TIME_DEFAULT = "";
  
  //// ATTRIBUTE TYPEOFINVOKEDACTION_NAME
  public static final String TYPEOFINVOKEDACTION_NAME = "typeOfInvokedAction";
  

}
