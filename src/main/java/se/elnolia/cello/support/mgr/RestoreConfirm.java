package se.elnolia.cello.support.mgr;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.mgr.cellomom.CVCurrentDetailedActivity;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Class used to start the restore confirm slide wizard.
 * 
 * @ingroup ugui
 * @ingroup release
 **/
public class RestoreConfirm{

	
	/** Attribute used to reuse the reference to the ConfigurationVersion MO in the MOM. */
	public static MOProxy configurationVersionMo = null;
	
	public static void restoreConfirmSlideWizard(){
		
		// First check if the restore memory file exists
		String memoryFilePathAndName = getMemoryFilePathAndName();
		// The memory file is written only by createRestoreMemoryFile, so the wizard can appear
		// only after a restore was started from this client for the same node address.
		boolean rightMemoryFileExists = new File(memoryFilePathAndName).exists();
		
		if(rightMemoryFileExists){
			// The node state is checked as well, so a stale memory file does not reopen the
			// wizard.
			if(nodeIsAwaintingRestoreConfirmation()){
				Runnable restoreConfirm = new Runnable() {
					
					public void run() {
							Object[][] parameters = new Object[][] { { new String("ACTION"), "confirmRestore" } };

							MainWindowController mainWindowController = EmasGuilibMediator.getReference().getMainWindowReference();
							mainWindowController.startApplication("se.elnolia.cello.emas.sm.applications.RestoreWizardApplication", parameters, false);
					}
				};
				
				// The wizard is started on the event dispatch thread.
				SwingUtilities.invokeLater(restoreConfirm);
				
				// Delete the restore memory file if exists
				deleteMemoryfile();
			}else{
				// Node is not awaiting restore confirmation: delete memoryfile and do not start the wizard
				
				// Delete the restore memory file if exists
				deleteMemoryfile();
			}
			
		}
		
	}

	/**
	 * Creates a RestoreMemoryFile based on the node IP address. Used to rememeber that a restore has been started. 
	 */
	public static void createRestoreMemoryFile() {
		String memoryFilePathAndName = getMemoryFilePathAndName();
		try {
			FileWriter memoryFile = new FileWriter(memoryFilePathAndName);
			PrintWriter printWriter = new PrintWriter( memoryFile );
			printWriter.println("//This file indicates that a restore/forcedRestore action has been executed from the Element Manager");
			printWriter.println("//If the restore/forcedRestore action succeeded then we will have also cvCurrentDetailedActivity == CVCurrentDetailedActivity.AWAITINGRESTORECONFIRMATION in the MOM");
			// The file is not closed if println throws. The file's content is never read; only its
			// existence matters.
			printWriter.close();
		}
		catch (IOException e) {
			Log.logError("Problems creating the RestoreMemoryFile for EMAS", e);
		}
	}
	
	
	/**
	 * Get the full file path and name for the emasRestoreMemoryFile.
	 * 
	 * @return Sting The full file path and name.
	 */
	public static String getMemoryFilePathAndName() {

		String node_IP_address = get_node_IP_address();
		node_IP_address = node_IP_address.replace('.', '-');
		String memoryFileName = "emasRestoreMemory_" + node_IP_address;
		String memoryfilePath = System.getProperty("user.home") + File.separator;

		String memoryFilePathAndName = memoryfilePath + memoryFileName;
		
		return memoryFilePathAndName;
	}
	
	/**
	 * Get the managed element/node IP address.
	 * 
	 * @return The ip address of the node.
	 */
	public static String get_node_IP_address() {

		String ipAddress = "";

		URL anUrl = null;

		try {
			String host = EmasSystemProperties.getProperty("host");
			anUrl = new URL("http://" + host);
			// The host string can contain a port number.
			String hostWithNoPort = anUrl.getHost();
			
			InetAddress ipAddressTmp = null;
			Log.logNotify("Url: " + anUrl.toString() );
			Log.logNotify("Supplied host: " + host );
			Log.logNotify("RestoreConfirm: hostWithNoPort: " + hostWithNoPort );
			ipAddressTmp = InetAddress.getByName(hostWithNoPort);
			ipAddress = ipAddressTmp.getHostAddress();
		} catch (Exception e) {
			Log.logError(
					"Problems getting the IP address of the node from the EMAS applet.",
					e);
		}
		
		// Returns an empty string on any failure, never null.
		return ipAddress;
	}
	
	/**
	 * Check if the node is indeed awaiting restore confirmation. Then and only then should we open the Restore Confirm wizard.
	 * 
	 * @return boolean True if the node is indeed awaiting restore confirmation. 
	 */
	public static boolean nodeIsAwaintingRestoreConfirmation() {
		boolean awaintingRestoreConfirmation = false;
		// Get cvCurrentDetailedActivity value for the restore MOM
		try {
			// Any failure here, including a null MO, is logged and the method returns false.
			configurationVersionMo = getConfigurationVersionMo();
			Integer currentDetailActivityValue = (Integer)configurationVersionMo.getAttribute("currentDetailedActivity");
			CVCurrentDetailedActivity cvCurrentDetailedActivity = CVCurrentDetailedActivity.get(currentDetailActivityValue);
			
			
			// Either of these two activity states counts as awaiting confirmation.
			if(cvCurrentDetailedActivity == CVCurrentDetailedActivity.AWAITING_RESTORE_CONFIRMATION
					|| cvCurrentDetailedActivity == CVCurrentDetailedActivity.INITIATING_CONFIRM_RESTORE_TIME_SUPERVISION){
				awaintingRestoreConfirmation = true;
			}
		}
		catch(Exception e){
			Log.logError("Problems getting attribute.", e);
		}
	
		return awaintingRestoreConfirmation;
	}
	
	/**
	 * Deletes the memoryfile if exists
	 */
	public static void deleteMemoryfile()
	{
		// The result of delete is ignored. A missing file is not an error.
		new File(getMemoryFilePathAndName()).delete();
	}
	
	/**
	 * Get the MO proxy representing the ConfigurationVersion MO in the MOM.
	 * 
	 * @return MOProxy The MO proxy representing the ConfigurationVersion MO in the MOM.
	 */
	public static MOProxy getConfigurationVersionMo() {
			// The result is cached in a static field after the first successful lookup. When the
			// lookup fails the field stays null and the lookup is retried on the next call.
			if ( configurationVersionMo == null) {
				MOProxy swManagementMo = new MOProxy("ManagedElement=1,SwManagement=1");
				try {
					MOProxy[] moPxyArray = swManagementMo.getChildren(1,"ConfigurationVersion", "");
					// Only the first ConfigurationVersion child is used. If there are none,
					// indexing the empty array throws and the exception is logged.
					configurationVersionMo = new MOProxy(moPxyArray[0].toString());
				} catch ( Exception e ) {
					Log.logError("Problems getting the ConfigurationVersion Managed Object.", e);
				}
			}
			return configurationVersionMo;
	}
	
	
}
