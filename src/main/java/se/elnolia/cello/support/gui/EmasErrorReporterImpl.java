package se.elnolia.cello.support.gui;

import java.security.InvalidParameterException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractController;
import se.elnolia.cello.support.gui.guilib.infra.DefaultErrorReporterImpl;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.ResourceBundleDelegator;
import se.elnolia.cello.support.proxy.BaseException;

/**
 * Supports error handling mechanism, handling BaseExceptions with resourceBundle support.
 *
 */
public class EmasErrorReporterImpl extends DefaultErrorReporterImpl  {

	
	/** Property key for default error language bundle, specifies in which language error messages will be shown. */
	protected static final String ERROR_LANGUAGE_BUNDLE_KEY = "emas.general.error.language.properties";
	
	/** Default value of default error language bundle. */
	protected static final String ERROR_LANGUAGE_BUNDLE_DEFAULT = "se.elnolia.cello.support.gui.resources.language.ErrorLanguage";
	
	
	public EmasErrorReporterImpl(){
		super();	
		// The default error language bundle can be overridden through a system property.
		addErrorLanguageBundle(EmasSystemProperties.getProperty(ERROR_LANGUAGE_BUNDLE_KEY, ERROR_LANGUAGE_BUNDLE_DEFAULT));
	}
	

	/**
	 * Register a language resource bundle, suitable for displaying localized error messages.
	 * 
	 * @param bundleName Name of bundle file/class. 
	 */
	public void addErrorLanguageBundle(String bundleName) {
		// The name is kept even when loading fails, so a later locale change tries to load it
		// again.
		bundles.add(bundleName);
		ResourceBundle bundle = getBundle(bundleName, currentLocale);
		if(bundle != null){
			errorLanguageBundles.add(bundle);
		}
	}        
	
	
	/**
	 * Extracts a message describing error in user readable form, using the first error language bundle
	 * and, if necessary, the second etc. If no bundle contains the error tag, the
	 * controller is asked for a string.
	 */
	protected String getErrorDescription( Exception e,AbstractController controller) {
        
        String description=null;
        String key = getErrorTag(e);
        
        
        try {
        	if(controller==null){
        		throw new InvalidParameterException("controller="+controller);
        	}
        }
		 catch(Exception controllerException){
			Log.logError("Controller is null : "+controllerException);
		}
		
        
		
        try {
			reloadBundles(controller.getApplication().getLocale());
		} catch(Exception reloadException){
			Log.logError("Exception while reloading bundles : "+reloadException);
		}
        
        String exceptionText = e.toString().trim();
        try {
           // The delegator tries each registered bundle in registration order.
           description=errorLanguageBundles.getString(key);
        }catch (MissingResourceException mre) {
        	
        	
        	// Falls back to the text after the last colon, e.g. "java.io.IOException: timeout"
        	// gives the key "timeout".
        	if(exceptionText.indexOf(":")>-1) {
				// use the text after the last colon of the exception string
				// (the message without the exception name) as key
				String theKey = exceptionText.substring(exceptionText.lastIndexOf(":")+1);
				key=theKey.trim();
			}
        	description = (controller != null) ? controller.getString(key,null) : null;
        }
        
        return description;
	}
	
		
	protected String getErrorTag(Exception e) {
		String tag = "";
		String fullName=e.getClass().getName();
		// "a.b.FooException" gives "FooException"; a BaseException appends its tag, e.g.
		// "FooException.TAG".
		String shortName =fullName.substring(fullName.lastIndexOf(".")+1);
		if (e instanceof BaseException) {
			tag = shortName + "." + ((BaseException)e).getExceptionTag();
		} else {
			tag = shortName;
		}
		return tag;
	}
	

	/**
	 * Reloads all bundles if the locale has changed.
	 */
	protected void reloadBundles(Locale locale){
		if(!locale.equals(currentLocale)){
			currentLocale = locale;
			// The bundles are rebuilt in registration order, so the fallback order stays the same
			// after a locale change.
			errorLanguageBundles = new ResourceBundleDelegator();
			for(int i=0; i<bundles.size(); i++){
				errorLanguageBundles.add(getBundle((String)bundles.elementAt(i), currentLocale));
			}
		}
	}
	
	
	/**
	 * Based on a bundle name, try to load the corresponding bundle. Assert
	 * if loading failed. 
	 * 
	 * @param bundleName Name of bundle file/class. 
	 * @return Loaded bundle, if for some reason loading fails, null is returned.
	 */
	protected ResourceBundle getBundle(String bundleName, Locale locale){
		ResourceBundle bundle=null;
		if(bundleName!=null){
			// An empty name only triggers an assertion; loading is still attempted.
			Log.assertion(!bundleName.equals(""), "Not allowed to specify empty string as bundle name");

			try {
				bundle = GuilibResourceBundle.getBundle(bundleName, locale, this.getClass().getClassLoader());
			} catch (Throwable t){
				String msg = "Could not load bundle named: " + bundleName;
				Log.logError(msg, t);
				Log.assertion(false, msg);
			}
		}
		return bundle;
	}

	
	/** What locale are used for the currently loaded bundles?. */
	protected Locale currentLocale = Locale.getDefault();
	/** List of registered bundle names. */
	protected Vector bundles = new Vector();
	/** The most pre-configured error language error string is extracted to be displayed to the user.
	 * <code>ResourceBundleDelegator</code> is able to fall back to the second etc. bundle to handle
	 * cases where suitable text cannot be found in the first.
	 */
	protected ResourceBundleDelegator errorLanguageBundles = new ResourceBundleDelegator();
	
	
	
}
