package se.elnolia.cello.support.gui;

/**
 * Callbacks from ConnectionSupervisionService, invoked on the supervisor thread or the Swing timer
 * thread.
 */
interface ConnectionSupervisionInterface {
    void connectionRestored();

    // this is called when the server has not answered
    // within the supervision interval
    void connectionWarning(int delayInMillis);

    void connectionError();
}
