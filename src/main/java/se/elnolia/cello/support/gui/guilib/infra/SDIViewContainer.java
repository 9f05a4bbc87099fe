package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;

/**
 * SDI container implementation.
 * 
 */

class SDIViewContainer extends JFrame implements ViewContainer {

	// Private attributes
	private AbstractPresenter presenter;

	private JPanel viewPanel;
	private JPanel statusBar;
	/**
	 * Static, so shared by every SDI window in the JVM: only the first window built gets the icon
	 * and the clock, and it is never reset to true.
	 */
	private static boolean FIRST_WINDOW = true;

	private JLabel statusLabel;
	private JLabel iconLabel;

	private WinAdapter winAdapter;

	private ApplicationMenuBar applicationMenuBar = null;
	private ApplicationToolBar applicationToolBar = null;

	private ImageIcon ericsson_icon = new ImageIcon();

	private JLabel myUtcClock;

	/**
	 * Constructor.
	 */
	public SDIViewContainer() {

	}

	// Implementation of ViewContainer interface
	/**
	 * Initiate container.
	 * 
	 * @param presenter
	 *            the presenter
	 */
	public void init(final AbstractPresenter presenter) {

		this.presenter = presenter;

		// The cast to ImageIcon assumes IconHelper.UTRAN_ICON is an ImageIcon; any other Icon type
		// throws ClassCastException here.
		super.setIconImage(((ImageIcon) IconHelper.UTRAN_ICON)
				.getImage());

		// Icon shown in the status bar.
		ericsson_icon = (ImageIcon) IconHelper
				.createIcon("se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/approved_black_logo_grey_background.gif");

		getContentPane().setLayout(new BorderLayout());

		JPanel contentPanel = new JPanel();

		contentPanel.setLayout(new BorderLayout());

		getContentPane().add(contentPanel, BorderLayout.CENTER);

		viewPanel = new JPanel();
		viewPanel.setLayout(new BoxLayout(viewPanel, BoxLayout.Y_AXIS));

		contentPanel.add(viewPanel, BorderLayout.CENTER);

		// Add status bar
		createStatusBar();
		contentPanel.add(statusBar, BorderLayout.SOUTH);

		// Closing is handled in WinAdapter.windowClosing, which asks the controller instead of
		// letting Swing hide or dispose the frame.
		this
				.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		winAdapter = new WinAdapter();
		addWindowListener(winAdapter);
	}

	/**
	 * Clean up.
	 */
	@Override
	public void dispose() {
		presenter = null;
		// Runs before the fields are nulled so the whole component tree, including menu items held
		// by JMenus, is detached while still reachable.
		removeComponents(this);

		viewPanel = null;
		statusBar = null;
		statusLabel = null;
		JLabel iconLabel = null;
		myUtcClock = null;
		setJMenuBar(null);
		applicationMenuBar = null;
		applicationToolBar = null;
		ericsson_icon = null;

		removeWindowListener(winAdapter);

		winAdapter = null;

		super.dispose();
	}

	/*
	 * Loop through the components hierarchy and remove all components.
	 */
	private void removeComponents(Component component) {
		if (component instanceof Container) {
			Container container = (Container) component;
			// JMenu keeps its items in a popup menu, not as ordinary children, so they are walked
			// separately through getMenuComponents().
			if (component instanceof JMenu) {
				removeComponents(container,
						((JMenu) component).getMenuComponents());
			}
			removeComponents(container, container.getComponents());
		}
	}

	/*
	 * Remove all components child components of
	 * the 'container' component.
	 */
	private void removeComponents(Container container, Component[] components) {
		// Each child is removed first and then recursed into, so the tree is emptied from the top
		// down.
		for (int i = 0; i < components.length; i++) {
			Component component = components[i];
			container.remove(component);
			removeComponents(component);
		}
	}

	private void createStatusBar() {
		statusLabel = new JLabel("");
		iconLabel = new JLabel(ericsson_icon);

		statusBar = new JPanel();

		statusBar.setLayout(new BorderLayout());
		statusLabel.setBorder(BorderFactory.createCompoundBorder(
				new BevelBorder(BevelBorder.LOWERED), BorderFactory
						.createEmptyBorder(0, 5, 0, 0)));

		statusBar.add(statusLabel, BorderLayout.CENTER);

		JPanel clockPanel = new JPanel(new BorderLayout());

		// Always created, even when it is not added to any panel, so setStatus("CLOCK...") never
		// hits a null label.
		myUtcClock = new JLabel();

		// Only the first window gets the icon and the node clock.
		if (FIRST_WINDOW) {

			iconLabel = new JLabel(ericsson_icon);
			
			clockPanel.add(iconLabel, BorderLayout.EAST);
			
			clockPanel.add(new JLabel(" Node UTC time ") , BorderLayout.WEST);

			clockPanel.add(myUtcClock, BorderLayout.CENTER);

			statusBar.add(clockPanel, BorderLayout.EAST);

			FIRST_WINDOW = false;

		}

	}

	/**
	 * Set menu bar.
	 * 
	 * @param applicationMenuBar
	 *            the menu bar
	 */
	public void setMenuBar(final ApplicationMenuBar applicationMenuBar) {
		if (applicationMenuBar != null) {
			setJMenuBar(applicationMenuBar);
		}
	}

	/**
	 * Set toolbar.
	 * 
	 * @param applicationToolBar
	 *            the toolbar
	 */
	public void setToolBar(final ApplicationToolBar applicationToolBar) {
		if (this.applicationToolBar != null) {
			getContentPane().remove(this.applicationToolBar);
		}

		if (applicationToolBar != null) {
			getContentPane().add(applicationToolBar, BorderLayout.NORTH);
		}

		this.applicationToolBar = applicationToolBar;
	}

