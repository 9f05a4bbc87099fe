package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/** Implements the handling of help for the GUILIB.
*
* <p>Help keys are mapped to help-documents via the help bundles and the
* helpmapping bundles (by default BrowserHelpMapping). A document is shown
* either in a browser via the document server, or via the HelpService of
* the Em Toolbox.
*
* <p>A help-document can be displayed in a number of situations:
*
*<ul>
* <li>when pressing on a button that enables help
* <li>when pressing F1 in the window of a help-enabling button
* <li>when shift-pressing F1 on the component
* <li>when the help-tracking mode is activated; when in that mode
* the component clicked is the one that the help-document
* will be shown for.
*</ul>
*
* The components must be passed to handleComponent(JComponent) and must have
* specific values set in "client-properties" of the component. This is done via the
* {@link JComponent#putClientProperty} method. The client-properties to
* set are:
*
*<ul>
* <li><code>HELP_ENABLE</code> marks a button that shows help when pressed.
* <li><code>HELP_KEY</code>, that should contain
* a string which should be present as a key in the help bundles.
* Will be used as a mapping to a help document. If not present
* no help-document will be shown.
* <li><code>HELP_TRACKING</code> indicates that this component is the
* help-tracking button, which will make the cursor attain the help-tracking
* state when pressed.
* <li><code>TITLE</code>, when set to "YES", makes the help-document be
* searched for by title.
*</ul>
*
*
* @see se.elnolia.cello.support.gui.guilib.infra.AbstractHelp
* @see se.elnolia.cello.support.gui.guilib.infra.ResourceBundleDelegator
*/

public class BrowserHelp extends AbstractHelp{


   private static String DOCUMENT_ROOT_KEY = "gsl.help.docserver.documentroot";
   private static String HELP_DOCUMENT_BUNDLE_KEY = "gsl.help.documentmapping";
   private static String DEFAULT_HELP_MAPPING = "gsl.help.default.mapping";
   //environment key of the help-tracking cursor icon
   private static String HELP_TRACKING_ICON = "gsl.icon.helptracking";
   private static String ALEX_SEARCH_EXPRESSION = "ALEX_SEARCH_EXPRESSION";
   private static String EMT_HELPSERVICE = "EMT_HELPSERVICE";

   //the resource bundle granting access to help texts/keys
   private ResourceBundleDelegator helpBundle;
   //components that have been added - easier with a vector to handle adding and removing
   private Vector components = new Vector();
   //Help event listener
   private KeyPressedListener keyListener = new KeyPressedListener();
   //Help button listener
   private ButtonAction buttonListener = new ButtonAction();
   //Help tracking listener
   private TrackingListener trackingListener = new TrackingListener();

   //The mapping between component browserhelp keys and document names
   private ResourceBundle documentMapping;
   //The browser selected by the user on non-Windows systems
   private String preferredBrowser = null;
   /**
   * The file and path for HelpService configuration in EMAS installation
   * It should be retrieved from System/EmasSystemProperties
   * */
   private String helpServiceConfigFile = "";

   public BrowserHelp() {
       super();
   Log.traceFlow();
   }


   /**
    * Adds the help for a component.
    * May be used to handle other JComponents too,
    * such as menu-items.
    *
    * @param  comp  the component to add proper listeners to
    */
   public void handleComponent(JComponent comp) {
      Log.trace("BrowserHelp.handleComponent(" + comp.getClass().getName() +")");
      //If a button, add listeners and register keyboard-action
      if (comp instanceof AbstractButton
            && comp.getClientProperty("HELP_ENABLE") != null) {

         ((AbstractButton)comp).addActionListener(buttonListener);
         Log.trace("ButtonListener added to help-enabling button");
         addF1Lister(comp);

      }
      //If a help-tracking button, add listener, but no
      //keyboard-action
      if (comp.getClientProperty("HELP_TRACKING") != null) {
         // A help-tracking component must be an AbstractButton, because it is cast without a
         // check.
         Log.trace("TrackingListener added to help-tracker component");
         ((AbstractButton)comp).addActionListener(trackingListener);
      }
      //In all cases, add a key-listener and remember that we
      //added all this stuff
      comp.addKeyListener(keyListener);
      // Every handled component is remembered so that dispose can remove what was added here.
      components.addElement(comp);
   }

