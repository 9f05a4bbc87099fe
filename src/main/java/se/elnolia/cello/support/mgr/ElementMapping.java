package se.elnolia.cello.support.mgr;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.MOProxy;

/**
 * Maps one element tag and class to a chain of MO types, the first being the starting MO and each
 * later one found among the previous one's children.
 */
class ElementMapping {

  private String elementTag;
  private String elementClass;
  private Vector moTypes = new Vector();
  private Properties properties;
  
  String[] tableHeadings;

  public ElementMapping(Properties properties, String elementTag, String elementClass, String[] moTypes) {
	  this.properties=properties;
    this.elementTag = elementTag;
    this.elementClass = elementClass;

    for (int i = 0; i < moTypes.length; i++) {
      addMoType(moTypes[i]);
    }
  }

  public void addMoType(String moType) {
    moTypes.add(moType);
  }

  public String getFirstMoType() {
    // Throws NoSuchElementException if no MO type was added.
    return (String)moTypes.firstElement();
  }

  public String getElementTag() {
    return elementTag;
  }
  
  public Properties getProperties() {
    return properties;
  }
  
  public String getElementClass() {
    return elementClass;
  }

  public MOComposite getMOC(MOProxy mo) {
    MOComposite moc = null;

    mo.getParent();

    Iterator i = moTypes.iterator();

    // Treat the first moType different so that we don't need to
    // traverse the tree to find it

    // If the first mo type matches then the given MO is a suitable MO to be included in the composite.
    MOProxy current = mo;
    // If the first type does not match, no composite is built and null is returned.
    if (i.hasNext() && current.getType().equals((String)i.next())) {
      moc = new MOComposite();
      moc.add(current);
    } else {
      return null;
    }

    // Follow the trail of children from the given MO downwards in type,
    // by finding the first occurance of each remaining type in the tree.
    while (i.hasNext()) {
      MOProxy[] children = new MOProxy[0];
      try {
    	  
        // Only the first matching child is followed for each type.
        children = current.getChildren(1, (String)i.next(), "");
      } catch (CSException e) {
        return null;
      }

      if (children.length > 0) {
        current = children[0];
        moc.add(current);
      }
      else {
        // A missing link in the chain gives null, never a partial composite.
        return null;
      }

    }

    return moc;
  }
   
  public void setTableHeadings(String[] newTableHeadings){
	  tableHeadings=newTableHeadings;
  }
  
  public String[] getTableHeadings(){
	  return tableHeadings;
  }
}
