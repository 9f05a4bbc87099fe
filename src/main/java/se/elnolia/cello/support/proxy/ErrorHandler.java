/*
 * Logs an error message or exception through Trace and then hands the message text to a private
 * display step, so both entry points report the same way.
 */
package se.elnolia.cello.support.proxy;

public class ErrorHandler {

    public static void notifyError(Class aClass, 
        String aMethod, String message){
            
        Trace.msg(aClass, aMethod, message); 
        displayErrorWindow(message);
    }
    
    public static void notifyException(Class aClass, 
        String aMethod, Exception e){
            
        Trace.exception(aClass, aMethod, e);
        // For exceptions the displayed text is the exception's toString result.
        String message = e.toString();
        displayErrorWindow(message); 
    }
    
    
    private static void displayErrorWindow(String message){
    }
}
