package se.elnolia.cello.support.gui.guilib.infra;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;
import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * This is the controller base class. All classes named AbstractXXXController
 * extends this class.
 */
public abstract class AbstractController {

   /**
    * Nulled by dispose; isDisposed reports that state, and most public methods throw
    * NullPointerException afterwards.
    */
   private AbstractPresenter presenter;
   /**
    * Holds only the most recent dialog from showMessageDialog; each call replaces it.
    */
   private JDialog dialog;   

   /**
    * Gives the controller access to the presenter.
    *
    * @param presenter Presenter for the controller.
    */
   void init (AbstractPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * Returns the presenter.
    *
    * @return A presenter.
    */
   AbstractPresenter getPresenter () {
      return presenter;
   }

   /**
    * Disposes the presenter.
    */
   void dispose() {
      presenter = null;
   }

   boolean isDisposed() {
      return (presenter == null);
   }

   /**
    * Returns the application in which the controller runs.
    *
    * @return Current application.
    */
   public AbstractApplication getApplication () {
      return this.presenter.getApplication ();
   }

   /**
    * Returns the external applications.
    *
    * @return null by default.
    */
   protected Hashtable getExternalApplications () {
      return null;
   }

   /**
    * Creates a vector containing all applications of the application
    * manager.
    */
   public Vector getApplications () {
      Vector v = new Vector();
      // Copies the enumeration into a new Vector so callers get a snapshot they may change.
      Enumeration e = getApplication().getApplicationManager().getAllApplications();
      while ( e.hasMoreElements() ) {
         v.add(e.nextElement());
      }
      return v;
   }

   /**
    * Returns the current given Applet or null if not running as Applet.
    *
    * @return The Applet instance which is set when the applet was first created.
    *
    * @see ApplicationManager
    */
   public JApplet getApplet () {
      return this.getApplication ().getApplet ();
   }

   /**
    * Returns the ApplicationManager instance for the current ApplicationManager.
    *
    * @return A valid ApplicationManager instance.
    *
    * @see ApplicationManager
    */
   public ApplicationManager getApplicationManager () {
      return this.getApplication ().getApplicationManager ();
   }

   /**
    * Returns the parent presenter's controller.
    *
    * @return Controller of the parent presenter.
    */
   public AbstractController getParentController () {
      AbstractController parentController = null;

      // The root presenter has no parent, so this returns null there.
      AbstractPresenter parentPresenter = presenter.getParentPresenter ();
      if (parentPresenter != null)
	 parentController = parentPresenter.getController ();

      return parentController;
   }

   /**
    * Gets a property (environment value) from the application environment.
    *
    * @param key the key value in the application environment of the value
    *        to be retrieved.
    *
    * @return null if not found otherwise the String.
    */
   public String getProperty (String key) {
      // Reads the application environment directly, not any component-layered environment.
      return this.presenter.getApplication ().getEnvironment ().getProperty (
	 key);
   }

   /**
    * Gets the view object of the controller.
    *
    * @return View instance on which the controller works.
    */
   public AbstractView getView () {
      return presenter.getView ();
   }

   /**
    * Initializes the controller.
    */
   protected abstract void init ();

   /**
    * Called just before the view is set visible.
    * <p>
    * Override to load data into view.
    */
   protected void beforeVisible () {
   }

   /**
    * Called just after the view has been set visible.
    * <p>
    * Override to set focus on a component etc.
    */
   protected void afterVisible () {
   }

   /**
    * Called when view sends a windowClosing event.
    */
   void viewClosing () {
   }

   /**
    * Asks the user to confirm exiting the application, using the
    * GSL_EXIT_MSG and GSL_EXIT_TITLE keys of the language bundle.
    *
    * @return True if the user confirmed.
    */
   public boolean verifyUserExiting () {
      final Object[] app_title = {getApplication ().getTitle ()};
      final String gsl_exit_msg =
	 getString ("GSL_EXIT_MSG", null);
      final String gsl_exit_title =
	 getString ("GSL_EXIT_TITLE", null);
      // MessageFormat throws if the bundle value is missing or null; {0} in both strings becomes
      // the application title.
      final String msg = MessageFormat.format (gsl_exit_msg, app_title);
      final String title = MessageFormat.format (gsl_exit_title, app_title);
      final int result = JOptionPane.showConfirmDialog (presenter.getView (),
	 msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
	 null);
      // Closing the dialog returns CLOSED_OPTION, which is treated as a refusal like NO.
      if (result == JOptionPane.YES_OPTION) {
	 return true;
      }
      else if (result == JOptionPane.NO_OPTION) {
	 return false;
      }
      else {
	 return false;
      }
   }

   /**
    * Tells whether the controller may be stopped.
    *
    * @return If allowed to be stopped - true, else false.
    */
   protected boolean canStop () {
      return true;
   }

   /**
    * Called when the controller is stopped. Override to release resources.
    */
   protected void stop () {
   }

   /**
    * Registers a LocaleChangeListener with the presenter.
    */
   public void addLocaleChangeListener (LocaleChangeListener localeChangeListener) {
      presenter.addLocaleChangeListener (localeChangeListener);
   }

   /**
    * Removes a LocaleChangeListener from the presenter.
    */
   public void removeLocaleChangeListener (LocaleChangeListener localeChangeListener) {
      presenter.removeLocaleChangeListener (localeChangeListener);
   }

   /**
    * Starts the initial application.
    */
   public AbstractApplication startInitialApplication (boolean visible) {
      return this.getApplicationManager ().startInitialApplication (null, visible);
   }

   /**
    * Starts an Application.
    *
    * @param className The class name of the class to create. The string is the
    *        fully qualified name of the desired class.
    * @param application_parameters The parameters that should be added to the
    *        application. Used typically if the application needs some startup
    *        values.
    */
   public AbstractApplication startApplication (String className,
      Object[][] application_parameters) {
      return startApplication (className, application_parameters, true);
   }

   /**
    * Starts an Application.
    *
    * @param className The class name of the class to create. The string is the
    *        fully qualified name of the desired class.
    * @param application_parameters The parameters that should be added to the
    *        application. Used typically if the application needs some startup
    *        values.
    * @param visible a boolean value that denotes if the application should be visible.  
    */
   public AbstractApplication startApplication (String className,
      Object[][] application_parameters, boolean visible) {
      return getApplicationManager ().startApplication (className,
	 application_parameters, null, false, visible);      
   }

   /**
    * Stops the current application.
    */
   public void stopApplication () {
      this.getApplication ().stopApplication ();
   }

   /**
    * Stops a given application.
    *
    * @param application the application to be stopped.
    */
   public void stopApplication (AbstractApplication application) {
      getApplicationManager ().stopApplication (application);
   }

   /**
    * Stops the current application without asking whether it may stop.
    */
   public void stopApplicationNoCheck () {
      getApplicationManager ().stopApplicationNoCheck (
	 this.getApplication ());
   }

   /**
    * Reports an exception using the ErrorReporter.
    * <p>
    * The error is reported with this controller.
    *
    * @param ex Exception that has occurred.
    * @param gsl_key GSL key used when showing the error dialog. For example
    * <code>GSL_ERROR_EXCEPTION</code>
    * @param args Formatting arguments to use when showing the error dialog.
    *
    * @see ErrorReporter
    */
   public void reportException (Exception ex, String gsl_key, Object[] args) {
      ErrorReporter.getReporter ().reportException (this, ex, gsl_key, args);
   }

   /**
    * Shows a confirmation dialog.
    * <p>
    * Depending on the optionType and messageType different types of
    * confirmation dialogs are shown.
    *
    * @param gsl_msgKey GSL key used to retrieve the string which will be shown on
    *        the confirmation dialog.
    * @param args Formatting arguments used in the retrieved string.
    *
    * @param gsl_titleKey GSL key used to retrieve the dialog title.
    * @param title_args Formatting arguments used in the retrieved title string.
    *
    * @see JOptionPane
    */
   public int showConfirmDialog (String gsl_msgKey, Object[] args,
      String gsl_titleKey, Object[] title_args, int optionType, int messageType, String icon) {

      final Icon iconInstance = IconHelper.createIcon (icon);
      final String msg = getString (gsl_msgKey, args);
      final String title = getString (gsl_titleKey, title_args);
      if(optionType == JOptionPane.YES_NO_OPTION) {
         // Own Yes/No button texts come from the language bundle; the result is the index of the
         // chosen button (0 yes, 1 no) or -1 when closed, matching YES_OPTION and NO_OPTION.
         String[] buttons = { getString ("GSL_YES", args), getString ("GSL_NO", args)};
         int result = JOptionPane.showOptionDialog (this.presenter.getView (), msg, title, JOptionPane.YES_NO_OPTION,
         messageType, null, buttons, buttons[1]);
         return result;
      }
      else {
         return JOptionPane.showConfirmDialog (this.presenter.getView (), msg, title,
	    optionType, messageType, iconInstance);
      }
   }

   /**
    * Shows an input dialog.
    * <p>
    * Depending on the messageType different types of input dialogs are
    * shown.
    *
    * @param gsl_msgKey GSL key used to retrieve the string which will be shown on
    *        the input dialog.
    * @param msg_args Formatting arguments used in the retrieved string.
    *
    * @param gsl_titleKey GSL key used to retrieve the dialog title.
    * @param title_args Formatting arguments used in the retrieved title string.
    *
    * @see JOptionPane
    */
   public Object showInputDialog (String gsl_msgKey, Object[] msg_args,
      String gsl_titleKey, Object[] title_args, int messageType, String icon,
      Object[] selectionValues, Object initialSelectionValue) {
      final Icon iconInstance = IconHelper.createIcon (icon);
      final String msg = getString (gsl_msgKey, msg_args);
      final String title = getString (gsl_titleKey, title_args);
      return JOptionPane.showInputDialog (this.presenter.getView (), msg, title,
	 messageType, iconInstance, selectionValues, initialSelectionValue);
   }

   /**
    * Shows a resizable message dialog with the message in a scrollable,
    * read-only text area.
    *
    * @param gsl_msgKey GSL key used to retrieve the string which will be shown on
    * the message dialog.
    * @param msg_args Formatting arguments used in the retrieved string.
    *
    * @param gsl_titleKey GSL key used to retrieve the title.
    * @param title_args Formatting arguments used in the retrieved title.
    *
    * @param messageType information message, warning message, error message...
    * @param icon name of the icon.
    *
    * @see JOptionPane
    */
   public void showMessageDialog (String gsl_msgKey, Object[] msg_args,
      String gsl_titleKey, Object[] title_args, int messageType, String icon) {
      // These three results are discarded; the values used are fetched again below.
      IconHelper.createIcon (icon);
      getString (gsl_msgKey, msg_args);
      getString (gsl_titleKey, title_args);
      JTextArea txt = new JTextArea(getString(gsl_msgKey,msg_args));
      txt.setEditable(false);
      txt.setBackground(this.getView().getBackground());
      txt.setFont(this.getView().getFont());
      txt.setLineWrap(true);
      txt.setWrapStyleWord(true);
      // Caret at 0 keeps the scroll pane at the top of long messages.
      txt.setCaretPosition(0);

      JScrollPane scrollPane = new JScrollPane(txt,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                     JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // The width is fixed at 400 with horizontal scrolling off, so long lines wrap at word
      // boundaries instead.
      scrollPane.setPreferredSize(new Dimension(400,120));

      JOptionPane pane = new JOptionPane(scrollPane,messageType);
      dialog = pane.createDialog(getView(), getString(gsl_titleKey,title_args));
      dialog.setResizable(true);
      // For a modal pane dialog this blocks until it is closed.
      dialog.show();      
   }

   protected JDialog getMessageDialog() {
      return this.dialog;        
   }

   /**
    * Shows an option dialog using the JOptionPane.showOptionDialog.
    *
    * @return the index of the chosen option, or JOptionPane.CLOSED_OPTION
    */
   public int showOptionDialog (String gsl_msgKey, Object[] msg_args,
     String gsl_titleKey, Object[] title_args, int optionType, int messageType, 
     String icon, Object[] options, Object initialValue) {
     final Icon iconInstance = IconHelper.createIcon (icon);
     final String msg = getString (gsl_msgKey, msg_args);
     final String title = getString (gsl_titleKey, title_args);
     return JOptionPane.showOptionDialog(presenter.getView(), msg, title,
                                  optionType, messageType, iconInstance, options, initialValue);
   }

   /**
    * Starts a Dialog.
    *
    * @return DialogController; reference to the created controller.
    *
    * @param title Property key in the application's language bundle for the title
    *        of the dialog.
    * @param title_args Formatting array for the title.
    * @param modality true for a modal dialog, false for a non-modal dialog.
    *
    * @see Dialog
    */
   public synchronized AbstractDialogController startDialog (
      boolean modality, String title, Object[] title_args,
      Class viewClass, Class controllerClass) {
      return startDialog (modality, title, title_args, viewClass, controllerClass,
	 null);
   }

   /**
    * Starts a Dialog.
    * <p>
    * Using this method we can specify both a title bundle key and the title
    * arguments to use.
    *
    * @param title Property key in the application's language bundle for
    *        the title of the dialog.
    * @param title_args Formatting array for the title.
    * @param modality true for a modal dialog, false for a non-modal dialog.
    *
    * @see Dialog
    */
   public synchronized AbstractDialogController startDialog (
      boolean modality, String title, Object[] title_args,
      Class viewClass, Class controllerClass, Object[][] parameters) {
      AbstractPresenter dialogPresenter;
      // Modality only selects the presenter class; everything else is shared.
      if (modality) {
	 dialogPresenter = AbstractPresenter.createPresenter (
	    presenter, this.getApplication (), DialogModalPresenter.class,
	    viewClass, controllerClass, parameters);
      }
      else {
	 dialogPresenter = AbstractPresenter.createPresenter (
	    presenter, this.getApplication (), DialogPresenter.class,
	    viewClass, controllerClass, parameters);
      }

      // The title is set before making it visible so the dialog never appears untitled.
      dialogPresenter.setTitle (title, title_args);
      dialogPresenter.setVisible (true);
      // The cast assumes controllerClass extends AbstractDialogController; otherwise
      // ClassCastException.
      return (AbstractDialogController) dialogPresenter.getController ();
   }

   /**
    * Sets the location through the presenter.
    *
    * @param x X coordinate.
    * @param y Y coordinate.
    */
   public void setLocation (int x, int y) {
      presenter.setLocation (x, y);
   }

   /**
    * Fetches the location from the presenter.
    *
    * @return location from the presenter.
    */
   public Point getLocation () {
      return (presenter.getLocation ());
   }

   /**
    * Gets the parameters that have been set on the presenter.
    *
    * @param name Parameter key.
    *
    * @return Parameter value or null if not found.
    */
   public Object getParameter (String name) {
      return presenter.getParameter (name);
   }

   /**
    * Starts a Wizard Dialog.
    *
    * @param title Property key in the application's language bundle for the
    *        title of the dialog.
    * @param title_args Formatting array for the title.
    * @param modality If this variable is set to true, the wizard will be set to
    *        modal-mode. If the value is false, the wizard won't block the rest of the
    *        application.
    *
    * @see Dialog
    */
   public synchronized void startWizard (boolean modality, String title,
      Object[] title_args, Class viewClass, Class controllerClass) {
      startWizard (modality, title, title_args, viewClass, controllerClass,
	 null);
   }

   /**
    * Starts a Wizard Dialog.
    *
    * @param title Property key in the application's language bundle for the
    *        title of the dialog.
    * @param title_args Formatting array for the title.
    * @param modality If this variable is set to true, the wizard will be set to
    *        modal-mode. If the value is false, the wizard won't block the rest of the
    *        application.
    *
    * @see Dialog
    * @see WizardView
    */
   public synchronized void startWizard (
      boolean modality, String title, Object[] title_args,
      Class viewClass, Class controllerClass, Object[][] parameters) {
      AbstractPresenter wizardPresenter;
      if (modality) {
	 wizardPresenter = AbstractPresenter.createPresenter (
	    presenter, this.getApplication (), WizardModalPresenter.class,
	    viewClass, controllerClass, parameters);
      }
      else {
	 wizardPresenter = AbstractPresenter.createPresenter (
	    presenter, this.getApplication (), WizardPresenter.class,
	    viewClass, controllerClass, parameters);
      }

      wizardPresenter.setTitle (title, title_args);
      wizardPresenter.setVisible (true);
   }

    /**
     * Shows the page through the applet context, or in a browser when not
     * running as an applet.
     */
    public void showWebPage( URL url )
    {
        Applet applet = getApplication ().getApplet();
        // Inside an applet the browser opens the page in a new window; otherwise the presenter's
        // help must be a BrowserHelp or the cast fails.
        if( applet != null )
        {
            applet.getAppletContext().showDocument (url, "_blank");
        }
        else
        {
            BrowserHelp browserHelp = (BrowserHelp)presenter.getHelp();
            browserHelp.startBrowser( url );
        }

    }

   /**
    * Binds an Object to a name in the object naming service of the
    * application manager.
    *
    * @param name name of the Object to bind.
    * @param object Object instance to be bound.
    */
   public void bindObject (String name, Object object) {
      getApplicationManager ().getObjectNamingService ().put (name, object);
   }

   /**
    * Unbinds an object from the object naming service.
    *
    * @param name name of the Object to unbind.
    */
   public void unbindObject (String name) {
      getApplicationManager ().getObjectNamingService ().remove (name);
   }

   /**
    * Resolves a bound object and returns the associated instance referring the
    * supplied name.
    *
    * @param name name of the Object to resolve.
    *
    * @return Bound object instance.
    */
   public Object resolveObject (String name) {
      Object returnObject = null;
      returnObject = getApplicationManager ().getObjectNamingService ().get (
	 name);
      return returnObject;
   }

   /**
    * Resolves a remote service that is registered under the supplied name in
    * with the Corba Naming Service.
    *
    * @param servicename name of the service to resolve in the NameService.
    *
    * @return Reference of the requested Corba service.
    */
   public org.omg.CORBA.Object resolveService (String servicename) throws
      Exception {
      org.omg.CORBA.Object returnObject = null;
      returnObject = getApplicationManager ()
	 .getCorbaNameResolver ().serviceResolve (servicename);
      return returnObject;
   }

   /**
    * Invokes a request.
    *
    * @param request Request to be invoked.
    */
   public void invokeRequest (AbstractRequest request) {
      // A new handler per call, so requests share no handler state.
      new RequestHandler (this, request).invokeRequest ();
   }

   /**
    * Shows the popupMenu at the coordinates x and y relative to the invoking
    * component. The language handler are used to set the correct language.
    */
   public void showPopupMenu (JPopupMenu menu, Component invoker, int x, int y) {
      LanguageManager languageManager =
	 (LanguageManager) presenter.createHandler (LanguageManager.class);
      // Shortcut markers are stripped since popup menu items show no mnemonics here.
      languageManager.stripShortCut (true);
      ComponentSniffer sniffer = new ComponentSniffer (menu);
      sniffer.addComponentHandler (languageManager);

      HelpManager helpManager =
	 (HelpManager) presenter.createHandler (HelpManager.class);
      sniffer.addComponentHandler (helpManager);

      // Handlers must be registered before sniffing so each menu item is passed to both.
      sniffer.sniff ();
      // Texts are set in the current application locale just before showing, since popup menus are
      // built outside the view's normal localisation.
      sniffer.updateLocale (getApplication ().getLocale ());
      ComponentToolkit.updateLookAndFeel (menu);
      menu.show (invoker, x, y);
   }

   /**
    * Gets a string from the language bundle. Message format arguments are
    * supported to create string like "Saving file: test.txt".
    *
    * @param key from language bundle.
    *
    * @param messageFormatArgs - Array with args. If null, the string is
    *        returned unformatted.
    *
    * @return String retrieved from language bundle, or an empty string if
    *         the key is null or empty.
    *
    * @see java.text.MessageFormat
    */
   public String getString (String key, Object[] messageFormatArgs) {
      String result = "";
      // A null or empty key returns an empty string without contacting the language manager.
      if ((key != null) && (! key.equals (""))) {
         result = getString (key, true);
	 // Without args the text is returned raw, so quotes and braces are not processed by
	 // MessageFormat.
	 if (messageFormatArgs != null) {
	    result = MessageFormat.format (result, messageFormatArgs);
	 }
      }

      return result;
   }

   /**
    * Gets a formatted string with a valuerange and a default value.
    * Arguments are added according to the following example:<br>
    * <b>GSL_FORMATTED_VALUE_TOOLTIP=The allowed range is {0} and default value
    * is {1}.</b>
    *
    * @param range Object substituted for {0}.
    *
    * @param defaultValue Object substituted for {1}.
    *
    * @return Pattern matched string.
    */
   public String getFormattedValueTooltip (Object range, Object defaultValue) {
      // For example, range "1..10" and default 5 give "The allowed range is 1..10 and default
      // value is 5." with the sample pattern.
      return MessageFormat.format (
	 getString ("GSL_FORMATTED_VALUE_TOOLTIP", true), range, defaultValue);
   }

   /**
    * Gets a GSL-String from the language manager.
    *
    * @param key held in the language bundle.
    *
    * @param strip passed on to the language manager.
    *
    * @return String retrieved from language bundle.
    */
   private String getString (String key, boolean strip) {
      return presenter.getLanguageManager ().getString (key, strip);
   }

   /**
    * Get a Class instance for a certain name.
    *
    * @param className
    *
    * @return Class an instance of Class.
    */
   Class getClassForName (String className) {
      Class aClass = null;

      try {
	 aClass = Class.forName (className);
      }
      catch (Throwable t) {
         String msg = "Could not create class: " + className;
         Log.logError(msg,t);
	 Log.assertion (false, msg);
      }

      return aClass;
   }

}
