package se.elnolia.cello.support.gui;

/**
 * Interface class of name value
 * 
 */
public interface NameValue
{

    /**
     * Implementations supply the text used when the object is shown.
     */
    public String toString();

    /**
     * gets the name of the name value object
     */
    public String getName();

    /**
     * gets the value of the name value object
     */
    public Object getValue();
}
