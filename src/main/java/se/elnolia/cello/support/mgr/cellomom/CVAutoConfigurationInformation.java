/*
 * A closed set of three auto-configuration settings: code 0 OFF, 1 ON and 2 AS_CONFIGURED. Each is
 * registered on construction in a shared static table under its Integer code and its prefixed key,
 * so get can resolve either.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class CVAutoConfigurationInformation {

  private String myString;
  private Integer myValue;
  /**
   * Placed before the constants, since their constructors run in text order and write into it.
   */
  private static Hashtable myHash = new Hashtable();

  public static final CVAutoConfigurationInformation AS_CONFIGURED = new CVAutoConfigurationInformation(2,"CVAUTOCONFIGURATIONINFORMATION.AS_CONFIGURED");
  public static final CVAutoConfigurationInformation OFF = new CVAutoConfigurationInformation(0,"CVAUTOCONFIGURATIONINFORMATION.OFF");
  public static final CVAutoConfigurationInformation ON = new CVAutoConfigurationInformation(1,"CVAUTOCONFIGURATIONINFORMATION.ON");

  private CVAutoConfigurationInformation(int aValue, String aString) {
    myValue = new Integer(aValue);
    myString = aString;
    myHash.put(myValue, this);
    myHash.put(myString, this);
  }

  /**
   * For example, get(new Integer(1)) and get("CVAUTOCONFIGURATIONINFORMATION.ON") both return ON;
   * any other value is first logged through Log.logError.
   */
  public static CVAutoConfigurationInformation get(Object aValue) {
    if (myHash.get(aValue) != null) {
      return (CVAutoConfigurationInformation)myHash.get(aValue);
    } else {
      Log.logError("Unknown value CVAutoConfigurationInformation = " + aValue + " encountered!");
      return (CVAutoConfigurationInformation)myHash.get("UNKNOWN_VALUE");
    }
  }

  public Integer toInteger() {
    return myValue;
  }

  public String toString() {
    return myString;
  }

}
