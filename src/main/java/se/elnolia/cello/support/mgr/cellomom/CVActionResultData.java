/*
 * Attribute name keys for a CV action result record. Defaults are given for actionId (1) and for
 * the configurationVersionName, pathToDetailedInformation and time strings; invokedAction and
 * mainResult have none.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class CVActionResultData {
  public static final String ACTIONID_NAME = "actionId";
  /**
   * This is a fresh boxed Integer, so test it with equals, not ==.
   */
  public static final Integer ACTIONID_DEFAULT = new Integer(1);
  
  //// ATTRIBUTE CONFIGURATIONVERSIONNAME_NAME
  public static final String CONFIGURATIONVERSIONNAME_NAME = "configurationVersionName";
  public static final String CONFIGURATIONVERSIONNAME_DEFAULT = "";
  
  //// ATTRIBUTE INVOKEDACTION_NAME
  public static final String INVOKEDACTION_NAME = "invokedAction";
  
  //// ATTRIBUTE MAINRESULT_NAME
  public static final String  MAINRESULT_NAME = "mainResult";
  
  //// ATTRIBUTE PATHTODETAILEDINFORMATION_NAME
  public static final String PATHTODETAILEDINFORMATION_NAME = "pathToDetailedInformation";
  public static final String PATHTODETAILEDINFORMATION_DEFAULT = "";
  
  //// ATTRIBUTE TIME_NAME
  public static final String TIME_NAME = "time";
  public static final String TIME_DEFAULT = "";
  
}
