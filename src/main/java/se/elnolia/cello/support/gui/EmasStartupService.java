package se.elnolia.cello.support.gui;

/**
 * A class implementing this interface acts as the main entry point for the EMAS graphical application,
 * which shall be started when the "EmasStartupService" call is received.
 */
public interface EmasStartupService extends EmasService
{

    /**
     * Starts the graphical EMAS application "en block", e.g. main window, subwindows and popup dialogs.
     * When this method returns, control is released to the calling object.
     */
    public void start( );


    /**
     * Restarts the graphical EMAS application with a re-fetch of the un-localized messages.
     * When this method returns, control is back with the application where it was before the call to restart.
     */
    public void restart( );

}
