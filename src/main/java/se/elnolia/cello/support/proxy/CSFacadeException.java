package se.elnolia.cello.support.proxy;

/**
 * Exception type for facade-level failures; both constructors forward unchanged to BaseException,
 * which holds the message, cause and extra information.
 */
public class CSFacadeException extends BaseException {
    /**
     * The constructor for the CSFacadeException
     *
     * @param   aMessage        An optional message
     * @param   anException     An optional exception
     * @param   anExceptionInfo Additional exception information
     */
    public CSFacadeException(String aMessage, Exception anException, 
            String anExceptionInfo) {
        super(aMessage, anException, anExceptionInfo);
    }

    /**
     * The constructor for the CSFacadeException
     *
     * @param   aMessage  An optional message
     */
    public CSFacadeException(String aMessage) {
        super(aMessage);
    }
}
