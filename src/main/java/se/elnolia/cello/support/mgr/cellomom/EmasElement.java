/*
 * One constant: the attribute name "guiName", also declared in sibling classes.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class EmasElement
{
	public final static String GUINAME_NAME = "guiName";
}
