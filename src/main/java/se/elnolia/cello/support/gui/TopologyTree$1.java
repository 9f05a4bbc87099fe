/*
 * Declares an empty package-private class with no members.
 */
package se.elnolia.cello.support.gui;

class TopologyTree$1
{

}
