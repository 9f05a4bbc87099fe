package se.elnolia.cello.support.gui;

/**
 *  The thread "CheckConnectionTimeout" measures the time. Started from 
 *  ConnectionSupervisionController, and can also be stopped by it.
 *  If the thread is not stopped before the timeout period has passed,
 *  it reports a timeout warning to the ConnectionSupervisionController.
 */
public class CheckConnectionTimeout extends Thread{

  /**
   * Held in milliseconds; the constructor takes seconds, for example 15 becomes 15000.
   * intervalTimeout is ignored.
   */
  private int timeout;
  protected ConnectionSupervisionController connectionSupervisionController;

  public CheckConnectionTimeout(ConnectionSupervisionController csc , int timeout , int intervalTimeout){
    connectionSupervisionController = csc;
    this.timeout = timeout*1000;
  }

  public void run() {
    try {
      // Sleeps the whole period in one go; an interrupt from quit ends the thread quietly, without
      // a warning.
      sleep(timeout);

      sendTimeoutWarning(timeout);
    }
    catch(InterruptedException ie) {

    }
  }

  protected void quit() {
    if( isAlive() ) {
    	interrupt();
    }
  }
  
  protected void sendTimeoutWarning(int totalTimeout){
    // Converted back to seconds before being reported, for example 15000 becomes 15.
    int time = totalTimeout/1000;
    connectionSupervisionController.timeoutWarning(time);
  }
}
