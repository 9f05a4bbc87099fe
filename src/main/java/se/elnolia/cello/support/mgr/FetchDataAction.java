/*
 * Swing action whose label comes from an element's property and which, when triggered, fetches
 * data for the current manager.
 */
package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.FetchTopologyManagerDataImpl;

/**
 *  Fetches data for the current manager.
 */
public class FetchDataAction extends AbstractAction {
    public FetchDataAction(String action, EmasViewElementInterface element) {
        // Label key is the action name plus ".tag", e.g. "fetch.tag" for action "fetch".
        putValue(NAME, element.getProperty(action + ".tag"));
    }

    public void actionPerformed(ActionEvent e) { 
        FetchTopologyManagerDataImpl.fetchDataCurrentManager();        
    }
}
