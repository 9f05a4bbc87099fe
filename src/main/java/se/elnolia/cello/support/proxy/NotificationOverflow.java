/*
 * Passes CSFacade overflow notifications to an OverflowListener, using the facade captured at
 * construction; calls arrive only between subscribe and unsubscribe.
 */
package se.elnolia.cello.support.proxy;

public class NotificationOverflow
    implements CSFacade.OverflowSubscriber
{
    public interface OverflowListener
    {
        void overflow();
    }

    OverflowListener overfl;
    CSFacade csfascade;

    public NotificationOverflow( OverflowListener ol )
    {
        super();
        overfl = ol;
        csfascade = CSFacade.getInstance();
    }

    public void subscribe()
    {
        csfascade.subscribeOverflow( this );
    }

    public void unsubscribe()
    {
       csfascade.unsubscribeOverflow( this );
    }

    public void overflow()
    {
        overfl.overflow();
    }
}
