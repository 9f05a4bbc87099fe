/*
 * Plain data holder for one task menu entry, with public fields and no behaviour; other code fills
 * and reads them.
 */
package se.elnolia.cello.support.gui;

class TaskMenuEntry {

	public String tag ;

	public String translations;

	public short indentLevel;

	public ElementType type;

	public boolean initialVisible;

	public String link;

	public boolean nonguilib;
	public String method_id;
	public String codebase_jarfile;
	public String parameterClass;
}
