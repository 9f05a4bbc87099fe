/*
 * Hides the application and fills topology caches for every view before returning. It then queues
 * a stop on the Swing event queue, so the stop runs after init returns.
 */
package se.elnolia.cello.support.gui;

import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.infra.AbstractApplicationController;

public class FetchAllTopologyManagersController extends AbstractApplicationController {

	@Override
	protected void init() {
		getApplication().setVisible(false);
		FetchTopologyManagerDataImpl.fetchDataAllManagers();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getApplication().stopApplicationNoCheck();
			}
		});
	}
}
