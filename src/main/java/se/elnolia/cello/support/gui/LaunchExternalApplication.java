/*
 * Runs an external application launch on its own thread, off the event dispatch thread, once start
 * is called. run starts the application through the ApplicationManager if it is not already
 * running, then stores it back on the controller. It then calls the named method with the given
 * parameters, showing a wait cursor during the call. Runtime exceptions are reported to the user
 * through ErrorReporter, and other exceptions are only logged.
 */
package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.Application;
import se.elnolia.cello.support.gui.guilib.infra.ApplicationManager;
import se.elnolia.cello.support.gui.guilib.infra.ErrorReporter;

/**
 * 	The LaunchExternalApplication class extends Thread.
 *
 *	It is used to keep the launching of external applications
 *	out of the event dispatch thread.
 *
 */
public class LaunchExternalApplication extends Thread {

	private String host = null;
	private ApplicationManager applicationManager;
	/**
	 * Used for the cursor, for logging updates and as the parent of error reports; the application
	 * itself is read from and written to mainwindowcontroller.
	 */
	private MainWindowController mainwindow;
	private String method_id = null;
	private Object[] parameter = null;
	private String configpath = null;
	private EmasLaunchableInterface applicationToStart;
	private MainWindowController mainwindowcontroller;

    /**
     * Instantiates a LaunchExternalApplication object,
     * Should always be followed by a call to the start method.
     *
     * @param applicationManager - ApplicationManager
     */
	public LaunchExternalApplication( String host,
				                ApplicationManager applicationManager,
				                MainWindowController mainwindow,
				                String method_id,
				                Object[]parameter,
				                String configpath,
				                MainWindowController maincontroller) {
		this.applicationManager = applicationManager;
		this.host = host;
		this.mainwindow = mainwindow;
		this.method_id = method_id;
		this.parameter = parameter;
		this.configpath = configpath;
		mainwindowcontroller = maincontroller;
		// Read when the object is built, so maincontroller must not be null.
		applicationToStart = maincontroller.getOeApplication();
	}

    /**
     * Method called When a thread is started
     */
    public void run() {
	try {
			    Log.logNotify("Trying to initiate with config.xml path = " + configpath + " ********");
			    if(!applicationManager.isApplicationsRunning(applicationToStart)){
					// The result is cast to EmasLaunchableInterface; any other type raises a
					// ClassCastException, which run reports as a runtime exception.
					applicationToStart =(EmasLaunchableInterface) applicationManager.runApplication(configpath);
					// Stored back so that later launches find the running instance and don't start
					// another.
					mainwindowcontroller.setOeApplication(applicationToStart);
				}
				if(applicationToStart != null) {
					Log.logNotify("Application  succed to started *******");
					mainwindow.getApplication().setCursor(Application.WAIT_CURSOR);
					mainwindow.updateExternalApplicationsLogging(applicationToStart);
					applicationToStart.genMethod(method_id,
										     parameter);
					Log.logNotify("Returned from method ");
					mainwindow.getApplication().setCursor(Application.DEFAULT_CURSOR);
				} else {
			        Log.logNotify("Application  could not start external application *******");

				}
			} catch (RuntimeException re) {
				// Listed before the general catch so runtime failures reach the user and are not
				// only logged.
				ErrorReporter.getReporter().reportException(mainwindow,re, "The application can not be started");
			} catch (Exception x) {
				Log.logError("Error launching External appliaction!", x);
			}
    }
}
