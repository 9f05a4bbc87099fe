package se.elnolia.cello.support.gui;

/**
 * Declares an empty package-private class with no members.
 */
class AboutEmasDialogController$1 {}
