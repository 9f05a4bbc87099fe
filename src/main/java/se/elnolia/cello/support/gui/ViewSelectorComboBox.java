/*
 * A combo box that shows TopologyModel items by a localized name. The renderer looks up each
 * item's name as a key in the item's resource bundle, using this box's locale when one is set, and
 * falls back to the raw name.
 */
package se.elnolia.cello.support.gui;

import java.awt.Component;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;

public class ViewSelectorComboBox extends JComboBox
{
    /**
     * setLocale and getLocale are overridden to keep the locale only in this field; the value is
     * not passed on to the Swing component.
     */
    private Locale locale;

    
    public ViewSelectorComboBox()
    {
        super();
        setRenderer( new ViewSelectorCellRenderer() );
    }

    public void setLocale( Locale aLocale )
    {
        locale = aLocale;
    }

    public Locale getLocale()
    {
        return locale;
    }

    private class ViewSelectorCellRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent( JList list,
                Object value,
                int index,
                boolean isSelected,
                boolean cellHasFocus )
        {

            // Values that are not TopologyModel are passed unchanged to the default renderer,
            // which displays their toString.
            if ( ( value == null ) || !( value instanceof TopologyModel ) )
            {
                // do nothing
            }
            else
            {
                TopologyModel view = ( TopologyModel ) value;
                
                ResourceBundle bundle = null;
                if ( view.getResourceBundleBasename() == null )
                {
                    value = view.getName();
                }
                else
                {
                    // With no locale set, the bundle is looked up for the default locale.
                    if ( locale == null )
                    {
                        bundle = GuilibResourceBundle.getBundle( view.getResourceBundleBasename(), getClass().getClassLoader() );
                    }
                    else
                    {
                        bundle = GuilibResourceBundle.getBundle( view.getResourceBundleBasename(), locale, getClass().getClassLoader() );
                    }
                    if ( bundle == null )
                    {
                        value = view.getName();
                    }
                    else
                    {
                        // The model name is the bundle key. ResourceBundle.getString throws
                        // MissingResourceException when the key is absent.
                        value = bundle.getString( view.getName() );
                    }
                }
            }
            return super.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
        }


    }
}
