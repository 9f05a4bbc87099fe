package se.elnolia.cello.support.gui;

/**
 * Callback for views or models that react to a lost connection.
 */
public interface ListenerConnectionLost {

    /**
     * Called when the connection to the model's source
     * has been lost.
     */
    public void connectionLost();
}
