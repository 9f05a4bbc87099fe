/*
 * Swing action whose displayed name is the given text. Firing it asks the view element given at
 * construction to refresh its subtree.
 */
package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

@SuppressWarnings("serial")
public class RefreshAction extends AbstractAction
{
    private String application;
    private AbstractViewElement element;


    /**
     * Constructs an action that refreshes the subtree of the given element.
     */
    public RefreshAction(String action, AbstractViewElement element)
    {
        this.element = element;
        putValue(Action.NAME, action);
    }


    public void actionPerformed(ActionEvent event)
    {
        // element is used without a null check, so it must be set at construction.
        element.refreshSubtree();
    }
}
