package se.elnolia.cello.support.gui;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A JPopupMenu that redraws itself properly.
 * When hidden, the area it covered on the invoker is repainted immediately.
 */
public class EmasPopupMenu extends JPopupMenu
{

    /**
     * Hiding first records the popup's position in the invoker's coordinates, because after
     * super.setVisible(false) getLocationOnScreen would throw. The invoker must be a JComponent
     * and currently showing, or the cast or the location lookup fails.
     */
    @Override
    public void setVisible(boolean makeVisible)
    {
        if (makeVisible)
        {
            super.setVisible(makeVisible);
        }
        else
        {
            Point p = getLocationOnScreen();
            JComponent invoker = (JComponent) getInvoker();

            SwingUtilities.convertPointFromScreen(p, invoker);
            super.setVisible(makeVisible);
            invoker.paintImmediately(p.x, p.y, getWidth(), getHeight());
        }
    }
}
