/*
 * Supplies a fixed table of common button keys and their English texts through getContents, and
 * traces each construction and each call.
 */
package se.elnolia.cello.support.gui;

/**
 *  Collection of translations that need to
 *  be shared between several different classes.
 *
 */
public class CommonTranslations extends GusiResourceBundle {

    private static final String CLASS_NAME = "CommonTranslations";

    /**
     * Each row is a key followed by its text, and getContents returns this same static array.
     */
    static final Object[][] contents = { { "CHOOSE", "Choose" },
            { "DETAILS", "Details" }, { "OK", "OK" }, { "OKTOALL", "OK to All" }, { "YES", "Yes" },
            { "NO", "No" }, { "APPLY", "Apply" }, { "NEW", "New" }, { "DELETE", "Delete" },
            { "REFRESH", "Refresh" }, { "RESET", "Reset" }, { "DEFAULT", "Default" },
            { "LIST", "List" }, { "CANCEL", "Cancel" }, { "PRINT", "Print" }, { "HELP", "Help" },
            { "CLEAR", "Clear" }, { "CLOSE", "Close" }, };

    public CommonTranslations() {
        Tracer.trace(CLASS_NAME, 1, "()");
    }

    /** {@inheritDoc} */
    public Object[][] getContents() {
        Tracer.trace(CLASS_NAME, 4, "getContents()");
        return contents;
    }

}
