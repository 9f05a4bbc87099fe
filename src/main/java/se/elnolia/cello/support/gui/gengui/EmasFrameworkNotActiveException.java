package se.elnolia.cello.support.gui.gengui;

/**
 * Exception that is raised when the EMAS Framework is not active.
 */
public class EmasFrameworkNotActiveException extends GenGuiException
{
    /**
     * Adds no state to GenGuiException.
     */
    public EmasFrameworkNotActiveException()
    {
        super();
    }

}
