/*
 * A fixed set of administrative states, each pairing an integer code with a prefixed display key.
 * Every instance registers itself under both in one shared static table, so get accepts either
 * form.
 */
package se.elnolia.cello.support.mgr.cellomom;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class AdmState {

  private String myString;
  private Integer myValue;
  /**
   * Declared before the constants because static initializers run in text order and each
   * constructor writes here.
   */
  private static Hashtable myHash = new Hashtable();

  public static final AdmState LOCKED = new AdmState(0,"ADMSTATE.LOCKED");
  public static final AdmState SHUTTING_DOWN = new AdmState(2,"ADMSTATE.SHUTTING_DOWN");
  public static final AdmState UNLOCKED = new AdmState(1,"ADMSTATE.UNLOCKED");

  private AdmState(int aValue, String aString) {
    myValue = new Integer(aValue);
    myString = aString;
    myHash.put(myValue, this);
    myHash.put(myString, this);
  }

  public static AdmState get(Object aValue) {
    if (myHash.get(aValue) != null) {
      return (AdmState)myHash.get(aValue);
    } else {
      Log.logError("Unknown value AdmState = " + aValue + " encountered!");
      return (AdmState)myHash.get("UNKNOWN_VALUE");
    }
  }

  public Integer toInteger() {
    return myValue;
  }

  public String toString() {
    return myString;
  }

}
