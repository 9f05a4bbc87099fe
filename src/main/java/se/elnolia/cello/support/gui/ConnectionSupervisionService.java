/*
 * Supervises a remote CORBA object on its own thread. Every ten seconds the run loop probes the
 * object with _non_existent, and a repeating Swing timer reports the growing delay through
 * connectionWarning while a probe is slow. A successful probe calls connectionRestored and resets
 * the delay; a failed or throwing probe ends the loop, and connectionError is then called once.
 * The probe and the timer callback share timeDelay and alreadyWarned, and quit clears
 * continueChecking and interrupts the thread to stop it.
 */
package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class ConnectionSupervisionService extends Thread implements ActionListener {
    private org.omg.CORBA.Object server;
    private ConnectionSupervisionInterface requestor;
    private int interval;

    public ConnectionSupervisionService(org.omg.CORBA.Object server, ConnectionSupervisionInterface requestor,
            int interval) {
        super("Connection Supervisor ");
        Log.trace("ConnectionSupervisionController - Constructor");
        this.server = server;
        this.requestor = requestor;
        // The interval arrives in seconds and is kept in milliseconds for the Swing timer, e.g. 5
        // becomes 5000.
        this.interval = interval * 1000;
    }

    /**
     * Returns CONNECTION_NOT_OK when the object reports non-existence or the call throws. Every
     * successful probe reports restoration to the requestor, not only one after a warning, and
     * timeDelay is reset either way so the next slow probe counts from zero.
     */
    private synchronized boolean testConnection() {
        boolean testStatus = CONNECTION_OK;
        try {
            if (server._non_existent()) {
                testStatus = CONNECTION_NOT_OK;
            } else {
                Log.trace("Connection still up");
                if (alreadyWarned == true) {
                }
                requestor.connectionRestored();
                alreadyWarned = false;
            }
        } catch (Exception e) {
            testStatus = CONNECTION_NOT_OK;
        }
        timeDelay = 0;
        return testStatus;
    }

    protected void timeoutWarning(int timeoutValue) {
        synchronized (continueChecking) {
            if (continueChecking == Boolean.TRUE) {
                Log.trace("timeoutWarning( int timeout )");
                alreadyWarned = true;
                // Each timer tick adds one interval, so with a 5 second interval the requestor
                // sees 5000, 10000 and 15000 ms while a single probe hangs.
                timeDelay += timeoutValue;
                requestor.connectionWarning(timeDelay);
            }
        }
    }

    @Override
    public synchronized void run() {
        // Created on the supervising thread; actionPerformed compares the event source against
        // this field.
        timeOut = new Timer(interval, this);
        timeOut.setRepeats(true);
        boolean connectionStatus = true;
        while (connectionStatus == CONNECTION_OK && continueChecking == Boolean.TRUE) {
            try {
                // wait releases this object's monitor during the ten second pause, and the
                // interrupt sent by quit ends the pause early with InterruptedException.
                wait(TIME_BETWEEN_NODE_CHECKS);
                // The timer is started just before the probe and stopped in finally, so warnings
                // fire only while a probe is in progress.
                timeOut.start();
                connectionStatus = testConnection();
            } catch (InterruptedException ie) {
                // this is in fact the case, from our quit() method.
            } catch (Exception e) {
                Log.logError("ConnectionSupervisionService interrupted. ", e);
            } finally {
                timeOut.stop();
            }
        } // while
        // A quit leaves connectionStatus at CONNECTION_OK, so only a failed probe leads to
        // connectionError.
        if (connectionStatus == CONNECTION_NOT_OK) {
            requestor.connectionError();
        } else {
            Log.trace("Connection ok");
        }
    }

    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        if (source == timeOut) {
            timeoutWarning(interval);
        } else {
            Log.logWarning("An event from an unknown source!");
        }
    }

    /**
     * Clears the flag so timeoutWarning stops warning, and interrupts a live thread so that its
     * wait returns at once.
     */
    protected void quit() {
        synchronized (continueChecking) {
            continueChecking = Boolean.FALSE;
            if (this.isAlive()) {
                interrupt();
            }
        }
    }

    private int timeDelay = 0;
    private Timer timeOut;
    private volatile boolean alreadyWarned = false;
    private Boolean continueChecking = Boolean.TRUE;
    private static final int TIME_BETWEEN_NODE_CHECKS = 10000; // milliseconds
    protected static final boolean CONNECTION_OK = true;
    protected static final boolean CONNECTION_NOT_OK = false;

}
