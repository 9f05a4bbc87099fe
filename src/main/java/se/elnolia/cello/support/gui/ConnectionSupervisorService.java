/*
 * Watches a remote CORBA object from a dedicated thread and, when the link is lost, drives a
 * staged reconnection that reports progress to the requestor. Every ten seconds run calls
 * testConnection2. That call either probes the object or runs doReconnect, which polls the HTTP
 * page until it answers, waits for the ORB and sets doneReconnect; the following check sees that
 * flag and calls connectionRestored. A repeating Swing timer, active only while a check runs,
 * sends connectionWarning with the seconds since testStart. connectionStatus, alreadyWarned and
 * continueChecking are shared by these paths, and quit or stopConnectionSupervision ends the loop.
 */
package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ConcurrentModificationException;

import javax.swing.Timer;

import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.TRANSIENT;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSFacade;

public class ConnectionSupervisorService extends Thread implements ActionListener {
    private org.omg.CORBA.Object server;
    private ConnectionSupervisorInterface requestor;
    private int interval;
    private long testStart;
    private Timer timeOut;
    private boolean alreadyWarned = false;
    private boolean doneReconnect = false;
    private Boolean continueChecking = Boolean.TRUE;
    private static final int TIME_BETWEEN_NODE_CHECKS = 10000; // milliseconds
    private static URL namerootUrl;
    private static URL emasHtmlUrl;
    private CSFacade csFacade = null;
    /**
     * Current stage, sent with each warning; written by the checking thread and read by the timer
     * callback.
     */
    ConnectionStatus connectionStatus = ConnectionStatus.UNKNOWN;
    static final long TRANSIENT_ERROR_THESHOLD = 15000; // milliseconds
    private boolean THIS_IS_A_REAL_NODE = true;

    public ConnectionSupervisorService(org.omg.CORBA.Object server, ConnectionSupervisorInterface requestor,
            int interval, URL namerootUrl, URL emasHtmlUrl) {
        super("Connection Supervisor ");
        Log.trace("ConnectionSupervisorService - Constructor");
        this.server = server;
        this.requestor = requestor;
        // The timer period is the given interval times 4000 milliseconds, e.g. 5 gives a warning
        // every 20 seconds while a check is running.
        this.interval = interval * 4000;
        this.namerootUrl = namerootUrl;
        this.emasHtmlUrl = emasHtmlUrl;
        csFacade = CSFacade.getInstance();
        // We are on simulator, do not take loss of ip as we are running on
        // localhost
        if (this.emasHtmlUrl.getPort() == 8080) {
            THIS_IS_A_REAL_NODE = false;
        }
    }

    /**
     * Returns false only when a NullPointerException or another unexpected exception escapes.
     * TRANSIENT, OBJECT_NOT_EXIST and COMM_FAILURE lead to a wait or a reconnection and still
     * count as OK, so run keeps looping. testStart is refreshed on every call, so warnings measure
     * the time since the current check began.
     */
    private synchronized boolean testConnection2() {
        boolean connectionIsOK = true;
        connectionStatus = ConnectionStatus.CONNECTION_UP;
        if (connectionStatus == ConnectionStatus.CONNECTION_UP) {
            testStart = System.currentTimeMillis();
        }
        try {

            // Once supervision is stopped, the probe is skipped and OK is returned; run then exits
            // through its own flag test.
            if (continueChecking == Boolean.FALSE) {
                return true;
            }
            // On a real node, a down notification channel forces reconnection even if the object
            // still answers.
            if (THIS_IS_A_REAL_NODE && csFacade.getnotificationDown()) {
                doReconnect();
            } else {

                // This flag is set by doReconnect during an earlier call; this call consumes it,
                // stops the timer and tells the requestor the link is back.
                if (doneReconnect) {
                    connectionStatus = ConnectionStatus.CONNECTION_UP;
                    timeOut.stop();
                    requestor.connectionRestored(true);
                    alreadyWarned = false;
                    doneReconnect = false;
                } else {
                    // A true result from _non_existent also triggers reconnection; the CORBA
                    // exceptions this call can throw are handled below.
                    if (server._non_existent()) {
                        Log.logNotify("server._non_existent() == true");
                        doReconnect();
                    }
                }
            }
        } catch (TRANSIENT e) {

            // TRANSIENT counts as a short loss: the requestor is warned, then the thread holds for
            // ten seconds with wait, which releases this object's monitor, before run's next
            // check.
            connectionStatus = ConnectionStatus.TRANSIENT_LOSS;
            requestor.connectionWarning(timeSinceTestStart(), connectionStatus);
            try {
                wait(TIME_BETWEEN_NODE_CHECKS);
            } catch (Exception waitExcept) {
                System.out.println("Wait exception " + waitExcept);
            }
        } catch (OBJECT_NOT_EXIST e) {
            doReconnect();
        } catch (COMM_FAILURE ee) {
            Log.trace("COMM_FAILURE occured: ");
            doReconnect();
        } catch (ConcurrentModificationException e) {
            Log.logError("Problem cleaning up: ", e);
        } catch (NullPointerException e) {
            connectionIsOK = false;
        } catch (Exception e) {
            connectionIsOK = false;
            Log.logError("General problem with connection", e);
        }
        return connectionIsOK;
    }

