package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.SystemColor;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.GuilibResourceBundle;
import se.elnolia.cello.support.gui.guilib.infra.LocaleChangeListener;

/** 
* Base class for labeled gen* fields.
*/
public abstract class LabelledField extends JPanel implements LocaleChangeListener
{
	private GenLabel label = null;
	private boolean mandatory = false;
	private MandatoryLabel mandatoryLabel = null;
	private ComponentLayout layout = null;
	String myBundle = null;
	Locale myLocale;
	private ResourceBundle myResourceBundle = null;
	String toolTipBundle = null;
	String toolTipTag = null;
	String toolTipAddition = "";

	/** @param tag The tag used to get the text for identifying the input from the bundle. */ 
	public LabelledField( String bundle, String tag)
	{
//		We don't want JPanel to align itself and it's contents
		setAlignmentX( Component.LEFT_ALIGNMENT );

		myBundle = bundle;
		layout = new ComponentLayout();
		label = new GenLabel(  bundle, tag );
		// An empty tag keeps the label in the layout but hides it; a null tag throws here.
		if ( tag.equals("") )
		{
			label.setVisible(false);
		}
		setLayout( layout );
		add( label );
		// Only this constructor marks the panel; the other leaves the property unset.
		putClientProperty("LANGUAGE_CONTROLLED","NA");
	}

	/** @param tag The tag used to get the text for identifying the input from the bundle. */ 
	public LabelledField( String tag)
	{
//		We don't want JPanel to align itself and it's contents
		setAlignmentX( Component.LEFT_ALIGNMENT );

		layout = new ComponentLayout();
		label = new GenLabel( tag );
		if ( tag.equals("") )
		{
			label.setVisible(false);
		}
		setLayout( layout );
		add( label );
	}

	public void updateLocale( Locale locale )
	{
		myLocale = locale;
		label.updateLocale( locale );
		// Needs myBundle; with the tag-only constructor it stays null and bundle loading fails.
		myResourceBundle = GuilibResourceBundle.getBundle( myBundle, locale, this.getClass().getClassLoader() );
	}

	String translateString( String tag )
	{
		// A null tag gives the empty string; a tag missing from the bundle is returned as it is.
		String transTag = "";
		if ( tag != null )
		{
			try
			{
				// Throws if updateLocale has not yet run, since myResourceBundle is still null.
				transTag = myResourceBundle.getString( tag );
			}
			catch ( MissingResourceException mre )
			{
				transTag = tag;
			}
		} 
		return transTag;
	}

	/**
	Set if this field should display that this must be filed in or not.
	@param set If true then a "*" will be placed in the field.
	*/
	public void setMandatory( boolean set )
	{
		// Only a change of state adds or removes the label, so repeated calls never add a second
		// one.
		if (( mandatory==false ) && ( set==true))
		{
			mandatoryLabel = new MandatoryLabel();
			add( mandatoryLabel );
			mandatory = true;
		} 
		else if (( mandatory==true) && (set==false )) 
		{
			remove( mandatoryLabel );
			mandatory = false;
		}
		layoutComponent();
	}

	/** Retrieves the label of this labeled entry field.
	@return Returns <i>GenLabel</i> object (special JLabel which translates itself.
	*/
	public GenLabel getLabel()
	{
		Log.trace("getLabel()");
		return this.label;
	}

	/**
	Retrieves the component that displays or takes the data of this field.
	@return Returns Object, which is a JComponent
	*/
	public abstract Object getFieldComponent();


	public void setToolTip( String bundle, String toolTipString )
	{
		Log.trace( "setToolTip(" + toolTipString + ")" );
		toolTipBundle = bundle;
		toolTipTag = toolTipString;
		// Before the first updateLocale the tag is only stored and is translated on the next
		// locale change.
		if ( myLocale != null )
		{
			translateTooltip( myLocale );
		}
	}

	public void setToolTip( String text )
	{
		Log.trace( "setToolTip(" + text + ")" );
		JComponent myComp = (JComponent)getFieldComponent();
		myComp.setToolTipText( text );
	}

	void translateTooltip( Locale locale )
	{
		if ( toolTipBundle != null )
		{
			ResourceBundle ttBundle = GuilibResourceBundle.getBundle( toolTipBundle, locale, this.getClass().getClassLoader() );
			JComponent comp = (JComponent)getFieldComponent();
			if ( toolTipTag != null )
			{
				try
				{
					comp.setToolTipText( ttBundle.getString( toolTipTag ) + toolTipAddition );
				}
				catch ( MissingResourceException mre )
				{
					// A missing key shows the raw tag with the addition appended.
					comp.setToolTipText( toolTipTag + toolTipAddition );
				}
			}
		}
	}

	/** @param toolTipString The tag used to get the text to show as a pop-up on
	 * mouse over. If this is <i>null</i> then only the addition is shown.
	@param addition A string which will be added to the defined tooltip.
	 */
	public void setToolTip( String bundle, String toolTipString, String addition )
	{
		toolTipAddition = addition;
		// With a null tag, only the addition becomes the tooltip, without translation.
		if ( null == toolTipString )
		{
			JComponent comp = (JComponent)getFieldComponent();
			comp.setToolTipText( toolTipAddition );
		}
		else
		{
			setToolTip( bundle, toolTipString );
		}
	}

	public void setEditable( boolean set )
	{
		Log.trace( "setEditable()" );
		JComponent myComp = (JComponent)getFieldComponent();
		if ( JTextComponent.class.isAssignableFrom( getFieldComponent().getClass() ))
		{
// if editable we want to set the textField to a normal one - 'with borders'. 
			JTextComponent textComp = (JTextComponent) myComp;
			textComp.setEditable( set );
			if ( set )
			{
				try
				{
					textComp.setBackground(SystemColor.window);
					// A fresh instance of the same class supplies the default border; the class
					// needs an accessible no-argument constructor.
					textComp.setBorder(((JTextComponent)getFieldComponent().getClass().newInstance()).getBorder());
				}
				catch (InstantiationException e)
				{
					Log.logError("Error create text component", e);
				}
				catch (IllegalAccessException i)
				{
					Log.logError("Error create text component", i);
				}
			}
			else
			{
// Create a borderless textField and set it to the colors of a label
				textComp.setBackground( SystemColor.text );
				textComp.setDisabledTextColor( SystemColor.textText );
				// Keeps the old insets so the text does not shift when the border is removed.
				textComp.setBorder( new EmptyBorder( textComp.getBorder().getBorderInsets( textComp ) ) );
			}

		}
		else
		{
			// Components that are not text components can only be disabled, not made read only.
			myComp.setEnabled( set );
		}
	}

	public void setEnabled( boolean set )
	{
		JComponent myComp = (JComponent)getFieldComponent();
		myComp.setEnabled( set );
		label.setEnabled( set );
	}

	public void setUnderneath( boolean set )
	{
		layout.setUnderneath( set );
		layoutComponent();
	}

	public boolean isSetUnderneath()
	{
		return layout.isSetUnderneath();
	}
	
	public boolean isMandatory()
	{
		return mandatory;
	}

	protected void layoutComponent()
	{
		layout.layoutContainer(this);
		this.updateUI();
	}
}
