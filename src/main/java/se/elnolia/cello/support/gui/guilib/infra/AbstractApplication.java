package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Cursor;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.omg.CORBA.ORB;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This class is the base class for an <tt>Application</tt>. It defines the methods which the applications are
 * usually concerned with and used to manipulate the look of the application window. These are retrieving,
 * setting and loading language strings and setting the title, the status text and so on.
 *
 * An object of this class holds a reference to the application manager and also to the application presenter.
 * Most of these methods are just pass-through and will not do anything without the presenter.
 * If no presenter is defined, the pass-through behavior will not be possible.
 *
 * @see Application
 * @see Resources
 * @see ApplicationManager
 * @see ApplicationPresenter
 */
public abstract class AbstractApplication implements Application, Resources
{
	/**
	 * The manager for all applications.
	 */
	private ApplicationManager applicationManager;

	/**
	 * The applet in which the application is run.
	 */
	private JApplet applet;
	/**
	 * The current environment for the application.
	 */
	private Properties environment;
	/**
	 * The current locale for the application.
	 */
	private Locale locale;
	/**
	 * System property key for showing the application in the applet.
	 */
	static final String SHOW_APPLICATION_IN_APPLET =  "gsl.showapplicationinapplet";

	/**
	 * The presenter of the application.
	 */
	private ApplicationPresenter applicationPresenter;

	/**
	 * Abstract method where the user of the class should define the class name of the applications view.
	 *
	 * @return	The class name for the application view.
	 */
	public abstract String getApplicationViewClassName();

	/**
	 * Abstract method where the user of the class should define the class name of the
	 * application controller.
	 *
	 * @return	The class name for the application controller.
	 */
	public abstract String getApplicationControllerClassName();

	/**
	 * Abstract method where the user of the class should define the base name of
	 * the resource bundle with the language strings.
	 *
	 * @return	The base name of the language bundle.
	 */
	public abstract String getLanguageBundleName();

	/**
	 * Abstract method where the user of the class should define the base name of
	 * the resource bundle with the environment.
	 *
	 * @return	The base name of the environment bundle, or null if none.
	 */
	public abstract String getEnvironmentBundleName();

	/**
	 * Abstract method where the user of the class should define the base name of
	 * the resource bundle with the tool tip strings.
	 *
	 * @return	The base name of the tool tip bundle.
	 */
	public abstract String getToolTipBundleName();

	/**
	 * Abstract method where the user of the class should define the base name of
	 * the help bundle.
	 *
	 * @return	The class name for the help bundle to use in open help
	*	without a parameter.
	 */
	public abstract String getHelpBundleName();

	/**
	 * Initiates the application just after it is instantiated.
	 *
	 * @param		applicationManager The manager for all applications.
	 * @param		locale The locale to use for internationalization.
	 * @param		environment The application environment.
	 */
	void init(ApplicationManager applicationManager, Locale locale, Properties environment)
	{
		this.applicationManager = applicationManager;
		this.locale = locale;
		String bundleName = getEnvironmentBundleName();
		// Environment bundle values are loaded into the passed Properties before it is stored, so
		// getEnvironment sees them.
		if (bundleName != null)
		{
			ApplicationManager.loadBundle(bundleName, locale, environment);
		}
		setEnvironment(environment);
	}

	/**
	 * Returns the manager for all the applications in the Swing application.
	 *
	 * @return		The application manager.
	 */
	public ApplicationManager getApplicationManager()
	{
		return applicationManager;
	}

	/**
	 * Returns the applet in which the swing application is running.
	 *
	 * @return		applet.
	 */
	protected JApplet getApplet()
	{
		return applet;
	}

	/**
	 * Sets the applet in which the swing application is running.
	 *
	 * @param		applet The applet in which the swing application is running.
	 */
	void setApplet(JApplet applet)
	{
		this.applet = applet;
	}

	/**
	 * Returns the presenter of the application.
	 *
	 * @return		The presenter.
	 */
	ApplicationPresenter getApplicationPresenter()
	{
		return applicationPresenter;
	}

	/**
	 * Sets the presenter of the application.
	 *
	 * @param applicationPresenter The presenter of this application.
	 */
	void setApplicationPresenter(ApplicationPresenter applicationPresenter)
	{
		this.applicationPresenter = applicationPresenter;
	}

	/**
	 * Returns the help object associated to the application.
	 *
	 * @return		the help object, or null if there is no presenter.
	 */
	public AbstractHelp getHelp()
	{
		if (applicationPresenter != null)
		{
			return applicationPresenter.getHelp();
		}

		return null;
	}


