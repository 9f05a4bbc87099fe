/*
 * A closed set of three main results of a CV action, mapping codes 0 to 2 onto prefixed keys. The
 * constructors fill one shared table keyed by both forms, and get reads from it.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class CVActionMainResult {

  private String myString;
  private Integer myValue;
  /**
   * Must precede the constants: static initializers run in text order and each constructor writes
   * here.
   */
  private static Hashtable myHash = new Hashtable();

  public static final CVActionMainResult EXECUTED = new CVActionMainResult(0,"CVACTIONMAINRESULT.EXECUTED");
  public static final CVActionMainResult EXECUTED_WITH_WARNINGS = new CVActionMainResult(1,"CVACTIONMAINRESULT.EXECUTED_WITH_WARNINGS");
  public static final CVActionMainResult EXECUTION_FAILED = new CVActionMainResult(2,"CVACTIONMAINRESULT.EXECUTION_FAILED");

  private CVActionMainResult(int aValue, String aString) {
    myValue = new Integer(aValue);
    myString = aString;
    myHash.put(myValue, this);
    myHash.put(myString, this);
  }

  /**
   * Keys match by equals, so get(new Integer(2)) and get("CVACTIONMAINRESULT.EXECUTION_FAILED")
   * both return EXECUTION_FAILED, while a Long 2 misses and is logged.
   */
  public static CVActionMainResult get(Object aValue) {
    if (myHash.get(aValue) != null) {
      return (CVActionMainResult)myHash.get(aValue);
    } else {
      Log.logError("Unknown value CVActionMainResult = " + aValue + " encountered!");
      return (CVActionMainResult)myHash.get("UNKNOWN_VALUE");
    }
  }

  public Integer toInteger() {
    return myValue;
  }

  public String toString() {
    return myString;
  }

}
