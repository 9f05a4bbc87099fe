package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

/**
 * Creates a custem created tabbedpane.
 *
 *
 */
public class GenTabbedPane extends JTabbedPane implements LocaleChangeListener
{
	private String[] myTags = null;
	private String myBundle = null;
	
	/**
	 * Constructor (With translations)
	 * 
	 * @param translations    translation
	 * @param tags tags of the tabs.
	 */
	public GenTabbedPane(String translations,String[] tags)
	{
		// The one-argument constructor runs first, so tabs exist before the bundle is stored.
		this(tags);
		myBundle = translations;
		this.putClientProperty("LANGUAGE_CONTROLLED","NT");
	}
	
	/**
	 * Constructor 
	 * 
	 * @param tags tags of the tabs.
	 */
	public GenTabbedPane(String[] tags)
	{
		super();
		// Each tab gets an empty panel; components are added later through addComponent or getTab.
		for (int i=0;i<tags.length;i++)
		{
			JPanel dummy = new JPanel();
			dummy.setLayout(new ComponentBoxLayout(dummy));
			addTab(tags[i],dummy);
		}
		myTags=tags;
	}

	/**
	 * adds a GUI-component to a tab.
	 * 
	 * @param nameTab name of the tab.
	 * @param newComponent new component to add.
	 */
	public void addComponent(String nameTab, Component newComponent)throws TabNotDefinedException
	{
		boolean tabNotDefined = true;	
		// All tabs with a matching tag receive the component, but one component can only sit in
		// one parent, so the last match keeps it.
		for (int i=0; i<myTags.length;i++)
		{
			if (myTags[i].equals(nameTab))
			{
				tabNotDefined = false;
				JPanel dummy = (JPanel) getComponentAt(i);
				dummy.add(newComponent);
			}
		}
		if (tabNotDefined)
		{
			Log.logError("error tab not defined");
			throw new TabNotDefinedException();
		}
	}
	
	/**
	 * Returns the JPanel given by it's tag
	 * 
	 * @param nameTab name of the tab.
	 */
	public JPanel getTab(String nameTab)throws TabNotDefinedException
	{
		boolean tabNotDefined = true;
		JPanel dummy = null;
		// With duplicate tags the last matching tab is returned.
		for (int i=0; i<myTags.length;i++)
		{
			if (myTags[i].equals(nameTab))
			{
				tabNotDefined = false;
				dummy = (JPanel) getComponentAt(i);
			}
		}
		if (tabNotDefined)
		{
			Log.logError("error tab not defined");
			throw new TabNotDefinedException();
		}
		return(dummy);
	}
	
	/**
	 * Adds a tab to the GenTabbedPane.
	 * 
	 * @param tag name of the tab.
	 */
	public JPanel addTab(String tag)
	{
		JPanel dummy = new JPanel();
		dummy.setLayout(new ComponentBoxLayout(dummy));
		addTab(tag,dummy);
		String[] temp = new String[myTags.length+1];
		System.arraycopy(myTags, 0, temp, 0, myTags.length);
		temp[myTags.length] = tag;
		myTags=temp;
		return(dummy);
	}
	
	/**
	 * Removes a tab from the GenTabbedPane.
	 * 
	 * @param tag name of the tab.
	 */
	public void removeTab(String tag)
	{
		int found = 0;
		// Throws NegativeArraySizeException if there are no tabs.
		String[] temp = new String[myTags.length-1];
		for (int i=0; i<myTags.length;i++)
		{
			// Only the first matching tag is removed.
			if ((myTags[i].equals(tag)) && (found == 0))
			{
				removeTabAt(i);
				found=1;
			}else
			{
				try
				{
					// When the tag is absent the last tag overflows temp; the warning is logged
					// and myTags is left unchanged.
					temp[i-found]= myTags[i];
				}catch (ArrayIndexOutOfBoundsException aioobe)
				{
					Log.logWarning("Tab to remove is not defined: " + tag);
				}
			}
		}
		if (found==1)
		{
			myTags = temp;
		}
	}
	
	/**
	 * called if the locale has been changed to change the language of the component.
	 * @param locale The new locale of the component.
	 */
	public void updateLocale(Locale locale)
	{
		ResourceBundle rb=GuilibResourceBundle.getBundle(myBundle,locale,getClass().getClassLoader());
		for (int i=0; i<myTags.length;i++)
		{
			try
			{
				// A tag missing from the bundle falls back to the tag text itself.
				setTitleAt(i,rb.getString(myTags[i]));
			}catch(MissingResourceException mre)
			{
				setTitleAt(i,myTags[i]);
			}
		}
	}

}
