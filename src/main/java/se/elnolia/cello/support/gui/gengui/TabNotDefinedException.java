package se.elnolia.cello.support.gui.gengui;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This exception is thrown to indicate that a tab is not defined.
 */
public class TabNotDefinedException extends Exception {
    /**
     * Carries no message; the constructor only writes a trace entry.
     */
    public TabNotDefinedException() {
        Log.trace("Constructor");
    }
}
