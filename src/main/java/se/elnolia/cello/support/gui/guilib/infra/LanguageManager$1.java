/*
 * Declares an empty package-private class with no fields, constructors or methods, so it holds no
 * state or behavior.
 */
package se.elnolia.cello.support.gui.guilib.infra;

class LanguageManager$1 {
}
