/*
 * View element for a plain container. It carries a replaceable icon, a detail text naming its
 * type, and an attribute lookup that knows only the type name. It offers no actions, and its
 * constructors pass straight through to AbstractViewElement.
 */
package se.elnolia.cello.support.gui;

import javax.swing.Action;
import javax.swing.ImageIcon;

public class ContainerElement extends AbstractViewElement {

    // ****************************************************************
    // DEFAULT ATTRIBUTES
    // ****************************************************************

    // the ViewElement specific attributes' metadata

    /**
     * icon
     */
    protected static final ImageIcon defaultIcon = new ImageIcon(
            AbstractViewElement.class.getResource("default.gif"));

    /**
     * Starts as the shared image loaded once from default.gif next to AbstractViewElement; setIcon
     * replaces it for this instance only.
     */
    protected ImageIcon icon = defaultIcon;

    private static final String TYPE_ATTRIBUTE_NAME = "VIEWELEMENT_TYPE";

    private static final String VIEWELEMENT_TYPE = "Container";

    // ****************************************************************
    // CONSTRUCTORS
    // ****************************************************************

    public ContainerElement(final String aName) {
        super(aName);
    }

    public ContainerElement(final String aName, final ViewElementCreator creator) {
        super(aName, creator);
    }

    public ContainerElement(final String aName, final boolean allowsChildren) {
        super(aName, allowsChildren);
    }

    /**
     * @return the icon
     */
    @Override
    public ImageIcon getIcon() {
        return icon;
    }

    /**
     * @param newIcon
     *            the icon to set
     */
    public void setIcon(final ImageIcon newIcon) {
        // Null is rejected, so getIcon never returns null.
        if (newIcon == null) {
            throw new IllegalArgumentException();
        }
        icon = newIcon;
    }

    // ****************************************************************
    // GUI NOTIFICATION METHODS
    // ****************************************************************

    /**
     * @see se.elnolia.cello.support.gui.AbstractViewElement#getDetailText()
     */
    @Override
    public String getDetailText() {
        // Three spaces separate the element's string from the type, e.g. an element whose toString
        // is "Root" gives "Root   Container".
        return toString() + "   " + VIEWELEMENT_TYPE;
    }

    // ****************************************************************
    // ATTRIBUTES
    // ****************************************************************

    /**
     * Return the value of the named attribute, or null if it is unknown.
     */
    @Override
    public Object getAttributeValue(final String aName) {
        // A null name throws instead of returning null. Only TYPE_ATTRIBUTE_NAME yields a value,
        // "Container", and any other name yields null.
        if (aName == null) {
            throw new IllegalArgumentException();
        }
        if (aName.equals(TYPE_ATTRIBUTE_NAME)) {
            return VIEWELEMENT_TYPE;
        } else {
            return null;
        }
    }

    // ****************************************************************
    // ACTIONS
    // ****************************************************************

    @Override
    public Action getAction(final String actionName) {
        // Returns null for every name, so callers must check before using the result.
        return null;
    }

    /**
     * Return an array of actions associated with this view element
     */
    @Override
    public Action[] getActions() {
        // Returns null rather than an empty array, so callers must test the result before
        // iterating over it.
        return null;
    }

}
