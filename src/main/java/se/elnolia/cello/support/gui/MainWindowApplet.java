package se.elnolia.cello.support.gui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplet;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

/**
 * Applet variant of the Main Window Application Class
 * Mainly used for trying out GUI functionality in the
 * Web browser
 */
public class MainWindowApplet extends AbstractApplet {

    public static final String SPLASH_BUNDLE_KEY = "gsl.splash.bundle.name";
	public static final String SPLASH_BUNDLE_DEFAULT =
		"se.elnolia.cello.support.gui.resources.language.SplashWindowBundle";
	// The installation parameters file
	public static final String INSTALL_PARAM_FILE_KEY =
		"gsl.installationparameters.file";
	public static final String INSTALL_PARAM_FILE_DEFAULT = "InstallationParameters";
    private ResourceBundle bundle;
    private String initFramework = "";
	private String initSecurity = "";

	private Properties prop = null;
	/**
	 * Static, so getReference() returns the most recently built applet.
	 */
	private static AbstractApplet myRef = null;

	private SplashWindow splash = null;


	/**
     * The applet implements the abstract method getApplicationClassName to
     * return the name of the application class.
     */
    public String getApplicationClassName() {
		// Shows the framework status text, which is empty until startSplash has read it from the
		// bundle.
		SplashWindow splash = SplashWindow.getInstance();
		splash.setStatusBar(initFramework);

		return "se.elnolia.cello.support.gui.MainWindowApplication";
	}

	/**
	 * Gets the name of the resource bundle
	 * to use with the SplashWindow
	 * @return The name of the resource bundle class to use
	 */
	public String getSplashWindowBundleName() {
		String bundleName = null;
		// prop is only set by startSplash; calling this earlier throws NullPointerException.
		bundleName = prop.getProperty( SPLASH_BUNDLE_KEY, SPLASH_BUNDLE_DEFAULT );
		if((bundleName == null) || (bundleName.equals(""))) {
			bundleName = SPLASH_BUNDLE_DEFAULT;
		}

		return bundleName;
	}


	/** As GuilibResourceBundle not supports this, a reference to the actual
	 *  Class path is needed to specify what location that the custom resource exist in.
	 */
	public ResourceBundle getResourceBundle() {
		String bundleName = getSplashWindowBundleName();
		// When written use the class path of this class
		return GuilibResourceBundle.getBundle(bundleName, getClass().getClassLoader());
	}

	// Loads all entries of the named bundle into the given properties,
	// using GuilibResourceBundle rather than only the system environment
	void loadBundle (
			String bundleName,
			Locale locale,
			Properties env) {
				Log.logNotify( "loadBundle: "+bundleName+" "+locale);
				// Throws NullPointerException if bundleName is null before the assertion is
				// reached.
				Log.assertion( !bundleName.equals(""),
							"Not allowed to specify empty string as bundle name");
				Log.measure("loadBundle",
							true,
							"Loading bundle");
				try {
					ResourceBundle bundle =
						GuilibResourceBundle.getBundle(bundleName, getClass().getClassLoader());
					java.util.Enumeration keyEnum = bundle.getKeys();
					while(keyEnum.hasMoreElements()) {
						String key = (String)keyEnum.nextElement();
						env.put(key, bundle.getObject(key));
						String value = (String)env.get(key);
					}
				}catch(Throwable t) {
					String msg = "Could not create ResourceBundle: "+bundleName;
					Log.logNotify( msg );

					Log.assertion(false, msg);
				}

				Log.measure("loadBundle", false);
		}


	// There has to be a default constructor that take no parameters
	public MainWindowApplet() {
		// Start the splash window as early as possible
		// it can then display messages to the user as the applet loads
		// Save the reference
		myRef = this;
		splash = SplashWindow.getInstance();
		// Start the thread
		new SplashThread().start();
	}

	// Thread class that shall create and start the splash window
	// but only after the applet has started to run (and the system properties
	// have been loaded)
	private class SplashThread extends Thread {
		public SplashThread() { }
		/**
		 * Polls every millisecond until the applet exists and system properties are loaded,
		 * because startSplash reads those properties.
		 */
		public void run() {
			while ( (AbstractApplet.getApplet() == null) ||
					(!EmasSystemProperties.isInitialized()) ) {
				try {
					sleep (1);
				} catch (InterruptedException e) {}
			}
			startSplash();
		}
	}


    // Called when system properties have been loaded;
    // it must run this late as environment properties
    // like the NAME_SERVICE_HOST are needed
    public void startSplash() {
		// loading environment (GUI) properties
		prop = new Properties();

		// loading installation parameters (GUI environment)
		String instPropFile =
			EmasSystemProperties.getProperty(INSTALL_PARAM_FILE_KEY, INSTALL_PARAM_FILE_DEFAULT);
		// An empty property value falls back to the default file, as a missing one does.
		if((instPropFile == null) || (instPropFile.equals(""))) {
			instPropFile = INSTALL_PARAM_FILE_DEFAULT;
		}

		loadBundle( instPropFile, null, prop );

		Log.setMeasurementInfoOn( Boolean.getBoolean( "gsl.measurementinfoon" ) );

	   	 Log.measure( "securityandframework", true, "Loading security and framework" );


       	Log.logNotify("MainWindowApplet() : instantiating SplashWindow");

        try {
            // If this fails, bundle stays null and the bundle.getString calls below throw.
            bundle = getResourceBundle();
        } catch ( MissingResourceException e ) {
			Log.logError( "Missing splashWindow resource : " + e.getKey() );
		}

		SplashWindow splash = this.splash;
		splash.setProperties( prop );
		splash.setBundle(bundle);
		splash.setProductName( bundle.getString( "productname" ) );

		// Version shown in the SplashWindow: product number and revision
        String prodNo = getApplet().getParameter("CUSTOM_APPL_PROD_NO");
        if ( prodNo == null )
            prodNo = "Missing Product Number";

        String revision = getApplet().getParameter("CUSTOM_APPL_REV");
        if ( revision == null )
            revision = "Missing revision";

		String releaseVersion = prodNo + " " + revision;

		splash.setVersion( releaseVersion );
		splash.setLicenseTo( bundle.getString( "licenseto" ) );
		splash.setLicenseName( bundle.getString( "licensename" ) );
		splash.setLicenseCompany( bundle.getString( "licensecompany" ) );
		splash.setLicenseNumber( bundle.getString( "licensenumber" ) );
		splash.setCopyrightLabel( bundle.getString("copyrightlabel" ) );

		initFramework = bundle.getString( "status.initframework" );
		initSecurity = bundle.getString( "status.initsecurity" );

		// Images and status are set after displaySplash, so they update a window already on
		// screen.
		splash.displaySplash();

		splash.setProductImage( bundle.getString( "product_GIF" ) );
		splash.setLogoImage( bundle.getString( "logo_GIF" ) );
		splash.setProgressBarImage( bundle.getString( "progressBar_GIF" ) );

		splash.setStatusBar(initSecurity);

		splash.hideOptionsButton();
		splash.enableOptionsButton();

    }

	protected static AbstractApplet getReference() {
		// Creates an applet on demand; its constructor also starts a new splash thread.
		if (myRef == null)
			myRef = new MainWindowApplet();

		return myRef;
	}
}
