package se.elnolia.cello.support.gui;

import se.elnolia.cello.support.proxy.CSFacade;

/**
 * A thread that makes a single attempt to reconnect to the notification
 * service and reports the result to the ConnectionSupervisionController.
 */
public class TryToReconnectToNotoficationService extends Thread
{
    private CSFacade csFacade;

    private ConnectionSupervisionController connectionSupervisionController;

    public TryToReconnectToNotoficationService(ConnectionSupervisionController connectionSupervisionController,
	    CSFacade csFacade)
    {
	this.csFacade = csFacade;
	this.connectionSupervisionController = connectionSupervisionController;
    }

    @Override
    public void run()
    {
	// Runs on its own thread so the reconnect attempt does not block the caller. Exactly one
	// result, true or false, is reported.
	if (csFacade.tryToReconnect())
	{
	    connectionSupervisionController.reconnectCheckCompleted(true);
	}
	else
	{
	    connectionSupervisionController.reconnectCheckCompleted(false);
	}
    }

    /**
     * Only interrupts the thread. run has no interruption check of its own, so a result is still
     * reported if tryToReconnect returns.
     */
    protected void quit()
    {
	if (isAlive())
	{
	    this.interrupt();
	}
    }

}