	/**
	 * Set view.
	 * 
	 * @param view
	 *            the view to be displayed
	 */
	public void setView(final AbstractView view) {

		viewPanel.removeAll();
		viewPanel.add(view);

		setResizable(view.isResizable());

	}

	/**
	 * Set resize capability.
	 * 
	 * @param resizable
	 *            true if the container should be resizable
	 */
	public void setViewResizable(final boolean resizable) {
		setResizable(resizable);
	}

	/**
	 * Get window.
	 * 
	 * @return the Window
	 */
	public Window getWindow() {
		return this;
	}

	/**
	 * Get component.
	 * 
	 * @return the component
	 */
	public Component getComponent() {
		return this;
	}

	/**
	 * Set status message. Messages starting with "CLOCK" update the node
	 * clock instead.
	 * 
	 * @param statusStr
	 *            the message
	 */
	public void setStatus(String statusStr) {

		// Null or empty becomes a single space so the label keeps its height instead of
		// collapsing.
		if ((statusStr == null) || (statusStr.equals(""))) {
			statusStr = " ";
		}

		// Status strings beginning with "CLOCK" update the clock label with the rest of the text,
		// e.g. "CLOCK12:00:05" shows "12:00:05"; windows other than the first hold a clock label
		// that is never displayed.
		if (statusStr.startsWith("CLOCK")) {
			myUtcClock.setText(statusStr.substring(5));
		} else {
			statusLabel.setText(statusStr);
		}
	}

	/**
	 * Set visible or invisible on the container.
	 * 
	 * @param visible
	 *            true if the container should be visible
	 */
	@Override
	public void setVisible(final boolean visible) {
		if (visible) {
			// pack() must run before centerOnScreen(), which centres using the packed size.
			pack(); // Layout componenets
			centerOnScreen();
		}

		super.setVisible(visible);
	}

	/**
	 * Sets enabled or disabled mode.
	 * 
	 * @param enabled
	 *            true/false
	 */
	@Override
	public void setEnabled(final boolean enabled) {
		/*
		 * The default handling of mouse enabling and disabling, may be avoided.
		 */
		if (presenter.isDefaultEnabling()) {
			super.setEnabled(enabled);
		}

	}

	/**
	 * Bring window to front.
	 */
	public void bringToFront() {

		/*
		 * An iconified window is restored and its size is changed back and
		 * forth before it is brought to front.
		 */
		if (getState() == Frame.ICONIFIED) {

			setState(Frame.NORMAL);

			// Increasing size on window.
			Dimension dim = getSize();
			// The one-pixel resize and restore forces a relayout and repaint of a frame that has
			// just been de-iconified.
			setSize(dim.width + 1, dim.height + 1);

			// and back.....
			setSize(dim);

		}

		toFront();

		requestFocus();
	}

	/**
	 * Set location on view.
	 * 
	 * @param x
	 *            x position
	 * @param y
	 *            y position
	 */
	@Override
	public void setLocation(final int x, final int y) {
		super.setLocation(x, y);
	}

	/**
	 * Set maximized.
	 */
	public void setMaximized() {
		// Sets NORMAL, so in this container maximizing behaves the same as restoring.
		setState(Frame.NORMAL);
	}

	/**
	 * Set minimized.
	 */
	public void setMinimized() {
		setState(Frame.ICONIFIED);
	}

	/**
	 * Set restored.
	 */
	public void setRestored() {
		setState(Frame.NORMAL);
	}

	/**
	 * Verify and layout container and all sub-components.
	 */
	public void doValidate() {
		validate();
		repaint();
	}

	/*
	 * Center window on screen
	 */
	private void centerOnScreen() {
		Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: a 1280x1024 screen and a 400x300 window give location (440, 362). A window
		// larger than the screen gets a negative coordinate.
		setLocation((scr.width - getSize().width) / 2,
				(scr.height - getSize().height) / 2);
	}

	// Implementation of ViewContainer interface

	/**
	 * Unsupported.
	 * 
	 * @param policy
	 *            the policy
	 */
	public void setHorizontalScrollBarPolicy(final int policy) {
		/* NOT IMPLEMENTED */
	}

	/**
	 * Unsupported.
	 * 
	 * @param policy
	 *            the policy
	 */
	public void setVerticalScrollBarPolicy(final int policy) {
		/* NOT IMPLEMENTED */
	}

	// Private classes

	private class WinAdapter extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e) {
			// A close request is ignored while the presenter is disabled.
			if (presenter.isEnabled()) {
				presenter.getController().viewClosing();
			}
		}

		@Override
		public void windowOpened(WindowEvent e) {
			super.windowOpened(e);
			/*
			 * Ensure the Window will be placed in front.
			 */
			Thread t = new BringToFrontThread();
			t.start();

		}
	}

	/*
	 * Private thread class that will be started once to ensure the window gets
	 * placed in front properly.
	 */
	private class BringToFrontThread extends Thread {
		
		@Override
		public void run() {

			try {
				// The 100 ms delay lets the window manager finish showing the window; an
				// interruption only shortens the wait.
				sleep(100);
			} catch (Exception e) {
				// do not do anything
			}

			Runnable run = new Runnable() {
				public void run() {
					bringToFront();
				}
			};

			// bringToFront touches Swing state, so it is queued on the event dispatch thread.
			SwingUtilities.invokeLater(run);
		}
	}
}
