/*
 * Wraps a remote Session and times and logs each operation on it. The constructors create the
 * session through the CSFacade singleton, and restart, begin, rollback, commit and end forward to
 * it. Except for begin, each operation logs its duration and calling frame to transactionLog at
 * FINE on success. On a session failure or CORBA NO_PERMISSION it logs to moExceptionLog with a
 * duration of -1 and throws the CSException that ExceptionHandler.map returns, using the key
 * "AUTH_READ_ERROR" for NO_PERMISSION and an empty key otherwise. Both loggers are static and
 * shared by all instances, and cleanup sets them to null.
 */
package se.elnolia.cello.support.proxy;

import BasicConfig.ProcessingFailure;
import BasicConfig.Session;
import BasicConfig.TransactionFailure;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import se.elnolia.cello.support.logging.Level;
import se.elnolia.cello.support.logging.Logger;

/**
 * This class corresponds to Session in the MO interface.
 * 
 */

public class Transaction {

  public static final Session SESSION_NULL = null;

  /**
   * Set once by the constructor and used by every operation below; it is public and not final, so
   * callers can read or replace it directly.
   */
  public Session session;

  private static Logger transactionLog = Logger.getLogger("se.elnolia.cello.support.moproxy.transactionLog");
  private static Logger moExceptionLog = Logger.getLogger("se.elnolia.cello.support.moproxy.moExceptionLog");

  /**
   * Session id used when the caller passes null or a blank id.
   */
  private String defaultSessionId_EMAS = "EMAS_session";

  /**
   * Passes an empty id, which the main constructor replaces with the default id, and a timeout of
   * -1 that goes to createSession unchanged.
   */
  public Transaction() throws CSException {
    this("", -1);
  }

  public Transaction(String sessionId) throws CSException {
    this(sessionId, -1);
  }

  public Transaction(int timeout) throws CSException {
    this("", timeout);
  }

  public Transaction(String sessionId, int timeout) throws CSException {

    // Trimming means an id such as "   " also counts as blank and becomes "EMAS_session".
    if (sessionId == null || sessionId.trim().length() == 0) {
      sessionId = defaultSessionId_EMAS;
    }

    long startTime = System.currentTimeMillis();
    CSFacade cs = CSFacade.getInstance();
    session = cs.createSession(sessionId, timeout);
    // Only the time spent in createSession is measured, not the lookup of the facade.
    Long duration = new Long(System.currentTimeMillis() - startTime);

    // The log parameters are two empty fields, a label built from this object's hash code, the
    // operation name, the duration in milliseconds and the first calling frame outside the
    // package.
    transactionLog.log(Level.FINE, "Start transaction", new Object[] { "", "", "Transaction " + this.hashCode(), "Start", duration, whoCalled() });
  }

  public String get_session_id() {
    return session.get_session_id();
  }

  public void restart() throws CSException {
    long startTime = System.currentTimeMillis();
    try {
      session.restart();
    } catch (ProcessingFailure e) {
      moExceptionLog.log(Level.FINE, "ProcessingFailure exception", new Object[] { "", "",
          "Transaction " + this.hashCode(), "Restart", new Long(-1), whoCalled(), "ProcessingFailure exception" });
      // A failed restart reaches the caller only as the mapped CSException, after the failure has
      // been logged with a duration of -1.
      throw ExceptionHandler.map(e, "");
    } catch (org.omg.CORBA.NO_PERMISSION e) {
      moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[] { "", "",
          "Transaction " + this.hashCode(), "Restart", new Long(-1), whoCalled(), "CORBA::NO_PERMISSION exception" });
      throw ExceptionHandler.map(e, "AUTH_READ_ERROR");
    }

    Long duration = new Long(System.currentTimeMillis() - startTime);

