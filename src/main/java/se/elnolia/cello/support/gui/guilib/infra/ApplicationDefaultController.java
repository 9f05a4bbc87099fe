/*
 * Connects the application's default menu items (exit, close, options, the window menu, about and
 * help) to listener objects, and detaches them again. init() gets the view from the presenter's
 * menu and tool bar handler and registers each listener. stop() removes those same listener
 * instances and clears the view, so listeners may read `view` only between the two calls. The
 * window actions walk the application manager's enumerations to bring a neighbouring window to the
 * front, and the window menu is rebuilt each time it opens. About and Using Help run on their own
 * threads, start a help service through the main window's application manager, and call its
 * display methods by reflection.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.MainWindowController;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.security.launcher.Launchable;
import se.elnolia.security.launcher.LauncherException;

/**
 * This class implements the controller logic for the default application menu. This means it controls the events generated
 * for the application common components such as: - Exit / Close button - Options button - Windows list management
 */
class ApplicationDefaultController extends AbstractApplicationController {

	private static final String COPYRIGHT_YEAR = "2008-2010";
	/**
	 * Default returned for unset properties, so getHelpServiceI can tell which values to copy into
	 * the launch properties.
	 */
	private static final String MISSING = "missing";
	/**
	 * Added with TRUE_VALUE to every property set that getHelpServiceI passes to runResource.
	 */
	private static final String INIT_KEY = "HELPSERVICE_INIT";
	private static final String TRUE_VALUE = "TRUE";
	private ApplicationDefaultView view;
	/**
	 * Stays null unless the view has an exit item; stop() checks this field to decide whether
	 * there is anything to detach. closeAction works the same way.
	 */
	private ExitAction exitAction = null;
	private CloseAction closeAction = null;
	/**
	 * Each listener is created once per controller, so stop() removes exactly the objects that
	 * init() added.
	 */
	private OptionsAction optionsAction = new OptionsAction();
	private WindowMenuListener windowMenuListener = new WindowMenuListener();
	private CascadeWindowsAction cascadeWindowsAction = new CascadeWindowsAction();
	private NextWindowsAction nextWindowsAction = new NextWindowsAction();
	private PreviousWindowsAction previousWindowsAction = new PreviousWindowsAction();
	private MinimiseAllWindowsAction minimiseAllWindowsAction = new MinimiseAllWindowsAction();
	private ShowAllWindowsAction showAllWindowsAction = new ShowAllWindowsAction();
	private AboutAction aboutAction = new AboutAction();
	private UsingHelpAction usingHelpAction = new UsingHelpAction();

	/**
	 * Number of fixed entries at the top of the window menu. Entries at index 9 and beyond are the
	 * per-application items that are rebuilt whenever the menu opens.
	 */
	private static final int NUMBER_OF_MENU_ITEMS = 9;

	/**
	 * Only the exit, close and options items are checked for null. The window menu and the
	 * remaining items are used without a check, so the view must always provide them.
	 */
	protected void init() {
		view = ((ApplicationPresenter) getPresenter()).getMenuToolBarHandler().getApplicationDefaultView();
		if (view.exitMenuItem != null) {
			exitAction = new ExitAction();
			view.exitMenuItem.addActionListener(exitAction);
		}

		if (view.closeMenuItem != null) {
			closeAction = new CloseAction();
			view.closeMenuItem.addActionListener(closeAction);
		}

		if (view.optionsMenuItem != null) {
			view.optionsMenuItem.addActionListener(optionsAction);
		}

		view.windowMenu.addMenuListener(windowMenuListener);

		view.cascadeWindowsMenuItem.addActionListener(cascadeWindowsAction);
		view.nextWindowsMenuItem.addActionListener(nextWindowsAction);
		view.previousWindowsMenuItem.addActionListener(previousWindowsAction);
		view.minimiseAllWindowsMenuItem.addActionListener(minimiseAllWindowsAction);
		view.windowsWindowsMenuItem.addActionListener(showAllWindowsAction);
		view.aboutMenuItem.addActionListener(aboutAction);
		view.howToHelpMenuItem.addActionListener(usingHelpAction);
	}

