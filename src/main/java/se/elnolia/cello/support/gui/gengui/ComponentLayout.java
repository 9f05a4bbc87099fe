/*
 * Lays out one labelled field panel. Components are placed on a single row, or stacked when
 * underneath is set, and the first non-label component after a GenLabel moves to a second-column
 * x. A MandatoryLabel is placed near the top after all other components. The computed size becomes
 * both the preferred and the maximum size of the panel. The second column is label width + 30
 * unless ComponentBoxLayout sets it from outside via setSecondPos.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class ComponentLayout implements LayoutManager
{
    private int secondPosition = 0;
    private boolean down = false;
    /**
     * Once true, layoutPanel uses the externally given secondPosition instead of deriving it.
     */
    private boolean isSetSecondPosition = false;
    private Dimension dim = new Dimension( 0, 0 );
    /**
     * Once true, preferredLayoutSize and getSecondPos return the last computed values without
     * laying out again.
     */
    private boolean layoutActive = false;
    /**
     * When true, layoutPanel leaves dim and the maximum size untouched, so they keep their last
     * computed or initial 0x0 values.
     */
    private boolean componentSizable = false;

    public ComponentLayout()
    {}

    public void addLayoutComponent( String name, Component comp )
    {}


    public void removeLayoutComponent( Component comp )
    {}


    public int getSecondPos( Container parent )
    {
        if ( !layoutActive )
        {
            layoutPanel( parent );
        }
        return secondPosition;
    }

    public void setSecondPos( int pos )
    {
        secondPosition = pos;
        isSetSecondPosition = true;
    }

    public void setSizeAble( boolean sizeable )
    {
        componentSizable = sizeable;
    }

    public void setUnderneath( boolean set )
    {
        down = set;
    }

    public boolean isSetUnderneath()
    {
        return down;
    }

    public Dimension preferredLayoutSize( Container parent )
    {
        // The panel is laid out here until a non-zero height has been computed.
        if ( !layoutActive )
        {
            layoutPanel( parent );
            if ( dim.height != 0 )
            {
                layoutActive = true;
            }
        }
        return dim;
    }


    /**
     * Always lays out and then freezes the cached size.
     */
    public Dimension minimumLayoutSize( Container parent )
    {
        layoutPanel( parent );
        layoutActive = true;
        return dim;
    }

    public void layoutContainer( Container parent )
    {
        // Hidden panels are not positioned, which avoids working with sizes that are not yet
        // valid.
        if ( parent.isShowing() )
        {
            layoutPanel( parent );
        }
    }

    private void layoutPanel( Container parent )
    {

        int previousHeight = 0;
        int minXPosSecondPos = 0;
        int widthComponent = 0;
        int heightComponent = 0;
        boolean size = false;
        // Components start at a 4 pixel inset from the top-left corner.
        int x = 4;
        int y = 4;
        boolean hasLabel = false;
        Dimension dimComp = new Dimension();
        Component mandatoryLabel = null;
        int componentsRight = 0;

        for ( int i = 0; i < parent.getComponentCount(); i++ )
        {
            Component myComponent = parent.getComponent( i );
            dimComp = myComponent.getPreferredSize();
            
            if ( myComponent.isVisible() )
            {
                // Exact class name matching, so subclasses of GenLabel or MandatoryLabel are laid
                // out as ordinary components.
                String compName = myComponent.getClass().getName();

                if ( compName.equals( "se.elnolia.cello.support.gui.gengui.GenLabel" ) )
                {
                    minXPosSecondPos = ( int )dimComp.getWidth() + x;
                    hasLabel = true;
                }
                else if ( compName.equals( "se.elnolia.cello.support.gui.gengui.MandatoryLabel" ) )
                {
                    mandatoryLabel = myComponent;
                }
                else
                {
                    // Example: a label 60 wide at x 4 gives minXPosSecondPos 64 and a second
                    // column at 94.
                    if ( hasLabel && !down )
                    {
                        if ( isSetSecondPosition )
                        {
                            x = secondPosition;
                        }
                        else
                        {
                            x = minXPosSecondPos + 30;
                            secondPosition = x;
                        }
                    }
                    // Without underneath, the first field stays on the label's row. Each later
                    // field, or every field when underneath is set, moves down by the height of
                    // the previous visible component.
                    if ( ( componentsRight > 0 ) || down )
                    {
                        y = y + previousHeight;
                    }
                    componentsRight++;
                }
                if ( widthComponent < x + dimComp.width )
                {
                    widthComponent = x + dimComp.width;
                }
                if ( heightComponent < y + dimComp.height )
                {
                    heightComponent = y + dimComp.height;
                }
                myComponent.setBounds( x, y, dimComp.width, dimComp.height );
                previousHeight = dimComp.height;
            }
        }
        // The mandatory label's bounds from the loop are overwritten here, at y 5. When underneath
        // is set it goes 10 pixels past the label's end; otherwise 10 pixels left of the last x,
        // for example 94 gives 84.
        if ( mandatoryLabel != null )
        {
            y = 5;
            if ( down )
            {
                x = minXPosSecondPos + 10;
            }
            else
            {
                x -= 10;
            }
            mandatoryLabel.setBounds( x, y, mandatoryLabel.getPreferredSize().width, mandatoryLabel.getPreferredSize().height );
        }

        if ( !componentSizable )
        {
            // Adds a 4 pixel margin right and bottom, for example components ending at 194x24 give
            // 198x28.
            dim.width = widthComponent + 4;
            dim.height = heightComponent + 4;

            // The parent must be a JPanel, or this cast throws ClassCastException.
            JPanel container = ( JPanel )parent;
            container.setMaximumSize( dim );
        }
    }
}
