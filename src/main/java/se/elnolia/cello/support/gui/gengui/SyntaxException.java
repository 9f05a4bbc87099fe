/*
 * Checked exception whose no-argument constructor only writes a trace entry to Log.
 */
package se.elnolia.cello.support.gui.gengui;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class SyntaxException extends Exception{
    private static final String CLASS_NAME = "SyntaxException"; 

    public SyntaxException() {
        Log.trace("Constructor");
    }
}
