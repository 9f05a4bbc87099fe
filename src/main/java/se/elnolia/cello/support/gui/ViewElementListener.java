package se.elnolia.cello.support.gui;

/**
 * Callback interface for changes in a tree of view elements.
 */
public interface ViewElementListener
{
    public void viewElementInserted( ViewElementEvent e );
    public void viewElementDeleted( ViewElementEvent e );
    public void viewElementUpdated( ViewElementEvent e );
    public void viewElementStructureChanged( ViewElementEvent e );
    /**
     * @param e
     *
     * Event to notify that objects has been retreived for a
     * parent. Used when only a single parent has been specified.
     */

    public void viewElementChildrenLoaded( ViewElementEvent e );
};
