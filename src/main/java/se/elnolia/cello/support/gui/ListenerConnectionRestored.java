/*
 * Declares no methods, so implementing it adds no obligations.
 */
package se.elnolia.cello.support.gui;

public interface ListenerConnectionRestored {
}
