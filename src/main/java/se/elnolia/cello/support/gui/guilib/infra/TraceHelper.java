/*
 * Writes trace lines to standard output, filtered by one static trace level shared by every
 * caller. Each public trace method checks that level against its own category and, if it passes,
 * builds a semicolon-separated message from the class name, method or module name, the object's
 * toString and the current thread. The message then goes to trace, which adds a header, and on to
 * println, which writes it followed by a blank line to a stream that getLogger sets up on first
 * use. The level starts at off, so nothing is printed until setTraceType is called with a value
 * from 0 to 6.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.io.PrintStream;

/**
 * TraceHelper is a small class that helps with the dump of trace information to stdout.
 * Example:
 * <pre>
 *     if(DEBUG){
 *         TraceHelper.traceEnter(myFirstObj, "myMethod()");
 *         TraceHelper.traceObject(myFirstObj, "MySecondObject");
 *         TraceHelper.traceVarChanged(myFirstObj, "myMethod()", "variable 1", variable1.toString());
 *         TraceHelper.traceException(mySecondObj, "myMethod(...)", ex.getMessage());
 *         TraceHelper.traceExit(mySecondObj, "myMethod(...)");
 *         TraceHelper.traceEnterIDL(myFirstObj, "processF_IDLObj", "F_IDLOjb.myMethod(..)", "");
 *         TraceHelper.traceExitIDL(myFirstObj, "processF_IDLObj", "F_IDLOjb.myMethod(..)", "");
 *         TraceHelper.traceGeneral(mySecondObj, "Passed here");
 *     }
 *</pre>
 * The method setTraceType(int) sets the trace level.
 * <pre>
 *     TraceHelper.setTraceType(TraceHelper.APP_TRACE_ALL);
 *     APP_TRACE_ALL: all traces are displayed.
 *     APP_TRACE_OBJECT: only traces object creation
 *     APP_TRACE_EXCEPTION: only traces exceptions
 *     APP_TRACE_METHOD: method enter and exit calls are traced.
 *     APP_TRACE_IDLMETHOD: only IDL methods are traced.
 *     APP_TRACE_VAR: only variable changes are traced.
 *     APP_TRACE_OFF: any debug message is disabled.
 *     By default the trace level is OFF.
 * </pre>
 *
 * @see java.lang.Object
 * @see java.lang.Thread
 */

public class TraceHelper {

  /**
   * Starts at APP_TRACE_OFF (0), so every trace method stays silent until setTraceType changes it.
   */
  private static int TraceType = TraceHelper.APP_TRACE_OFF; // current trace level

  //Trace type constants.
  final static int MIN_TRACE_TYPE = 0;
  /**
   * MIN_TRACE_TYPE and MAX_TRACE_TYPE bound what setTraceType accepts and equal the lowest and
   * highest level constants, so a new level above 6 also needs MAX_TRACE_TYPE raised.
   */
  final static int MAX_TRACE_TYPE = 6;
  /**
   * No trace method tests for 0, so OFF passes no check, while ALL passes every check and each
   * other level passes only its own category.
   */
  final static int APP_TRACE_OFF = 0;
  final static int APP_TRACE_ALL = 1;
  final static int APP_TRACE_OBJECT = 2;
  final static int APP_TRACE_EXCEPTION = 3;
  final static int APP_TRACE_METHOD = 4;
  final static int APP_TRACE_IDLMETHOD = 5;
  final static int APP_TRACE_VAR = 6;
  /**
   * Parallel to TRACE_LEVEL_VALUES: the key at index i names the level at the same index, e.g.
   * "GSL_APP_TRACE_METHOD" at index 4 pairs with APP_TRACE_METHOD (4).
   */
  final static String[] TRACE_LEVEL_KEYS = {
    "GSL_APP_TRACE_OFF",
    "GSL_APP_TRACE_ALL",
    "GSL_APP_TRACE_OBJECT",
    "GSL_APP_TRACE_EXCEPTION",
    "GSL_APP_TRACE_METHOD",
    "GSL_APP_TRACE_IDLMETHOD",
    "GSL_APP_TRACE_VAR"
  };
  /**
   * Kept in the same order as the keys; since each value equals its index, either array can be
   * indexed by the level number.
   */
  final static int[] TRACE_LEVEL_VALUES = {APP_TRACE_OFF, APP_TRACE_ALL, APP_TRACE_OBJECT, APP_TRACE_EXCEPTION,
    APP_TRACE_METHOD, APP_TRACE_IDLMETHOD, APP_TRACE_VAR};

  /**
   * Stays null until the first write, when getLogger fills it with System.out.
   */
  private static PrintStream logger;

  /**
   * Private Ctor.
   */
  private TraceHelper() {
  }

  ///////////////////////////////////////
  //--- Definitions for general use ---//

