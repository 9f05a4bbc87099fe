/*
 * Runs one liveness probe against a CORBA object on its own thread and reports the result to
 * nodeCheckCompleted. The connection counts as down when _non_existent() returns true or throws,
 * and as up otherwise.
 */
package se.elnolia.cello.support.gui;

/**
 *  The thread CheckConnectionToNode is used to check the connection to 
 *  the remote server defined by attribut object.
 */

public class CheckConnectionToNode extends Thread {
  private ConnectionSupervisionController connectionSupervisionController;
  private org.omg.CORBA.Object server;
  
  public CheckConnectionToNode(org.omg.CORBA.Object server, ConnectionSupervisionController csc)
  {
    this.server = server;
    connectionSupervisionController = csc;
  }

  public void run() {
    long start = System.currentTimeMillis();
    boolean status = testConnection();
    long end = System.currentTimeMillis();
    
    connectionSupervisionController.nodeCheckCompleted( status );
  }

  private boolean testConnection() {
    boolean connectionStatus = true;
    try {
      if( server._non_existent() ) {
        connectionStatus = false;
      }
    }
    catch(Exception e) {
      connectionStatus = false;
    }
    return connectionStatus;
  }
}
