/*
 * Contract for the view elements the creator builds and tracks: each listens to MO events and
 * exposes its DN, MO composite, parent and properties.
 */
package se.elnolia.cello.support.mgr;

import se.elnolia.cello.support.gui.AbstractViewElement;
import se.elnolia.cello.support.proxy.MOProxy;

public interface EmasViewElementInterface extends MOProxy.MOListener
{
    public abstract String getType();

    public abstract String getDN();

    /**
     * Its children are fetched from this MO, and the creator listens here for child creation and
     * deletion.
     */
    public abstract MOProxy getLastMO();

    public abstract MOComposite getMOC();

    public abstract String getProperty(String key);

    public abstract AbstractViewElement getParent();
    
    public abstract void refreshChildren();
    
    public abstract void setChildrenAttributes(String[] attributes);
}
