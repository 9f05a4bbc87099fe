package se.elnolia.cello.support.gui;

/**
 *  Measures the time of a reconnect attempt. Started from 
 *  ConnectionSupervisionController, and can also be stopped by it.
 *  If the thread is not stopped before the timeout period has passed,
 *  it reports a reconnect timeout warning to the ConnectionSupervisionController.
 */
public class CheckReconnectTimeoutThread extends CheckConnectionTimeout{

  public CheckReconnectTimeoutThread(ConnectionSupervisionController csc , int timeout , int intervalTimeout){
      super(csc, timeout, intervalTimeout);
  }

  /**
   * Reports to the reconnect handler instead of the regular timeout handler.
   */
  protected void sendTimeoutWarning(int totalTimeout){
    int time = totalTimeout/1000;
    connectionSupervisionController.timeoutWarningReconnect(time);
  }

}
