/*
 * Menu action that opens another tool on a single managed object. When triggered with a non-empty
 * LDN, it passes the LDN under the key LDNs to the application manager's launchTool, which picks
 * the tool from the NEX_CONFIG system property. An empty LDN only logs a trace.
 */
package se.elnolia.cello.support.mgr;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;

/**
 * Creates a real actionlistener to be used to display an OE/MIT view as an internal window.
 * 
 * @ingroup OE
 * @ingroup MIT
 */
public class OEGoToAction extends AbstractAction {

	private String codebase_jarfile;
	private String method_in_oe;
	private String parameterClass;
	private String application_name;
	private String ldn;

    /**
     * The name becomes the menu text through Action.NAME. The LDN must be non-null, because
     * actionPerformed calls equals on it.
     */
    public OEGoToAction(String anLDN, String name)
    {
        codebase_jarfile  = "OE_Combined_signed.jar";
        method_in_oe      = "ShowInMIT";
        parameterClass 	  = "Not_used_parameter";
        application_name  = "oe.client.OeLaunch";
    	ldn				  = anLDN;
        putValue(Action.NAME,name);
    }
    
    public void actionPerformed(ActionEvent e) {
 	        
        Object parameters[] = new Object[1]; 
        
        String ldnString = ldn; 
        
        if (!ldn.equals("")){
        	parameters[0] = ldnString;

			MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
			Log.trace("OEGoToAction, mainWindow.startOE called for:" + ldnString);

			// Launch the MIT tool with the LDN
			Properties prop = new Properties();
			prop.setProperty("LDNs", ldn);
			// NEX_CONFIG falls back to an empty string when unset, and the main window is looked
			// up on each trigger rather than kept.
			mainWindow.getApplicationManager().launchTool(EmasSystemProperties.getProperty("NEX_CONFIG",""), prop);
        
        } 
        else {
        	Log.trace("OEGoToAction, no ldn in constructor!");
        }
        
        
	}

}
