/*
 * Builds a menu or toolbar action from a view element's properties. The label comes from
 * "<action>.tag" and the target application from "<action>.application". When triggered, it asks
 * the main window to start that application, passing the element's DN and the element itself. If
 * no application is configured, an error is logged both at construction and on each trigger.
 */
package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;

public class WizardApplicationAction extends AbstractAction {

    private String action;
    private String application;
    private EmasViewElementInterface element;

    public WizardApplicationAction(String action, EmasViewElementInterface element) {
        this.action = action;
        this.element = element;
        putValue(Action.NAME, element.getProperty(action + ".tag"));
        this.application = element.getProperty(action + ".application");
        // The action is still created and shown. It just does nothing when triggered.
        if (application == null) {
            Log.logError("Parse error: property " + action + ".application is null");
        }
    }

    public void actionPerformed(ActionEvent actionEvent) {
        if (application == null) {
            Log.logError("Application not defined!");
            return;
        }

        String ldn = element.getDN();
        // Key/value pairs handed to the started application: LDNLIST carries the DN string and
        // VIEWELEMENT the element itself.
        Object parameters[][] = {{"LDNLIST", ldn}, {"VIEWELEMENT", element}};
        MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
        mainWindow.startApplication(application, parameters, false);
    }
}
