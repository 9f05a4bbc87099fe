package se.elnolia.cello.support.gui;

import java.util.Hashtable;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Defines name, constants and toString() for values of the following element
 * types defined by Topology Model: <LI>LINK <LI>FOLDER <LI>ERROR
 * 
 * A new element type is added as a public static member, e.g:<br>
 * <code>public static final ElementType NEW_ITEM = new ElementType( 0, "NEW_ITEM" );</code>
 * 
 * 
 */

public class ElementType {

    /**
     * Each instance is registered under both its Integer value and its name, so get() accepts
     * either kind of key.
     */
    private ElementType(int aValue, String aString) {
        myValue = new Integer(aValue);
        myString = aString;
        myHash.put(myValue, this);
        myHash.put(myString, this);
    }

    /**
     * Unknown keys are logged, and the UNKNOWN_VALUE element is returned instead of null.
     */
    public static ElementType get(Object aValue) {
        if (myHash.get(aValue) != null) {
            return (ElementType) myHash.get(aValue);
        } else {
            Log.logError("Unknown value ElementType = " + aValue
                    + " encountered!");
            return (ElementType) myHash.get("UNKNOWN_VALUE");
        }
    }

    /**
     * Returns the Integer value of the element type.
     * 
     * @return the Integer value of the element type.
     */
    public Integer toInteger() {
        return myValue;
    }

    public String toString() {
        return myString;
    }

    private Integer myValue;
    private String myString;
    private static Hashtable myHash = new Hashtable();

    /**
     * myHash must be declared above these constants, since static fields are initialized in
     * textual order and the constructor stores into it.
     */
    private static ElementType ERROR = new ElementType(-1, "UNKNOWN_VALUE");

    public static final ElementType LINK = new ElementType(0, "LINK");
    public static final ElementType FOLDER = new ElementType(1, "FOLDER");

}
