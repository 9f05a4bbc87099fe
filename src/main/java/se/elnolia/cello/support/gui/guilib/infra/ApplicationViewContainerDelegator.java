/*
 * Shows an application's view in one of several window styles, picked from the application
 * manager's presentation code, and forwards the ViewContainer calls to a delegate built in init,
 * so init must run before any other call. Internal-frame and tabbed delegates share one desktop
 * per application manager, kept in a static table. The first delegator that needs the desktop
 * creates it, either in its own frame or inside the applet, and that delegator is the one that
 * shows it. Each delegate registers with the desktop during init and removes itself when made
 * invisible. The delegator disposes the desktop once no internal frames or tabs remain, and
 * activating a frame or selecting a tab installs that application's menu bar and toolbar on the
 * desktop.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;
import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;

class ApplicationViewContainerDelegator implements ViewContainer {
  private ApplicationPresenter applicationPresenter;
  /**
   * Static, so delegators of every application share it, keyed by application manager so all views
   * of one manager land on the same desktop; as a Hashtable it throws on a null key, so the
   * controller must return a manager.
   */
  private static Hashtable     desktops = new Hashtable();
  /**
   * Codes 0 to 3 select SDIViewContainer, MDIViewContainer, DesktopViewContainer and
   * TabbedViewContainer in init; any other code is reported through Log.assertion.
   */
  private int                  presentation;
  private ViewContainer        viewContainerDelegate;
  /**
   * True once this delegator's getDesktop call created the shared desktop, and only then does
   * setVisible(true) show the desktop.
   */
  private boolean              desktopOwner;
  /**
   * Raised just before each delegated setVisible and cleared by TabbedViewContainer, so only
   * visibility changes made through this delegator remove a tab, not the setVisible calls a
   * JTabbedPane makes itself when it switches tabs.
   */
  private boolean              settingDelegatorVisible;

  public void init(AbstractPresenter presenter) {
    applicationPresenter = (ApplicationPresenter)presenter;
    presentation = (presenter.getApplication()).getApplicationManager().getPresentation();

    if (presentation == 0) {
      viewContainerDelegate = new SDIViewContainer();
    } else if (presentation == 1) {
      viewContainerDelegate = new MDIViewContainer();
    } else if (presentation == 2) {
      viewContainerDelegate = new DesktopViewContainer();
    } else if (presentation == 3) {
      viewContainerDelegate = new TabbedViewContainer();
    } else {
      Log.assertion(false, "Presentation not supported: " + presentation);
    }
    // The internal-frame and tabbed delegates add themselves to the shared desktop here, so this
    // is where the desktop is usually created.
    viewContainerDelegate.init(presenter);
  }

  /**
   * Returns the desktop for this application manager and creates it on first use. The delegator
   * that creates it becomes its owner and later shows it; the delegator that removes the last view
   * disposes it.
   */
  private MDIDesktop getDesktop() {
    MDIDesktop desktop = lookupDesktop();
    if (desktop == null) {
      Log.logNotify("Creating new desktop for delegate: " + viewContainerDelegate.getClass());
      boolean inApplet = false;
      // Hosting inside the applet needs both a running applet and the parameter set to DESKTOP, in
      // any letter case; every other case, applet or not, gets a separate frame.
      if (applicationPresenter.getApplication().getApplet() != null) {
        String presentation = (String)applicationPresenter.getApplication().getParameter("gsl.showapplicationinapplet");
        inApplet = "DESKTOP".equalsIgnoreCase(presentation);
      }
      if (inApplet) {
        desktop = new MDIDesktopApplet(applicationPresenter);
      } else {
        desktop = new MDIDesktopFrame(applicationPresenter);
      }
      addDesktop(desktop);
      // Only the creating delegator becomes owner, so later delegators of the same manager reuse
      // the desktop without showing it again.
      desktopOwner = true;
    }
    return desktop;
  }

  /**
   * Reads the pane fields directly instead of the lazy getters, so the check never creates an
   * empty pane; a desktop of another type, or one with neither pane built yet, counts as empty.
   */
  private boolean hasViewContainers(MDIDesktop desktop) {
    MDIDesktopImpl impl = null;
    if (desktop instanceof MDIDesktopFrame) {
      impl = ((MDIDesktopFrame)desktop).mdiDesktopImpl;
    } else if (desktop instanceof MDIDesktopApplet) {
      impl = ((MDIDesktopApplet)desktop).mdiDesktopImpl;
    }
    return impl != null && ((impl.desktopPane != null && impl.desktopPane.getAllFrames().length > 0)
                            || (impl.tabbedPane != null && impl.tabbedPane.getTabCount() > 0));
  }

  /**
   * Returns null when no desktop exists yet, unlike getDesktop, so callers can test for one
   * without creating it.
   */
  private MDIDesktop lookupDesktop() {
    return (MDIDesktop)desktops.get(applicationPresenter.getController().getApplicationManager());
  }

  private void addDesktop(MDIDesktop desktop) {
    desktops.put(applicationPresenter.getController().getApplicationManager(), desktop);
  }

  private void removeDesktop() {
    desktops.remove(applicationPresenter.getController().getApplicationManager());
  }

  public void setView(AbstractView view) {
    viewContainerDelegate.setView(view);
  }

  public void setToolBar(ApplicationToolBar applicationToolBar) {
    viewContainerDelegate.setToolBar(applicationToolBar);
  }

  public void setMenuBar(ApplicationMenuBar applicationMenuBar) {
    viewContainerDelegate.setMenuBar(applicationMenuBar);
  }

  public Window getWindow() {
    return viewContainerDelegate.getWindow();
  }

  public Component getComponent() {
    return viewContainerDelegate.getComponent();
  }

  public Component getFocusOwner() {
    return viewContainerDelegate.getFocusOwner();
  }

  public void setTitle(String title) {
    viewContainerDelegate.setTitle(title);
  }

  public void setStatus(String status) {
    viewContainerDelegate.setStatus(status);
  }

  public void setVisible(boolean visible) {
    // Must be set before delegating, because TabbedViewContainer.setVisible reads it during the
    // call.
    settingDelegatorVisible = true;
    viewContainerDelegate.setVisible(visible);
    // Only the delegator that created the shared desktop shows it; the desktop is torn down by
    // whichever delegator removes the last view from it.
    if (visible) {
      if (desktopOwner) {
        getDesktop().setVisible(true);
      }
    } else if (lookupDesktop() != null && !hasViewContainers(lookupDesktop())) {
      getDesktop().setVisible(false);
      getDesktop().dispose();
      removeDesktop();
    }
  }

  public void setEnabled(boolean enabled) {
    viewContainerDelegate.setEnabled(enabled);
  }

  public void bringToFront() {
    viewContainerDelegate.bringToFront();
  }

  public void setLocation(int x, int y) {
    viewContainerDelegate.setLocation(x, y);
  }

  public void setMaximized() {
    viewContainerDelegate.setMaximized();
  }

  public void setMinimized() {
    viewContainerDelegate.setMinimized();
  }

  public void setRestored() {
    viewContainerDelegate.setRestored();
  }

  public void setViewResizable(boolean resizable) {
    viewContainerDelegate.setViewResizable(resizable);
  }

  public void doValidate() {
    viewContainerDelegate.doValidate();
  }

  public void dispose() {
    viewContainerDelegate.dispose();
  }

  public void setHorizontalScrollBarPolicy(int policy) {
    viewContainerDelegate.setHorizontalScrollBarPolicy(policy);
  }

  public void setVerticalScrollBarPolicy(int policy) {
    viewContainerDelegate.setVerticalScrollBarPolicy(policy);
  }

  ViewContainer getViewContainerDelegate() {
    return viewContainerDelegate;
  }

  /**
   * An internal frame on the shared desktop's JDesktopPane; its close button never closes it
   * directly but reports to the controller.
   */
  private class MDIViewContainer extends JInternalFrame implements ViewContainer {
    private boolean                  isConstructed = false;
    protected ApplicationPresenter   applicationPresenter;
    protected JPanel                 contentPanel;
    private JPanel                   statusBar;
    private JLabel                   statusLabel;
    private InternalFrameAdapterImpl internalFrameListener;
    /**
     * Replaced in init by the icon named in the environment; createStatusBar reads this field, so
     * init loads the icon before building the status bar.
     */
    private ImageIcon                ericsson_icon = new ImageIcon();

    public MDIViewContainer() {
      super();
      getContentPane().setLayout(new BorderLayout());
      contentPanel = new JPanel();
      contentPanel.setLayout(new BorderLayout());
      getContentPane().add(contentPanel, BorderLayout.CENTER);
      setClosable(true);
      setIconifiable(true);
      setMaximizable(true);
      // With closing disabled, the close button only fires internalFrameClosing, which the
      // listener turns into setClosed and the controller call.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      internalFrameListener = new InternalFrameAdapterImpl();
      addInternalFrameListener(internalFrameListener);
      // Set last, so setVisible skips selection and desktop work for any call that arrives before
      // the fields above are ready.
      isConstructed = true;
    }

    public void init(AbstractPresenter presenter) {
      // The resource path is a property key, and the environment maps it to the icon name actually
      // loaded; the result is cast, so IconHelper must return an ImageIcon here.
      String name = presenter.getApplication().getEnvironment().getProperty("se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/approved_black_logo_grey_background.gif");
      ericsson_icon = (ImageIcon)IconHelper.createIcon(name);
      super.setFrameIcon(ericsson_icon);
      applicationPresenter = (ApplicationPresenter)presenter;
      AbstractApplicationView view = (AbstractApplicationView)applicationPresenter.getView();
      JComponent viewComp = view;
      // A resizable view is wrapped in a scroll pane and the frame may be resized; a fixed-size
      // view is added directly and the frame stays fixed.
      if (view.isResizable()) {
        viewComp = new JScrollPane(view);
      }
      contentPanel.add(viewComp, BorderLayout.CENTER);
      createStatusBar();
      contentPanel.add(statusBar, BorderLayout.SOUTH);
      setResizable(view.isResizable());
      // Registering may create the shared desktop, which then belongs to this delegator.
      getDesktop().addViewContainer(this);
    }

    public void setViewResizable(boolean resizable) {
      setResizable(resizable);
    }

    private void createStatusBar() {
      statusLabel = new JLabel("", ericsson_icon, SwingConstants.LEFT);
      statusBar = new JPanel();
      statusBar.setLayout(new GridBagLayout());
      statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
      statusBar.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Tells the controller a close was requested and leaves the frame itself open.
     */
    public void setClosed(boolean b) throws PropertyVetoException {
      // intentionally super call not made
      applicationPresenter.getController().viewClosing();
    }

    public void setView(AbstractView view) {
    }

    public void setToolBar(ApplicationToolBar applicationToolBar) {
    }

    public void setMenuBar(ApplicationMenuBar applicationMenuBar) {
    }

    public void setHorizontalScrollBarPolicy(int policy) {
    }

    public void setVerticalScrollBarPolicy(int policy) {
    }

    /**
     * Only the frame host is a Window, so under the applet host this returns null; calling it may
     * create the desktop.
     */
    public Window getWindow() {
      MDIDesktop desktop = getDesktop();
      Window window = null;
      if (desktop instanceof Window) {
        window = (Window)desktop;
      }
      return window;
    }

    public Component getComponent() {
      return this;
    }

    public Component getFocusOwner() {
      return ComponentToolkit.getFocusOwner(this);
    }

    public void setTitle(String title) {
      super.setTitle(title);
    }

    public void setStatus(String status) {
      // Null or empty status is shown as a single space, so the label never holds empty text.
      if (status == null || status.equals("")) {
        status = " ";
      }
      statusLabel.setText(status);
    }

    /**
     * Showing selects, focuses, raises and sizes the frame to its preferred size; hiding deselects
     * it, detaches the listener and takes it off the desktop, in that order.
     */
    public void setVisible(boolean visible) {
      if (isConstructed) {
        try {
          // A vetoed selection change is only logged, and the rest of the show or hide still runs.
          setSelected(visible);
        } catch (Throwable t) {
          Log.logError("Could not set frame selected", t);
        }
        if (visible) {
          requestFocus();
          toFront();
          setSize(getPreferredSize());
        } else {
          // Deselecting above has already fired the deactivation that clears the desktop's bars;
          // the listener is removed before the frame leaves the desktop so its handlers no longer
          // act, while the next frame's activation installs that application's bars.
          removeInternalFrameListener(internalFrameListener);
          // The desktop may already be gone, and calling getDesktop then would create a new one,
          // so it is looked up first.
          if (lookupDesktop() != null) {
            getDesktop().removeViewContainer(this);
          } else {
            Log.logWarning("Desktop null");
          }
        }
      }
      super.setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
    }

    public void bringToFront() {
      try {
        // An iconified frame is restored first, since it must be deiconified before it can be
        // raised and selected.
        if (isIcon()) {
          setIcon(false);
        }
        setSelected(true);
        requestFocus();
        toFront();
      } catch (Throwable t) {
        Log.logError("Could not deiconify frame", t);
      }
    }

    public void setLocation(int x, int y) {
      super.setLocation(x, y);
    }

    public void setMaximized() {
      try {
        setMaximum(true);
      } catch (Throwable t) {
        Log.logError("Could not maximize frame", t);
      }
    }

    public void setMinimized() {
      try {
        setIcon(true);
      } catch (Throwable t) {
        Log.logError("Could not minimize frame", t);
      }
    }

    /**
     * Undoes both iconified and maximized states, so a frame that was maximized and then minimized
     * returns to its normal bounds.
     */
    public void setRestored() {
      try {
        if (isIcon()) {
          setIcon(false);
        }
        if (isMaximum()) {
          setMaximum(false);
        }
      } catch (Throwable t) {
        Log.logError("Could not restore frame", t);
      }
    }

    public void doValidate() {
      validate();
    }

    private void centerOnScreen() {
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
    }

    /**
     * Keeps the desktop's menu bar and toolbar in step with whichever internal frame is active.
     */
    private class InternalFrameAdapterImpl extends InternalFrameAdapter {

      public void internalFrameActivated(InternalFrameEvent e) {
        // A DesktopViewContainer carries its own menu bar and toolbar inside the frame, so it
        // leaves the desktop's bars alone.
        if (!(MDIViewContainer.this instanceof DesktopViewContainer)) {
          // Looks up rather than creates, so a late event after the desktop was disposed does not
          // build a new one.
          if (lookupDesktop() != null) {
            getDesktop().setJMenuBar(applicationPresenter.getApplicationMenuBar());
            getDesktop().setJToolBar(applicationPresenter.getApplicationToolBar());
          } else {
            Log.logWarning("Desktop null");
          }
        }
      }

      public void internalFrameDeactivated(InternalFrameEvent e) {
        if (!(MDIViewContainer.this instanceof DesktopViewContainer)) {
          if (lookupDesktop() != null) {
            getDesktop().setJMenuBar(null);
            getDesktop().setJToolBar(null);
          }
        }
      }

      /**
       * Routes the close button to setClosed and so to the controller; a failure there is logged
       * and then reported as an assertion.
       */
      public void internalFrameClosing(InternalFrameEvent e) {
        try {
          setClosed(true);
        } catch (Throwable t) {
          String msg = "Could not set internal frame closed";
          Log.logError(msg, t);
          Log.assertion(false, msg);
        }
      }
    }
  }

  /**
   * Internal frame that puts the application's menu bar and toolbar inside itself instead of on
   * the desktop; either may be null and is then left out.
   */
  private class DesktopViewContainer extends MDIViewContainer {
    ApplicationMenuBar applicationMenuBar;
    ApplicationToolBar applicationToolbar;

    public void init(AbstractPresenter presenter) {
      super.init(presenter);
      applicationMenuBar = applicationPresenter.getApplicationMenuBar();
      if (applicationMenuBar != null) {
        setJMenuBar(applicationMenuBar);
      }
      applicationToolbar = applicationPresenter.getApplicationToolBar();
      if (applicationToolbar != null) {
        // NORTH places the toolbar above the content panel, which sits at CENTER of the same
        // content pane.
        getContentPane().add(applicationToolbar, BorderLayout.NORTH);
      }
    }
  }

  /**
   * A panel shown as one tab of the shared desktop's tabbed pane; placement calls such as
   * setLocation or setMaximized have no meaning for a tab and do nothing.
   */
  private class TabbedViewContainer extends JPanel implements ViewContainer {
    private ApplicationPresenter applicationPresenter;
    private JPanel               contentPanel;
    private JPanel               statusBar;
    private JLabel               statusLabel;
    private Icon                 ericsson_icon = new ImageIcon();

    public TabbedViewContainer() {
      super();
      setLayout(new BorderLayout());
      contentPanel = new JPanel();
      contentPanel.setLayout(new BorderLayout());
      add(contentPanel, BorderLayout.CENTER);
    }

    public void init(AbstractPresenter presenter) {
      applicationPresenter = (ApplicationPresenter)presenter;
      AbstractApplicationView view = (AbstractApplicationView)applicationPresenter.getView();
      JComponent viewComp = view;
      if (view.isResizable()) {
        viewComp = new JScrollPane(view);
      }
      contentPanel.add(viewComp, BorderLayout.CENTER);
      // createStatusBar reads applicationPresenter, so the presenter must be stored before this
      // call.
      createStatusBar();
      contentPanel.add(statusBar, BorderLayout.SOUTH);
      // Becomes a new tab titled from the desktop's presenter, which setTitle later replaces;
      // adding the first tab selects it and so installs this application's bars.
      getDesktop().addViewContainer(this);
    }

    public void setViewResizable(boolean resizable) {
      // intentionally empty
    }

    private void createStatusBar() {
      String name = applicationPresenter.getApplication().getEnvironment().getProperty("se/elnolia/cello/support/gui/guilib/infra/resources/images/toolbaricons/approved_black_logo_grey_background.gif");
      statusLabel = new JLabel("", IconHelper.createIcon(name), SwingConstants.LEFT);
      statusBar = new JPanel();
      statusBar.setLayout(new GridBagLayout());
      statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));
      statusBar.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 0), 0, 0));
    }

    public Window getWindow() {
      MDIDesktop desktop = getDesktop();
      Window window = null;
      if (desktop instanceof Window) {
        window = (Window)desktop;
      }
      return window;
    }

    public void setView(AbstractView view) {
    }

    public void setToolBar(ApplicationToolBar applicationToolBar) {
    }

    public void setMenuBar(ApplicationMenuBar applicationMenuBar) {
    }

    public void setHorizontalScrollBarPolicy(int policy) {
    }

    public void setVerticalScrollBarPolicy(int policy) {
    }

    public Component getComponent() {
      return this;
    }

    public Component getFocusOwner() {
      return ComponentToolkit.getFocusOwner(this);
    }

    /**
     * The panel must already be a tab: for the third tab indexOfComponent returns 2 and that tab's
     * title is replaced.
     */
    public void setTitle(String title) {
      JTabbedPane tabbedPane = getDesktop().getTabbedPane();
      int index = tabbedPane.indexOfComponent(this);
      tabbedPane.setTitleAt(index, title);
    }

    public void setStatus(String status) {
      if (status == null || status.equals("")) {
        status = " ";
      }
      statusLabel.setText(status);
    }

    public void setVisible(boolean visible) {
      // A hide that arrives with the flag raised came from the delegator, so the tab clears the
      // desktop's bars and removes itself; without the flag only the panel's own visibility
      // changes.
      if (settingDelegatorVisible) {
        settingDelegatorVisible = false;
        if (!visible) {
          if (lookupDesktop() != null) {
            getDesktop().setJMenuBar(null);
            getDesktop().setJToolBar(null);
            getDesktop().removeViewContainer(this);
          }
        }
      }
      super.setVisible(visible);
    }


    public void setEnabled(boolean enabled) {
      // Enabling is applied only when the presenter uses default enabling, so other presenters
      // keep control of the panel's enabled state.
      if (applicationPresenter.isDefaultEnabling()) {
        super.setEnabled(enabled);
      }
    }

    public void bringToFront() {
      // Selecting the tab fires the tabbed pane's change listener, which calls setSelected and
      // installs this application's bars.
      getDesktop().getTabbedPane().setSelectedComponent(this);
    }

    public void setLocation(int x, int y) {
      // intentionally empty
    }

    public void setMaximized() {
      // intentionally empty
    }

    public void setMinimized() {
      // intentionally empty
    }

    public void setRestored() {
      // intentionally empty
    }

    public void doValidate() {
      validate();
    }

    public void dispose() {
      // intentionally empty
    }

    /**
     * Called from the tab selection listener; the lookup prevents a late selection event from
     * creating a new desktop.
     */
    void setSelected() {
      if (lookupDesktop() != null) {
        getDesktop().setJMenuBar(applicationPresenter.getApplicationMenuBar());
        getDesktop().setJToolBar(applicationPresenter.getApplicationToolBar());
      } else {
        Log.logWarning("Desktop null");
      }
    }
  }

  /**
   * Common surface of the frame host, the applet host and the panel both of them wrap, so
   * delegates can add, remove and retitle views without knowing where the desktop lives.
   */
  private interface MDIDesktop {
    public void setVisible(boolean visible);

    public void dispose();

    public Component getDesktopComponent();

    public void setJMenuBar(JMenuBar menuBar);

    public void setJToolBar(JToolBar menuBar);

    public void addViewContainer(ViewContainer container);

    public void removeViewContainer(ViewContainer container);

    public JTabbedPane getTabbedPane();
  }

  /**
   * Puts the desktop panel into the application's own applet, with BorderLayout so the panel fills
   * CENTER and the toolbar sits at NORTH.
   */
  private static class MDIDesktopApplet implements MDIDesktop {
    private ApplicationPresenter applicationPresenter;
    private JApplet              applet;
    private MDIDesktopImpl       mdiDesktopImpl;
    private JToolBar             toolBar;

    MDIDesktopApplet(ApplicationPresenter applicationPresenter) {
      this.applicationPresenter = applicationPresenter;
      applet = applicationPresenter.getApplication().getApplet();
      applet.getContentPane().setLayout(new BorderLayout());
      mdiDesktopImpl = new MDIDesktopImpl(applicationPresenter);

    }

    public void setVisible(boolean visible) {
      if (visible) {
        // The panel is only added to the applet when shown, and removed again when hidden.
        applet.getContentPane().add(mdiDesktopImpl, BorderLayout.CENTER);
        pack();
      } else {
        applet.getContentPane().remove(mdiDesktopImpl);
      }
      applet.setVisible(visible);
    }

    public void dispose() {
      // intentionally empty
    }

    public void setJMenuBar(JMenuBar menuBar) {
      applet.setJMenuBar(menuBar);
    }

    /**
     * The previous toolbar is removed before the new one is added; null just clears it, and
     * toolbars are forced horizontal to fit along the top edge.
     */
    public void setJToolBar(JToolBar toolBar) {
      if (this.toolBar != null) {
        applet.getContentPane().remove(this.toolBar);
      }
      this.toolBar = toolBar;
      if (this.toolBar != null) {
        this.toolBar.setOrientation(JToolBar.HORIZONTAL);
        applet.getContentPane().add(this.toolBar, BorderLayout.NORTH);
      }
    }

    public Component getDesktopComponent() {
      return mdiDesktopImpl.getDesktopComponent();
    }

    public void addViewContainer(ViewContainer container) {
      mdiDesktopImpl.addViewContainer(container);
      // Only internal frames, which include DesktopViewContainer, trigger a re-layout here; adding
      // a tab does not.
      if (container instanceof MDIViewContainer) {
        pack();
      }
    }

    public void removeViewContainer(ViewContainer container) {
      mdiDesktopImpl.removeViewContainer(container);
      if (container instanceof MDIViewContainer) {
        pack();
      }
    }

    public JTabbedPane getTabbedPane() {
      return mdiDesktopImpl.getTabbedPane();
    }

    /**
     * An applet is not a Window and has no pack, so this re-lays out and repaints instead.
     */
    private void pack() {
      applet.validate();
      applet.repaint();
    }

  }

  /**
   * A separate frame holding the desktop panel; closing the window stops the whole application
   * manager.
   */
  private static class MDIDesktopFrame extends JFrame implements MDIDesktop {
    private ApplicationPresenter applicationPresenter;
    private MDIDesktopImpl       mdiDesktopImpl;
    private JToolBar             toolBar;

    MDIDesktopFrame(ApplicationPresenter applicationPresenter) {
      this.applicationPresenter = applicationPresenter;
      getContentPane().setLayout(new BorderLayout());
      mdiDesktopImpl = new MDIDesktopImpl(applicationPresenter);
      getContentPane().add(mdiDesktopImpl, BorderLayout.CENTER);
      // Closing is left to the listener, so Swing never just hides the frame while the manager
      // keeps running.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WinAdapter());
    }

    private class WinAdapter extends WindowAdapter {
      public void windowClosing(WindowEvent e) {
        applicationPresenter.getApplication().getApplicationManager().stopApplicationManager();
      }

      /**
       * Across a full iconify and restore the width returns to where it was: 800 becomes 799 when
       * iconified and 800 again when restored.
       */
      public void windowDeiconified(WindowEvent e) {
        // nudge the frame size to force a relayout of its contents
        int width = getWidth();
        int height = getHeight();
        setSize(width + 1, height);
      }

      public void windowIconified(WindowEvent e) {
        // nudge the frame size back, see windowDeiconified
        int width = getWidth();
        int height = getHeight();
        setSize(width - 1, height);
      }
    }

    private void centerOnScreen() {
      Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation((screen.width - getSize().width) / 2, (screen.height - getSize().height) / 2);
    }

    /**
     * pack sizes the window from this, so the frame is always 800 by 600, both when shown and
     * after each internal frame is added or removed.
     */
    public Dimension getPreferredSize() {
      return new Dimension(800, 600);
    }

    public void setVisible(boolean visible) {
      if (visible) {
        pack();
        // Centering uses the packed size: on a 1920 by 1080 screen an 800 by 600 frame lands at
        // 560, 240.
        centerOnScreen();
      }
      super.setVisible(visible);
    }

    public Component getDesktopComponent() {
      return this;
    }

    public void setJMenuBar(JMenuBar menuBar) {
      super.setJMenuBar(menuBar);
    }

    public void setJToolBar(JToolBar toolBar) {
      if (this.toolBar != null) {
        getContentPane().remove(this.toolBar);
      }
      this.toolBar = toolBar;
      if (this.toolBar != null) {
        this.toolBar.setOrientation(JToolBar.HORIZONTAL);
        getContentPane().add(this.toolBar, BorderLayout.NORTH);
        // Revalidates only when a toolbar is added; removing one with null leaves layout to the
        // next validation.
        validate();
      }
    }

    public void addViewContainer(ViewContainer container) {
      mdiDesktopImpl.addViewContainer(container);
      if (container instanceof MDIViewContainer) {
        pack();
      }
    }

    public void removeViewContainer(ViewContainer container) {
      mdiDesktopImpl.removeViewContainer(container);
      if (container instanceof MDIViewContainer) {
        pack();
      }
    }

    public JTabbedPane getTabbedPane() {
      return mdiDesktopImpl.getTabbedPane();
    }
  }

  /**
   * The shared panel both hosts wrap; it builds a JDesktopPane for internal frames or a
   * JTabbedPane for tabs only when first needed and places it at CENTER of its content panel.
   */
  private static class MDIDesktopImpl extends JPanel implements MDIDesktop {
    private ApplicationPresenter         applicationPresenter;
    private JPanel                       contentPanel;
    private JDesktopPane                 desktopPane;
    private JTabbedPane                  tabbedPane;
    private JPanel                       statusBar;
    private JLabel                       statusLabel;
    private TabSelectionChangeListener   tabSelectionChangeListener;

    MDIDesktopImpl(ApplicationPresenter applicationPresenter) {
      this.applicationPresenter = applicationPresenter;
      setLayout(new BorderLayout());
      contentPanel = new JPanel();
      contentPanel.setLayout(new BorderLayout());
      add(contentPanel, BorderLayout.CENTER);
    }

    /**
     * Visibility, disposal and the bars belong to the wrapping host, so these calls do nothing
     * here.
     */
    public void dispose() {
    }

    public Component getDesktopComponent() {
      return this;
    }

    public void setJMenuBar(JMenuBar menuBar) {
    }

    public void setJToolBar(JToolBar menuBar) {
    }

    public void addViewContainer(ViewContainer container) {
      // MDIViewContainer also matches its DesktopViewContainer subclass; containers of any other
      // type are ignored.
      if (container instanceof MDIViewContainer) {
        addMDIViewContainer(container);
      } else if (container instanceof TabbedViewContainer) {
        addTabbedViewContainer(applicationPresenter.getTitle(), container);
      }
    }

    public void removeViewContainer(ViewContainer container) {
      if (container instanceof MDIViewContainer) {
        removeMDIViewContainer(container);
      } else if (container instanceof TabbedViewContainer) {
        removeTabbedViewContainer(container);
      }
    }

    public JTabbedPane getTabbedPane() {
      // Built on first use, with the selection listener on its model, so every tab change,
      // including the first tab being added, installs the selected application's bars.
      if (tabbedPane == null) {
        tabbedPane = new JTabbedPane();
        contentPanel.add(tabbedPane, BorderLayout.CENTER);
        tabbedPane.getModel().addChangeListener(new TabSelectionChangeListener());
      }
      return tabbedPane;
    }

    private void addMDIViewContainer(ViewContainer container) {
      getDesktopPane().add((Component)container);
    }

    private JDesktopPane getDesktopPane() {
      if (desktopPane == null) {
        desktopPane = new JDesktopPane();
        contentPanel.add(desktopPane, BorderLayout.CENTER);
      }
      return desktopPane;
    }

    private void addTabbedViewContainer(String title, ViewContainer container) {
      getTabbedPane().add(title, (Component)container);
    }

    private void removeMDIViewContainer(ViewContainer container) {
      // getDesktopPane guarantees the field below is set, even if no frame was ever added.
      getDesktopPane().remove((Component)container);

      // Set the next frame selected
      JInternalFrame[] frames = desktopPane.getAllFrames();
      if (frames.length > 0) {
        // The first frame in the pane's order becomes active, and its activation installs that
        // application's menu bar and toolbar.
        JInternalFrame nextFrame = frames[0];
        nextFrame.requestFocus();
        nextFrame.toFront();
        try {
          nextFrame.setSelected(true);
        } catch (Throwable t) {
          Log.logError("Could not deiconify frame", t);
        }
      }
      // Repaints so the area the removed frame covered is redrawn.
      getDesktopPane().repaint();
    }

    private void removeTabbedViewContainer(ViewContainer container) {
      try {
        getTabbedPane().remove((Component)container);
        // After a removal the first remaining tab is selected, which fires the listener and
        // installs its bars; a failure is logged and not rethrown.
        if (tabbedPane.getTabCount() > 0) {
          tabbedPane.setSelectedIndex(0);
        }
      } catch (Throwable t) {
        Log.logError("Exception occurred when removing pane.", t);
      }
    }

    private class TabSelectionChangeListener implements ChangeListener {
      public void stateChanged(ChangeEvent e) {
        int index = tabbedPane.getModel().getSelectedIndex();
        // The index is -1 once the last tab is gone, and nothing is selected then.
        if (index >= 0) {
          // Every tab holds a TabbedViewContainer, since only those are added here, so the cast
          // holds.
          TabbedViewContainer container = (TabbedViewContainer)tabbedPane.getComponentAt(index);
          container.setSelected();
        }
      }
    }

  }
}