	protected void stop() {
		if (closeAction != null) {
			view.closeMenuItem.removeActionListener(closeAction);
		}

		if (exitAction != null) {
			view.exitMenuItem.removeActionListener(exitAction);
		}

		// optionsAction is always created, so the view's field alone decides whether there is a
		// listener to remove.
		if (view.optionsMenuItem != null) {
			view.optionsMenuItem.removeActionListener(optionsAction);
		}

		view.windowMenu.removeMenuListener(windowMenuListener);

		view.cascadeWindowsMenuItem.removeActionListener(cascadeWindowsAction);
		view.nextWindowsMenuItem.removeActionListener(nextWindowsAction);
		view.previousWindowsMenuItem.removeActionListener(previousWindowsAction);
		view.minimiseAllWindowsMenuItem.removeActionListener(minimiseAllWindowsAction);
		view.windowsWindowsMenuItem.removeActionListener(showAllWindowsAction);
		view.aboutMenuItem.removeActionListener(aboutAction);
		view.howToHelpMenuItem.removeActionListener(usingHelpAction);

		// Cleared only after every listener is detached, because the window menu helpers
		// dereference `view` and would throw once it is null.
		view = null;
	}

	/**
	 * Returns the parent itself when it is already a JFrame. Otherwise it builds a new frame,
	 * which is not shown, and gives it the icon from iconPath when that file can be loaded.
	 */
	private JFrame getFrame(Component parent, String iconPath) {
		JFrame frame = null;
		if (parent instanceof JFrame) {
			frame = (JFrame) parent;
		} else {
			frame = new JFrame();

			Image im = getIconImage(iconPath);
			if (null != im) {
				frame.setIconImage(im);
			}
		}
		return frame;
	}

	/**
	 * Reads the whole file into memory one byte at a time, then lets the default Toolkit decode
	 * the bytes. A path that does not exist, or any exception while reading, gives null.
	 */
	private Image getIconImage(String path) {
		Image im = null;
		File imgFile = new File(path);
		if (!imgFile.exists()) {
			/*
			 * If no file exists, return without logging any message.
			 */
			return null;// <--- Return!
		}
		try {
			FileInputStream stream = new FileInputStream(imgFile);
			BufferedInputStream in = new BufferedInputStream(stream);
			ByteArrayOutputStream byteArrayOut = new ByteArrayOutputStream();
			int c;

			while ((c = in.read()) != -1) {
				byteArrayOut.write(c);
			}
			stream.close();

			im = Toolkit.getDefaultToolkit().createImage(byteArrayOut.toByteArray());
			in.close();
		} catch (Exception e) {
			im = null;
		}
		return im;
	}

	/**
	 * Builds the launch properties: NODESERVICES_CONFIG and TOOL_ICON are copied only when set,
	 * and INIT_KEY is always added. It then asks the main window's application manager to run the
	 * help service config file, which is an empty string when unset. A LauncherException goes to
	 * the caller.
	 */
	private Launchable getHelpServiceI() throws LauncherException {
		Log.logNotify("getHelpServiceI");
		Properties props = new Properties();
		String helpServiceConfigFile = EmasSystemProperties.getProperty("HELPSERVICE_CONFIG", "");
		String nodeServiceConfig = EmasSystemProperties.getProperty("NODESERVICES_CONFIG", MISSING);
		String iconpath = EmasSystemProperties.getProperty("TOOL_ICON", MISSING);

		Log.logNotify("getHelpServiceI HELPSERVICE_CONFIG: " + helpServiceConfigFile);

		if (MISSING != nodeServiceConfig) {
			props.setProperty("NODESERVICES_CONFIG", nodeServiceConfig);
		}
		if (MISSING != iconpath) {
			props.setProperty("TOOL_ICON", iconpath);
		}
		props.setProperty(INIT_KEY, TRUE_VALUE);
		MainWindowController mainWindow = EmasGuilibMediator.getReference().getMainWindowReference();
		Log.logNotify("getHelpServiceI, calling runResource");
		return mainWindow.getApplicationManager().runResource(helpServiceConfigFile, props);
	}

