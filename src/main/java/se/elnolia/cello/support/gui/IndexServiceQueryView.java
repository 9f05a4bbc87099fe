/*
 * Builds the index-service search panel, which holds a match-criterion combo box, a search text
 * field and a list of results with Search, GoTo, Copy LDN, Close and Help buttons. Results arrive
 * as Action objects through setSearchResultActions. ActionListModel shows each Action's name and
 * keeps the "LDN" value stored on it. Search, Close and Help go to an outside listener registered
 * with addActionListener. GoTo and Copy LDN are handled here in actionPerformed. init must run
 * before any other method, because it creates every component those methods use.
 */
package se.elnolia.cello.support.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import se.elnolia.cello.support.gui.gengui.GenButton;
import se.elnolia.cello.support.gui.gengui.GenGui;
import se.elnolia.cello.support.gui.gengui.GenLabel;
import se.elnolia.cello.support.gui.gengui.GenList;
import se.elnolia.cello.support.gui.gengui.GenTranslatableStringComboBox;
import se.elnolia.cello.support.gui.gengui.GuiConstants;
import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationView;

/**
 * A view for searching LDN:s in the index service and acting on the results.
 */
public class IndexServiceQueryView extends AbstractApplicationView
	implements ActionListener {

	/**
	 * Holds the result list and the row of buttons; it is laid out below the search field.
	 */
	protected GenGui genGui;

	protected JTextField inputField;
	protected GenTranslatableStringComboBox matchCriterium;
	protected GenButton btnSearch;
	protected GenButton btnDone;
	protected GenList searchResultGenList;
	protected GenButton btnHelp;
	private GenButton btnGoTo;
	private GenButton btnCopyLDN;
	protected JList searchResult;
	protected ActionListModel searchResultModel;

	/**
	 * Translation keys for the combo box; their order must match ldnMatchType, since getSearchType
	 * uses the combo index directly on that array.
	 */
	static final String availableMatchCriteria[] = {
		"INDEX_SERVICE_EQUALS",
		"INDEX_SERVICE_STARTSWITH",
		"INDEX_SERVICE_ENDSWITH",
		"INDEX_SERVICE_CONTAINS"
	};

	/** Match types as used by LDNIndexService, in the order of availableMatchCriteria */
	static final int[] ldnMatchType = {
		4,
		1,
		2,
		3
	};

	/**
	 * Action commands for the buttons wired in addActionListener; the outside listener uses these
	 * strings to tell the buttons apart.
	 */
	static final String ACT_DONE = "btDone";
	static final String ACT_SEARCH = "btSearch";
	static final String ACT_RESULT_SELECTED = "hyperlink selected";
	static final String ACT_HELP = "help";

	/**
	 * Commands for the two buttons this view handles itself in actionPerformed.
	 */
	static final String ACT_GOTO = "btGoTo";
	static final String ACT_COPY_LDN = "btCopyLdn";


	/** A List of Actions ; used by the IndexService search. */
	protected static class ActionListModel extends DefaultListModel {

		/** Override to set the 'text' to this
		 * elements name. */
		public Object getElementAt(int index) {
			// Each element must be an AbstractAction, otherwise the cast throws; returning its
			// NAME makes the JList render the action's name.
			AbstractAction a = (AbstractAction) super.getElementAt(index);
			return a.getValue(Action.NAME);
		}

		/**
		 * returns the LDN this action is related to.
		 * @param index The index of the element in this actionlist
		 * @return a (guaranteed) String LDN
		 * @throws IndexOutOfBoundsException
		 */
		public String getLDN(int index) {
			AbstractAction a = (AbstractAction) super.getElementAt(index);

			// Reads the string stored on the action under the key "LDN"; hovering and Copy LDN
			// both rely on it.
			return (String) a.getValue("LDN");
		}

		/** Executes the action indicated by 'index' */
		public void executeActionAt(int index, ActionEvent e) {
			AbstractAction a = (AbstractAction) super.getElementAt(index);
			// e may be null, because GoTo passes no event.
			a.actionPerformed(e);
		}
	};


	public void actionPerformed(ActionEvent event) {
		Log.log(Log.MAX_LOG_LEVEL, "Action event"+event.toString());
		// Clears any LDN that hovering left in the status bar.
		getApplication().setStatus("");

		String cmd = event.getActionCommand();
		// ::Presumes that buttons only are from GenButton
		if( cmd == ACT_GOTO) {

			// -1 means nothing is selected, and then the button does nothing.
			int index = searchResult.getSelectedIndex();
			if( index >=0 ) {
				// Execute action 'index'
				searchResultModel.executeActionAt(index, /* GoTo is special, no event to give*/ null);
			}
		} else if(cmd.equals(ACT_COPY_LDN)) {
			int index = searchResult.getSelectedIndex();
			if( index >=0 ) {
				String ldnString = searchResultModel.getLDN( index );
				// A throwaway text field is used only so that its copy() can place the LDN on the
				// system clipboard.
				JTextField tf = new JTextField(ldnString);
				tf.selectAll();
				tf.copy();
			}
		}
	}

	public JMenu[] getMenus() {
		return null;
	}

	public JComponent[] getToolBarComponents() {
		return null;
	}

	public Dimension getPreferredSize() {
		// Fixed preferred size of 580 by 450 pixels, whatever the content.
		return new Dimension(580, 450);
	}

	protected void init() {

		// Stacks the components added below from top to bottom: search row, two explanation
		// labels, spacer, list header, then genGui.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		genGui = new GenGui();
		if( genGui == null ) {
			Log.logError("Creation of GenGui for IndexServiceQueryView failed.");
			return;
		}

		GenLabel expl1 = new GenLabel("SEARCH_EXPL_1");
		GenLabel expl2 = new GenLabel("SEARCH_EXPL_2");
		GenLabel listheader = new GenLabel("INDEX_SERVICE_RESULT");


		matchCriterium = new GenTranslatableStringComboBox("", availableMatchCriteria);

		// Starts with no items; its model is replaced by an ActionListModel a few lines below.
		searchResultGenList = new GenList("", new String[0]);
		searchResultGenList.setUnderneath(true);
		searchResultGenList.setBackground(Color.white);
		searchResult = (JList)searchResultGenList.getFieldComponent();
		searchResult.setBackground(Color.white);
		searchResultModel = new ActionListModel();
		searchResult.setModel(searchResultModel);
		// Single selection lets getSelectedIndex name the one result that GoTo and Copy LDN act
		// on.
		searchResult.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Show the LDN of the hovered result in the status bar
		searchResult.addMouseMotionListener(
			new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				// Gives -1 for an empty list; for a point below the last row JList returns the
				// nearest index, so the last LDN shows.
				int index = searchResult.locationToIndex(e.getPoint());
				if (index > -1) {
					String l = searchResultModel.getLDN(index);
					getApplication().setStatus(l);
				} else {
					getApplication().setStatus("");
				}
				e.consume();
			}
			}
		);

		genGui.add(searchResultGenList);
		// getParent is only non-null after the list has been added to genGui, so this must follow
		// that call.
		searchResultGenList.getParent().setBackground(Color.white);

		btnSearch = genGui.addButton("INDEX_SERVICE_SEARCH_BTN");
		btnGoTo = genGui.addButton("INDEX_SERVICE_GOTO");
		btnGoTo.setToolTipText("INDEX_SERVICE_GOTO_TT");
		btnGoTo.setActionListener(this, ACT_GOTO);

		btnCopyLDN = genGui.addButton("INDEX_SERVICE_COPY_LDN");
		// Make beautiful:
		JButton dummyB = new JButton("Copy LDN");
		// The width is the larger of a plain button's preferred width for "Copy LDN" and 100; for
		// example, 85 gives 100 and 120 gives 120.
		Dimension dummydim = dummyB.getPreferredSize();
		int w = dummydim.width > 100 ? dummydim.width : 100;
		btnCopyLDN.setPreferredSize(new Dimension(w, GuiConstants.HEIGHT_BUTTON));
		btnCopyLDN.setToolTipText("INDEX_SERVICE_COPY_LDN_TT");
		btnCopyLDN.setActionListener(this, ACT_COPY_LDN);

		btnDone = genGui.addButton("GSL_CLOSE");
		// Pressing Escape triggers the Close button.
		genGui.setEscButton(btnDone);

		btnHelp = genGui.addButton("HELP_BTN");

		putClientProperty("HELP_KEY", "GSL_SEARCH_BUTTON_HELP");
		btnHelp.putClientProperty("HELP_KEY", "GSL_SEARCH_BUTTON_HELP");
		btnHelp.putClientProperty("HELP_ENABLE", "");

		// Zero is left alignment; BoxLayout along the Y axis lines up only the children that share
		// the same X alignment.
		float alignment = 0;


		matchCriterium.setAlignmentX(alignment);
		expl1.setAlignmentX(alignment);
		expl2.setAlignmentX(alignment);

		JPanel fill1 = new JPanel();
		// Fixed 25 by 25 spacer between the explanation labels and the list header.
		Dimension d = new Dimension(25,25);
		fill1.setMinimumSize(d);
		fill1.setMaximumSize(d);
		fill1.setPreferredSize(d);
		fill1.setAlignmentX(alignment);

		JPanel searchFieldP = new JPanel(new FlowLayout(FlowLayout.LEFT));
		searchFieldP.setAlignmentX(alignment);
		searchFieldP.add(new GenLabel("INDEX_SERVICE_SEARCH"));
		inputField = new JTextField(30);
		inputField.setBackground(Color.white);
		searchFieldP.add(matchCriterium);
		searchFieldP.add(inputField);

		add(searchFieldP);
		add(expl1);
		add(expl2);
		add((JComponent)fill1);
		add((JComponent)listheader);
		genGui.setAlignmentX(alignment);
		add(genGui);

		genGui.start();

		Log.log(Log.MAX_LOG_LEVEL, "buildGUI OK");
	}

	/**
	 * Must be called after init, because the buttons are null until then.
	 */
	void addActionListener(ActionListener listener) {
		btnSearch.setActionListener( listener, ACT_SEARCH);
		btnDone.setActionListener( listener, ACT_DONE);
		btnHelp.setActionListener( listener, ACT_HELP);
	}

	public String getSearchString() {
		return inputField.getText();
	}

	public int getSearchType() {
		int selected = matchCriterium.getSelectedIndex();
		// Requires a selection; an index of -1 would go outside the array. For example, choosing
		// the STARTSWITH entry (index 1) returns ldnMatchType[1], which is 1.
		return ldnMatchType[selected];
	}

	/**
	 * Replaces any earlier results; each element must be an AbstractAction with a String "LDN"
	 * value for the list model's casts.
	 */
	public void setSearchResultActions(Action actions[]) {
		searchResultModel.clear();
		for( int i = 0; i < actions.length; i++ )
			searchResultModel.addElement(actions[i]);
	}
}
