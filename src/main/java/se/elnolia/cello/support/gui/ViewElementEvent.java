/*
 * Describes a change in a tree of view elements, carrying the parent TreePath, an optional changed
 * child and its index, which stays -1 when none is given.
 */
package se.elnolia.cello.support.gui;

import java.util.EventObject;

import javax.swing.tree.TreePath;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public class ViewElementEvent extends EventObject
{
    private int index = -1;
    private Object child;
    private TreePath path;

    public ViewElementEvent( Object source, Object[] aPath )
    {
        super( source );
        path = new TreePath( aPath );
    }

    public ViewElementEvent( Object source, Object[] aPath, int anIndex )
    {
        super( source );
        index = anIndex;
        // The last path entry becomes the child and the rest becomes the path, for example [root,
        // a, b] gives path [root, a] and child b. aPath must be non-empty.
        path = ( new TreePath( aPath ) ).getParentPath();

        child = aPath[aPath.length - 1];
    }

    public ViewElementEvent( Object source, Object[] aPath, Object aChild, int anIndex )
    {
        super( source );
        path = new TreePath( aPath );
        child = aChild;
        index = anIndex;

        // Only this constructor logs the new event, at level 7.
        Log.log( 7, "new " + toString() );
    }

    public TreePath getPath()
    {
        return path;
    }

    public Object getChangedObject()
    {
        return child;
    }

    public int getIndex()
    {
        return index;
    }

    public String toString()
    {
        return "ViewElementEvent[path=" + getPath().toString() +
               ",child=" + getChangedObject() +
               ",index=" + getIndex() +
               ",source=" + getSource().toString() +
               "]";
    }
}