    /**
     * Runs on the timer's thread. The first warning after a normal start downgrades CONNECTION_UP
     * to UNKNOWN; later ticks keep whatever stage doReconnect has set, and every tick reports the
     * elapsed seconds.
     */
    protected void timeoutWarning(int timeoutValue) {
        if (continueChecking == Boolean.TRUE) {
            Log.trace("timeoutWarning( int timeout )");
            if (alreadyWarned == false) {
                if (connectionStatus == ConnectionStatus.CONNECTION_UP) {
                    connectionStatus = ConnectionStatus.UNKNOWN;
                }
            }
            alreadyWarned = true;
            requestor.connectionWarning(timeSinceTestStart(), connectionStatus);

        }
    }

    @Override
    public synchronized void run() {
        // The timer is started before each check and stopped in finally, so warnings fire only
        // while a check, including a long doReconnect, is in progress.
        timeOut = new Timer(interval, this);
        timeOut.setRepeats(true);
        boolean connectionIsOK = true;
        while (connectionIsOK == true && continueChecking == Boolean.TRUE) {
            try {

                // An interrupt during this pause is swallowed, and the loop then tests
                // continueChecking again.
                sleep(TIME_BETWEEN_NODE_CHECKS);
                timeOut.start();
                // The flag is checked again after the pause so that a quit during those ten
                // seconds stops before any probe.
                if (continueChecking == Boolean.FALSE) {
                    Log.trace("Breaking connection supervision check in function run!");
                    break;
                }
                connectionIsOK = testConnection2();
            } catch (InterruptedException ie) {
                // this is in fact the case, from our quit() method.
            } catch (Exception e) {
                Log.logError("ConnectionSupervisorService interrupted. ", e);
            } finally {
                timeOut.stop();
            }
        } // while
        // A stop leaves connectionIsOK true, so connectionError is raised only after a check
        // returned false.
        if (connectionIsOK == false) {
            Log.logNotify("Connection not ok");
            Log.logNotify("calling requestor.ConnectionError");
            requestor.connectionError();
        } else {
            Log.trace("Connection ok");
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        Log.logNotify("Checking for connection..........");
        // After a stop, a late timer tick just calls quit again instead of warning.
        if (continueChecking == Boolean.FALSE) {
            quit();
        } else {
            Object source = evt.getSource();
            if (source == timeOut) {
                timeoutWarning(interval);
            } else {
                Log.logWarning("An event from an unknown source!");
            }
        }
    }

    /**
     * Only clears the flag and does not stop the timer; run ends after its current pause or check.
     */
    protected void quit() {
        Log.trace("entering quit of connection supervision service");
        synchronized (continueChecking) {
            Log.trace("inside synchronized block of connection supervision service");
            continueChecking = Boolean.FALSE;

        }

    }

    /**
     * Must be called only after run has started, because timeOut stays null until run creates it.
     */
    protected void stopConnectionSupervision() {
        synchronized (continueChecking) {
            timeOut.stop();
            continueChecking = Boolean.FALSE;
            Log.logNotify(
                    "Stopped connection supervision service............................................");
        }
    }

    /**
     * Opens emasHtmlUrl and reads one line. A null first line from an empty body gives false, and
     * so does any IOException or other exception.
     */
    private boolean doCheckHTTP() {

        try {
            BufferedReader r = null;
            URLConnection conn = null;

            conn = emasHtmlUrl.openConnection();

            // The HTTP server counts as reachable if the page has a first line
            if (conn != null) {
                r = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // first line
                String line = null;
                line = r.readLine();
                r.close();

                if (line != null) {
                    Log.logNotify("doCheckHTTP true!");
                    return true;
                }

            }
            Log.logNotify("doCheckHTTP false!");
            return false;
        } catch (IOException ee) {
            Log.trace("IOException occured: " + ee);
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    private boolean doCheckSocketPart2() {
        return true;
    }

    /**
     * Returns the first line of the document at namerootUrl, or null if that document is empty;
     * open and read failures propagate.
     */
    private String getNamerootIor() throws MalformedURLException, IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(namerootUrl.openStream()));
        String nsRef = reader.readLine();
        reader.close();
        return nsRef;
    }

    private boolean doCheckORB2() {
        // The ORB counts as reachable while notifications are not down
        if (csFacade.getnotificationDown() == false) {
            return true;
        }
        return false;
    }

    /**
     * Whole seconds since testStart, truncated, e.g. 12999 ms gives 12.
     */
    protected final int timeSinceTestStart() {
        return (int) ((System.currentTimeMillis() - testStart) / 1000);
    }

    /**
     * Tests the stages in order and returns the first that fails: network, then HTTP page, then
     * ORB. If reading the name root throws, the exception is logged and CONNECTION_UP is returned.
     */
    public ConnectionStatus determineBestConnection() {

        if ((THIS_IS_A_REAL_NODE) && (doCheckSocketPart2() == false)) {
            Log.logNotify("No network connection to host!");
            return ConnectionStatus.WAITING_FOR_IP;
        }

        if (doCheckHTTP() == false) {
            Log.logNotify("Host's HTTP server not reachable");
            return ConnectionStatus.WAITING_FOR_HTTP;
        }

        // HTTP server is up, does the ORB answer?
        try {
            getNamerootIor();

            if (doCheckORB2() == false) {
                Log.logNotify("Host's ORB(NameService) is not reachable");
                return ConnectionStatus.WAITING_FOR_ORB;

            }

        } catch (Exception e) {
            Log.logError("This should not happen", e);
        }
        // Name server is up. Everything ok.
        return ConnectionStatus.CONNECTION_UP;
    }

    /**
     * Blocks the checking thread in three stages: it polls the HTTP page every eight seconds, then
     * pauses 22 seconds, then polls doCheckORB2 every ten seconds, warning the requestor at each
     * step. Clearing continueChecking breaks out of either poll. Since the timer keeps running
     * meanwhile, warnings continue throughout a reconnection that can last minutes.
     */
    private void doReconnect() {
        Log.logNotify("Attempt Reconnection");
        connectionStatus = ConnectionStatus.TRANSIENT_LOSS;
        requestor.connectionWarning(timeSinceTestStart(), connectionStatus);
        connectionStatus = ConnectionStatus.WAITING_FOR_HTTP;

        while (doCheckHTTP() == false) {
            if (continueChecking == Boolean.TRUE) {
                // 8 second sleep between each HTTP check
                try {

                    sleep(8000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connectionStatus = ConnectionStatus.TRANSIENT_LOSS;
                requestor.connectionWarning(timeSinceTestStart(), connectionStatus);
                Log.logNotify("Host's HTTP server not reachable!");
            } else {
                break;
            }
        }
        Log.logNotify("Host's HTTP server IS REACHABLE!");

        connectionStatus = ConnectionStatus.WAITING_FOR_ORB;
        requestor.connectionWarning(timeSinceTestStart(), connectionStatus);

        // Wait additional 22 seconds to make sure that ORB also starts
        try {

            sleep(22000);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        connectionStatus = ConnectionStatus.WAITING_FOR_ORB;
        requestor.connectionWarning(timeSinceTestStart(), connectionStatus);
        while (doCheckORB2() == false) {
            if (continueChecking == Boolean.TRUE) {

                try {

                    sleep(TIME_BETWEEN_NODE_CHECKS);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                connectionStatus = ConnectionStatus.TRANSIENT_LOSS;
                requestor.connectionWarning(timeSinceTestStart(), connectionStatus);
            } else {
                break;
            }
        }
        Log.logNotify("Host's ORB(NameService) IS REACHABLE!");
        // The next testConnection2 picks this flag up and sends connectionRestored.
        doneReconnect = true;
        connectionStatus = ConnectionStatus.CONNECTION_UP;
    }

}
