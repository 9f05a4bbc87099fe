package se.elnolia.cello.support.mgr;

import java.util.Iterator;
import java.util.Vector;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

public class MOComposite {

    // Contains zero or more ManagedObjectInstance id types.
    // If multiple, the first MO is the top and the other MOs are sub/sub-sub etc
    // MO's as the vector increases in size

    private Vector moVector;

    /**
     * Create an empty MOComposite.
     */
    public MOComposite() {
        // Index 0 is the top MO. Later entries go one level deeper each.
        moVector = new Vector();
    }

    /**
     * Create a MOComposite holding MOProxies.
     * 
     * @param moArray
     *            An array of MOProxy elements.
     */
    public MOComposite(MOProxy[] moArray) {
        moVector = new Vector();
        for (int i = 0; i < moArray.length; i++) {
            add(moArray[i]);
        }
    }

    /**
     * Add a MOProxy to the MOComposite.
     * 
     * @param mo
     *            A MOProxy to be added at the end of the MOComposite.
     */
    public void add(MOProxy mo) {
        // Appends at the end, so the order of adds defines the MO hierarchy from top to bottom.
        moVector.add(mo);
    }

    /**
     * Get the first MOProxy in the MOComposite.
     * 
     * @return The first MOProxy in the MOComposite.
     */
    public MOProxy getFirstMO() {
        // Unlike getLastMO, this throws NoSuchElementException when the composite is empty instead
        // of returning null.
        return (MOProxy) moVector.firstElement();
    }

    /**
     * Get the last MOProxy in the MOComposite.
     * 
     * @return The last MOProxy in the MOComposite or null if the MOComposite is empty.
     */
    public MOProxy getLastMO() {
        if (moVector.isEmpty()) {
            return null;
        } else {
            return (MOProxy) moVector.lastElement();
        }
    }

    /**
     * Get the first MOProxy from the MOComposite that has a specific Managed Object type.
     * 
     * @param type
     *            The MO type of the MO to locate.
     * @return The first MOProxy of that type in the MOComposite.
     */
    public MOProxy getMO(String type) {
        // Linear scan that returns the first match, so a duplicate type deeper in the chain is
        // never reached. Returns null when no MO has the type.
        Iterator i = moVector.iterator();
        while (i.hasNext()) {
            MOProxy mo = (MOProxy) i.next();
            if (mo.getType().equals(type)) {
                return mo;
            }
        }
        return null;
    }

    /**
     * This is a nice way of printing the content of the MOComposite.
     */
    public String toString() {
        return moVector.toString();
    }

    /**
     * Get all MOProxys currently stored in the MOComposite.
     * 
     * @return An array of MOProxy elements containing all MOProxys in the MOComposite.
     */
    public MOProxy[] getAllMOs() {
        return (MOProxy[]) moVector.toArray(new MOProxy[0]);
    }

    /**
     * @param mocAttribute
     *            - mo Id if the methoname is in this SMO type, else format 'SMO id'.'method name' or 'ME id'.'method name'
     * @return Object
     */
    public Object getAttribute(String mocAttribute) {
        Object value = null;
        // A dot at index 0 is not treated as a separator, so ".x" is looked up as an MO type. For
        // "SMO.state" the type is "SMO" and the attribute is "state", with everything after the
        // first dot kept.
        if (mocAttribute.indexOf(".") > 0) {
            String type = mocAttribute.substring(0, mocAttribute.indexOf("."));
            String attribute = mocAttribute.substring(mocAttribute.indexOf(".") + 1);
            try {
                // If no MO has that type, getMO returns null and the value stays null.
                MOProxy mo = getMO(type);
                if (mo != null) {
                    value = mo.getAttribute(attribute);
                }
            } catch (CSException e) {
                Log.trace("Error getting attribute " + mocAttribute);
            }
        } else {
            // Without a dot, the matching MOProxy itself is returned rather than an attribute
            // value.
            value = getMO(mocAttribute);
        }
        return value;
    }

    public boolean isEmpty() {
        return moVector.isEmpty();
    }

    public Iterator iterator() {
        return moVector.iterator();
    }

    public boolean contains(MOProxy mo) {
        Iterator i = moVector.iterator();
        while (i.hasNext()) {
            // Calls equals on the argument, so a null mo throws NullPointerException even when the
            // composite is empty.
            if (mo.equals(i.next()))
                return true;
        }
        return false;
    }

    public void clear() {
        moVector.clear();
    }
}
