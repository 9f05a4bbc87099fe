/*
 * Base for help implementations bound to one presenter. init(presenter) must run before any helper
 * method, because each one reads the presenter to get the application, the help bundle name or the
 * controller. Dialogs are started through the presenter's controller.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Locale;

import javax.swing.JComponent;

public abstract class AbstractHelp {

   private AbstractPresenter presenter;

   void init (AbstractPresenter presenter) {
      this.presenter = presenter;
   }

   public abstract void updateHelp (Locale locale);

   public abstract void handleComponent (JComponent component);

   public abstract void dispose ();

   protected AbstractPresenter getPresenter () {
      return presenter;
   }

   protected AbstractApplication getApplication () {
      return presenter.getApplication ();
   }

   /**
    * The name comes from the presenter's resources; for an AbstractComponent it is null unless a
    * subclass overrides it.
    */
   protected String getHelpBundleName () {
      return presenter.getResourcePresenter ().getResources ()
	 .getHelpBundleName ();
   }

   protected AbstractDialogController startDialog (
      boolean modality, String title, Object[] title_args,
      Class viewClass, Class controllerClass) {
      // The controller passes its own presenter as the parent, so the dialog becomes a child of
      // the help's presenter.
      return presenter.getController ().startDialog (
	 modality, title, title_args, viewClass, controllerClass);
   }

   protected AbstractDialogController startDialog (
      boolean modality, String title, Object[] title_args,
      Class viewClass, Class controllerClass, Object[][] parameters) {
      return presenter.getController ().startDialog (
	 modality, title, title_args, viewClass, controllerClass, parameters);
   }

}
