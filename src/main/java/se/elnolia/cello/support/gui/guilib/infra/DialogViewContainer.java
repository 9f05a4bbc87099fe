package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;

class DialogViewContainer extends JDialog implements ViewContainer {
    private AbstractPresenter presenter;
    private boolean visible;
    private boolean beenVisible;
    private WinAdapter winAdapter = new WinAdapter();
    private JPanel viewPane;

    public DialogViewContainer(Frame frame, boolean modal) {
        super(frame, modal);
    }

    public DialogViewContainer(Dialog dialog, boolean modal) {
        super(dialog, modal);
    }

    public void init(AbstractPresenter presenter) {
        this.presenter = presenter;

        // Create contentpane
        getContentPane().setLayout(new BorderLayout());

        // Create view panel
        viewPane = new JPanel();
        viewPane.setLayout(new BoxLayout(viewPane, BoxLayout.Y_AXIS));
        getContentPane().add(viewPane, BorderLayout.CENTER);
        // Closing is left to WinAdapter, which passes it to the controller instead of letting the
        // window close itself.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(winAdapter);
    }

    public void setView(AbstractView view) {
        viewPane.removeAll();
        viewPane.add(view);
        // The dialog takes its resizability from the view that is set.
        setResizable(view.isResizable());
    }

    public void setViewResizable(boolean resizable) {
        setResizable(resizable);
    }

    public void setToolBar(ApplicationToolBar applicationToolBar) {
        // NOT USED
    }

    public void setMenuBar(ApplicationMenuBar applicationMenuBar) {
        // NOT USED
    }

    public Window getWindow() {
        return this;
    }

    public Component getComponent() {
        return this;
    }

    public void setStatus(String status) {
        // Not used
    }

    public void setVisible(boolean visible) {
        // Modal dialogs are hidden through a flag only; hiding them here would return early from
        // the blocking show.
        if (isModal()) {
            if (!visible) {
                // Just store the visibility state; a modal dialog is not hidden here.
                this.visible = visible;
            } else {
                if (isVisible() != this.visible) {
                    Log.logWarning("Modal dialog visibility out of sync"
                        + " Dialog: " + isVisible()
                        + " Container: " + this.visible);
                }

                if (!isVisible()) {
                    // Only show the dialog if it is not already visible.
                    setVisibleImpl(visible);
                }
            }
        } else {
            setVisibleImpl(visible);
        }
    }

    private void setVisibleImpl(boolean visible) {
        // Packing and centering happen only before the first showing, so a later show keeps the
        // size and place the user chose.
        if (visible && !beenVisible) {
            pack();
            if (isModal()) {
                centerOnScreen();
            } else {
                centerOnOwner();
            }
        }
        this.visible = visible;
        if (visible) {
            // Showing is deferred to the event queue; for a modal dialog this lets the current
            // caller return before the show blocks.
            SwingUtilities.invokeLater(new DoSetVisible());
        } else {
            setVisibleSuper(visible);
        }
    }

    private void setVisibleSuper(boolean visible) {
        super.setVisible(visible);
    }

    public void setEnabled(boolean enabled) {
        // When default enabling is off, enable requests are ignored and the presenter decides
        // enabling.
        if (presenter.isDefaultEnabling()) {
            super.setEnabled(enabled);
        }
    }

    public void bringToFront() {
        toFront();
    }

    public void setLocation(int x, int y) {
        super.setLocation(x, y);
    }

    public void setMaximized() {
        // Not used
    }

    public void setMinimized() {
        // Not used
    }

    public void setRestored() {
        // Not used
    }

    public void doValidate() {
        validate();
        repaint();
    }

    public void dispose() {
        if (presenter != null) {
            getContentPane().removeAll();
            removeWindowListener(winAdapter);
            winAdapter = null;
        }
        super.dispose();
    }

    private void centerOnOwner() {
        // Center the dialog nicely on the owner
        Window owner = getOwner();
        Rectangle bounds = owner.getBounds();
        // An owner at or left of or above the screen origin is treated as not placed, so the
        // dialog is centred on the screen instead.
        if ((bounds.x > 0) && (bounds.y > 0)) {
            // Example: owner at x 100 and 800 wide, dialog 400 wide gives x = (800 - 400) / 2 +
            // 100 = 300.
            setLocation(((bounds.width - getSize().width) / 2) + bounds.x, ((bounds.height - getSize().height) / 2) + bounds.y);
        } else {
            // Center the dialog nicely on the screen
            centerOnScreen();
        }
    }

    private void centerOnScreen() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation(((screen.width - getSize().width) / 2), ((screen.height - getSize().height) / 2));
    }

    public void setHorizontalScrollBarPolicy(int policy) {
        // NOT USED
    }

    public void setVerticalScrollBarPolicy(int policy) {
        // NOT USED
    }

    private class WinAdapter extends WindowAdapter {
        public void windowOpened(WindowEvent e) {
            // beenVisible is set only here, so packing in setVisibleImpl can repeat until the
            // window is actually opened.
            if (!beenVisible) {
                beenVisible = true;
                // Only modal dialogs notify the controller on the first opening.
                if (isModal()) {
                    presenter.getController().afterVisible();
                }
            }
        }

        public void windowClosing(WindowEvent e) {
            if (presenter.isEnabled()) {
                // Ensuring that the viewClosing method is only called if the view is enabled
                // will ignore user and window manager requests that come in while the view is disabled. 
                presenter.getController().viewClosing();
            }
        }
    }

    private class DoSetVisible implements Runnable {
        public void run() {
            // Only set visible if the window should still be visible.
            // It might have been hidden again before this runs.
            if (DialogViewContainer.this.visible) {
                setVisibleSuper(true);
            }
        }
    }
}
