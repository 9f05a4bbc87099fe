package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * The View for a component composed into another View.
 * <p>
 * The AbstractComponent is connected to a {@link ComponentPresenter}, {@link
 * AbstractComponentController} and {@link AbstractComponentView} when it is
 * initiated.
 *
 * @see ComponentPresenter
 * @see AbstractComponentController
 * @see AbstractComponentView
 */
public abstract class AbstractComponent extends JPanel
    implements Resources {

    /**
     * Starts null; init fills it with a Properties layered over the application environment, so
     * keys missing here fall back to the application's values.
     */
    private Properties environment;
    /**
     * Null until init or setPresenter runs; every accessor that goes through the presenter throws
     * NullPointerException before then.
     */
    private AbstractPresenter presenter;
    private boolean initiated = false;

    public AbstractComponent () {
	// BorderLayout is set at construction so subclasses can add their content before init attaches
	// the presenter.
	this.setLayout (new BorderLayout ());
    }

    /**
     * Returns the class of the AbstractComponentView.
     */
    public abstract Class getComponentViewClass ();

    /**
     * Returns the class of the AbstractComponentController.
     */
    public abstract Class getComponentControllerClass ();

    /**
     * Returns the full name of the application source bundle in which the
     * language keys are specified.
     *
     * @see ResourceBundle
     */
    public abstract String getLanguageBundleName ();

    /**
     * Returns the full name of the application environment bundle.
     */
    public abstract String getEnvironmentBundleName ();

    /**
     * Returns the full name of the application source bundle in which the
     * tooltip keys are specified.
     *
     * @see ResourceBundle
     */
    public abstract String getToolTipBundleName ();

    /**
     * Returns the full name of the help bundle
     *
     * @see HelpManager
     */
    public String getHelpBundleName () {
	// Null means the component has no help bundle of its own.
	return null;
    }

    /**
     * Returns the ComponentController.
     */
    protected AbstractComponentController getController () {
	// The cast holds only when the presenter was built with a controller class extending
	// AbstractComponentController.
	return ((AbstractComponentController) presenter.getController ());
    }

    /**
     * Returns the environment properties of the component.
     *
     * @see ApplicationManager#loadBundle
     */
    public Properties getEnvironment () {
	return environment;
    }

    /**
     * Returns the language bundle.
     *
     * @see ResourceBundle
     */
    public ResourceBundle getLanguageBundle () {
	return presenter.getLanguageManager ().getLanguageBundle ();
    }

    /**
     * Returns the ComponentPresenter
     */
    AbstractPresenter getPresenter () {
	return presenter;
    }

    /**
     * Returns the tooltip bundle.
     *
     * @see ResourceBundle
     */
    public ResourceBundle getToolTipBundle () {
	return presenter.getLanguageManager ().getToolTipBundle ();
    }

    /**
     * Returns the ComponentView.
     */
    protected AbstractComponentView getView () {
	return ((AbstractComponentView) presenter.getView ());
    }

    /**
     * Initiates the component.
     * <p>
     * Insert the Component into the GUI Support MVC Pattern (create
     * presenter, creates view and controller).
     */
    void init () {
        // Walks up the AWT hierarchy to the nearest AbstractView, so init works only after the
        // component has been added to a container inside such a view.
        Container parent = this.getParent ();
        while (parent != null && !(parent instanceof AbstractView))
            parent = parent.getParent ();

        // When no AbstractView ancestor exists, the assertion fires; if it returns, the cast below
        // yields null and the next call throws NullPointerException.
        if (parent == null) {
            Log.assertion (false, "AbstractComponent has no parent");
        }

        AbstractView parentView = (AbstractView) parent;
        AbstractApplication application = parentView.getPresenter (
            ).getApplication ();

        // create environment
        environment = new Properties (application.getEnvironment ());

        // load the component's environment bundle
        String bundleName = getEnvironmentBundleName ();
        // A null or empty bundle name skips loading, leaving only the inherited application
        // environment.
        if ((bundleName != null) && (! bundleName.equals (""))) {
            ApplicationManager.loadBundle (bundleName,
                application.getLocale (), environment);
        }

        // Create ComponentPresenter
        presenter = AbstractPresenter.createPresenter (
            parentView.getPresenter (), parentView.getPresenter (
            ).getApplication (), ComponentPresenter.class,
            getComponentViewClass (), getComponentControllerClass (), this);
    }

    /**
     * Set the ComponentPresenter
     */
    void setPresenter (AbstractPresenter presenter) {
	this.presenter = presenter;
    }

    /**
     * Change the locale of the component.
     */
    void updateLocale (Locale locale) {
	presenter.updateLocale (locale);
    }

    /**     
     * Enables or disables this component, depending on the value of the
     * parameter enabled. An enabled component can respond to user input
     * and generate events. Components are enabled initially by default.
     * A component may not be enabled if any of its parents are disabled.
     * The iterateChildComps input parameter extends the method' functionality by
     * giving an opportunity to disable all child components, so a
     * complete application panel can be enabled or disabled with one method call.
     * 
     * @param enabled true to enable this component, false to disable it
     * @param iterateChildComps true to iterate and call the setEnabled method on 
     * all child components too.
     *
     */
    public void setEnabled(boolean enabled, 
                           boolean iterateChildComps) {
        //call the setEnabled method on this component
        setEnabled(enabled);
        if(iterateChildComps) {
            //Iterate through all children
            enableChildComponents(this, enabled);
        }
    }

    /**
     * Recursive depth-first walk; the top component is set as well, so the caller's own setEnabled
     * runs twice on it.
     */
    private void enableChildComponents(Component component, 
                                       boolean enabled) {
       component.setEnabled(enabled);    
       // Every Swing component is a Container, so this descends into all nested children, not just
       // panels.
       if(component instanceof Container) {
         Component[] components = ((Container)component).getComponents();
         for(int i=0;i<components.length;i++)
             enableChildComponents(components[i], enabled);
       } 
    }   
     
}
