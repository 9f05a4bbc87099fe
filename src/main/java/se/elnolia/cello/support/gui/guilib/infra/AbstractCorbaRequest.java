/*
 * Sorts a failed request's exception into one default handler by type: CORBA user exceptions,
 * UNKNOWN, NO_PERMISSION, other system exceptions, or anything else. Each default handler first
 * asks an overridable hook, and a hook that returns false skips the logging and the dialog. The
 * default dialog uses the handler's key as the message and GSL_COMMUNICATION_ERROR as the title.
 * If the user confirms it with OK, the application is stopped without the stop check.
 */
package se.elnolia.cello.support.gui.guilib.infra;

import javax.swing.JOptionPane;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.UserException;

import se.elnolia.cello.support.gui.guilib.comp.Log;

public abstract class AbstractCorbaRequest extends AbstractRequest
{
    /**
     * Final, so subclasses change the handling only through the boolean hooks below.
     */
    protected final void handleException( Exception exception )
    {
        if( handleAllExceptions( exception ) )
        {
            // UNKNOWN and NO_PERMISSION are subclasses of SystemException, so they must be tested
            // before the SystemException branch or they would fall into it and lose their own
            // dialog.
            if( exception instanceof UserException )
                handleUserExceptionDefault( (UserException)exception );
            else if( exception instanceof UNKNOWN )
                handleUnknownServerExceptionDefault(
                    (UNKNOWN)exception );
            else if( exception instanceof NO_PERMISSION )
                handleSecurityExceptionDefault(
                    (NO_PERMISSION)exception );
            else if( exception instanceof SystemException )
                handleSystemExceptionDefault(
                    (SystemException)exception );
            else
                handleUnknownClientExceptionDefault ( exception );
        }
    }

    private void handleUserExceptionDefault( UserException ue )
    {
        if( handleUserException( ue ) )
        {
            Log.logError("AbstractCorbaRequest Exception: ",ue);
            showDefaultErrorDialog( "GSL_USER_EXCEPTION_ERROR" );
        }
    }

    private void handleUnknownServerExceptionDefault( UNKNOWN u )
    {
        if( handleUnknownServerException( u ) )
        {
            Log.logError( "AbstractCorbaRequest Exception: ",u);
            showDefaultErrorDialog( "GSL_UNKNOWN_SERVER_ERROR" );
        }
    }

    private void handleSecurityExceptionDefault( NO_PERMISSION sec )
    {
        if( handleSecurityException( sec ) )
        {
            Log.logError( "AbstractCorbaRequest Exception: ",sec);
            showDefaultErrorDialog( "GSL_UNKNOWN_SECURITY_ERROR" );
        }
    }

    private void handleSystemExceptionDefault( SystemException se1 )
    {
        if( handleSystemException( se1 ) )
        {
            Log.logError("AbstractCorbaRequest Exception: ",se1);
            // Other system exceptions are only logged; BAD_PARAM is the only one that shows the
            // dialog.
            if( se1 instanceof BAD_PARAM )
                showDefaultErrorDialog( "GSL_BAD_PARAM_ERROR" );
        }
    }

    private void handleUnknownClientExceptionDefault( Exception e )
    {
        if ( handleUnknownClientException ( e ))
        {
            Log.logError( "AbstractCorbaRequest Exception: ",e);
            showDefaultErrorDialog( "GSL_UNKNOWN_CLIENT_ERROR" );
        }
    }

    /**
     * The parameter is passed as the message key, and GSL_COMMUNICATION_ERROR is the title key.
     */
    private void showDefaultErrorDialog( String title )
    {
        // OK_CANCEL_OPTION is not YES_NO_OPTION, so the controller takes the plain
        // JOptionPane.showConfirmDialog branch and returns OK_OPTION, CANCEL_OPTION or
        // CLOSED_OPTION.
        int confirm =
        getController().showConfirmDialog(
        title,
        null,
        "GSL_COMMUNICATION_ERROR",
        null,
        JOptionPane.OK_CANCEL_OPTION,
        JOptionPane.ERROR_MESSAGE,
        null );

        // Cancelling or closing the dialog leaves the application running.
        if( confirm == JOptionPane.OK_OPTION )
        {
            getController().getApplication().stopApplicationNoCheck();
        }
    }

    /**
     * Returning false here skips every default handler, whatever the exception type.
     */
    protected boolean handleAllExceptions( Exception e )
    {
        return true;
    }

    protected boolean handleUserException( UserException ue )
    {
        return true;
    }

    protected boolean handleUnknownServerException( UNKNOWN u )
    {
        return true;
    }

    protected boolean handleSecurityException( NO_PERMISSION sec )
    {
        // return false if you don't want the default handling
        // to execute
        return true;
    }

    protected boolean handleSystemException( SystemException se1 )
    {
        // return false if you don't want the default handling
        // to execute
        return true;
    }

    protected boolean handleUnknownClientException ( Exception exception )
    {
        // return true if you want the default handling to execute
        // false otherwise
        return true;
    }
}
