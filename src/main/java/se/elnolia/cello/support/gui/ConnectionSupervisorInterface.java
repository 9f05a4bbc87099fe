/*
 * Callbacks through which the supervisor reports restoration, staged warnings and final errors.
 */
package se.elnolia.cello.support.gui;

public interface ConnectionSupervisorInterface {

    boolean connectionRestored(boolean isNotificationDown);

    void connectionWarning(int timeoutInSeconds, ConnectionStatus status);

    void connectionError();
}
