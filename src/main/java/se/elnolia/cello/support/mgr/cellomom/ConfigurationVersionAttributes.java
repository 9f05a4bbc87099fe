/*
 * Holds eight string name constants, from "date" to "upgradePackageId", with no methods or state.
 * Each value is the camel-case form of its constant's prefix.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class ConfigurationVersionAttributes
{

	public static final String DATE_NAME = "date";
    public static final String IDENTITY_NAME = "identity";
    public static final String NAME_NAME = "name";
	public static final String OPERATORCOMMENT_NAME = "operatorComment";
	public static final String OPERATORNAME_NAME = "operatorName";
	public static final String STATUS_NAME = "status";
	public static final String TYPE_NAME = "type";
	public static final String UPGRADEPACKAGEID_NAME = "upgradePackageId";
	
}
