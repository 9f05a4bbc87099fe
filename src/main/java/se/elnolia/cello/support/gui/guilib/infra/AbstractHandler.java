/*
 * Package-private base for handlers a presenter creates. init(presenter) stores the presenter,
 * which is then used to reach the application and resources. Subclasses handle components, locale
 * changes and disposal.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.util.Locale;

import javax.swing.JComponent;

abstract class AbstractHandler {

   AbstractPresenter presenter;

   void init (AbstractPresenter presenter) {
      this.presenter = presenter;
   }

   AbstractApplication getApplication () {
      return presenter.getApplication ();
   }

   Resources getResources () {
      return presenter.getResourcePresenter ().getResources ();
   }

   public abstract void init ();

   public abstract boolean handleComponent (JComponent component);

   public abstract void updateLocale (Locale locale);

   public abstract void dispose ();
}
