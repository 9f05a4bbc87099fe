package se.elnolia.cello.support.gui;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.StringTokenizer;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.gui.guilib.infra.AbstractController;
import se.elnolia.cello.support.gui.guilib.infra.ErrorReporterInterface;
import se.elnolia.cello.support.proxy.BaseException;

/**
 * This is the implementation of the error reporter
 */
public class EmasSecondErrorReporterImpl implements ErrorReporterInterface
{

    /**
     * The localized string for Unresolved Message 
     */
    private static final String unresolvedTag = "UNRESOLVED MESSAGE";
    
    /**
     * Separator between a variable name and its value in a trace
     */
    private static final String equalTag = " = ";
    /**
     * Marker in front of a variable in a trace
     */
    private static final String dollarTag = "$";
    /**
     * Separator between variables in a trace
     */
    private static final String commaTag = ", ";
    /**
     * Quote character
     */
    private static final String quoteTag = "\"";
    /**
     * Tag marking that a trace contains variables
     */
    private static final String variablesTag = "VARIABLES";
    /**
     * Quote followed by the variable marker
     */
    private static final String quoteDollarTag = quoteTag + dollarTag;

    
    /**
     * To eliminate double error dialogs 
     */
    private volatile String lastMsg;
    
        
    /**
     * The new generic message reporting method
     * @param controller the controller that was the source/reason for the error, may be null
     * @param e exception to be reported, may be null
     * @param msgFromView a localized string describing the error
     * @param modal if the dialog should be modal
     */
    public void reportException(AbstractController controller, Exception e,
            String msgFromView, boolean modal)
    {
    	
        String trace = "";
        String exMsg = "";
        String mess = "";
        
        if (null != e)
        {
            // An exception whose text already holds a "stack trace = " section is shown as that
            // text; otherwise the local stack trace is used.
            if(e.toString().indexOf("stack trace = ")!= -1){
            	trace = e.toString();
            }else{
            	StringWriter eStr = new StringWriter();    
            	e.printStackTrace(new PrintWriter(eStr));
            	trace = eStr.toString();   
            }	
            
            exMsg = "Exception: " + getErrorTag( e );
            mess = e.getMessage();
        }
        
        // The message is appended only when it is non-empty and not already part of the tag text,
        // so it is not shown twice.
        if (null != mess && !mess.equals("") && exMsg.indexOf(mess) == -1)
        	exMsg +=  "\n" + mess;
        
		String vars = getVariablesString(trace);
        String msg = msgFromView + "\n\n" + exMsg + vars;
        
        Log.logNotify("\n- - - -\n"+msg+ "- - - -\n\n" + trace + "\n");

        Component parent = null;
        
        if (controller != null)
            parent = controller.getView();
        
        if( (null == parent || !parent.isShowing()))
        {
        	// Falls back to the first main window; this throws if no main window has been
        	// registered.
        	parent = EmasGuilibMediator.getReference().getMainWindowReference().getView();
        }
        
        
        // Prevent double error dialogs for the same message
        if (null != lastDialog && lastDialog.isShowing() && null != lastMsg && lastMsg.equals(msg))
            return;
        
        lastMsg = msg;
        if (controller != null)
        {
              String cl = controller.getString("CLOSE",null);
              // A lookup that returns the unresolved marker is replaced by null, so the dialog
              // uses its own default label. getString must not return null here.
              cl = -1 == cl.indexOf(unresolvedTag) ? cl : null;
              String m = controller.getString("MORE",null);
              m = -1 == m.indexOf(unresolvedTag) ? m : null;
              String le = controller.getString("LESS",null);
              le = -1 == le.indexOf(unresolvedTag) ? le : null;
              String ti = controller.getString("ERROR_TITLE",null);
              ti = -1 == ti.indexOf(unresolvedTag) ? ti : null;

              ErrorDialog errDia = ErrorDialog.create(parent, msg, trace,
                                            cl, m, le, ti);
              lastDialog = errDia;
              errDia.setModal(modal);
              errDia.show();
        }
        else
        {
            ErrorDialog errDia = ErrorDialog.create(parent, msg, trace);
            lastDialog = errDia;
            errDia.setModal(modal);
            errDia.show();
        }
    } 

