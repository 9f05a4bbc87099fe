package se.elnolia.cello.support.gui.guilib.infra;

/**
 * Important methods for setting title and such can be found here and should
 * be used like this to prevent unnecessary dependencies.
 *
 * @see AbstractWizardController
 */
public abstract class AbstractDialogController extends AbstractController {

   /**
    * Returns the current dialog title.
    *
    * @return Dialog title.
    */
   public String getDialogTitle () {
      // Delegates entirely to the presenter, so the title reflects the last setTitle on it.
      return getPresenter ().getTitle ();
   }

   /**
    * Sets the dialog title.
    *
    * @param gsl_titleKey GSL key used to look up the dialog title.
    * @param title_args Optional formatting array for title.
    */
   public void setDialogTitle (String gsl_titleKey, Object[] title_args) {
      getPresenter ().setTitle (gsl_titleKey, title_args);
   }

   /**
    * Stops the dialog.
    */
   public void stopDialog () {
      getPresenter ().stop ();
   }

   /**
    * This is the default behavior when view closing is called.
    */
   protected void viewClosing () {
      // To behave like a normal dialog, let the default viewClosing() call
      // stopDialog().
      stopDialog ();
   }

}
