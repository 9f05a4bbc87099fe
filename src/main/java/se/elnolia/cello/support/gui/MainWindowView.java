/*
 * Builds the main window as a horizontal split pane. The left side has a view selector above a
 * scroll pane, and the right side has a header row with the current-element label and a refresh
 * button above a second scroll pane. init sets up this fixed frame and shows a placeholder label
 * on the left. initializeTree and initializeTable later put the tree and a DetailTable into the
 * two scroll panes. The table field stays null until initializeTable runs. File and Tools menu
 * items are returned as fixed arrays of the items created with the object.
 */
package se.elnolia.cello.support.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

public class MainWindowView extends AbstractApplicationView {
    protected ViewSelectorComboBox selector = new ViewSelectorComboBox();
    protected JScrollPane leftScrollPane = new JScrollPane();
    protected JScrollPane rightScrollPane = new JScrollPane();
    protected JSplitPane topPane = new JSplitPane();
    protected JPanel leftPanel = new JPanel();
    protected JPanel rightPanel = new JPanel();
    protected JLabel noViewLabel = new JLabel("NO_VIEW_AVAILABLE");
    protected JLabel currentElementLabel = new JLabel();
    protected TopologyTree tree = new TopologyTree();
    /**
     * Null until initializeTable creates it; set again on each call.
     */
    public DetailTable table;

    protected JMenu[] menu;
    JMenuItem settingsMenuItem = new JMenuItem("SETTINGS");
    JMenuItem printMenuItem = new JMenuItem("PRINT");
    JMenuItem pageLayoutMenuItem = new JMenuItem("PAGE_LAYOUT");
    JMenuItem searchMenuItem = new JMenuItem("LDN_INDEX_QUERY");
    JButton refreshButton;

    @Override
    public JMenu[] getMenus() {
        return menu;
    }

    @Override
    public JComponent[] getToolBarComponents() {
        return new JComponent[0];
    }

    @Override
    protected void init() {
        setLayout(new GridBagLayout());
        setMinimumSize(new Dimension(100, 100));
        putClientProperty("HELP_KEY", "EMAS_MAINWINDOW_BUTTON_HELP");

        noViewLabel.setVerticalAlignment(SwingConstants.TOP);
        leftPanel.setLayout(new BorderLayout());
        rightPanel.setLayout(new BorderLayout());

        // A single cell at 0,0 with both weights 1.0 and fill BOTH, so topPane takes all space in
        // the view.
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridx = 0;
        c.gridy = 0;

        add(topPane, c);
        topPane.add(leftPanel, JSplitPane.LEFT);

        leftPanel.add(selector, BorderLayout.NORTH);
        // The dropdown shows up to 16 rows before it scrolls.
        selector.setMaximumRowCount(16);
        leftPanel.add(leftScrollPane, BorderLayout.CENTER);
        // The placeholder stays until initializeTree adds the tree, which becomes the viewport's
        // new view.
        leftScrollPane.getViewport().add(noViewLabel, null);

        topPane.add(rightPanel, JSplitPane.RIGHT);
        rightPanel.add(currentElementLabel, BorderLayout.NORTH);
        rightPanel.add(rightScrollPane, BorderLayout.CENTER);
        
        refreshButton = new JButton("REFRESH_BUTTON");
        refreshButton.setToolTipText("REFRESH_BUTTON_TOOLTIP");
        // A Swing component has only one parent, so adding currentElementLabel to p takes it out
        // of rightPanel. Then p replaces it in rightPanel's NORTH slot.
        JPanel p = new JPanel(new BorderLayout(0,0));
        p.add(refreshButton, BorderLayout.EAST);
        p.add(currentElementLabel, BorderLayout.CENTER);
        rightPanel.add(p, BorderLayout.NORTH);
        
        // The divider sits 200 pixels from the left. With the preferred 600 width, the right pane
        // gets about 400 pixels minus the divider.
        topPane.setDividerLocation(200);

        // The view's own scroll bars are turned off, and scrolling is left to the two inner scroll
        // panes.
        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        selector.putClientProperty("LANGUAGE_CONTROLLED", "NT");
        currentElementLabel.setOpaque(true);
        currentElementLabel.setBackground(Color.white);
        currentElementLabel.putClientProperty("LANGUAGE_CONTROLLED", "NT");

        setPreferredSize(new Dimension(600, 400));
    }

    @Override
    public JMenuItem[] getFileMenuItems() {
        return new JMenuItem[] { settingsMenuItem, printMenuItem, pageLayoutMenuItem };
    }

    @Override
    public JMenuItem[] getToolsMenuItems() {
        return new JMenuItem[] { searchMenuItem };
    }

    public void initializeTree() {
        leftScrollPane.getViewport().add(tree, null);
        tree.setBackground(Color.white);
        // Matching the viewport to the tree keeps the area below a short tree white as well.
        leftScrollPane.getViewport().setBackground(tree.getBackground());
    }

    /**
     * Must run after init, which creates rightScrollPane's surroundings. Calling it again builds a
     * new table and puts it in the viewport in place of the old one.
     */
    public void initializeTable(DetailModel model) {
        table = new DetailTable(model);
        table.putClientProperty("LANGUAGE_CONTROLLED", "NT");
        table.setBackground(Color.white);
        rightScrollPane.getViewport().setBackground(table.getBackground());
        rightScrollPane.getViewport().add(table, null);
        rightPanel.setBackground(table.getBackground());
    }

    /**
     * refreshButton is created in init, so this must only be called after init has run.
     */
    protected void setRefreshButtonVisible(boolean visible) {
        refreshButton.setVisible(visible);
    }
    
}
