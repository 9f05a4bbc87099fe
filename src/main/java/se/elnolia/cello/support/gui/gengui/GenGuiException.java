package se.elnolia.cello.support.gui.gengui;

/**
 * Generic GenGui exception class.
 * 
 * The GenGuiException is thrown by the public methods if an illegal
 * operation is detected.
 * 
 */

public abstract class GenGuiException extends RuntimeException {
}
