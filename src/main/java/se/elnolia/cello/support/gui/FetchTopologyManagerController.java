/*
 * Hides the application and fills topology caches for the main window's current view only. It then
 * queues a stop on the Swing event queue, so the stop runs after init returns.
 */
package se.elnolia.cello.support.gui;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

public class FetchTopologyManagerController extends AbstractApplicationController {

	@Override
	protected void init() {
		getApplication().setVisible(false);
		FetchTopologyManagerDataImpl.fetchDataCurrentManager();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getApplication().stopApplicationNoCheck();
			}
		});
	}
}
