/*
 * Provides the attribute key strings for the Repertoire managed object type, with empty-string
 * defaults for info and userLabel only. It has no state or methods.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class Repertoire
{
	public static final String MOTYPE_TAG = "Repertoire";
	public static final String INFO_NAME = "info";
	public static final String INFO_DEFAULT = "";
	public static final String NAME_NAME = "name";
	public static final String PIUTYPELIST_NAME = "piuTypeList";
	public static final String REPERTOIREID_NAME = "RepertoireId";
	public static final String RESERVEDBY_NAME = "reservedBy";
	public static final String USERLABEL_NAME = "userLabel";
	public static final String GUINAME_NAME = "guiName";
	public static final String USERLABEL_DEFAULT = "";

}