	private class OptionsAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			try {
				// The options view and controller are loaded by name when the item is clicked. If
				// they are not on the class path, the error is logged and no dialog opens.
				startDialog(false, "GSL_OPTIONS_DIALOG_TITLE", null, Class
						.forName("se.elnolia.cello.support.gui.OptionsView"), Class
						.forName("se.elnolia.cello.support.gui.OptionsController"));
			} catch (ClassNotFoundException e) {
				Log.logError("Options classes not found.", e);
			}
		}
	}

	private class CloseAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// Close and Exit behave the same way. If the "application launched" property equals
			// "true", ignoring case, the whole program exits through exitApplicationEMTApp.
			// Otherwise only this controller's application is stopped, which is also what happens
			// when the property is absent.
			if (EmasSystemProperties.getProperty("application launched", "false").equalsIgnoreCase("true")) {
				getApplicationManager().exitApplicationEMTApp();
			} else {
				getApplicationManager().stopApplication(getApplication());
			}
		}
	}

	private class ExitAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			if (EmasSystemProperties.getProperty("application launched", "false").equalsIgnoreCase("true")) {
				getApplicationManager().exitApplicationEMTApp();
			} else {
				getApplicationManager().stopApplication(getApplication());
			}

		}
	}

	private class WindowMenuListener implements MenuListener {

		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.MenuListener#menuCanceled(javax.swing.event.MenuEvent)
		 */
		public void menuCanceled(MenuEvent e) {
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.MenuListener#menuDeselected(javax.swing.event.MenuEvent)
		 */
		public void menuDeselected(MenuEvent e) {
		}

		/*
		 * (non-Javadoc)
		 * @see javax.swing.event.MenuListener#menuSelected(javax.swing.event.MenuEvent)
		 */
		public void menuSelected(MenuEvent e) {
			// Old entries must be removed before new ones are added, otherwise the list would grow
			// by a full set each time the menu opens.
			removeWindowMenuItems();
			updateWindowMenuItems();
		}

		private void removeWindowMenuItems() {
			// Always removes the entry at index 9 until only the fixed entries remain. For
			// example, with 12 entries it removes index 9 three times, leaving 9.
			while (view.windowMenu.getItemCount() > NUMBER_OF_MENU_ITEMS) {
				view.windowMenu.remove(NUMBER_OF_MENU_ITEMS);
			}
		}

		private void updateWindowMenuItems() {
			// Numbering starts at 1, so the first application listed reads "1 " followed by its
			// title.
			int i = 1;
			for (Enumeration enume = getApplicationManager().getAllApplications(); enume.hasMoreElements();) {
				view.windowMenu.add(new WindowMenuItem((AbstractApplication) enume.nextElement(), i++));
			}
		}
	}

	private class CascadeWindowsAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			getApplication().getApplicationManager().cascadeWindows();
		}
	}

	private class NextWindowsAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// From the initial application, the first entry of getApplications comes to the front.
			// Otherwise the list is scanned for this controller's application by identity, and the
			// entry right after it comes to the front. If the application is last, or not found,
			// nothing changes.
			boolean foundApp = false;
			AbstractApplication application = null;
			Enumeration enume = getApplicationManager().getApplications();
			if (getApplicationManager().isInitialApplication(getApplication())) {
				// From the initial application, the next window is the first one in the list
				if (enume.hasMoreElements()) {
					application = (AbstractApplication) enume.nextElement();
					application.getApplicationPresenter().getViewContainer().bringToFront();
				}
			} else {
				while (enume.hasMoreElements() && !foundApp) {
					application = (AbstractApplication) enume.nextElement();
					if (getApplication() == application) {
						foundApp = true;
						if (enume.hasMoreElements()) {
							application = (AbstractApplication) enume.nextElement();
							application.getApplicationPresenter().getViewContainer().bringToFront();
						}
					}
				}
			}
		}
	}

	private class PreviousWindowsAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// prevApp trails one element behind the scan. For example, with A, B, C where the
			// current application is C: prevApp starts at A, B is read and becomes prevApp, then C
			// matches, so B comes to the front.
			AbstractApplication application = null;
			AbstractApplication prevApp = null;
			Enumeration enume = getApplicationManager().getApplications();
			boolean foundApp = false;
			if (enume.hasMoreElements()) {
				prevApp = (AbstractApplication) enume.nextElement();
			}
			// If the current application is first in the list, focus goes to the manager's first
			// initial application instead.
			if (prevApp == getApplication()) {
				// The first window in the list goes back to the initial application
				prevApp = getApplicationManager().getFirstInitialApplication();
				prevApp.getApplicationPresenter().getViewContainer().bringToFront();
			} else {
				while (enume.hasMoreElements() && !foundApp) {
					application = (AbstractApplication) enume.nextElement();
					if (getApplication() == application) {
						foundApp = true;
						prevApp.getApplicationPresenter().getViewContainer().bringToFront();
					}
					prevApp = application;
				}
			}
		}
	}

	private class MinimiseAllWindowsAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// Uses getAllApplications, the same source as the window menu, rather than
			// getApplications, which the next and previous actions walk.
			for (Enumeration enume = getApplicationManager().getAllApplications(); enume.hasMoreElements();) {
				AbstractApplication application = (AbstractApplication) enume.nextElement();
				application.getApplicationPresenter().getViewContainer().setMinimized();
			}
		}
	}

	private class ShowAllWindowsAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// Opens the window chooser dialog, using the same startDialog path as the options
			// dialog.
			startDialog(false, "GSL_CHOOSE_WINDOW", null, WindowsDialogView.class, WindowsDialogController.class);
		}
	}

	private class AboutAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// The help service launch and the reflective call run on a separate thread, so the
			// Swing event thread stays free while they work.
			Runnable runner = new Runnable() {
				public void run() {
					launchEmToolboxAbout();
				}
			};

			(new Thread(runner, "launchEmToolboxAboutThread")).start();
		}

		@SuppressWarnings("unchecked")	
		private void launchEmToolboxAbout() {
			Log.logNotify("launchEmToolboxAbout");
			try {
				Launchable helpServ = getHelpServiceI();
				Collection configFiles = getApplicationManager().getConfigurationFiles();
				String applName = EmasSystemProperties.getProperty("CUSTOM_APPL_NAME", MISSING);
				String iconpath = EmasSystemProperties.getProperty("TOOL_ICON", MISSING);
				Component parent = EmasGuilibMediator.getReference().getMainWindowReference().getView();
				JFrame frame = getFrame(parent, iconpath);
				// These types must match the declared parameters of displayAbout exactly. If they
				// do not, getMethod throws NoSuchMethodException, which the catch below logs.
				Class[] argumentClassArray = { String.class, Collection.class, JFrame.class, ImageIcon.class,
						String.class, String.class, String.class };
				Method displayAboutMethod = helpServ.getClass().getMethod("displayAbout", argumentClassArray);
				Object[] argument = { applName, configFiles, frame, null, "", COPYRIGHT_YEAR, "" };
				displayAboutMethod.invoke(helpServ, argument);

			} catch (Exception e) {
				// Every failure, including an exception thrown inside displayAbout itself, is
				// reduced to a logged warning with its message. Nothing reaches the user.
				Log.logWarning("When trying to display an About window we got the exception: " + e.getMessage());
			}
		}
	}

	private class UsingHelpAction implements ActionListener {

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			// Runs on its own thread for the same reason as the About action.
			Runnable runner = new Runnable() {
				public void run() {
					launchEmToolboxUsingHelp();
				}
			};
			(new Thread(runner, "launchEmToolboxUsingHelpThread")).start();
		}

		@SuppressWarnings("unchecked")	
		private void launchEmToolboxUsingHelp() {
			Log.logNotify("launchEmToolboxUsingHelp");
			try {
				Launchable helpServ = getHelpServiceI();
				String iconpath = EmasSystemProperties.getProperty("TOOL_ICON", MISSING);
				Component parent = EmasGuilibMediator.getReference().getMainWindowReference().getView();
				JFrame frame = getFrame(parent, iconpath);

				// displayUsingHelp is looked up on the runtime class of the launched service, and
				// takes only the owner frame.
				Class[] argumentClassArray = { JFrame.class };
				Method displayUsingHelpMethod = helpServ.getClass().getMethod("displayUsingHelp", argumentClassArray);
				Object[] argument = { frame };
				displayUsingHelpMethod.invoke(helpServ, argument);
			} catch (Exception e) {
				Log.logWarning("When trying to display Using Help window we got the exception: " + e.getMessage());
			}
		}
	}

	/**
	 * One entry per application in the window menu. It is ticked when its application is the one
	 * this controller serves, and choosing it brings that application's view container to the
	 * front.
	 */
	private class WindowMenuItem extends JCheckBoxMenuItem {

		private static final long serialVersionUID = -1598423891378826794L;

		@SuppressWarnings("nls")
		public WindowMenuItem(AbstractApplication application, int index) {
			setName(application, index);
			this.getModel().setSelected(application == ApplicationDefaultController.this.getApplication());
			addActionListener(new ShowWindowAction(application.getApplicationPresenter().getViewContainer()));
		}

		private void setName(AbstractApplication application, int index) {
			// Builds the label as index, space, title. For example, index 2 and title "Editor"
			// gives "2 Editor".
			StringBuffer buf = new StringBuffer(String.valueOf(index)).append(" ").append(application.getTitle());
			setText(buf.toString());
		}
	}

	/**
	 * Holds only the container it raises, so it does not depend on the enclosing controller's
	 * state.
	 */
	private static class ShowWindowAction implements ActionListener {

		private ViewContainer container;

		public ShowWindowAction(ViewContainer container) {
			this.container = container;
		}

		/*
		 * (non-Javadoc)
		 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent event) {
			container.bringToFront();
		}
	}
}
