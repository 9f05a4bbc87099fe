/*
 * Marker base type for dialog views; it adds nothing to AbstractView.
 */
package se.elnolia.cello.support.gui.guilib.infra;

public abstract class AbstractDialogView extends AbstractView {
}
