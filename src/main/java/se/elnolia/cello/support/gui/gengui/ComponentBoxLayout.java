/*
 * A vertical BoxLayout that lines up the second column of nested ComponentLayout panels. The
 * outermost instance (master) finds the largest second position across all descendants. It pushes
 * that value into each child ComponentLayout and into nested ComponentBoxLayouts, which are marked
 * as slaves so they use the value they receive instead of computing their own.
 */
package se.elnolia.cello.support.gui.gengui;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class ComponentBoxLayout extends BoxLayout
{
    /**
     * master turns false once a parent's getSecondPosition reaches this layout. max holds the
     * shared second-column x.
     */
    private boolean master = true;
    private int max = 0;

    public ComponentBoxLayout( Container container )
    {
        super( container, BoxLayout.Y_AXIS );
    }

    public void layoutContainer( Container parent )
    {
        if ( master )
        {
            // The search starts from the previous max, so the shared column can only stay the same
            // or move right between layouts.
            max = getSecondPosition( parent, max );
        }

        for ( int i = 0; i < parent.getComponentCount(); i++ )
        {
            Component myComponent = parent.getComponent( i );

            // Children that are not JComponents throw ClassCastException on the cast and are
            // skipped.
            try
            {
                LayoutManager layoutManager = (( JComponent )myComponent ).getLayout();

                if ( layoutManager instanceof ComponentLayout )
                {
                    ComponentLayout c = ( ComponentLayout )layoutManager;
                    c.setSecondPos( max );
                }
                else if ( layoutManager instanceof ComponentBoxLayout )
                {
                	int leftOffset = 0;

                    if (myComponent instanceof GenGroupBox)
                    {
                        GenGroupBox g = (GenGroupBox)myComponent;
                        // Subtracting the group box's left border inset keeps columns aligned
                        // across nesting levels, for example max 120 with inset 5 gives 115 inside
                        // the box.
                        leftOffset = g.getBorder().getBorderInsets(g).left;
                    }
                    ComponentBoxLayout c = ( ComponentBoxLayout )layoutManager;
                    c.setMax( max - leftOffset );
                }
            }
            catch ( ClassCastException e )
            {}
        }

        super.layoutContainer( parent );
    }

    /**
     * Recursive. Asking a ComponentLayout for its position may run its layout pass first.
     */
    private int getSecondPosition( Container parent, int maxi )
    {
        int maximum = maxi;

        for ( int i = 0; i < parent.getComponentCount(); i++ )
        {
            Component myComponent = parent.getComponent( i );

            try
            {
                LayoutManager layoutManager = (( JComponent )myComponent ).getLayout();

                if ( layoutManager instanceof ComponentLayout )
                {
                    ComponentLayout c = ( ComponentLayout )layoutManager;
                    int maxComp = c.getSecondPos( ( Container )myComponent );

                    if ( maximum < maxComp )
                    {
                        maximum = maxComp;
                    }
                }
                else if ( layoutManager instanceof ComponentBoxLayout )
                {
                    ComponentBoxLayout c = ( ComponentBoxLayout )layoutManager;

                    int maxComponentBoxLayout = c.getSecondPosition(( Container )myComponent,
                                                maximum );

                    if ( maximum < maxComponentBoxLayout )
                    {
                        maximum = maxComponentBoxLayout;
                    }
                    // Nested box layouts become slaves so their own layoutContainer does not
                    // recompute max.
                    c.setSlave();
                }
            }
            catch ( ClassCastException e )
            {}
        }
        return maximum;
    }

    private void setSlave()
    {
        master = false;
    }

    private void setMax( int maximum )
    {
        max = maximum;
    }
}