    /**
     * The new generic message reporting method, with a modal dialog
     * @param controller the controller that was the source/reason for the error, may be null
     * @param e exception to be reported, may be null
     * @param msgFromView a localized string describing the error
     */
    public void reportException(AbstractController controller, Exception e,
            String msgFromView)
    {
        reportException(controller, e, msgFromView, true);
    }
    
    
    /**
     * The new generic message reporting method
     * @param controller the controller that was the source/reason for the error
     * @param e exception to be reported, may be null
     * @param msgKey is the string in MRB that identifies the base error message
     * @param msgArgs are the arguments to be applied to base message before reporting
     * @param modal if the dialog should be modal
     */
    public void reportException(AbstractController controller, Exception e,
            String msgKey, Object[] msgArgs, boolean modal)
    {
        // Requires a non-null controller, unlike the overloads that take a ready message.
        String msgFromView = controller.getString(msgKey, msgArgs);
        reportException(controller, e, msgFromView, modal);
    }

    /**
     * The new generic message reporting method, with a modal dialog
     * @param controller the controller that was the source/reason for the error
     * @param e exception to be reported, may be null
     * @param msgKey is the string in MRB that identifies the base error message
     * @param msgArgs are the arguments to be applied to base message before reporting
     */
    public void reportException(AbstractController controller, Exception e,
            String msgKey, Object[] msgArgs)
    {
        String msgFromView = controller.getString(msgKey, msgArgs);
        reportException(controller, e, msgFromView);
    }

    /**
     * Method for returning the string
     * @param the stack trace string
     */
	private String getVariablesString(String trace)
	{
		/* 
		 * To print only the variables region in stack trace e.g. inside quotes,
		 * split up by using string tokenizer.
		 * This is done since the stack trace has lot of localized values which is not readable. 
		 */
		int begin = trace.indexOf("\"$");
		
		// Works only on traces holding both "VARIABLES" and a quote followed by "$". The text
		// between the first "\"$" and "stack trace = " (or the last quote) is printed one variable
		// per line, with " = " shown as ": ".
		if(-1 == trace.indexOf(variablesTag) || -1 == begin)
		{
			return "";
		}
		
		int end = trace.indexOf("stack trace = ");
		if(-1 == end)
		{
			end = trace.lastIndexOf(quoteTag);
		}
		
		if(begin >= end)
		{
			return "";
		}
		String vars = trace.substring(begin,end);
		// The tokenizer splits on each single character of "\"$" and returns the delimiters too.
		// Because of that, the two-character tokens ", " and " = " never occur as tokens, and
		// those branches do not match.
		StringTokenizer tok = new StringTokenizer(vars, quoteDollarTag, true);
		StringBuffer strBuf = new StringBuffer();
		while(tok.hasMoreTokens())
		{
			String s = tok.nextToken();
			if(s.equals(quoteTag) || s.equals(commaTag))
			{
				continue;
			}
			else if(s.equals(dollarTag))
			{
				strBuf.append("\n");
			}
			else if(s.equals(equalTag))
			{
				strBuf.append(": ");
			}
			else
			{
				strBuf.append(s);
			}
		}
		return strBuf.toString();
	}

	
	/** Helper method for getting the short name of an exception */
    private String getShortName(Exception e) {
		String fullName = e.getClass().getName();
		String shortName = fullName.substring(fullName.lastIndexOf(".") + 1);
		return shortName;
	}
    
	/** Helper method for getting an error tag to be report */
    private String getErrorTag(Exception e) {
		String tag = "";
		if(e instanceof BaseException){	
			tag = ((BaseException) e).getExceptionTag();
			// A BaseException with the tag "Unknown" falls back to the short class name, for
			// example "BaseException" for a fully qualified name.
			if(tag.equals("Unknown")){
				tag = getShortName(e);
			}
		}else{	
			tag = getShortName(e);
		}	
		return tag;
	}

	private volatile ErrorDialog lastDialog;
}
