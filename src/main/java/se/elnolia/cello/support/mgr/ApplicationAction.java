/*
 * Turns a configured action of a view element into a Swing action that starts a named application
 * on that element through the main window.
 */
package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;

public class ApplicationAction extends AbstractAction{

	private String action;
	private String application;
	private EmasViewElementInterface element;
	
	public ApplicationAction(String action, EmasViewElementInterface element) {
		this.action = action;
		this.element = element;
		// The display name comes from the "<action>.tag" property and the target from
		// "<action>.application". A missing application is logged here and checked again on each
		// click.
		putValue("Name", element.getProperty(action + ".tag"));
		application =element.getProperty(action+".application");
		if (application==null){
			Log.logError("Parse error: property "+action+".application is null");
		}
	}
	
	public void actionPerformed(ActionEvent e) {
		// With no application configured, a click only logs an error and starts nothing.
		if (application==null){
			Log.logError("Application not defined!");
			return;			
		}	
		// build properties
       String ldn=element.getDN();
        // The started application receives the element's DN under "LDNLIST" and the element itself
        // under "VIEWELEMENT".
        Object[][] parameters = new Object[][] {	{"LDNLIST", ldn},
        											{"VIEWELEMENT",element}
        										};

        MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
       
        // Start the command
        mainWindow.startApplication(application, parameters);

	}
}
