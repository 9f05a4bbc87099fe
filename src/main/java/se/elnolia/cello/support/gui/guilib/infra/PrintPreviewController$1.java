/*
 * Declares an empty package-private class with no members.
 */
package se.elnolia.cello.support.gui.guilib.infra;

class PrintPreviewController$1
{
}
