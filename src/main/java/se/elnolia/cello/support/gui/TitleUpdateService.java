/*
 * Builds a prefix from one managed object's attribute and hands it to the application manager's
 * updateAllPrefixes, then keeps that prefix current as the attribute changes. setDefaultPrefix
 * picks the root object's userLabel, and setMoAttributeAsPrefix can pick any object and attribute.
 * Either way the service registers itself as the object's listener, records the attribute name and
 * builds the prefix from the current value. attributesChanged rebuilds the prefix whenever that
 * attribute is reported. cleanup detaches the listener and drops the shared instance.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;

public class TitleUpdateService implements MOProxy.MOListener {
    private static TitleUpdateService theOneAndOnly;
    private String attributeName;
    private MOProxy managedObject;
    private MainWindowController mwc = EmasGuilibMediator.getReference().getMainWindowReference();
    private static final String USERLABEL = "userLabel";

    /**
     * Creates the single instance lazily under the class lock. If construction throws, the error
     * is logged and null is returned, and the next call tries again.
     */
    protected static synchronized TitleUpdateService getInstance() {
	if (theOneAndOnly == null) {
	    try {
		theOneAndOnly = new TitleUpdateService();
	    } catch (Exception e) {
		Log.logError("Could not create instance of TitleUpdateService.", e);
	    }
	}
	return theOneAndOnly;
    }

    private TitleUpdateService() {
    }

    protected void setDefaultPrefix() {
	try {
	    MOProxy node = MOProxy.getRoot();
	    setMoAttributeAsPrefix(node, USERLABEL);
	} catch (CSException e) {
	    Log.logError("Could not retrieve name from the node", e);
	}
    }

    protected void setMoAttributeAsPrefix(MOProxy mo, String attrName) {
	try {
	    setManagedObject(mo);
	    setAttributeName(attrName);
	    // The listener and attribute name are already set at this point, so a CSException here
	    // still leaves later change notifications updating the prefix.
	    String attributeValue = mo.getAttribute(attrName).toString();
	    updatePrefix(attributeValue);
	} catch (CSException e) {
	    Log.logError("Could not retrieve attribute (" + attrName
		    + ") from the MO (" + mo + ")", e);
	}
    }

    /**
     * Joins node type, attribute value and host, with the port cut off. For example, host
     * "nodeA:8080", NODETYPE "T" and value "Lbl" give "T Lbl nodeA". An empty value gives "T
     * nodeA".
     */
    private void updatePrefix(String attributeValue) {
	String ipAddress = "";
	String nodeType = "";
	String attr = "";
	ipAddress = EmasSystemProperties.getProperty("host");
	if (ipAddress != null) {
	    int i = ipAddress.indexOf(":");
	    // i > 0 keeps the whole host string when it begins with a colon.
	    if (i > 0) {
		ipAddress = ipAddress.substring(0, ipAddress.indexOf(":"));
	    }
	} else {
	    ipAddress = "";
	}
	String nodeT = mwc.getString("NODETYPE", null);
	if (nodeT != null && nodeT.length() > 0) {
	    nodeType = nodeT + " ";
	}
	if (attributeValue != null && attributeValue.length() > 0) {
	    attr = attributeValue;
	    if (ipAddress.length() > 0) {
		attr = attr + " ";
	    }
	}
	mwc.getApplication().getApplicationManager()
		.updateAllPrefixes(nodeType + attr + ipAddress);

    }

    /**
     * Detaches from the previous object first, so only the latest object notifies this service.
     */
    private void setManagedObject(MOProxy mo) {
	if (managedObject != null) {
	    managedObject.removeMOListener(this);
	}
	managedObject = mo;
	managedObject.addMOListener(this);
    }

    private void setAttributeName(String attrName) {
	this.attributeName = attrName;
    }

    public void childCreated(MOProxy childMO) {
    }

    public void childDeleted(MOProxy childMO) {
    }

    public void attributesChanged(MOProxy mo, NameValue[] nameValue) {
	for (int i = 0; i < nameValue.length; i++) {
	    // Matches on type equality, not object identity. An error is logged once for each reported
	    // pair from an object of another type.
	    if (mo.getType().equals(managedObject.getType())) {
		if (nameValue[i].name.equals(attributeName)) {
		    updatePrefix(nameValue[i].value.toString());
		}
	    } else {
		Log
			.logError("Notification received for wrong MO! Should not be possible. Administration incorrect?");
	    }
	}
    }

    /**
     * Clearing theOneAndOnly makes the next getInstance build a new service.
     */
    public void cleanup() {
	if (managedObject != null) {
	    managedObject.removeMOListener(this);
	}
	attributeName = null;
	managedObject = null;
	theOneAndOnly = null;
    }
}
