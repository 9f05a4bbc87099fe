package se.elnolia.cello.support.gui;

/**
 * ResultFromSocketConnection - holds whether a socket connection could be
 * opened without an exception.
 */

public class ResultFromSocketConnection {

    private boolean noException = false;

    /*
     * Returns whether the connection succeeded.
     */
    public boolean get() {
        return noException;
    }

    /**
     * Set from the socket thread; get is not synchronized, so a reader may not see the new value
     * without other synchronization.
     */
    public synchronized void set(boolean noException) {
        this.noException = noException;
    }
}
