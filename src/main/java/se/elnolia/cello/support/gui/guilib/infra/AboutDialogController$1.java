/*
 * Declares an empty package-private class with no members or behaviour.
 */
package se.elnolia.cello.support.gui.guilib.infra;

class AboutDialogController$1 {}
