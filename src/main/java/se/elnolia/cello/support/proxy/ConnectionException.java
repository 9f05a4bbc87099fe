package se.elnolia.cello.support.proxy;

/**
 * This class is used to signal a connection error.
 */
public class ConnectionException extends BaseException {

  /**
   * The constructor for the ConnectionException
   *
   * @param  aMessage         An optional message
   * @param  anException      An optional exception
   * @param  anExceptionInfo  Additional exception information
   */
  public ConnectionException(final String aMessage,
                             final Exception anException,
                             final String anExceptionInfo) {
    // The three-argument form keeps the underlying cause and extra text so callers can report why
    // the connection failed.
    super(aMessage, anException, anExceptionInfo);
  }

  /**
   * The constructor for the ConnectionException
   *
   * @param  aMessage    An optional message
   */
  public ConnectionException(final String aMessage) {
    super(aMessage);
  }
}