    transactionLog.log(Level.FINE, "Restart transaction", new Object[] { "", "", "Transaction " + this.hashCode(), "Restart", duration, whoCalled() });
  }

  public static void cleanup() {
    transactionLog = null;
    moExceptionLog = null;
  }

  public void begin() throws CSException {
    // Passes -1 as the operation timeout, unchanged, to session.begin.
    begin(-1);
  }

  /**
   * Unlike the other operations, begin does no timing and no logging; it only maps the two failure
   * types to CSException.
   */
  public void begin(int operationTimeout) throws CSException {
    try {
      session.begin(operationTimeout);
    }

    catch (ProcessingFailure e) {
      throw ExceptionHandler.map(e, "");

    }
    catch (org.omg.CORBA.NO_PERMISSION e) {
      throw ExceptionHandler.map(e, "AUTH_READ_ERROR");
    }
  }

  public void rollback() throws CSException {
    long startTime = System.currentTimeMillis();
    try {
      session.rollback();
      Long duration = new Long(System.currentTimeMillis() - startTime);
    } catch (TransactionFailure e) {
      moExceptionLog.log(Level.FINE, "TransactionFailure exception", new Object[] { "", "",
          "Transaction " + this.hashCode(), "Rollback", new Long(-1), whoCalled(), "TransactionFailure exception" });
      throw ExceptionHandler.map(e, "");
    } catch (org.omg.CORBA.NO_PERMISSION e) {
      moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[] { "", "",
          "Transaction " + this.hashCode(), "Rollback", new Long(-1), whoCalled(), "CORBA::NO_PERMISSION exception" });
      throw ExceptionHandler.map(e, "AUTH_READ_ERROR");
    }

    // This line is reached only when rollback did not throw, so failed calls never reach
    // transactionLog.
    Long duration = new Long(System.currentTimeMillis() - startTime);

    transactionLog.log(Level.FINE, "Rollback transaction", new Object[] { "", "", "Transaction " + this.hashCode(), "Rollback", duration, whoCalled() });
  }

  public void commit() throws CSException {
    long startTime = System.currentTimeMillis();
    try {
      session.commit();
    }

    catch (TransactionFailure e) {
      moExceptionLog.log(Level.FINE, "TransactionFailure exception", new Object[] { "", "",
          "Transaction " + this.hashCode(), "Commit", new Long(-1), whoCalled(), "TransactionFailure exception" });
      throw ExceptionHandler.map(e, "");
    }
    catch (org.omg.CORBA.NO_PERMISSION e) {
      moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[] { "", "",
          "Transaction " + this.hashCode(), "Commit", new Long(-1), whoCalled(), "CORBA::NO_PERMISSION exception" });
      throw ExceptionHandler.map(e, "AUTH_READ_ERROR");
    }

    // Measured after a successful commit only; the failure paths log a duration of -1 instead.
    Long duration = new Long(System.currentTimeMillis() - startTime);

    transactionLog.log(Level.FINE, "Commit transaction", new Object[] { "", "", "Transaction " + this.hashCode(), "Commit", duration, whoCalled() });
  }

  public void end() throws CSException {
    long startTime = System.currentTimeMillis();
    try {
      session.end();
    }

    catch (TransactionFailure e) {
      moExceptionLog.log(Level.FINE, "TransactionFailure exception", new Object[] { "", "", "Transaction " + this.hashCode(), "End", new Long(-1), whoCalled(), "TransactionFailure exception" });
      throw ExceptionHandler.map(e, "");
    }

    catch (org.omg.CORBA.NO_PERMISSION e) {
      moExceptionLog.log(Level.FINE, "CORBA::NO_PERMISSION exception", new Object[] { "", "", "Transaction " + this.hashCode(), "End", new Long(-1), whoCalled(), "CORBA::NO_PERMISSION exception" });
      throw ExceptionHandler.map(e, "AUTH_READ_ERROR");
    }

    // As with commit, only a successful end is timed and logged to transactionLog.
    Long duration = new Long(System.currentTimeMillis() - startTime);

    transactionLog.log(Level.FINE, "End transaction", new Object[] { "", "", "Transaction " + this.hashCode(), "End", duration, whoCalled() });
  }

  // -------- private methods below--------------//

  // Returns the first stack frame outside the proxy package.
  private String whoCalled() {
    // A new Throwable captures the current call stack, which is printed into a string so that it
    // can be split into lines.
    Throwable t = new Throwable();
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    t.printStackTrace(pw);
    StringTokenizer st = new StringTokenizer(sw.toString(), "\n");

    String token = null;
    boolean found = false;
    // The first line is the Throwable's own description, not a frame, so it is read and skipped
    // before the search starts.
    if (st.hasMoreTokens())
      token = st.nextToken();

    while (st.hasMoreTokens() && !found) {
      token = st.nextToken();
      // This is a substring test, so frames from subpackages such as
      // se.elnolia.cello.support.proxy.action also count as inside the package and are skipped.
      if (token.indexOf("se.elnolia.cello.support.proxy") == -1) {
        // Trimming removes the leading whitespace that printStackTrace puts before each "at" line.
        token = token.trim();
        found = true;
      }
    }
    // If every frame contains the package name, the last line is returned untrimmed, and if the
    // trace has no lines at all the result is null.
    return token;
  }

}
