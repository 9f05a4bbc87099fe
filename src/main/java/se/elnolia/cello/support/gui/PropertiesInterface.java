/*
 * Supplies properties by file name; PropertiesHelper treats a null result as not found.
 */
package se.elnolia.cello.support.gui;

import java.util.Properties;

public interface PropertiesInterface
{
    public Properties getProperties(String filename);
}
