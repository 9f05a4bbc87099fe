package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;

import javax.swing.Icon;
import javax.swing.JPanel;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;

/**
 * The base class for view instances. All views extends this class. The view knows the presenter
 * it is connected to.
 */
public abstract class AbstractView extends JPanel {

	private AbstractPresenter presenter;

/**
 * 
 * @param presenter AbstractPresenter
 */
	void init(AbstractPresenter presenter) {
		this.presenter = presenter;
		// Views default to the generic on-window help key until they set their own.
		putClientProperty("HELP_KEY", "GSL_DEFAULTMENU_HELPMENU_ONWINDOW");
	}

/**
 * 
 * @return AbstractPresenter
 */
	AbstractPresenter getPresenter() {
		return presenter;
	}

	protected abstract void init();

	/**
	 * The presenter link is cut first, so the overridden setters and getters fail after dispose.
	 */
	void dispose() {
		presenter = null;
		removeComponents(this);
	}

/**
 * 
 * @param component Component
 */
	private void removeComponents(Component component) {
		if (component instanceof Container) {
			Container container = (Container) component;
			Component[] components = container.getComponents();
			// Children are collected before removeAll so the whole subtree can still be emptied
			// recursively.
			container.removeAll();
			for (int i = 0; i < components.length; i++) {
				removeComponents(components[i]);
			}
		}
	}

/**
 * 
 * @return AbstractApplication
 */
	public AbstractApplication getApplication() {
		return presenter.getApplication();
	}

/**
 * 
 * @param cursor Cursor
 */
	@Override
	public void setCursor(Cursor cursor) {
		presenter.setCursor(cursor, false);
	}

/**
 * 
 * @param enabled boolean
 */
	@Override
	public void setEnabled(boolean enabled) {
	    presenter.setEnabled(enabled, false);
    }

/**
 * 
 * @return boolean
 */
	@Override
	public boolean isEnabled() {
	    return presenter.isEnabled();
    }

/**
 * 
 * @param key String
 * @return String
 */
	public String getProperty(String key) {
		return presenter.getApplication().getEnvironment().getProperty(key);
	}

/**
 * 
 * @param name String
 * @return Icon
 */
	public Icon createIcon(String name) {
		return IconHelper.createIcon(name);
	}

/**
 * 
 * @return boolean
 */
	public boolean isResizable() {
	    return true;
    }

/**
 * 
 * @param policy int
 */
	public void setHorizontalScrollBarPolicy(int policy) {
		presenter.getViewContainer().setHorizontalScrollBarPolicy(policy);
	}

/**
 * 
 * @param policy int
 */
	public void setVerticalScrollBarPolicy(int policy) {
		presenter.getViewContainer().setVerticalScrollBarPolicy(policy);
	}
}