  public static void traceEnter(Object aCalledObj, String aMethodID) {
    // Method enter traces print only when the level is ALL or METHOD.
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      // aCalledObj must not be null, since getClass and toString are called on it; the thread
      // field is the thread's toString, e.g. "Thread[main,5,main]".
      String msg = (aCalledObj).getClass().getName() + ";" + aMethodID + ";" + aCalledObj.toString() + ";" + Thread.currentThread();
      trace("Trace Method Enter: ", msg);
    }
  }

  /**
   * Same as the two-argument form, with aParam appended as a final field.
   */
  public static void traceEnter(Object aCalledObj, String aMethodID, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = aCalledObj.getClass().getName() + ";" + aMethodID + ";" + aCalledObj.toString() + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace Method Enter: ", msg);
    }
  }

  /**
   * For callers without an instance; the object's toString field is left out, so the message has
   * three fields.
   */
  public static void traceEnter(String aClassName, String aMethodID) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = aClassName + ";" + aMethodID + ";" + Thread.currentThread();
      trace("Trace Method Enter: ", msg);
    }
  }

  public static void traceEnter(String aClassName, String aMethodID, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = aClassName + ";" + aMethodID + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace Method Enter: ", msg);
    }
  }

  /**
   * Mirrors traceEnter with the same level check; only the header differs.
   */
  public static void traceExit(Object aCalledObj, String aMethodID) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = (aCalledObj).getClass().getName() + ";" + aMethodID + ";" + aCalledObj.toString() + ";" + Thread.currentThread();
      trace("Trace Method Exit: ", msg);
    }
  }

  public static void traceExit(Object aCalledObj, String aMethodID, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = (aCalledObj).getClass().getName() + ";" + aMethodID + ";" + aCalledObj.toString() + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace Method Exit: ", msg);
    }
  }

  public static void traceExit(String aClassName, String aMethodID) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = aClassName + ";" + aMethodID + ";" + Thread.currentThread();
      trace("Trace Method Exit: ", msg);
    }
  }

  public static void traceExit(String aClassName, String aMethodID, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_METHOD)) {
      String msg = aClassName + ";" + aMethodID + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace Method Exit: ", msg);
    }
  }

  /**
   * IDL traces print only under ALL or IDLMETHOD, and the message carries both the module and the
   * method name.
   */
  public static void traceEnterIDL(Object aCalledObj, String aIDLModule, String aIDLMethod) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aCalledObj.getClass().getName() + ";" + aIDLModule + ";" + aIDLMethod + ";" + aCalledObj.toString() + ";" + Thread.currentThread();
      trace("Trace IDL Method Enter: ", msg);
    }
  }

  public static void traceEnterIDL(Object aCalledObj, String aIDLModule, String aIDLMethod, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aCalledObj.getClass().getName() + ";" + aIDLModule + ";" + aIDLMethod + ";" + aCalledObj.toString() + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace IDL Method Enter: ", msg);
    }
  }

  /**
   * String-name form of the IDL enter trace; no object toString field.
   */
  public static void traceEnterIDL(String aClassName, String aIDLModule, String aIDLMethod) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aClassName + ";" + aIDLModule + ";" + aIDLMethod + ";" + Thread.currentThread();
      trace("Trace IDL Method Enter: ", msg);
    }
  }

  public static void traceEnterIDL(String aClassName, String aIDLModule, String aIDLMethod, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aClassName + ";" + aIDLModule + ";" + aIDLMethod + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace IDL Method Enter: ", msg);
    }
  }

  /**
   * Mirrors traceEnterIDL, differing only in the header.
   */
  public static void traceExitIDL(Object aCalledObj, String aIDLModule, String aIDLMethod) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aCalledObj.getClass().getName() + ";" + aIDLModule + ";" + aIDLMethod + ";" + aCalledObj.toString() + ";" + Thread.currentThread();
      trace("Trace IDL Method Exit: ", msg);
    }
  }

  public static void traceExitIDL(Object aCalledObj, String aIDLModule, String aIDLMethod, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aCalledObj.getClass().getName() + ";" + aIDLModule + ";" + aIDLMethod + ";" + aCalledObj.toString() + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace IDL Method Exit: ", msg);
    }
  }

  public static void traceExitIDL(String aClassName, String aIDLModule, String aIDLMethod) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aClassName + ";" + aIDLModule + ";" + aIDLMethod + ";" + Thread.currentThread();
      trace("Trace IDL Method Exit: ", msg);
    }
  }

  public static void traceExitIDL(String aClassName, String aIDLModule, String aIDLMethod, String aParam) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_IDLMETHOD)) {
      String msg = aClassName + ";" + aIDLModule + ";" + aIDLMethod + ";" + Thread.currentThread() + ";" + aParam;
      trace("Trace IDL Method Exit: ", msg);
    }
  }

  /**
   * General traces print only at ALL; no single category level enables them.
   */
  public static void traceGeneral(Object aCalledObj, String aText) {
    if (TraceType == APP_TRACE_ALL) {
      String msg = aCalledObj.getClass().getName() + aCalledObj.toString() + ";" + Thread.currentThread() + ";" + aText;
      trace("Trace: ", msg);
    }
  }

  public static void traceGeneral(String aClassName, String aText) {
    if (TraceType == APP_TRACE_ALL) {
      String msg = aClassName + ";" + Thread.currentThread() + ";" + aText;
      trace("Trace: ", msg);
    }
  }

  /**
   * Exception traces print under ALL or EXCEPTION, with aText as the last field.
   */
  public static void traceException(Object aCalledObj, String aMethodID, String aText) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_EXCEPTION)) {
      String msg = aCalledObj.getClass().getName() + ";" + aMethodID + ";" + aCalledObj.toString() + ";" + Thread.currentThread() + ";" + aText;
      trace("Trace Exception: ", msg);
    }
  }

  public static void traceException(String aClassName, String aMethodID, String aText) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_EXCEPTION)) {
      String msg = aClassName + ";" + aMethodID + ";" + Thread.currentThread() + ";" + aText;
      trace("Trace Exception: ", msg);
    }
  }

  /**
   * Object creation traces print under ALL or OBJECT and always end with "; Created".
   */
  public static void traceObject(Object aCalledObj, String aCreatedObject) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_OBJECT)) {
      String msg = aCalledObj.getClass().getName() + ";" + aCreatedObject + ";" + aCalledObj.toString() + ";" + Thread.currentThread() + "; Created";
      trace("Trace Object Creation: ", msg);
    }
  }

  /**
   * This form places "Created" before the object name rather than at the end.
   */
  public static void traceObject(String aClassName, String aCreatedObject) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_OBJECT)) {
      String msg = aClassName + "; Created " + aCreatedObject + ";" + Thread.currentThread();
      trace("Trace Object Creation: ", msg);
    }
  }

  /**
   * Variable change traces print under ALL or VAR.
   */
  public static void traceVarChanged(Object aCalledObj, String aMethod, String aVarName, String aVarValue) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_VAR)) {
      // Starts from the object's toString, not its class name; when that string begins with the
      // fixed package prefix, only the prefix length is cut, so "prefix.a.B@1f" becomes ".a.B@1f"
      // with the leading dot kept.
      String className = aCalledObj.toString();
      final String packageString = "com.ericsson.nms.umts";
      final int packageLength = packageString.length();
      if (className.startsWith(packageString)) {
        className = className.substring(packageLength);
      }
      String msg = className + ";" + aMethod + ";" + Thread.currentThread() + ";" + aVarName + ";" + aVarValue;
      trace("Trace Var Changed: ", msg);
    }
  }

  /**
   * String-name form; the class name is used as given, without prefix stripping.
   */
  public static void traceVarChanged(String aClassName, String aMethod, String aVarName, String aVarValue) {
    if ((TraceType == APP_TRACE_ALL) || (TraceType == APP_TRACE_VAR)) {
      String msg = aClassName + ";" + aMethod + ";" + Thread.currentThread() + ";" + aVarName + ";" + aVarValue;
      trace("Trace Var Changed: ", msg);
    }
  }

  /**
   * Set the trace level.
   */
  static final void setTraceType(final int aTraceType) {

    // The range check runs before the assignment, so setTraceType(7) throws "Assertion failed:
    // Illegal trace value: 7" and leaves the current level unchanged.
    assertion(aTraceType >= MIN_TRACE_TYPE && aTraceType <= MAX_TRACE_TYPE, "Illegal trace value: " + aTraceType);

    TraceType = aTraceType;
  }

  /**
   * Get the trace level.
   */
  static final int getTraceType() {
    // Returns the shared level, which every trace method reads on each call.
    return TraceType;
  }

  /**
   * Private help function that finds out if the assertion condition is satisfied or not.
   *
   * @param aCondition is the asserted condition.
   * @param aMessage is the message to print.
   */
  private static void assertion(boolean aCondition, String aMessage) {

    if (!aCondition) {
      // A plain throw, so the check holds whether or not JVM assertions are enabled.
      throw new RuntimeException("Assertion failed: " + aMessage);
    }
  }

  /**
   * Main method for tracing.
   *
   * @param aTraceType is last phrase of the trace header.
   * @param aMessage is the message to write out.
   */
  private static final void trace(String aTraceType, String aMessage) {

    StringBuffer msgbuffer = new StringBuffer();

    // Every header already ends in a space, so the extra one leaves two spaces before the message,
    // e.g. "Trace Exception:  ...".
    msgbuffer.append(aTraceType).append(" ");

    // A null message yields the header alone instead of the text "null".
    if (aMessage != null) {
      msgbuffer.append(aMessage);
    }

    println(msgbuffer.toString());
  }

  /**
   * Write out the message followed by an empty line.
   */
  private static void println(String aMessage) {
    // Each entry is followed by an empty line, which separates entries in the output.
    getLogger().println(aMessage);
    getLogger().println();
  }

  /**
   * Get the "logger".
   */
  private static final PrintStream getLogger() {

    // Lazy setup; if two threads both find null, both assign System.out, so the result is the
    // same.
    if (logger == null) {
      logger = System.out;
    }

    return logger;
  }
}
