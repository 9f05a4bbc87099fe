/*
 * Holds, as constants for other code to refer to, the string names used for the WebServer managed
 * object type and its attributes, plus the default user label.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class WebServer {
    
    public static final String MOTYPE_TAG = "WebServer";
    
    // ScannedAttributes
    public static final String RESERVEDBYSWALLOCATION_NAME = "reservedBySwAllocation";
    
    // NoStoredSubConfigurableAttributes
    public static final String USERLABEL_NAME = "userLabel";
    public static final String GUINAME_NAME = "guiName";
    
    // Defaults for NoStoredSubConfigurableAttributes
    public static final String USERLABEL_DEFAULT = "";
    
    // NameAttributes
    public static final String WEBSERVERID_NAME = "WebServerId";


}
