/*
 * Declares an empty package-private class with no members or behaviour.
 */
package se.elnolia.cello.support.gui.guilib.comp;

class Spinner$1 {}
