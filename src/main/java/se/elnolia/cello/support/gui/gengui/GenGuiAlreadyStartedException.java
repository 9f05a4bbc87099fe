/*
 * Unchecked error from GenGui's add methods when called after start().
 */
package se.elnolia.cello.support.gui.gengui;

public class GenGuiAlreadyStartedException extends GenGuiException {
}
