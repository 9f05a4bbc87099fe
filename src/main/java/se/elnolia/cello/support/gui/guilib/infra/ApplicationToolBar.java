package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;

/**
 * ApplicationToolBar is the class for the Tool bar in the application. It is
 * built from the toolbar components of the default view, and there are
 * methods that return the cut, copy & paste components.
 * 
 * 
 */
class ApplicationToolBar extends JToolBar {
	private ToolBarComponent[] compArray;

	private static class ToolBarComponent {
		private JComponent comp;
		private boolean visible;

		public ToolBarComponent(JComponent comp, boolean visible) {
			this.comp = comp;
			this.visible = visible;
		}

		public JComponent getComponent() {
			return comp;
		}

		public boolean isVisible() {
			return visible;
		}

		public void setVisible(boolean visible) {
			this.visible = visible;
		}
	}

	void dispose() {
		defaultView = null;
	}

	private ApplicationDefaultView defaultView;

	ApplicationToolBar(ApplicationDefaultView defaultView) {
		super();
		this.defaultView = defaultView;
		setBorderPainted(true);
		setBorder(new EtchedBorder());
		JComponent[] toolBarComponents = defaultView.getToolBarComponents();
		// An empty component list leaves compArray null; the null checks below depend on that.
		if (toolBarComponents.length > 0) {
			compArray = new ToolBarComponent[toolBarComponents.length];
			for (int i = 0; i < toolBarComponents.length; i++) {
				compArray[i] = new ToolBarComponent(toolBarComponents[i], true);
			}
		}
		buildToolBar();
	}

	void setComponentsVisible(JComponent[] comps, boolean visible) {
		// No components were added to this toolbar
		if (compArray == null) {
			return;
		}
		for (int i = 0; i < comps.length; i++) {
			for (int j = 0; j < compArray.length; j++) {
				ToolBarComponent component = compArray[j];
				if (component.getComponent() == comps[i]) {
					component.setVisible(visible);
					break;
				}
			}
		}
		buildToolBar();
	}

	/** adds the components which are set to visible to the toolbar */
	private void buildToolBar() {
		if (compArray == null) {
			return;
		}
		removeAll();
		for (int i = 0; i < compArray.length; i++) {
			if (compArray[i].isVisible()) {
				// Components are made non-focusable on every rebuild, so focus stays in the edited
				// component.
				compArray[i].getComponent().setRequestFocusEnabled(false);
				add(compArray[i].getComponent());
			}
		}
	}
	JComponent getCutButton(){
		return defaultView.getCutButton();
	}
	JComponent getCopyButton(){
		return defaultView.getCopyButton();
	}
	JComponent getPasteButton(){
		return defaultView.getPasteButton();
	}

	/** Indicates whether this component can get focus via the focus traversal keys */
	public boolean isFocusTraversable() {
		return false;
	}

}
