package se.elnolia.cello.support.gui.guilib.infra;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;

import se.elnolia.cello.support.gui.EmasGuilibMediator;
import se.elnolia.cello.support.gui.ErrorDialog;
import se.elnolia.cello.support.gui.guilib.comp.Log;

public class DefaultErrorReporterImpl implements ErrorReporterInterface {
    
    public DefaultErrorReporterImpl()
    {}
    
    /** A tag for an unresolved message. */
    private static final String unresolvedTag = "UNRESOLVED MESSAGE";
        
    public void reportException(AbstractController controller, Exception e, String msgFromView)
    {
            // Get the error tag.
            String tag = getErrorTag(e);
            // Get a suitable error description.
            String txt = getErrorDescription(e, controller);
            // Get the error trace for the application log.
            String trace = getErrorTrace(e);

           // Using the component's message, the error tag and the description.
            String[] param = {msgFromView, tag, txt};
            // Get the message to be displayed.
            String msg = controller.getString("ERROR_REPORTER_MSG", 
                                              param);
        
            // The log gets the full message and the exception text, while the dialog shows a stack
            // trace built separately.
            Log.logNotify("\n- - - -\n"+msg+"\n- - - -\n\n"+trace+"\n");

            // Show the error dialog.
            String titleKey = "ERROR_REPORTER_TITLE";
            String[] titleArgs = {tag};
            showError(controller, e, "ERROR_REPORTER_MSG", param, titleKey, titleArgs);

    }
    
    public void reportException(AbstractController controller, Exception e, String msgKey, Object[] msgArgs)
    {
            String tag = getErrorTag(e);
            String txt = getErrorDescription(e, controller);
            String trace = getErrorTrace(e);

            String[] param = {controller.getString(msgKey, msgArgs), tag, txt};
            String msg = controller.getString("ERROR_REPORTER_MSG", 
                                              param);
            Log.logNotify("\n- - - -\n"+msg+"\n- - - -\n\n"+trace+"\n");
            String titleKey = "ERROR_REPORTER_TITLE";
            String[] titleArgs = {tag};
            showError(controller, e, "ERROR_REPORTER_MSG", param, titleKey, titleArgs);
    }
    
        /** Returns an error tag composed from the runtime type of e.
        * For example: java.rmi.RemoteException maps to RemoteException. */
    protected String getErrorTag(Exception e)
    {
        // Only take the actual exception name without the package name.
        String fullName = e.getClass().getName();
        // For a class in the default package lastIndexOf returns -1, so the whole name is kept.
        String shortName = fullName.substring(fullName.lastIndexOf(".") + 1);
        return shortName;
    }
    
    /** Returns a description of the exception e. This implementation returns
     * the runtime type of the exception. */
    protected String getErrorDescription(Exception e, AbstractController controller)
    {
        // Return the full exception name.
        String fullName = e.getClass().getName();
        return fullName;
    }

    /** Returns the string representation of the exception e. */
    protected String getErrorTrace(Exception e)
    {
        return e.toString();
    }
 
    /** Shows an error dialog with a button for toggling the visibility of the
     * stack trace. */
    protected void showError(AbstractController controller,
                             Exception e,
                             String msgKey,
                             String[] msgArgs,
                             String titleKey,
                             String[] titleArgs)
    {
            // Get the message and title to be shown in the dialog.
            String msg = controller.getString(msgKey, msgArgs);
            String title = controller.getString(titleKey, titleArgs);
            String trace = "";
            // Get the trace.
            if (null != e) {
                // If the exception text already contains a stack trace it is shown as is instead
                // of printing another one.
                if (e.toString().indexOf("stack trace = ") != -1)
                trace = e.toString();
                else {
                    StringWriter eStr = new StringWriter();
                    e.printStackTrace(new PrintWriter(eStr));
                    trace = eStr.toString();
                }
            }
              
            // Search an appropriate parent component.
            Component parent = controller.getView();
            // A hidden or missing view cannot own a dialog, so the main window is used as parent.
            if ((null == parent) ||
                    !parent.isShowing()) {
                // As the component in question is not displayed,
                // just use main window as parent of the error message dialog.
                parent = EmasGuilibMediator.getReference().getMainWindowReference().getView();
            }
            
            // Search labels to be shown in the dialog.
                String cl = controller.getString("CLOSE", null);
                // Labels whose key is not resolved are passed as null so the dialog can use its
                // own defaults.
                cl = (-1 == cl.indexOf(unresolvedTag)) ? cl : null;
                String m = controller.getString("MORE", null);
                m = (-1 == m.indexOf(unresolvedTag)) ? m : null;
                String le = controller.getString("LESS", null);
                le = (-1 == le.indexOf(unresolvedTag)) ? le : null;
              
                ErrorDialog errDia = ErrorDialog.create(parent, msg, trace,
                        cl, m, le, title);
                errDia.show();
    }
}
