package se.elnolia.cello.support.gui;

import java.util.Vector;

import se.elnolia.security.launcher.LauncherInterface;

/**
 * The idea of the EmasGuilibMediator class is to provide methods in order for an 
 * external application to access parts of the EMAS framework.
 * An external application should only use the EmasGuilibMediator class as a "guide" for
 * accessing EMAS.
 */
public class EmasGuilibMediator {

	/**
	 * This is to insure that there is ONLY one reference to the this class.
	 * Reference to it will be returned in the getReference() method.
	 */
	private static EmasGuilibMediator theOneAndOnly = null;
	
	/** Prefix for the log messages */
	private static final String CLASS = "se.elnolia.cello.emas.dynamicmenu.EmasGuilibMediator - ";
	
	/**
	 * Vector to keep track of the MainWindow reference(s). Is initialized at creation and remains throughout the session.
	 */
	private Vector mainWindowReferences;
	
	/**
	 * Keeps a reference to the Adapter Launcher class
	 */
	private LauncherInterface launcher;
	
	
	/**
	 * Private Constructor, only accessible internally
	 */
	private EmasGuilibMediator()
	{
		// Set here as well as in getReference(); the check in getReference is not synchronized, so
		// two threads calling it together can each create an instance.
		theOneAndOnly = this;
		mainWindowReferences = new Vector();
	}
	
	/**
	 * This method is used to access the Mediator by external components
	 * @return Reference to EmasGuilibMediator
	 */
	public static EmasGuilibMediator getReference()
	{
		if (theOneAndOnly == null)
		{
			theOneAndOnly = new EmasGuilibMediator();
		}
		
		return theOneAndOnly;
	}
	
	/**
	 * Method to add a main window reference to the Mediator. All references are appended to a vector.
	 * @param newMainWindow
	 */
	public void addMainWindowReference( final MainWindowController newMainWindow )
	{
		mainWindowReferences.add( newMainWindow );
	}
	
	/**
	 * Method to get the first main window reference stored in the Mediator.
	 * @return a <code>MainWindowController</code> ref
	 */
	public MainWindowController getMainWindowReference( )
	{
		// Throws ArrayIndexOutOfBoundsException when no window has been added; later references
		// are only reachable after the first is removed.
		return (MainWindowController) mainWindowReferences.elementAt( 0 );
	}
	
	/**
	 * Method to remove the first main window reference from the Mediator
	 */
	public void removeMainWindowReference()
	{
		// Throws ArrayIndexOutOfBoundsException when the vector is empty.
		mainWindowReferences.removeElementAt( 0 );
	}
	
	/**
	 * sets the adapter launcher
	 * @param launcher
	 */
	public void setLauncher(LauncherInterface launcher)
	{
		this.launcher = launcher;
	}
	
	/**
	 * Gets the active <code>LauncherInterface</code>
	 * @return the adapter launcher
	 */
	public LauncherInterface getLauncher()
	{
		return launcher;
	}
}
