package se.elnolia.cello.support.gui.gengui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import se.elnolia.cello.support.gui.guilib.comp.Log;

/**
 * Base class for input fields which need to be validated. When adding this
 * class you'll automatically get a Textbox.
 *
 * An action listener can be set, which is called when the user enters a value.
 *
 * isFilledIn() indicates whether a value with valid syntax has been entered.
 *
 * isValidSyntax() validates the syntax of the filled in value.
 */
public abstract class EntryField extends LabelledField implements FocusListener, KeyListener
{
    /**
     * Text field that checks its input on each key release and on focus loss. Invalid text is
     * shown in red, and "" is passed to fillInValue in its place.
     */
    public JTextField textField = null;
    private ActionListener actionListener = null;
    private String actionCommand = null;
    private String text = null;
    protected boolean faultyValueEntered = false;
    protected Color myRedColor;

    /**
     * Constructor.
     *
     * Calls super class to add the title.<br>
     * Sets the focus listener and gives the textbox a length which can be set.
     *
     * @param translations passed on to the super class.
     * @param tag passed on to the super class.
     * @param length The size of the textbox.
     *
     * @see LabelledField
     */
    public EntryField( String translations, String tag, Integer length )
    {
        super( translations, tag );

        Log.trace( "Constructor()" );

        myRedColor = new Color( 204, 0, 0 );

        // length must not be null.
        textField = new JTextField( length.intValue() );
        textField.addFocusListener( this );
        textField.addKeyListener( this );
        this.add( textField );


        // Only this constructor sets the tooltip bundle and tag.
        toolTipBundle = "se.elnolia.cello.support.gui.gengui.resources.language.ToolTip";
        toolTipTag = getTag();
    }



    /**
     * Constructor.
     *
     * Calls super class to add the title.<br>
     * Sets the focus listener and gives the textbox a length which can be set.
     *
     * @param tag The tag to be used for the title.
     * @param length The size of the textbox.
     *
     * @see LabelledField
     */
    public EntryField( String tag, Integer length )
    {
        super( tag );
        Log.trace( "EntryField()" );

        myRedColor = new Color( 204, 0, 0 );

        textField = new JTextField( length.intValue() );
        textField.addFocusListener( this );
        textField.addKeyListener( this );
        this.add( textField );
    }

    public void setActionListener( ActionListener aListener, String aCommand )
    {
        actionListener = aListener;
        actionCommand = aCommand;
    }

    abstract boolean isValidSyntax();

    /**
     * Method is to be implemented in the subclass. This methode is called with the
     * entered text, or with an empty string when the syntax is invalid.
     * @return true when a new value has been taken.
     */
    abstract boolean fillInValue( String value );

    /**
     * Must be implemented by the sub class and indicate which tag this class uses
     * for the tooltip.
     * @return tag to use for the tooltip.
     */
    abstract String getTag();

    public void keyTyped( KeyEvent e )
    {
    }

    public void keyPressed( KeyEvent e )
    {
    }

    public void keyReleased( KeyEvent e )
    {
        updateFieldValue();
    }

    /**
     * Method is called on key release and focus lost events.
     */
    private void updateFieldValue()
    {
        boolean newValue = false;
        String newText = textField.getText();

        // Empty text always counts as valid and clears the fault flag.
        if ( newText.equals( "" ) )
        {
            faultyValueEntered = false;
            newValue = fillInValue( newText );
        }
        else
        {
            if ( isValidSyntax() )
            {
                faultyValueEntered = false;
                newValue = fillInValue( newText );
                textField.setForeground( Color.black );
            }
            else
            {
                newValue = fillInValue( "" );
                faultyValueEntered = true;
                textField.setForeground( myRedColor );
            }
        }

        // "ENTRYFIELD_FILLEDIN" fires on any text change, whether valid or not. text is the value
        // seen last, refreshed on focus gain.
        if ( !newText.equals( text ) )
        {
            text = newText;
            if ( actionListener != null )
            {
                actionListener.actionPerformed( new ActionEvent( this, 0, "ENTRYFIELD_FILLEDIN" ) );
            }
        }
        // The custom command fires only when fillInValue accepted a new value and the command
        // differs from the built-in one, so the listener never gets ENTRYFIELD_FILLEDIN twice.
        // actionCommand must not be null when a listener is set.
        if ( ( actionListener != null ) && newValue && !actionCommand.equals( "ENTRYFIELD_FILLEDIN" ) )
        {
            actionListener.actionPerformed( new ActionEvent( this, 0, actionCommand ) );
        }
    }

    public boolean isFilledIn()
    {
        return ( !textField.getText().trim().equals( "" ) && isValidSyntax() );
    }

    public boolean faultyValueEntered()
    {
        return faultyValueEntered;
    }

    public void focusGained( FocusEvent e )
    {
        text = textField.getText();
    }

    public void focusLost( FocusEvent e )
    {
        Log.trace( "focusLost()" );
        updateFieldValue();

        // Temporary focus loss, e.g. to another window, gives no beep.
        if ( !e.isTemporary() )
        {
            if ( !textField.getText().equals( "" ) && faultyValueEntered )
            {
                // The beep is queued so that it sounds after the focus change has finished
                // processing.
                SwingUtilities.invokeLater
                    (
                        new Runnable()
                        {
                            public void run()
                            {
                                Toolkit.getDefaultToolkit().beep();
                            }
                        }
                    );
            }
        }
    }

    /**
     * Return the component on which the focus listener is added
     * @return The componenet being used.
     */
    public Object getFieldComponent()
    {
        Log.trace( "getFieldComponent()" );
        return textField;
    }

    public void updateLocale( Locale locale )
    {
        super.updateLocale( locale );
        translateTooltip( locale );
    }

    /**
     * Set background color of text field.
     *
     * @param color - The color to set the background of the text field to
     */

    public void setBackgroundOfFilledInValue( Color color )
    {
        if ( textField != null )
            textField.setBackground( color );
    }
}
