/*
 * Holds two attribute name keys, additionalInformation and information, with no defaults.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class CVActionAdditionalResultData {
  public static final String  ADDITIONALINFORMATION_NAME = "additionalInformation";
  
  //// ATTRIBUTE INFORMATION_NAME
  public static final String INFORMATION_NAME = "information";
  
}
