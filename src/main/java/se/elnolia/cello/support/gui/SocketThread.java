/*
 * Checks on a separate thread whether a host accepts a TCP connection on port 80, and records the
 * outcome in a ResultFromSocketConnection that the caller creates and passes in. Running the
 * thread opens a socket, closes it at once and sets true, or sets false if the host name cannot be
 * resolved or the connection fails. The caller starts the thread and reads the result afterwards;
 * until run completes, the result keeps its initial false.
 */
package se.elnolia.cello.support.gui;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * SocketThread Utility Class for Creating a Socket connection on port 80 to
 * check if a IP address is reachable.
 */
class SocketThread extends Thread {

    private Opensocket socket = null;

    public SocketThread(String ipAddress , ResultFromSocketConnection result_from_socket_connection ){
        socket = new Opensocket( ipAddress , result_from_socket_connection );
    }

    public void run() {
        socket.socketOpen();
    }

    public void stopPoller(){

    }

    /**
     * Create the socket for a particular IP-address
     */
    private static class Opensocket {

        private String ipAddress;
        private ResultFromSocketConnection result_from_socket_connection = null;


        public Opensocket(String ip_address , ResultFromSocketConnection result ){
            ipAddress = ip_address;
            result_from_socket_connection = result;
        }

        public void socketOpen(){
            Socket echoSocket = null;
            try {
                // The constructor blocks until it connects or fails; no timeout is set here, so a
                // host that never answers holds this thread for the platform's connect timeout.
                echoSocket = new Socket(ipAddress, 80);
            } catch (UnknownHostException e) {
                System.err.println("Don't know about host: echohost.example.");
                result_from_socket_connection.set(false);
                return;
            } catch (IOException e) {
                System.err.println("Couldn't get I/O for "
                        + "the connection to: echohost.example.");
                result_from_socket_connection.set(false);
                return;
            }

            // A failure while closing is only printed; it does not change the outcome, so the host
            // is still recorded as reachable below.
            try {
                echoSocket.close();
            } catch (Exception e) {
                System.out.println("Closing of the socket failed");
            }

            result_from_socket_connection.set(true);
        }
    }


}
