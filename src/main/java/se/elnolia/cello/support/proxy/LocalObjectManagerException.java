package se.elnolia.cello.support.proxy;

/**
 * Both constructors forward unchanged to BaseException, which holds the message, cause and extra
 * information.
 */
public class LocalObjectManagerException extends BaseException {
    
    /**
     * The constructor for the LocalObjectManagerException
     *
     * @param   aMessage        An optional message
     * @param   anException     An optional exception
     * @param   anExceptionInfo Additional exception information
     */
    public LocalObjectManagerException(String aMessage, Exception anException, 
            String anExceptionInfo) {
        
        super(aMessage, anException, anExceptionInfo);
    }

    /**
     * The constructor for the LocalObjectManagerException
     *
     * @param   aMessage  An optional message
     */
    public LocalObjectManagerException(String aMessage) {
        super(aMessage);
    }
}
