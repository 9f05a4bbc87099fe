/*
 * Builds view elements through a tree of creators, where each creator keeps its child creators in
 * a shared Vector. findCreator searches that tree by id, and expand asks each direct child to
 * build instances for one element, joining the results in child order. dispose releases the tree
 * from the bottom up. showConfirmDialog reads localized text from the current view's properties
 * bundle and shows it in a modal option dialog, returning the value the user picked.
 */
package se.elnolia.cello.support.gui;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

import se.elnolia.cello.support.gui.guilib.comp.IconHelper;
import se.elnolia.cello.support.gui.guilib.comp.Log;

public abstract class ViewElementCreator
{
    /**
     * Child creators in insertion order. Every entry is cast to ViewElementCreator in findCreator,
     * expand and dispose, so anything else stored here fails there with ClassCastException.
     */
    protected Vector subtrees = new Vector();
    protected String creatorId;

    public ViewElementCreator()
    {
        // An empty id means findCreator("") matches this creator.
        creatorId = "";
    }

    public ViewElementCreator( String aCreatorId )
    {
        creatorId = aCreatorId;
    }

    /**
     * Depth-first preorder search: this creator first, then each subtree in insertion order,
     * returning the first match or null. creatorId must be non-null, since equals is called on it.
     */
    public ViewElementCreator findCreator( String creatorIdToFind )
    {
        if ( creatorId.equals( creatorIdToFind ) )
        {
            return this;
        }
        else
        {
            // Try this in the subtree root elements
            for ( int i = 0; i < subtrees.size(); i++ )
            {
                ViewElementCreator subtree = ( ViewElementCreator )subtrees.elementAt( i );

                ViewElementCreator foundCreator = subtree.findCreator( creatorIdToFind );

                if ( foundCreator != null )
                {
                    return foundCreator;
                }
            }
            // if it really couldn't be found - return null
            return null;
        }
    }

    /**
     * expand reads the length of the returned array, so implementations must return an array, even
     * an empty one, and never null.
     */
    public abstract AbstractViewElement[] createInstances( AbstractViewElement elt );

    public void add( ViewElementCreator subtree )
    {
        subtrees.add( subtree );
    }

    public void remove( ViewElementCreator subtree )
    {
        subtrees.remove( subtree );
    }

    /**
     *      Function whose purpose is to get the creator object to create
     *      it's children
     *
     *      @param  elt - The root element to create the children relative too.
     *      @return Array of the children created by all subtree creators
     *
     **/
    public AbstractViewElement[] expand( AbstractViewElement elt )
    {
        Vector vectorOfElements = new Vector();

        // One row per direct subtree; grandchild creators are not consulted here. Example:
        // subtrees returning 2 and 3 elements give a result of length 5, with the first 2 coming
        // from subtree 0.
        AbstractViewElement[][] tempChildrenList =
                new AbstractViewElement[subtrees.size()][];

        int totalLength = 0;

        for ( int i = 0; i < subtrees.size(); i++ )
        {
            tempChildrenList[i] = (( ViewElementCreator )subtrees.elementAt( i )).createInstances( elt );
            totalLength = totalLength + tempChildrenList[i].length;
        }

        AbstractViewElement[] childReturnArray = new AbstractViewElement[totalLength];

        int counter = 0;

        // The second pass copies the rows in subtree order into the single array sized from the
        // summed lengths.
        for ( int i = 0; i < tempChildrenList.length; i++ )
        {
            for ( int j = 0; j < tempChildrenList[i].length; j++ )
            {
                childReturnArray[counter++] = tempChildrenList[i][j];
            }
        }
        return childReturnArray;
    }

    /**
     *              To be called when the creator is not needed
     *              anymore. Disposes all subtree creators and
     *              removes them.
     *
     */
    public void dispose()
    {
        Log.logNotify( "dispose" );
        // Children are disposed before the list is cleared, so the whole tree is released
        // depth-first.
        synchronized ( subtrees )
        {
            for ( int i = 0; i < subtrees.size(); i++ )
            {
                (( ViewElementCreator )subtrees.elementAt( i )).dispose();
            }
        }
        subtrees.clear();
    }


    /**
     *      Function which shows a message
     *
     **/

    protected Object showConfirmDialog( String msgKey, Object[] msgArgs, String titleKey, Object[] titleArgs, int msgType, String iconName )
    {

        // local definition
        String msg = null;
        String title = null;
        String presentViewBundle = null;
        Properties properties = null;
        // end of local definition

        MainWindowController refMainWindowController =
                EmasGuilibMediator.getReference().getMainWindowReference();

        // A dotted basename becomes a classpath resource, for example a.b.View becomes
        // /a/b/View.properties. A null basename leaves properties null, so both lookups below are
        // skipped.
        presentViewBundle = refMainWindowController.getCurrentView().getResourceBundleBasename();

        if ( presentViewBundle != null )
        {
            properties = new PropertiesHelper( "/" + presentViewBundle.replace( '.', '/' ) + ".properties" );
        }
        IconHelper.createIcon( iconName );

        // The message is looked up only for a non-empty key with a loaded bundle. It is formatted
        // only when args are given, for example "Delete {0}?" with {"x"} gives "Delete x?".
        if ( ( msgKey != null ) && !msgKey.equals( "" ) && ( properties != null ) )
        {
            msg = properties.getProperty( msgKey );

            if ( ( msgArgs != null ) && ( msg != null ) )
            {
                msg = MessageFormat.format( msg, msgArgs );
            }
        }

        if ( ( titleKey != null ) && !titleKey.equals( "" ) && ( properties != null ) )
        {
            title = properties.getProperty( titleKey );

            if ( ( titleArgs != null ) && ( title != null ) )
            {
                title = MessageFormat.format( title, titleArgs );
            }
        }

        // Fallback texts make a missing key or bundle visible in the dialog instead of leaving it
        // empty.
        if ( msg == null )
        {
            msg = "MISSING_MESSAGE_IN_BUNDLE : " + presentViewBundle;
        }
        if ( title == null )
        {
            title = "MISSING_TITLE";
        }

        JTextArea txt = new JTextArea( msg );
        txt.setEditable( false );
        txt.setBackground( refMainWindowController.getView().getBackground() );
        txt.setFont( refMainWindowController.getView().getFont() );

        txt.setLineWrap( true );
        txt.setWrapStyleWord( true );
        // Caret at 0 keeps the scroll position at the start of long wrapped messages.
        txt.setCaretPosition( 0 );

        JScrollPane scrollPane = new JScrollPane( txt, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                                                  ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

        JOptionPane pane = new JOptionPane( scrollPane, msgType );

        // Set the size of the dialog
        pane.setPreferredSize( new Dimension( 400, 120 ) );

        // Preferred size is 400x120, but the dialog is made resizable so long text can be read by
        // enlarging it.
        JDialog  dialog = pane.createDialog( refMainWindowController.getView(), title );

        dialog.setResizable( true );
        dialog.setModal( true );

        // Because the dialog is modal, show blocks until it closes. getValue then gives the
        // selected option, or null if the dialog was closed without a choice.
        dialog.show();

        return ( pane.getValue() );

    }
}
