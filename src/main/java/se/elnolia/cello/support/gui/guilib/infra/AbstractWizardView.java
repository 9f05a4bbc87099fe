package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;
import java.lang.reflect.Constructor;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Components added to this view go into an inner delegation panel, which is itself the only child
 * added to the view.
 */
public abstract class AbstractWizardView extends AbstractView {

	private JPanel delegationPanel = null;
	
	/**
	 * The panel may already exist if setLayout ran before init; it is reused so that layout is
	 * kept.
	 */
	void init(AbstractPresenter presenter) {
		super.init(presenter);
		
		if(delegationPanel == null) {
			delegationPanel = new JPanel();
		}
		// super.add is needed here because this class's own add would put the panel inside itself.
		super.add(delegationPanel);
	}

	@Override
	public Component add(Component comp) {
		return delegationPanel.add(comp);
	}

	@Override
	public Component add(String name, Component comp) {
		return delegationPanel.add(name, comp);
	}

	@Override
	public Component add(Component comp, int index) {
		return delegationPanel.add(comp, index);
	}

	@Override
	public void add(Component comp, Object constraints) {
		delegationPanel.add(comp, constraints);
	}

	@Override
	public void add(Component comp, Object constraints, int index) {
		delegationPanel.add(comp, constraints, index);
	}

	@Override
	public void remove(Component comp) {
		delegationPanel.remove(comp);	
	}
    
	@Override
    public void remove(int index) {
        delegationPanel.remove(index);
    }
    
	@Override
    public void removeAll() {
        delegationPanel.removeAll();
    }

	/**
	 * Applies a layout of the same class to the delegation panel, built for
	 * that panel when the class has a (Container) constructor.
	 */
	@Override
	public void setLayout(LayoutManager layoutManager) {
		// setLayout can be called from a superclass constructor before init, so the panel is
		// created on demand here.
		if(delegationPanel == null) {
			delegationPanel = new JPanel();        	
        }
		// Layouts such as BoxLayout are bound to one container, so a new instance is built for the
		// delegation panel through its (Container) constructor.
		if(layoutManager == null) {
			delegationPanel.setLayout(null);
			return;
		}
		Constructor constructor = null;
		String className = layoutManager.getClass().getName();
		try {
			constructor = Class.forName(className).getConstructor(new Class[] {
					Container.class });
			delegationPanel.setLayout((LayoutManager) constructor
					.newInstance(new Object[] { delegationPanel }));
		} catch (Exception e) {
			// If no such instance can be built, a BoxLayout is rebuilt for the panel along its
			// original axis; any other layout is shared as given.
			if(layoutManager instanceof BoxLayout) {
			    BoxLayout b = (BoxLayout)layoutManager;
			    delegationPanel.setLayout(new BoxLayout(
                        delegationPanel,
                        b.getAxis()));
			} else
			    delegationPanel.setLayout(layoutManager);
		}
	}

	JPanel getView(){
		return delegationPanel; 
	}
	
}
