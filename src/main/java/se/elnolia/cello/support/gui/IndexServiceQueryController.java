/*
 * Handles the index-service query window. Init sets the title, keeps the view and listens to its
 * actions. The search action clears the status line and looks up the search string in
 * LDNIndexService, and the results replace the view's result actions. The done action stops the
 * application, and any other action only clears the status.
 */
package se.elnolia.cello.support.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

public class IndexServiceQueryController extends AbstractApplicationController implements ActionListener {
	private IndexServiceQueryView viewer = null;

	@Override
	protected void init() {
		getApplication().setTitle("EMAS_INDEX_SERVICE", null);
		viewer = (IndexServiceQueryView)getView();
		viewer.addActionListener(this);
	}

	@Override
	public boolean canStop() {
		return true;
	}

	public void actionPerformed(ActionEvent event) {
		Log.log(Log.MAX_LOG_LEVEL, "Action event" + event.toString());
		String cmd = event.getActionCommand();
		if (cmd == "btDone") {
			getApplication().stopApplication();
		} else if (cmd == "btSearch") {
			getApplication().setStatus("");
			performQuery();
		} else {
			getApplication().setStatus("");
		}

	}

	/**
	 * A null search string leaves the current results as they are. A blank one clears them with an
	 * empty array, and only non-blank text is sent to the index service.
	 */
	protected void performQuery() {
		if (null == viewer.getSearchString()) {
			return;
		}

		if (viewer.getSearchString().trim().length() < 1) {
			viewer.setSearchResultActions(new Action[0]);
			return;
		}

		Action[] searchResult = null;
		LDNIndexService indexService = LDNIndexService.getInstance();

		Log.trace("search for " + viewer.getSearchString() + "\n matching " + viewer.getSearchType());
		searchResult = indexService.getHyperlinks(viewer.getSearchString(), viewer.getSearchType(), null, null);
		viewer.setSearchResultActions(searchResult);
	}

}
