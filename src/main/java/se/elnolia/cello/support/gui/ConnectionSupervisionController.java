/*
 * Supervises a connection to a remote CORBA object from a polling thread. After each interval,
 * when no probe is pending and no reconnect is running, run starts a CheckConnectionToNode probe
 * and a CheckConnectionTimeout timer. The probe reports through nodeCheckCompleted, which stops
 * the timer and then either re-arms polling or, on failure, notifies an optional lost-connection
 * listener and enters doReConnect. doReConnect loops, starting reconnect attempts and reconnect
 * timers, until the requestor accepts a restore. quit stops every helper thread and this one. The
 * flags below are read and written by those helper threads through these callbacks.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSFacade;

public class ConnectionSupervisionController extends Thread {
    private org.omg.CORBA.Object server;

    private ConnectionSupervisorInterface requestor;

    private CheckConnectionToNode checkNodeThread;

    private CheckConnectionTimeout checkTimeoutThread;

    private CheckReconnectTimeoutThread checkReconnectTimeoutThread;

    private TryToReconnectToNotoficationService tryToReconnectToNotoficationService;

    /**
     * The polling period is held in milliseconds; for example, 10 seconds gives 10000 ms of
     * polling and 20000 ms between reconnect attempts.
     */
    private int interval;

    private long testStart = 0;

    protected static final boolean CONNECTION_OK = true;

    protected static final boolean CONNECTION_NOT_OK = false;

    static long threadnumber = 0;

    static long checkthreadnumber = 0;

    static long checktimerthreadnumber = 0;

    private boolean alreadyWarned = false;

    private boolean keepChecking = true;

    /**
     * Cleared when a probe starts and set again only after a successful probe or an accepted
     * restore, so this loop keeps at most one probe pending.
     */
    private boolean performNewCheck = true;

    private boolean reconnectStatus = false;

    /**
     * Set while doReConnect runs, so that run starts no probes during a reconnect.
     */
    private boolean doReConnectIsRunning = false;

    /**
     * Timeout constants are in seconds, and the timer threads multiply them by 1000.
     */
    private static final int TIMEOUT_PERIOD = 15;

    private static final int INTERVAL_TIMEOUT_PERIOD_INTERVAL = 5;

    private static final int MAX_TIMEOUT_VALUE = 60;

    private static final int TIMEOUT_PERIOD_RECONNECT = 15;

    private static final int INTERVAL_TIMEOUT_PERIOD_RECONNECT = 5;

    private ListenerConnectionLost connectionLostListener = null;

    public ConnectionSupervisionController(org.omg.CORBA.Object server,
            ConnectionSupervisorInterface requestor, int interval) {
        // The counter is static and is read again in run, so the thread name shows the count when
        // run starts; two controllers built from 0 before either runs are both named with suffix
        // 2.
        threadnumber++;
        this.server = server;
        this.requestor = requestor;
        this.interval = interval * 1000;
    }

    public void run() {
        setName("ConnectionSupervisionController_" + threadnumber);
        Log.trace("Starting ConnectionSupervisionController ID\n " + getName());

        try {
            while (keepChecking) {
                // An interrupt from quit ends this loop, and the catch then stops any pending
                // timer.
                sleep(interval);
                if (performNewCheck && !doReConnectIsRunning) {
                    performNewCheck = false;
                    alreadyWarned = false;

                    // The probe and its timer start together: the probe's callback stops the
                    // timer, and the timer's callback may interrupt the probe.
                    checkNodeThread = new CheckConnectionToNode(server, this);
                    checkNodeThread.setName("CheckConnectionToNode_" + checkthreadnumber++);
                    checkNodeThread.start();

                    // start timeout thread to check node check thread has not
                    // timed out
                    checkTimeoutThread = new CheckConnectionTimeout(this, TIMEOUT_PERIOD,
                            INTERVAL_TIMEOUT_PERIOD_INTERVAL);
                    checkTimeoutThread.setName("CheckConnectionTimeout_" + checktimerthreadnumber++);
                    checkTimeoutThread.start();
                }
            }
        } catch (InterruptedException ie) {
            if (checkTimeoutThread != null) {
                checkTimeoutThread.quit();
            }
        }

        Log.trace("ConnectionSupervisionController dead");

    }

    protected void nodeCheckCompleted(boolean status) {
        Log.trace("nodeCheckCompleted: Connection " + (status ? "OK" : "DOWN")
                + (alreadyWarned ? ", allready warned" : ""));
        // Stopping the timer first keeps it from warning about a check that has already finished.
        if (checkTimeoutThread != null && checkTimeoutThread.isAlive() == true) {
            checkTimeoutThread.quit();
        }
        if (status) {
            performNewCheck = true;
        } else {
            // reconnect
            if (connectionLostListener != null) {
                connectionLostListener.connectionLost();
            }
            // doReConnect runs on the probe thread that called this method and blocks it until a
            // restore is accepted; alreadyWarned is set only after that.
            doReConnect();
            alreadyWarned = true;
        }
    }

    protected void reconnectCheckCompleted(boolean status) {
        Log.trace("reconnectCheckCompleted: Connection " + (status ? "OK" : "DOWN")
                + (alreadyWarned ? ", allready warned" : ""));
        if (checkReconnectTimeoutThread != null) {
            checkReconnectTimeoutThread.quit();
        }
        if (status) {
            reconnectStatus = true;
        } else {
            reconnectStatus = false;
        }
    }

    protected void timeoutWarning(int timeoutValue) {
        alreadyWarned = true;
        // Timers are built with TIMEOUT_PERIOD 15, so timeoutValue arrives as 15 and 60 <= 15 is
        // false; with these values the call only sets alreadyWarned.
        if (MAX_TIMEOUT_VALUE <= timeoutValue) {
            if (checkNodeThread != null) {
                if (checkNodeThread.isAlive() == true) {
                    checkNodeThread.interrupt();
                }
            }
            if (checkTimeoutThread != null) {
                checkTimeoutThread.quit();
            }
            doReConnect();
        }
    }

    protected void timeoutWarningReconnect(int timeoutValue) {
        Log.trace("timeoutWarningReconnect");

        // Reconnect timers report 15, which is below 60, so with these values nothing is
        // interrupted here.
        if (MAX_TIMEOUT_VALUE <= timeoutValue) {
            if (tryToReconnectToNotoficationService != null) {
                if (tryToReconnectToNotoficationService.isAlive() == true) {
                    tryToReconnectToNotoficationService.interrupt();
                }
            }
            if (checkReconnectTimeoutThread != null) {
                checkReconnectTimeoutThread.quit();
            }
        }
    }

    private void doReConnect() {
        Log.logWarning("Connection lost towards the node.");
        doReConnectIsRunning = true;
        reconnectStatus = false;
        CSFacade csFacade = CSFacade.getInstance();
        boolean reconnectSucceded = false;
        testStart = System.currentTimeMillis();
        // Retries wait twice the polling period, for example 20000 ms when the interval is 10
        // seconds.
        int tmp_interval = interval * 2;

        while (!reconnectSucceded) {
            boolean exitNow = false;
            // Within this class, only reconnectCheckCompleted sets reconnectStatus to true. Each
            // pass warns the requestor with the seconds since testStart, sleeps, and, if the
            // connection is still down, stops the previous reconnect timer and starts a fresh
            // attempt and a fresh timer.
            while (reconnectStatus == false) { // WAITING FOR RECONNECT

                requestor.connectionWarning(timeSinceTestStart(),
                        ConnectionStatus.TRANSIENT_LOSS);

                try {
                    sleep(tmp_interval);
                    if (reconnectStatus == false) { // WAITING FOR RECONNECT ,
                                                    // trying to reconnect again
                        tryToReconnectToNotoficationService = new TryToReconnectToNotoficationService(
                                this, csFacade);
                        tryToReconnectToNotoficationService.setName("tryToReconnectToNotoficationService_"
                                + checkthreadnumber++);
                        tryToReconnectToNotoficationService.start();

                        if (checkReconnectTimeoutThread != null) {
                            if (checkReconnectTimeoutThread.isAlive() == true) {
                                checkReconnectTimeoutThread.quit();
                            }
                        }
                        checkReconnectTimeoutThread = new CheckReconnectTimeoutThread(this,
                                TIMEOUT_PERIOD_RECONNECT, INTERVAL_TIMEOUT_PERIOD_RECONNECT);
                        checkReconnectTimeoutThread.setName("CheckConnectionTimeoutReconnect_"
                                + checktimerthreadnumber++);
                        checkReconnectTimeoutThread.start();
                    } // end_if reconnect status is false
                } catch (Exception ie) {
                    // sleep blocks the calling thread. An interrupt or any other exception stops
                    // the reconnect timer, and the method returns only if quit has cleared
                    // keepChecking; otherwise the wait loop continues.
                    if (checkReconnectTimeoutThread != null) {
                        checkReconnectTimeoutThread.quit();
                    }
                    if (!keepChecking) {
                        doReConnectIsRunning = false;
                        return;
                    }
                }
            } // end_while reconnect_status == false

            // Arriving here means that the reconnect succeeded
            // (reconnect status == true)

            boolean showdialog = true;
            // If the requestor rejects the restore, the whole reconnect cycle runs again.
            if (requestor.connectionRestored(showdialog) == true) {
                reconnectSucceded = true;
                performNewCheck = true;
            } else {
                // reconnect was successful, but restoring the connection
                // failed; warn again and retry.
                requestor.connectionWarning(timeSinceTestStart(),
                        ConnectionStatus.TRANSIENT_LOSS);
                // Clearing reconnectStatus sends control back into the wait loop, so a rejected
                // restore repeats the whole cycle while testStart stays unchanged.
                reconnectStatus = false;

            }
        }// end_while reconnect_succeded == false
        doReConnectIsRunning = false;
        Log.trace("Done in doReConnect");
    }

    public void quit() {
        Log.trace("ConnectionSupervisionController quit() ID " + getName());
        // keepChecking is cleared before any interrupt, so both the run loop and a reconnect in
        // progress see the stop; the reconnect-attempt reference is cleared only if that thread
        // was still alive.
        keepChecking = false;
        if (checkNodeThread != null) {
            if (checkNodeThread.isAlive() == true) {
                checkNodeThread.interrupt();
            }
            checkNodeThread = null;
        }
        if (checkTimeoutThread != null) {
            checkTimeoutThread.quit();
            checkTimeoutThread = null;
        }
        if (tryToReconnectToNotoficationService != null) {
            if (tryToReconnectToNotoficationService.isAlive() == true) {
                tryToReconnectToNotoficationService.interrupt();
                tryToReconnectToNotoficationService = null;
            }
        }
        if (checkReconnectTimeoutThread != null) {
            checkReconnectTimeoutThread.quit();
            checkReconnectTimeoutThread = null;
        }
        if (isAlive()) {
            interrupt();
        }
    }

    private int timeSinceTestStart() {
        // Gives whole seconds since doReConnect began; for example, 45500 ms elapsed gives 45.
        return (int) ((System.currentTimeMillis() - testStart) / 1000L);
    }

    public void setListenerConnectionLost(ListenerConnectionLost listener) {
        // The listener is optional; when it is null, a failed probe goes straight to doReConnect.
        this.connectionLostListener = listener;
    }

}