   /**
    * Done with help support for the currently active set of components.
    */
   public void dispose() {
      //Remove all added listeners
      for (int i = 0; i < components.size(); i++) {
         JComponent comp = (JComponent) components.elementAt(i);
         comp.removeKeyListener(keyListener);
         if (comp.getClientProperty("HELP_ENABLE") != null) {
         	((AbstractButton)comp).removeActionListener(buttonListener);
         	// The keystroke must match the one registered in addF1Lister, or the action stays
         	// registered.
         	comp.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false));
         }
      }
      components.clear();
   }


   /**
    * Returns the text after the last dot, for example "a.b.Help" gives "Help". A string with no
    * dot is returned whole, and a trailing dot gives "".
    */
   private String getEndOfString( String aString )
   {
     int index = aString.lastIndexOf(".");
     if( index != -1 ){
       return aString.substring(index + 1);
     }
     return aString;
   }


   /**
    * Called when help at start up and when locale should be replaced.
    * @param locale the locale that the new resource bundles should be based on
    */
   public void updateHelp(Locale locale) {
   Log.traceFlow();
   Log.log(Log.PARAM,"locale = "+locale );
   // The delegator is rebuilt on every call, so bundles from an earlier locale are never kept.
   // Bundles are added in this order: default help, default mapping and its _ext, initial
   // application help and its _ext and mapping, current application help and its _ext, and the
   // document mapping.
   helpBundle = new ResourceBundleDelegator();
   String defaultHelpBundleName = getApplication().getEnvironment().getProperty("gsl.help.default.bundle.name");
	Log.log(Log.PARAM,"Default help-bundle name : " +defaultHelpBundleName );
	helpBundle.add(GuilibResourceBundle.getBundle(defaultHelpBundleName, locale, getClass().getClassLoader()));

	String defaultHelpMappingBundleName = getApplication().getEnvironment().getProperty(DEFAULT_HELP_MAPPING, "se.elnolia.cello.support.gui.guilib.infra.resources.help.BrowserHelpMapping");
	Log.log(Log.PARAM,"Default helpmapping-bundle name : " +defaultHelpMappingBundleName );
	helpBundle.add(GuilibResourceBundle.getBundle(defaultHelpMappingBundleName, locale, getClass().getClassLoader()));
	//extended bundles (xxx_ext_locale...)
	try{
		// The extended bundle name drops the package of the configured name. For example,
		// "se.elnolia.cello.support.gui.guilib.infra.resources.help.BrowserHelpMapping" gives
		// "resources.help.BrowserHelpMapping_ext". A missing extended bundle is skipped.
		String extendedHelpMappingBundleName = "resources.help." + getEndOfString(defaultHelpMappingBundleName) + "_ext" ;
		ResourceBundle extendedBundles = GuilibResourceBundle.getBundle(extendedHelpMappingBundleName, locale, getClass().getClassLoader());
		helpBundle.add(extendedBundles) ;
	}
	catch(MissingResourceException mre ) { /*ignore if a extended properties is missing*/ }


	String helpBundleName =
		getApplication()
         .getApplicationManager()
         .getFirstInitialApplication()
         .getHelpBundleName();

	Log.log(Log.PARAM,"help-bundle name of initial application : " + helpBundleName);
	if (helpBundleName != null && !helpBundleName.equals("")) {
		ResourceBundle aHelpBundle =
			GuilibResourceBundle.getBundle(
				helpBundleName,
				locale,
				getClass().getClassLoader());
		helpBundle.add(aHelpBundle);
	//extended bundles (xxx_ext_locale...)
		try{
			String extendedHelpBundleName = "resources.help." + getEndOfString(helpBundleName) + "_ext" ;
			ResourceBundle extendedBundles = GuilibResourceBundle.getBundle(extendedHelpBundleName, locale, getClass().getClassLoader());
			helpBundle.add(extendedBundles) ;
		}
		catch(MissingResourceException mre ) { /*ignore if a extended properties is missing*/ }

		//Check if the items of the help-bundle also uses
		//a special help-mapping bundle
		String helpmapping =
			getString(aHelpBundle, HELP_DOCUMENT_BUNDLE_KEY);
		Log.log(
			4,
			"helpmapping-bundle of initial application : "
				+ helpmapping);
		//If name of a helpmapping-bundle was found, add it
		if (helpmapping != null && !helpmapping.equals("")) {
			ClassLoader classLoader = getClass().getClassLoader();
			ResourceBundle helpmappingBundle =
				GuilibResourceBundle.getBundle(
					helpmapping,
					locale,
					classLoader);
			helpBundle.add(helpmappingBundle);
		}
		//Nothing found, just write a warning
		else {
			Log.logNotify("No or empty helpmapping-bundle specified for initial app");
		}
	} else
		Log.logNotify("No or empty help-bundle specified for initial app");

	helpBundleName = getHelpBundleName();
	Log.log(Log.PARAM,"help-bundle name of current application=" + helpBundleName);
	if (helpBundleName != null && !helpBundleName.equals("")) {
		ResourceBundle aHelpBundle =
			GuilibResourceBundle.getBundle(
				helpBundleName,
				locale,
				getClass().getClassLoader());
		helpBundle.add(aHelpBundle);
	//extended bundles (xxx_ext_locale...)
		try{
			String extendedHelpBundleName = "resources.help." + getEndOfString(helpBundleName) + "_ext" ;
			ResourceBundle extendedBundles = GuilibResourceBundle.getBundle(extendedHelpBundleName, locale, getClass().getClassLoader());
			helpBundle.add(extendedBundles) ;
		}
		catch(MissingResourceException mre ) { /*ignore if a extended properties is missing*/ }

	} else
		Log.logNotify("No or empty help-bundle specified for current app :" + getApplication());

	// The mapping bundle name is searched across every bundle added so far, not only the current
	// application's help bundle.
	String documentMappingFile = getString(helpBundle, HELP_DOCUMENT_BUNDLE_KEY);
	Log.log(Log.PARAM, "helpmapping-bundle of current application : "
			+ documentMappingFile);
		if (documentMappingFile != null && !documentMappingFile.equals("")) {
			ClassLoader classLoader = getClass().getClassLoader();
			documentMapping =
				GuilibResourceBundle.getBundle(
					documentMappingFile,
					locale,
					classLoader);
			helpBundle.add(documentMapping);
		}
		//Nothing found, just write a warning
		else {
			Log.logNotify("No or empty helpmapping-bundle for current app : " + getApplication());
		}

	}

   /* Gets an entry with the given key from the bundle specified.
   * Note that <code>bundle</code> may have parent bundles, so
   * if no value is found in the bundle, its parents will be
   * consulted (if any).
   *
   * @return  The String entry with the given key. <code>null</code>
   *          is returned if the entry isn't found.
   */
   private String getString(ResourceBundle bundle, String key) {
       try {
               Log.trace("getString() bundle = " + bundle);
               Log.trace("getString() key    = " + key);
               // A null bundle or key and a missing entry all return null, so callers only need a
               // null or empty check.
               if(bundle == null || key == null) {
                   Log.logWarning("Empty bundle or key! key=" + key);
                   return null;
               }
               return bundle.getString(key);
       }
       catch(java.util.MissingResourceException mre) {
               Log.logWarning("Missing resource : " + key);
       }
      return null;
   }


   /**
    * Gets the ALEX library from the MO attributes docLibUserDefined
    * or, if that is empty, docLibSystemDefined.
    */
   public String getAlexBook()
   {
      String retString = "";
      String docLiUser = "";
      String docLiSys = "";
      try
      {
         MOProxy managedElement = MOProxy.getRoot();
         MOProxy [] managedElementData = managedElement.getChildren( 2, "ManagedElementData", "");
         docLiUser = (String) managedElementData[0].getAttribute("docLibUserDefined");
         docLiUser = docLiUser.trim();
         docLiSys = (String) managedElementData[0].getAttribute("docLibSystemDefined");
         docLiSys = docLiSys.trim();
      }
      catch( CSException cse )
      {
         Log.logWarning("Unable to retrieve document library from MO " + cse.toString());
         retString = "";
      }
      // The user-defined library wins over the system-defined one, and both are trimmed. If the
      // system attribute read fails, a user value already read is still returned. Otherwise the
      // result is "".
      if (docLiUser.length()>0)
      {
         retString = docLiUser;
      }
      else if(docLiSys.length()>0)
      {
         retString = docLiSys;
      }
      return retString;
   }



   /**
    * Shows the help-document for a key. Will read the value of
    * <code>key</code> in the helpBundle, which should start with
    * DOCUMENT_ROOT_KEY followed by the document reference.
    *
    * <p>In Em Toolbox mode the document is shown via the HelpService,
    * otherwise the connection to the docserver is checked and the
    * document is opened in a browser. A dialog is shown when the
    * configuration is incorrect.
    *
    * @param key Help key (keystring to String)
    */
   private void showDocument(String key) {
   Log.traceFlow();
   Log.logNotify("helpmapping-key = " + key);
   String file;
   if (key == null || key.equals("")) {
       Log.logError("empty key passed! key=" + key);
      showMessageDialog("GSL_ERROR",
         "BROWSERHELP_INCORRECT_CONFIG_MSG",
         new String[]{"Empty key for document."});
      return;
   }

   // The parameter is the mapping key, not the component's HELP_KEY. The value found must start
   // with DOCUMENT_ROOT_KEY followed by the document reference. For example,
   // "gsl.help.docserver.documentroot/my doc" gives the reference "/my doc".
   file= getString(helpBundle, key);
   Log.logNotify("help-document file = " + file);
   if (file == null || file.equals("")) {
   	//If no help file was found, write a dialog
      showMessageDialog("INFORMATION",
               "BROWSERHELP_INCORRECT_CONFIG_MSG",
         new String[]{"The key for the document was: "+key});
   } else {

      URL docUrl = null;

      // The literal property name serves as a prefix marker inside the value. Any other value goes
      // to the malformed-URL dialog at the bottom. Em Toolbox mode is chosen when any of the three
      // flags equals "true", ignoring case; a flag that is not set counts as "false".
      if(file.startsWith(DOCUMENT_ROOT_KEY)) {
      	//Index of end of DOCUMENT_ROOT_KEY
      	int index=DOCUMENT_ROOT_KEY.length();
      	//Checking if Guilib is in Em Toolbox mode:
      	if (EmasSystemProperties.getProperty("application launched", "false").equalsIgnoreCase("true")||
      		 EmasSystemProperties.getProperty(EMT_HELPSERVICE, "false").equalsIgnoreCase("TRUE") ||
      		 System.getProperty(EMT_HELPSERVICE, "false").equalsIgnoreCase("TRUE")){
      		 	callHelpServiceWithHalfUrl(file.substring(index));
      	}
      	else{
            String path= getDocServerAndLibrary();
            // An empty path means getDocServerAndLibrary has already shown its dialog, so nothing
            // more is reported here.
            if( 0 != path.length() ) {
                boolean windows = (System.getProperties().
                                 getProperty("os.name").indexOf("Windows")> -1);
                if(windows) {
                    // On Windows the reference is wrapped in double quotes before being joined to
                    // the server and library path.
                    path= path+ getDocumentRoot()+ "\"" + file.substring(index).trim()+"\"";
                } else {
                    path= path+ getDocumentRoot() + file.substring(index).trim();
                }
                // Spaces are replaced throughout the whole URL, including the server address and
                // doc root, not just the reference. For example, "\"my doc\"" becomes
                // "\"my+doc\"".
                path = path.replace( ' ', '+');
                Log.logNotify( "path to help-document file (on docserver) = " + path);

                // Check if the HTTP page is available
                Socket con = null;
                // The socket only probes whether the document server is reachable and is closed at
                // once. Any failure shows the configuration dialog and no browser is started.
                // InterruptedIOException must be caught before IOException because it is a
                // subclass.
                try{
                   //here the exception is thrown if the URL is wrong!!
                   docUrl = new URL(path);
                   String remoteAddress = docUrl.getHost();
                   // getPort returns -1 when the URL names no port, so 80 is used for the probe.
                   int remotePort = docUrl.getPort();
                   if(remotePort == -1)
                       remotePort=80;
                   Log.logNotify("Checking HTTP connection to docserver...");
                   con = TimedSocket.getSocket(remoteAddress, remotePort, 4000);
                   Log.logNotify("HTTP connection OK.");
                   con.close();
                } catch (MalformedURLException e) {
                    Log.logWarning("MalformedURLException LaunchDocserver info page. ");
                    showMessageDialog("INFORMATION",
                           "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
                    return;
                } catch (InterruptedIOException ie) {
                   Log.logWarning("InterruptedIOException LaunchDocserver info page.");
                    showMessageDialog("INFORMATION",
                           "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
                   return;
                } catch (IOException ie) {
                   Log.logWarning("IOException LaunchDocserver info page.");
                    showMessageDialog("INFORMATION",
                           "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
                   return;
                }

                // --- Invoke the HTTP-call to display help text ---
                startBrowser(docUrl);
            }
      	}
      }
      else
      {
         Log.logWarning("Malformed URL to document server. "+ file);
         showMessageDialog("INFORMATION",
            "BROWSERHELP_INCORRECT_CONFIG_MSG",
            new String[]{"The key for the document was: "+key+" URL: "+file});
      }
   }
   }




   /**
    * Shows a message dialog with the given heading, message and
    * message arguments.
    */
   private void showMessageDialog(
      String headingTag,
      String messageTag,
      Object[] messageArguments) {
   Log.traceFlow();
      // Name and value pairs read by the dialog controller. Arguments may be null.
      Object[][] parameters = new Object[][] {

         {new String("MESSAGEHEADING_TAG"), headingTag },
         {new String("MESSAGE_TAG"), messageTag},
         {new String("MESSAGE_ARGUMENTS"), messageArguments}

      };
      startDialog(
            false,
            "BROWSERHELP_MESSAGEDIALOG_TITLE",
            null,
            BrowserHelpMessageDialogView.class,
            BrowserHelpMessageDialogController.class,
            parameters);
   }




   /**
    * Gets the document server address from the MO.
    *
    * @return the trimmed address, or null if it could not be retrieved
    */
   private String getDocumentServerAddress() {
      try
      {
         MOProxy managedElement = MOProxy.getRoot();
         MOProxy [] managedElementData = managedElement.getChildren( 2, "ManagedElementData", "");
         Log.trace( "managedElementData[0]  "+ managedElementData[0].getDN());
         // The attribute is read inside an MO transaction that is committed straight after.
         MOProxy.beginTransaction();
         String docroot = (String) managedElementData[0].getAttribute("documentServerAddress");
         MOProxy.endTransaction(true);
         Log.logNotify("Retreived from MO: documentServerAddress = " + docroot);
         return docroot.trim();
      }
      catch( CSException cse )
      {
         Log.logWarning("Unable to retrieve documentroot from MO " + cse.toString());
         return null;
      }
   }



    /** This method returns the docserver path and appends the LI attribute for ALEX3.
     *  It takes the documentserver address plus the library parameter of MO attribute.
     *  If no path could be built a dialog is shown and an empty string is returned.
     *
     * @return String with path to server + library or
     *         empty string if not available
     */
    private String getDocServerAndLibrary()
    {
      // A null address from the MO is treated like an empty one, which makes this method show the
      // dialog and return "".
      String path = getDocumentServerAddress();
      if(null == path)
         path = "";
      //Check if we have set the address and that it has no library yet
      if( 0 < path.length() && -1 == path.toUpperCase().indexOf("LI=") )
      {
         //Append docserver with LI parameter to open the correct library in ALEX3
         //If question mark is not at the end, add it
         if(!path.endsWith("?"))
         {
             path += "?";
         }
         //Add LI= and the library to the path
         path += "LI=";
         //Get and add library
         String lib = getAlexBook();
         // Without a library the whole path is discarded, so the caller gets "" and the dialog
         // appears rather than an incomplete URL.
         if( 0 == lib.length() ) {
             path = "";
         } else {
             path += lib;
         }
      }
      //Write a dialog if no address could be fetched
      if(0 == path.length())
      {
         showMessageDialog("INFORMATION",
            "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
      }
      return path;
    }



   /**
   * Utility method for removing slashes at the beginning and end of a string.
   */
   protected String chopBeginAndEndSlashes(String inputString) {
   Log.trace("inputString (before slash-chopping) = " + inputString);
   // At most one slash is removed from each end after trimming. For example, "//a/" gives "/a" and
   // "/" gives "".
   String outputString = inputString.trim();
   if (outputString.startsWith("/") ) {
       outputString = outputString.substring(1,outputString.length());
   }
   if (outputString.endsWith("/")) {
       outputString = outputString.substring(0,outputString.length()-1);
   }
   Log.trace("outputString (after slash-chopping) = " + outputString);
   return outputString;
   }



   /**
    * Returns the docroot from the help-bundle.
    *
    * @return String with path to doc root or empty string if not set
    */
    private String getDocumentRoot()
    {
      // A missing doc root becomes "", so the document reference follows the server path directly.
      String docRoot = getString(helpBundle, DOCUMENT_ROOT_KEY);
      if( null == docRoot) {
          docRoot = "";
      }
      docRoot = docRoot.trim();
      Log.log(Log.PARAM,"docserver docroot (from help-bundle)= " + docRoot);

      return docRoot;
    }

   /**
   returns the view of the presenter
   * */
   private AbstractView getView(){
      return getPresenter().getView();
   }
   /**
    * Help settings for pressed button.
    */
   private class ButtonAction implements ActionListener {

       /**
   * Shows a document for a pressed button.
   */
      public void actionPerformed(ActionEvent e) {
          Object buttonObject = e.getSource();
          Log.log(Log.PARAM,"Button pressed. button = " + buttonObject);
      String key = (String)((JComponent)buttonObject)
             .getClientProperty("HELP_KEY");
      String titleKey = (String)((JComponent)buttonObject)
              .getClientProperty("TITLE");
      String docLink = null;
      if(titleKey != null){
          if(titleKey.equals("YES")){
               //Calling the Method/Function to Show the Help Document.
               showDocumentWithTitle(key);
               return;
             }
      }

      Log.logNotify("Button pressed. helptag = " + key);
      // Help lookup has two levels. HELP_KEY is looked up here to get a mapping key, and
      // showDocument looks that mapping key up again to get the document entry. A null key gives a
      // null docLink and the configuration dialog.
      docLink = getString(helpBundle, key);
      if( null == docLink || 0 == docLink.trim().length()) {
          //Something was wrong with the keys or the mapping bundle , write a warning dialog and exit
          showMessageDialog("INFORMATION",
                        "BROWSERHELP_INCORRECT_CONFIG_MSG",
                        new String[]{"The key for the document was: "+key});
        return;
      }
      showDocument(docLink);
      }
   }

   /**
    * Help settings for pressed shift-F1.
    */
   private class KeyPressedListener implements KeyListener {


   public void keyTyped(KeyEvent e) {
   }
   public void keyPressed(KeyEvent e) {
   }


   /**
   * Shows a document for a pressed help-tag.
   */
   public void keyReleased(KeyEvent e) {
      Log.traceFlow();
      // Acts on release, and only when Shift is the sole modifier, so Ctrl+Shift+F1 is ignored.
      // The event is consumed even when the component has no HELP_KEY.
      if(e.getKeyCode() == KeyEvent.VK_F1
            && e.getModifiers() == KeyEvent.SHIFT_MASK) {
         //consume the event since it is handled here
            String helptag = null;
            String titleHelp=null;
         JComponent component = (JComponent) e.getSource();
         helptag = (String) component.getClientProperty("HELP_KEY");
         titleHelp = (String) component.getClientProperty("TITLE");
         Log.logNotify("Shift-F1 pressed. helptag = " + helptag + " , "
                     + " component : " + component);
         e.consume();
         if(helptag != null){
             if(titleHelp != null && titleHelp.equals("YES")){
                 //Calling the Method/Function to Show the Help Document.
                 showDocumentWithTitle(helptag);
             } else {
                 String docLink = getString(helpBundle, helptag);
                 if( null == docLink || 0 == docLink.trim().length()) {
                     showMessageDialog("INFORMATION",
                        "BROWSERHELP_INCORRECT_CONFIG_MSG",
                        new String[]{"The key for the document was: "+helptag});
                     return;
                 }
                 showDocument(docLink);
             }
         }
         return;
       }
   }


   }


   /**
    * Help settings for help tracking.
    */
   private class TrackingListener implements ActionListener {

   private Toolkit tk = Toolkit.getDefaultToolkit();
   private EventQueue eventQueue = null;
   private boolean firstClick = true;
   /**
   * Shows a document for a clicked component.
   */
      public void actionPerformed(ActionEvent e) {
    	  Object trackerObject = e.getSource();
    	  Log.logNotify("help-tracking activated: " + trackerObject);
           if(((JComponent)e.getSource())
               .getClientProperty("HELP_TRACKING") != null) {
               String icKey=null;
               //Get the cursor icon for helptracking from the application environment
                   icKey = getApplication().getApplicationManager().getFirstInitialApplication().
                   getEnvironment().getProperty(HELP_TRACKING_ICON);

               Log.logNotify("Image loaded..: "+ icKey);
               ClassLoader classLoader = getClass().getClassLoader();

               // The icon path comes from the environment of the first initial application and is
               // loaded through the class loader. The cursor hotspot is the top-left pixel.
               Image image = tk.createImage(classLoader.getResource(icKey));
               Cursor cur = tk.createCustomCursor(image, new Point(0,0), "HelpTracker");
               Log.trace("The cursor: "+cur.toString());
               getApplication().setCursor(cur);
               // If the queue cannot be obtained, the default cursor is put back before giving up.
               try {
                   eventQueue = tk.getSystemEventQueue();
               }catch (Exception ex) {
                   Log.logWarning("Exception TrackingListener");
                   restoreCursor();
                   return;
               }

               // The tracking mode runs a nested event loop inside actionPerformed, which executes
               // on the event dispatch thread. The normal dispatcher is blocked until this method
               // returns, so every event taken here must be dispatched by hand or it is lost.
               // Press, release and click events are never dispatched while tracking. The loop
               // ends only after the second such mouse event.
               while (true) {
                   try{
                       AWTEvent event = eventQueue.getNextEvent();
                       Object src = event.getSource();
                if (event instanceof MouseEvent) {

                    MouseEvent me = (MouseEvent) event;
                    int eID = me.getID();
                    if (eID == MouseEvent.MOUSE_PRESSED ||
                        eID == MouseEvent.MOUSE_RELEASED ||
                        eID == MouseEvent.MOUSE_CLICKED) {

                        // The first press, release or click taken from the queue is swallowed
                        // without being dispatched. The next one selects the component. firstClick
                        // is reset to true before returning, so every activation skips one event
                        // again.
                        if (firstClick) {
                            // the first mouse event is consumed and skipped
                            firstClick = false;
                            me.consume();
                            continue;
                        }
                        else {
                            // report the deepest component under the mouse
                            Object obj = getDeepestObjectAt(src, me.getX(), me.getY());
                            eventFired(obj, event);
                            this.firstClick = true;
                            me.consume();
                            return;
                        }
                    }
                }
                // Anything that is not a press, release or click is passed on, so the window keeps
                // painting and reacting while the help cursor is shown.
                dispatchTrackedEvent(event, src);
               }
               catch (InterruptedException ie) {
                   Log.logWarning("InterruptedException");
            }
        }
           }
      }

      private void restoreCursor() {
         getApplication().setCursor(Cursor.getDefaultCursor());
      }

      /**
       * This mirrors what the event queue does. An ActiveEvent dispatches itself; otherwise the
       * event goes to its Component or MenuComponent source. An event whose source is neither is
       * dropped.
       */
      private void dispatchTrackedEvent(AWTEvent event, Object src) {
         if (event instanceof ActiveEvent) {
            ((ActiveEvent) event).dispatch();
         } else if (src instanceof Component) {
            ((Component) src).dispatchEvent(event);
         } else if (src instanceof MenuComponent) {
            ((MenuComponent) src).dispatchEvent(event);
         }
      }

      public void eventFired(Object src, AWTEvent ae){
         restoreCursor();
         JComponent comp = null;
         if( src instanceof JComponent )
            comp = (JComponent) src;
         String key = null;
         String docTitle = null;
         if (comp != null)
         {
            key = (String) comp.getClientProperty("HELP_KEY");
            docTitle  = (String) comp.getClientProperty("TITLE");
         }
         if (key != null)
         {
            Log.logNotify("helptag on component = " + key);


            if( docTitle != null && docTitle.equals("YES") ) {
                   showDocumentWithTitle( key );
            }

            else {
            String docLink = getString(helpBundle, key);
            if( null == docLink || 0 == docLink.trim().length()) {
                //Something was wrong with the keys or the mapping bundle , write a warning dialog and exit
                showMessageDialog("INFORMATION",
                    "BROWSERHELP_INCORRECT_CONFIG_MSG",
                    new String[]{"The key for the document was: "+key});
            return;
            }
            showDocument(docLink);
            }
         }
     //consume the remaining mouse event of the click on the same component
     int nCnt=0;
     // Drains the rest of the click, such as the release or click that follows a press, so it does
     // not reach the chosen component. At most six events are read, because the counter rises
     // after every attempt, including interrupted ones. The loop stops early at the first press,
     // release or click whose source is the same object.
     while (true) {
         try{
               AWTEvent event = eventQueue.getNextEvent();
               Object srcObj = event.getSource();
               if( src == srcObj && event instanceof MouseEvent){
                   MouseEvent aev=(MouseEvent)event;
                   int eID = event.getID();
                   if (eID == MouseEvent.MOUSE_PRESSED ||
                   eID == MouseEvent.MOUSE_RELEASED ||
                   eID == MouseEvent.MOUSE_CLICKED) {
                           Log.trace("ActionEvent consumed: " + event.getClass().getName());
                           aev.consume();
                           break;
                   }
               }
      }
      catch (InterruptedException ie) {
         Log.logWarning("InterruptedException in TrackingListener");
      }
      nCnt++;
           if(nCnt > 5)
           break;
     }
      }

      /**
       * x and y are relative to parent. When the hit is a JRootPane, the search continues in its
       * layered pane with the coordinates shifted by the pane's bounds. The parent itself is
       * returned when nothing deeper is found.
       */
      private Object  getDeepestObjectAt(Object parent, int x, int y)
      {
          if(null != parent && parent instanceof Container) {
              Container cont = (Container) parent;
              Component child = findComponentAt(cont, x, y);
              if(child != null && child != parent) {
                  if(child instanceof JRootPane) {
                      child = ((JRootPane) child).getLayeredPane();
                      Rectangle b = child.getBounds();
                      child = (Component) getDeepestObjectAt(child, x - b.x, y - b.y);
                      if (child != null) {
                          return child;
                      }
                  }
                  else {
                      return child;
                  }
              }
          }
          return parent;
      }

      // identifies the component under (x,y).

    private Component findComponentAt(Container cont, int x, int y) {
        // Returns null when the point is outside the container, which lets the caller's loop move
        // on to the next sibling.
        if (!cont.contains(x, y))
            return null;

        // the first child containing the point that yields a visible
        // component is returned, otherwise the container itself
        int ncomponents = cont.getComponentCount();
        Component component[] = cont.getComponents();

        // Children are tried in getComponents order and the first visible hit wins. Each child
        // gets the point translated by its location.
        for (int i = 0 ; i < ncomponents ; i++) {
            Component comp = component[i];
            if (comp != null) {
                Point compp = comp.getLocation();
                if (comp instanceof Container) {
                    comp = findComponentAt((Container)comp, x - compp.x, y - compp.y);
                }
                else {
                    comp = comp.getComponentAt(x - compp.x, y - compp.y);
                }
                // A hit that is not visible is ignored, so a sibling further down the list can
                // still match.
                if (comp != null && comp.isVisible()) {
                    return comp;
                }
            }
        }
        // The point lies inside the container but no child gave a visible hit, so the container
        // itself is the answer.
        return cont;
    }
   }



   /** Registers an F1 key action on the component that shows the
    * help-document of the current view.
    */
   private void addF1Lister (JComponent comp) {
      // The F1 action fires anywhere in the button's window and uses the view's HELP_KEY and
      // TITLE, not the button's. Any exception is caught so F1 cannot break the window.
      comp.registerKeyboardAction(new ActionListener() {
         //Called when key-action is emitted for a component

         public void actionPerformed(ActionEvent ae) {
            try {
               AbstractView view = getView ();
               String helptag = (String) view.getClientProperty("HELP_KEY");

               Log.logNotify(
                  "F1 pressed. helptag = "
                     + helptag
                     + " , "
                     + "window : "
                     + view);
        		if (helptag == null) return;

               String docTitle = (String) view.getClientProperty("TITLE");

               if( docTitle != null) {
                   if( docTitle.equals("YES") ){
                       showDocumentWithTitle( helptag );
                       return;
                   }
               }

               String docLink = getString(helpBundle, helptag);
               if( null == docLink || 0 == docLink.trim().length()) {
                   //Something was wrong with the keys or the mapping bundle , write a warning dialog and exit
                   showMessageDialog("INFORMATION",
                      "BROWSERHELP_INCORRECT_CONFIG_MSG",
                      new String[]{"The key for the document was: "+helptag});
                   return;
               }
               showDocument(docLink);
               return;

            }
            catch (Exception e) {
               Log.trace("BrowserHelp exception when invoking help on F1");
               e.printStackTrace();
           }
         }
      },
       "",
       KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false),
       JComponent.WHEN_IN_FOCUSED_WINDOW);
   }

   /**
    * Converts the title into a searchable form. Returns the title unchanged.
    */
   public String convertTitle(String title) {
       return title;
    }



    /* This is an additional method for showing the Help Document, to show the document
    * on the basis of the text in the title, not dependant on the HELP_KEY in client
    * properties.
    */


    /***
    * Help Document Title Show Method.
    */

    private void showDocumentWithTitle(String title){
    // TITLE must equal "YES" exactly for this path. In Em Toolbox mode the title goes to the
    // HelpService as DOC_TITLE instead of a URL.
    if (EmasSystemProperties.getProperty("application launched", "false").equalsIgnoreCase("true")||
         EmasSystemProperties.getProperty(EMT_HELPSERVICE, "false").equalsIgnoreCase("TRUE") ||
         System.getProperty(EMT_HELPSERVICE, "false").equalsIgnoreCase("TRUE")){
        Properties prop= new Properties();
        prop.setProperty("DOC_TITLE", title) ;
        launchEmToolboxHelp(prop);


    } else {

        String docserv = getDocServerAndLibrary();
        if (0 == docserv.length()) {
            return;
        }

        // convertTitle is public and returns its input unchanged, so overriding it is how a
        // different search form would be supplied.
        String searchableTitle = convertTitle(title);
        String path = "";
        //If the machine is running in windows.
        boolean windows = (System.getProperties().getProperty("os.name").indexOf("Windows")> -1);
        if(windows){
            // docserv already carries "?LI=...", so the search parameters follow with "&". For
            // example, title "Alarm list" on a non-Windows system gives
            // "...?LI=BOOK&AC=SEARCHEXT&ST=TITLE&PA=Alarm+list".
            path = docserv+"\"&AC=SEARCHEXT&ST=TITLE&PA=" + searchableTitle.replace( ' ', '+');
            path += "\"";
        }
        else
           path = docserv+"&AC=SEARCHEXT&ST=TITLE&PA=" + searchableTitle.replace( ' ', '+');

        // Check if the HTTP page is available
        Socket con = null;
        URL dummyUrl;

        try{
            //here the exception is thrown if the URL is wrong!!
            dummyUrl = new URL(path);
            String remoteAddress = dummyUrl.getHost();
            int remotePort = dummyUrl.getPort();
            if(remotePort == -1)
                remotePort=80;
               Log.logNotify("Checking HTTP connection to docserver... ");
                con = TimedSocket.getSocket(remoteAddress, remotePort, 4000);
                Log.logNotify("HTTP connection OK.");
                con.close();
        } catch (MalformedURLException e) {
            Log.logWarning("MalformedURLException LaunchDocserver info page. ");
            showMessageDialog("INFORMATION",
                "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
            return;
        } catch (InterruptedIOException ie) {
               Log.logWarning("InterruptedIOException LaunchDocserver info page.");
            showMessageDialog("INFORMATION",
                "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
            return;
        } catch (IOException ie) {
                Log.logWarning("IOException LaunchDocserver info page.");
                showMessageDialog("INFORMATION",
                    "BROWSERHELP_INCORRECT_CONFIGURATION_MSG", null);
                return;
        }

        startBrowser(dummyUrl);
    }
    }//End of showDocumentWithTitle







    //FIXME This method needs better exceptions and some configuration.
    /**
    * Starts a browser showing the given URL, using the Windows start
    * command or, on other systems, a browser selected by the user.
    */
    public void startBrowser(URL docUrl) {
        String osName;
        try {
             osName = System.getProperties().getProperty("os.name");
        } catch (Exception e0) {
             Log.logError("Exception in getProperty(os.name)");
             osName = null;
         }

         //Start a browser.
         Log.trace("OS: "+osName);

         // Only the exact names "Windows 95" and "Windows 98" run "start" directly. Any other name
         // containing "Windows" goes through "cmd /c start".
         if (osName != null && (osName.equals("Windows 95") || osName.equals("Windows 98"))) {
             try {
                 Runtime.getRuntime().exec("start " + docUrl);
             } catch (Exception e1) {
                Log.logError("An error occured while trying to launch browser for ALEX document: " + docUrl,e1);
             }
         } else if (osName != null && osName.equals("Windows NT")) {
             try {
                     Runtime.getRuntime().exec("cmd /c start " + docUrl);
                  } catch (Exception e) {
                      Log.logError("An error occured while trying to launch browser for ALEX document: " + docUrl,e);
                  }
             } else if (osName != null && osName.indexOf("Windows") > -1) {
               try {
                 Runtime.getRuntime().exec("cmd /c start " + docUrl);
             } catch (Exception e) {
               Log.logError("An error occured while trying to launch browser for ALEX document: " + docUrl,e);
             }
         } else {
            //Ask the user for the browser the first time
            if (null == preferredBrowser){
               // The choice lasts for the life of this object. Cancelling leaves it null, so the
               // user is asked again next time and nothing is opened now.
               Object[] possibleValues = { "mozilla", "firefox"};
               Object selectedValue = JOptionPane.showInputDialog(EmasGuilibMediator.getReference().getMainWindowReference().getMainWindowView(),
                              "Browser application for display of help:", "Select Browser", JOptionPane.QUESTION_MESSAGE,
                              null, possibleValues, possibleValues[0]);
               preferredBrowser = (String) selectedValue;
               if (null == preferredBrowser){
                  //No browser selected, the document will not be opened.
                  return;
               }
            }
         	try {
              Runtime.getRuntime().exec(preferredBrowser + " " + docUrl);
             } catch (Exception e) {
              Log.logError("Was not able to launch the browser " + preferredBrowser + " with the page " + docUrl, e);
             }
         }
    }

    /**
    * Call HelpService properly by calling the EMT application
    */
    private void callHelpServiceWithHalfUrl(String searchExpressionFromHelpProperties){
      // Spaces become "+" after trimming, and on Windows the expression is quoted, matching the
      // URL built in showDocument.
      searchExpressionFromHelpProperties = searchExpressionFromHelpProperties.trim();
      String searchExpression = searchExpressionFromHelpProperties.replace( ' ', '+');
      boolean windows = (System.getProperties().
                   getProperty("os.name").indexOf("Windows")> -1);
      if(windows){
         searchExpression = "\"" + searchExpression +"\"";
      }
      Properties prop= new Properties();
      prop.setProperty(ALEX_SEARCH_EXPRESSION, searchExpression) ;
      launchEmToolboxHelp(prop);
   }

   /**
   Method to handle the calling of the help service.
   * */
   private void launchEmToolboxHelp(Properties props) {
   	Log.logNotify("launchEmToolboxHelp");
   	//getting the configuration file for Help from the EmasSystemProperties
   	helpServiceConfigFile = EmasSystemProperties.getProperty("HELPSERVICE_CONFIG", "");
   	// Without HELPSERVICE_CONFIG nothing can be launched, so the dialog is shown instead.
   	if( 0 == helpServiceConfigFile.length() ) {
   		Log.logWarning("BrowserHelp found no path to HelpService configuration file in EmasSystemProperties.");
        String [] arr = {"The configuration file for Help Service was not available."};
        showMessageDialog("INFORMATION",
                    "BROWSERHELP_INCORRECT_CONFIG_MSG", arr);
        return;
   	}
   	String nodeServiceConfig = EmasSystemProperties.getProperty("NODESERVICES_CONFIG", "missing");
   	String iconpath = EmasSystemProperties.getProperty("TOOL_ICON", "missing");
   	Log.logNotify("launchEmToolboxHelp HELPSERVICE_CONFIG: " + helpServiceConfigFile);

   	// "missing" is the default for a property that is not set, and such properties are left out of
   	// the launch properties.
   	if(!"missing".equals(nodeServiceConfig)){
      	props.setProperty("NODESERVICES_CONFIG", nodeServiceConfig);
   	}
   	if(!"missing".equals(iconpath)){
      	props.setProperty("TOOL_ICON", iconpath);
   	}

    
    final MainWindowController mainWindow = 
             EmasGuilibMediator.getReference().getMainWindowReference();
    Log.logNotify("launchEmToolboxHelp, calling launchResource");
    
    try{
        // Launch failures are only logged, and no dialog is shown.
        mainWindow.getApplicationManager().launchResource(helpServiceConfigFile, props);
    }catch(Exception e){
        Log.logWarning("launchResource caused exception: " + e.getMessage());
    }
   }
}
