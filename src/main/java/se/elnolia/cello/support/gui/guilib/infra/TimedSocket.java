package se.elnolia.cello.support.gui.guilib.infra;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Opens a socket with a connection timeout.
 */
class TimedSocket
{
	/**
	 * Connects to host and port, giving up after the timeout.
	 * 
	 * @throws java.io.InterruptedIOException (a SocketTimeoutException) if the connection is not
	 *             made within timeoutMs milliseconds
	 * @throws IOException if the connection fails otherwise
	 */
	static Socket getSocket(String host, int port, int timeoutMs) throws IOException {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), timeoutMs);
		} catch (IOException e) {
			// Closing before rethrowing means a failed or timed-out connect never leaves an open,
			// unconnected socket behind; the caller gets the exception instead.
			socket.close();
			throw e;
		}
		return socket;
	}
}
