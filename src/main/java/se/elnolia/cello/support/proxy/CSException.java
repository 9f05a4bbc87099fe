package se.elnolia.cello.support.proxy;

/**
 * Checked failure raised by the ExceptionHandler mappings of configuration and CORBA system
 * errors.
 */
public class CSException extends BaseException{    
    /**
     * The constructor for the CSException
     *
     * @param   aMessage        An optional message
     * @param   anException     An optional exception
     * @param   anExceptionInfo Additional exception information    
     */
    public CSException(String aMessage, Exception anException, 
            String anExceptionInfo) {
        
        // The third argument carries the reason or info text taken from the CORBA exception, or an
        // empty string.
        super(aMessage, anException, anExceptionInfo);
    }

    /**
     * The constructor for the CSException
     *
     * @param   aMessage    An optional message
     */
    public CSException(String aMessage) {
        super(aMessage);
    }
}
