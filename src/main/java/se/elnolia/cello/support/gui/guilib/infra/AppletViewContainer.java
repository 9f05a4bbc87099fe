/*
 * Hosts the application's views inside a JApplet: the constructor rebuilds the content pane with a
 * scrolling view area in the center and a status bar at the bottom, and setToolBar and setMenuBar
 * add a tool bar at the top and the applet's menu bar. Title, visibility, location, window state,
 * resizing and dispose are left empty and getWindow returns null, so window-level calls have no
 * effect here.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import se.elnolia.cello.support.gui.guilib.comp.ComponentToolkit;

class AppletViewContainer implements ViewContainer {

    private JApplet applet;

    private ApplicationPresenter applicationPresenter;

    private ApplicationToolBar applicationToolBar;

    private JScrollPane viewPane;

    private JPanel statusBar;

    private JLabel statusLabel;

    AppletViewContainer(JApplet applet) {
        this.applet = applet;
        // Existing content is cleared so the applet shows only the layout built here.
        applet.getContentPane().removeAll();

        JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());

        viewPane = new JScrollPane();
        contentPanel.add(viewPane, BorderLayout.CENTER);
        // The scroll pane's own border is dropped and an etched border is drawn around the
        // viewport instead.
        viewPane.setBorder(null);
        viewPane.setViewportBorder(new EtchedBorder());

        createStatusBar();
        contentPanel.add(statusBar, BorderLayout.SOUTH);

        applet.getContentPane().add(contentPanel, BorderLayout.CENTER);
    }

    private void createStatusBar() {
        statusLabel = new JLabel();
        statusBar = new JPanel();
        statusBar.setLayout(new GridBagLayout());
        statusBar.setBorder(new BevelBorder(BevelBorder.LOWERED));

        // Weight 1 with HORIZONTAL fill stretches the label across the bar, anchored top-left.
        statusBar.add(statusLabel, new GridBagConstraints(0, 0, 1, 1, 1, 1,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0), 0, 0));
    }

    public void init(AbstractPresenter presenter) {
        // Throws ClassCastException if the presenter is not an ApplicationPresenter.
        this.applicationPresenter = (ApplicationPresenter) presenter;
    }

    public Component getComponent() {
        return applet;
    }

    public Component getFocusOwner() {
        return ComponentToolkit.getFocusOwner(applet);
    }

    public void setView(AbstractView view) {
        viewPane.getViewport().setView(view);
    }

    public void setToolBar(ApplicationToolBar applicationToolBar) {
        // The old tool bar is removed before the new one is placed north; passing null just
        // removes it.
        if (this.applicationToolBar != null)
            applet.getContentPane().remove(this.applicationToolBar);

        this.applicationToolBar = applicationToolBar;
        if (this.applicationToolBar != null)
            applet.getContentPane().add(applicationToolBar, BorderLayout.NORTH);
    }

    public void setMenuBar(ApplicationMenuBar applicationMenuBar) {
        applet.setJMenuBar(applicationMenuBar);
    }

    public void setTitle(String title) {
    }

    public void setStatus(String status) {
        // Null or empty text becomes one space so the label keeps a line's height and the status
        // bar does not shrink.
        if (status == null || status.equals(""))
            status = " ";
        statusLabel.setText(status);
    }

    public Window getWindow() {
        return null;
    }

    public void setVisible(boolean visible) {
    }

    public void setEnabled(boolean enabled) {
        ComponentToolkit.setEnabled(enabled, applet);
    }

    public void bringToFront() {
    }

    public void setLocation(int x, int y) {
    }

    public void setMaximized() {
    }

    public void setMinimized() {
    }

    public void setRestored() {
    }

    public void setViewResizable(boolean resizable) {
    }

    public void setHorizontalScrollBarPolicy(int policy) {
        viewPane.setHorizontalScrollBarPolicy(policy);
    }

    public void setVerticalScrollBarPolicy(int policy) {
        viewPane.setVerticalScrollBarPolicy(policy);
    }

    public void doValidate() {
        // Validation lays out changed components before the repaint draws them.
        applet.validate();
        applet.repaint();
    }

    public void dispose() {
    }

}
