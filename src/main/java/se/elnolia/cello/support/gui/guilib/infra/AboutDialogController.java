package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The controller for the about dialog, the dialog showing information about the application.
 * It handles the OK-button.
 */
class AboutDialogController extends AbstractDialogController {
	/**
	 * The view of the About Dialog.
	 */
	private AboutDialogView view;

	/**
	 * The listener for the OK-button.
	 */
	private OkButtonListener okButtonListener = new OkButtonListener();

	/**
	 * Initializes the view and its components.
	 */
	protected void init() {
		// The view is expected to be an AboutDialogView; any other view type fails here with
		// ClassCastException.
		view = (AboutDialogView) getView();

		// Set the text of the text area from the language bundle.
		view.informationTextArea.setText(getApplication().getLanguageBundle().getString("GSL_ABOUT_INFORMATION"));

		// The same listener instance is kept in a field so stop() can remove exactly it.
		view.okButton.addActionListener(okButtonListener);
	}

	/**
	 * {@inheritDoc}
	 */
	public void afterVisible() {
		// Give the OK-button the focus.
		view.okButton.requestFocus();
	}

	/**
	 * Listener to the OK-button. Stops the dialog when the button is pressed.
	 */
	private class OkButtonListener implements ActionListener {
		/**
		 * {@inheritDoc}
		 */
		public void actionPerformed(ActionEvent event) {
			stopDialog();
		}
	}

	/**
	 * Frees the OK-button listener.
	 */
	protected void stop() {
		// Detaches the listener added in init so the button no longer refers to this controller.
		view.okButton.removeActionListener(okButtonListener);
	}
}
