package se.elnolia.cello.support.gui;

/**
 * A class implementing this interface acts as a CORBA server that
 * provides some kind of non-graphical service to the surrounding
 * system.
 */
public interface EmasService
{

    /**
     * Method for getting the name of the EMAS Service, e.g. EmasStartupService
     *
     * @return The name this service uses to bind itself with the naming service
     */
    String getName();

}
