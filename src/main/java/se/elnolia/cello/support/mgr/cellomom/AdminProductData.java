/*
 * Attribute name keys for product data (info, production date, name, number and revision), with
 * empty-string defaults for the first two only.
 */
package se.elnolia.cello.support.mgr.cellomom;

public class AdminProductData {
  public static final String PRODUCTINFO_NAME = "productInfo";
  public static final String PRODUCTINFO_DEFAULT = "";
  
  public static final String PRODUCTIONDATE_NAME = "productionDate";
  public static final String PRODUCTIONDATE_DEFAULT = "";
  
  public static final String PRODUCTNAME_NAME = "productName";
  
  public static final String PRODUCTNUMBER_NAME = "productNumber";
  
  public static final String PRODUCTREVISION_NAME = "productRevision";
  
}
