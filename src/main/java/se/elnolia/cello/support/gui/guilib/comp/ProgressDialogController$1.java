/*
 * Declares an empty package-private class that has no fields or methods.
 */
package se.elnolia.cello.support.gui.guilib.comp;

class ProgressDialogController$1 {
}