	/**
	 * Stops the application. This is done via ApplicationManager that will check
	 * the preconditions on the application before allowing the stop.
	 *
	 * @see ApplicationManager
	 */
	public void stopApplication()
	{
		// Tooltips are off while the stop runs and are turned back on in a later event-queue pass,
		// after the pending events from stopping.
		ToolTipManager.sharedInstance().setEnabled(false);
		applicationManager.stopApplication(this);
		try
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					ToolTipManager.sharedInstance().setEnabled(true);
				}
			}
			);
		}
		catch (Exception e)
		{
			Log.trace("GuiLib exception in when re-enabling tooltip");
			e.printStackTrace();
		}
	}

	/**
	 * Stops the application. This is done via ApplicationManager.
	 * Differs from the stopApplication implementation that this do NOT check
	 * the precondition before removing the reference to the Application object.
	 */
	public void stopApplicationNoCheck()
	{
		applicationManager.stopApplicationNoCheck(this);
	}

	/**
	 * Retrieves an application parameter from the presenter.
	 *
	 * @param		key The key for the parameter.
	 * @return		The parameter.
	 * @see Application
	 */
	public Object getParameter(String key)
	{
		// These pass-through methods dereference applicationPresenter directly and throw
		// NullPointerException when no presenter is set; only getHelp checks for null.
		return applicationPresenter.getParameter(key);
	}

	/**
	 * Gets the environment.
	 *
	 * @return		The environment.
	 */
	public Properties getEnvironment()
	{
		return environment;
	}

	/**
	 * Sets the environment.
	 *
	 * @param environment The environment.
	 */
	void setEnvironment(Properties environment)
	{
		this.environment = environment;
	}

	/**
	 * Returns the ORB used for e.g. corba communication.
	 * @return	The corba orb.
	 */
	public ORB getORB()
	{
		// A new ORB is obtained from initORB on every call; whether it is cached depends on the
		// resolver.
		return applicationManager.getCorbaNameResolver().initORB();
	}

	/**
	 * {@inheritDoc}
	 */
	public Locale getLocale()
	{
		return locale;
	}

	/**
	 * Sets the locale used by the display.
	 *
	 * @param		locale The locale to use for the display.
	 */
	public void setLocale(Locale locale)
	{
		// The locale field is set first, so the presenter sees the new locale even if its update
		// fails.
		this.locale = locale;

		// Make the view get the updated strings
		applicationPresenter.updateLocale(locale);
	}

	/**
	 * Gets the resource bundle containing language strings.
	 *
	 * @return		The language resource bundle.
	 * @see ResourceBundle
	 */
	public ResourceBundle getLanguageBundle()
	{
		return applicationPresenter.getLanguageManager().getLanguageBundle();
	}

	/**
	 * Gets the resource bundle containing tool tip strings.
	 *
	 * @return		The tool tip resource bundle.
	 * @see ResourceBundle
	 */
	public ResourceBundle getToolTipBundle()
	{
		return applicationPresenter.getLanguageManager().getToolTipBundle();
	}

	/**
	 * Gets the application title string.
	 *
	 * @return		The application title.
	 */
	public String getTitle()
	{
		return applicationPresenter.getTitle();
	}

	/**
	 * Gets the user ID. The user ID is returned from the property "user.name".
	 *
	 * @return		The user name.
	 */
	public String getUserId()
	{	
		// The default is kept only if reading the property throws, for example under a security
		// manager. A missing property returns null instead.
		String userId = "Undefined User";
		try
		{
			userId = System.getProperty("user.name");
		}
		catch (Throwable t) {}
		return userId;
	}

	/**
	 * Sets the application title string.
	 *
	 * @param		titleKey The key to the message displayed in the title.
	 * @param		titleArgs The arguments that are used when creating the title text.
	 */
	public void setTitle(String titleKey, Object[] titleArgs)
	{
		applicationPresenter.setTitle(titleKey, titleArgs);
	}

	/**
	 * Gets the current application status text.
	 *
	 * @return		The status text.
	 */
	public String getStatus()
	{
		return applicationPresenter.getStatus();
	}

	/**
	 * Sets the application status text.
	 * @param	statusKey The key to the message displayed in the status.
	 *					The no resource info will be appended after this status message.
	 * @param	statusArgs The arguments that are used when creating the status text.
	 */
	public void setStatus(String statusKey, Object[] statusArgs)
	{
		applicationPresenter.setStatus(statusKey, statusArgs);
	}

	/**
	 * Sets the status text.
	 * @param	statusString The status text
	 *					The no resource info will be appended after this status message.
	 */
	public void setStatus(String statusString)
	{
		applicationPresenter.setStatus(statusString);
	}


	/** Sets the default application mouse cursor.
	 * The busy state of the window will not be updated in this method.
	 * @param cursor The mouse cursor.
	 * */
	public void setCursor(Cursor cursor)
	{
		// The flag true is passed so that, as documented above, the busy state is not changed.
		applicationPresenter.setCursor( cursor, true );
	}

	/**
	 * Determines if the application window is visible.
	 *
	 * @return		The visible state.
	 */
	public boolean isVisible()
	{
		return applicationPresenter.isVisible();
	}

	/**
	 * Sets the visible state of the application window.
	 *
	 * @param		visible The visible state.
	 */
	public void setVisible(boolean visible)
	{
		applicationPresenter.setVisible(visible);
	}

	/**
	 * Brings this application to the top of the display.
	 */
	public void bringToFront()
	{
		applicationPresenter.bringToFront();
	}

	/**
	 * Sets the enable state of the application window.
	 * Do not update the busy state of the window.
	 * @param enable The enabled state.
	 */
	public void setEnabled( boolean enable )
	{
		applicationPresenter.setEnabled(enable, true);
	}
	/**
	 * Determines if the application is enabled.
	 *
	 * @return	The enabled state.
	 */
	public boolean isEnabled()
	{
		return applicationPresenter.isEnabled();
	}

	/**
	 * Determines if the application is a singleton.
	 *
	 * @return	false by default.
	 */
	public boolean isSingleton()
	{
		// Subclasses override this to return true when only one instance may exist.
		return false;
	}
}
