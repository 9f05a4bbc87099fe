/*
 * Reads a configuration script from a local file or a URL and carries out its commands against
 * managed objects inside one shared Transaction session. execute() opens the script, starts the
 * session and reads one keyword per command. performCommand hands each keyword to an execute
 * method, which parses the rest of the command through FileParser and calls MOProxy create,
 * delete, setAttributes, getAttribute or action. Fields shared by all commands and by scripts run
 * through CALL hold the session, the transaction mode and state, a stack of script names, and the
 * failure flags and counters that decide commit or rollback. Tokens starting with $ are replaced
 * by configuration parameters, and progress and outcome are reported through
 * ConfiguratorInterface.
 */
package se.elnolia.cello.support.script;

import BasicConfig.MORef;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.omg.CORBA.UserException;

import se.elnolia.cello.support.gui.guilib.comp.Log;
import se.elnolia.cello.support.proxy.CSException;
import se.elnolia.cello.support.proxy.CSFacade;
import se.elnolia.cello.support.proxy.MOName;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Struct;
import se.elnolia.cello.support.proxy.Transaction;

/**
 * The session, the transaction flags, the file stack and the error counters live in fields that
 * persist across commands and across nested CALL scripts, so each command method depends on state
 * left by the earlier ones.
 */
class ConfigEngine {
    /**
     * Builds an engine that reads its scripts from the local file system; a null file name is
     * stored as "?", which execute then tries to open like any other name.
     */
    protected ConfigEngine(
        ConfiguratorInterface _user,
        String                _configFile,
        NameValue[]           _configParameters,
        boolean               _verboseDeveloperProgress,
        int                   _progressInterval,
        boolean               _testMode,
    	Configurator          _configurator) {  

        user = _user;

        if (_configFile != null) {
            configFile = _configFile;
        } else {
            configFile = "?";
        }
         
        // The main script is the bottom entry of the name stack, and executeCall resolves called
        // scripts against the directory of the top entry.
        configFileLifo.add(configFile);
        configParameters = _configParameters;

        verboseDeveloperProgress = _verboseDeveloperProgress;
        
        // In test mode a failing object-server call is logged and counted instead of stopping the
        // script, and the run is reported as failed at the end if any were counted.
        haltMode = _testMode;
        
        configurator = _configurator;
        
        // Makes execute read the script with FileInputStream rather than through a URLConnection.
        isLocal = true;
    }


    /**
     * Builds an engine that reads its scripts through URLs; the URL's string form becomes the
     * script name, so nested CALL names are resolved against the URL path.
     */
    protected ConfigEngine(
        ConfiguratorInterface _user,
        URL                   _configFile,
        NameValue[]           _configParameters, 
        boolean               _verboseDeveloperProgress,
        int                   _progressInterval,
        boolean               _testMode,
    	Configurator          _configurator) {
  
        user = _user;

        if (_configFile != null) {
            configFile = _configFile.toString();
        } else {
            configFile = "?";
        }
  
        configFileLifo.add(configFile);
        configParameters = _configParameters;
        verboseDeveloperProgress = _verboseDeveloperProgress;
        
        haltMode = _testMode;
        
        configurator = _configurator;
        
        // With isLocal false, execute opens every script, including called ones, with
        // getConfigFileFromNode.
        isLocal = false;
    }

    /**
     * Helpmethod to perform the execute command.
     * Here we execute the commands in Cello according
     * to what type of command the CS call is. 
     * <br>
     * These are the possible command that can be performed. Explaination of 
     * the commands are presented under their execute... method.
     * <br>
     * CREATE
     * DELETE
     * ACTION
     * CHECK
     * SET
     * ECHO
     * TRANSACTION
     * CALL
     * REFRESH
     * TRACE
     * 
     * @param in The command to be performed
     * @throws CSException Protocol error when accessing the local/remote object server 
     * @throws IOException Problem reading the config file 
     * @throws ParseException Problem in the config file parsing
     * @throws NonExistingLdnException Exception if the LDN doesn't exist
     * 
     * @see #executeCreate(FileParser)
     * @see #executeDelete(FileParser)
     * @see #executeAction(FileParser)
     * @see #executeCheck(FileParser)
     * @see #executeSet(FileParser)
     * @see #executeEcho(FileParser)
     * @see #executeTransaction(FileParser)
     * @see #executeCall(FileParser)
     * @see #executeRefresh(FileParser)
     * @see #executeTrace(FileParser)
     */
    private void performCommand(FileParser in) 
		throws CSException, IOException, ParseException, NonExistingLdnException
	{
        // in.sval holds the keyword token that execute has just read; matching is exact and
        // case-sensitive, so "create" falls through to the ParseException.
        if (in.sval.equals("CREATE")) {
            executeCreate(in); 
        } else if(in.sval.equals("ACTION")) {
            executeAction(in); 
        } else if(in.sval.equals("DELETE")) {
            executeDelete(in); 
        } else if(in.sval.equals("CHECK")) {
            executeCheck(in); 
        } else if(in.sval.equals("SET")) {
            executeSet(in); 
        } else if(in.sval.equals("ECHO")) {
            executeEcho(in); 
        } else if(in.sval.equals("TRANSACTION")) {
            executeTransaction(in); 
        } else if(in.sval.equals("CALL")) {
            executeCall(in); 
        } else if(in.sval.equals("REFRESH")) {
            executeRefresh(in); 
        } else if(in.sval.equals("TRACE")) {
            executeTrace(in);
        } else {
            // Recording the unknown keyword lets execute's catch blocks name it in the failure
            // message.
            currentCommand = in.sval;
            throw new ParseException("<A valid command>", in.sval);
        }
	}	

	/**
	 * Easy execution of the main config file, using true as argument
	 * 
	 * @see #execute(String, boolean)
	 */
	protected void execute() {
		// Passing true marks this as the main script, the only level that commits, reports success
		// or failure to the user and ends the session.
		execute(configFile, true);
	}
	    
    /** 
     * Opens a specified config file according to type (local or remote) 
     * of configuration (as set in the configurator)
     * and starts a transaction and an object session. It will then parse 
     * the given file, performing each CS call in the order written in the 
     * file, as specified in the configurator configuration. 
     * <br>
     * Any exceptions thrown by CS will be written to the textarea, as this
     * is defined by the configurator. 
     */
    private void execute(String _currentFile, boolean isMainConfigFile) {
        // Runs one script, main or called, inside the shared session; the loop stops at end of
        // file, when the configurator says not to proceed, or once rollbackTransaction is set by
        // this or a called script.
        FileParser in = null;
        
        currentFile = _currentFile;
        // The local copy keeps this level's name for messages, because the field currentFile can
        // be overwritten when a CALL runs a nested script.
        String currFile = _currentFile;
        currentCommand = "";
        
        try {
        	Reader myConfigFile = null;
			if (isLocal) {
				myConfigFile = getConfigFileFromLocalMachine(currFile);
			} else {
				myConfigFile = getConfigFileFromNode(currFile);
			}
			in = new FileParser(myConfigFile);
			// startSession only creates a Transaction when none exists, so scripts run through
			// CALL reuse the main script's session.
			startSession();

			// These settings are made before the first nextToken so that comments are skipped and
			// quoted strings form single tokens from the very first command.
			in.slashSlashComments(true);
			in.slashStarComments(true);
			in.quoteChar('\"');
            in.ordinaryChar('$');
			// Reads the first keyword; the loop then expects in.sval to hold a command name on
			// each pass.
			in.nextToken();
			
			/*
			 * Keep going as long as there is work to perform, AND we're
			 * not supposed to stop for some reason.
			 * In certain circumstances, it is possible to tell the configurator
			 * that we should stop when running the script, e.g., when parsing
			 * errors occur.
			 */
			while (in.ttype != in.TT_EOF && configurator.getProceedConfigFile() &&
					!rollbackTransaction) {
				// Cleared before every command, because the per-command commit or rollback in each
				// execute method is decided by whether a halt-mode catch set it.
				somethingWentWrong = false;	
				
				/*
				 * In halt mode we really don't want to halt...
				 */
				if (haltMode) {
					try {
						// Any exception, checked or runtime, is only logged and counted here, and
						// the loop continues with the next token after whatever the failed command
						// left unread.
						performCommand(in);
					} catch (Exception cse) {
						user.logDeveloperProgress("Exception execute:"+cse);
						somethingWentWrong = true;
						numberOfCSExceptions++;
					}
				} else {
					// Outside halt mode an exception leaves the loop and goes to the catch blocks
					// below, which set rollbackTransaction and end this script.
					performCommand(in);
				}
				
				// Each execute method stops on the last token of its command, so this reads the
				// keyword of the next one.
				in.nextToken();
			}

			// Only the main script commits the transaction still open at the end; a called script
			// leaves it to the caller, and in per-command mode every command has already ended its
			// own.
			if (isMainConfigFile && !rollbackTransaction ) {
				if (!eachCommandATransaction) {
					endTransaction(TRANSACTION_COMMIT);
				}
				
				// When the configurator has stopped the run, neither success nor failure is
				// reported here; the rollback below handles it.
				if (configurator.getProceedConfigFile()) {
					// numberOfCSExceptions is never reset in this class, so it totals the
					// halt-mode failures of the main script and every called script.
					if (haltMode && numberOfCSExceptions > 0) {
						user.configurationFailed("Configuration failed: "+ configFile);
						user.configurationFailed("Number of CSExceptions = "+numberOfCSExceptions);
					}
					else{
						user.logDeveloperProgress("Configuration succeeded: "+ configFile);
						user.configurationSucceeded(configFile);						
					}
				}
			} else if (rollbackTransaction){
				// Reached when a script called from this one failed and set rollbackTransaction;
				// the exception is caught below, which logs an "at:" line with this file and line,
				// so each level of the CALL chain adds one line of trace.
				throw new SubConfigurationFailedException();
			}
			
			// Pops the entry pushed for this script by the constructor or executeCall, so that
			// later CALLs in the caller resolve against the caller's own directory.
			configFileLifo.remove(configFileLifo.lastElement());

		} catch (FileNotFoundException e) {
			user.logDeveloperProgress("Configuration not found: "+ currFile + "; FileNotFoundException");
			if ( isMainConfigFile ) {
				user.configurationNotFound(currFile);
			}
			// The flag also stops the loop of every calling script, since they all check the same
			// field.
			rollbackTransaction = true;
		} catch (URLNotFoundException e) {
			user.logDeveloperProgress("Configuration not found: "+ currFile + "; URLNotFoundException" + e );
			if ( isMainConfigFile ) {
				user.configurationNotFound(currFile);
			}
			rollbackTransaction = true;
		} catch (IOException e) {
			// The user report names the exception class and the command but not the exception
			// text, which appears only in the developer log below.
			user.logDeveloperProgress("Configuration failed: "+ currFile + ", line "
					+ in.lineno() + "; IOException" + 
					"; Exception occurred in " + currentCommand + " command");
			if (isMainConfigFile ) {
				user.configurationFailed(currFile, in.lineno(), "IOException; Exception occurred in " + currentCommand + " command");
			}
			 
			rollbackTransaction = true;
		} catch (ParseException e) {
			user.logDeveloperProgress("Configuration failed: "+ currFile + ", line "
					+ in.lineno() + "; " + e.toString() + 
					"; Exception occurred in " + currentCommand + " command");
			if (isMainConfigFile ) {
				user.configurationFailed(currFile, in.lineno(),e.toString() +"; Exception occurred in " + currentCommand + " command");
			} 
			
			rollbackTransaction = true;
		} catch (CSException e) {
			// The CSException text is added to the developer log only; the user report gives just
			// the class and the command.
			user.logDeveloperProgress("Configuration failed: "+ currFile + ", line "
					+ in.lineno() + "; CSException" + 
					"; Exception occurred in " + currentCommand + " command" +
					e.toString());
			if (isMainConfigFile ) {
				user.configurationFailed(currFile, in.lineno(), "CSException; Exception occurred in " + currentCommand + " command");
			} 
			
			rollbackTransaction = true;
		} catch (SubConfigurationFailedException e) {
			user.logDeveloperProgress("  at: "+ currFile + ", line " + in.lineno());
			if (isMainConfigFile ) {
				user.configurationFailed(currFile, in.lineno(), e.toString());
			} 
		}
		catch (Exception e) {
			// Catches runtime exceptions such as NumberFormatException from a bad number in the
			// script, and prints their stack trace as well.
			e.printStackTrace();
			user.logDeveloperProgress("Configuration failed: "+ currFile + ", line "
					+ in.lineno() + "; " + e.toString() + 
					"; Exception occurred in " + currentCommand + " command");
			if (isMainConfigFile ) {
				user.configurationFailed(currFile, in.lineno(),e.toString() +"; Exception occurred in " + currentCommand + " command");
			} 
			
			rollbackTransaction = true;
		}

		//If there was an exception, RollBack() or End() session
		if (rollbackTransaction || !configurator.getProceedConfigFile()) {
			try {
				// Resetting the state to its starting value means a TRANSACTION BEGIN left open by
				// the failure no longer blocks ENABLE, BEGIN or DISABLE.
				endTransaction(TRANSACTION_ROLLBACK);
			} catch (CSException e) {
				user.logDeveloperProgress("Transaction rollback failed.");
			}
			lastTransactionState=TRANSACTION_ENABLE;
		}

		// Called scripts return with the session still open, because the caller keeps using it.
		if (isMainConfigFile) {
			endSession();
		}
	}

    /**
     * Locates a MO given its location string.
     * 
     * @param ldn The LDN of the MO to find
     * @return A new MOProxy for the LDN, or null if the LDN is "null"
     * @see MOProxy
     * @throws CSException
     */
    private MOProxy findMo(String ldn) throws CSException {
        // The script word "null" gives a null proxy; any other text yields a new proxy without
        // checking that the object exists.
        if (ldn.equals("null")) { return null; }
        MOProxy mOProxy;
        mOProxy = new MOProxy(ldn);
        return mOProxy;
    }

    /**
     * Check that an instance has an expected value.
     *
     * @param in FileParser
     * @exception IOException
     * @exception ParseException
     * @exception NonExistingLdnException
     * @exception CSException 
     */
    private void executeCheck(FileParser in)
        throws IOException, ParseException, NonExistingLdnException, CSException
    {
    	// Syntax after the keyword is begin marker, mo and exception tokens, attribute name, then
    	// one expected value per retrieved value, then end marker; a mismatch is only logged as a
    	// warning.
    	currentCommand = "CHECK";
    	// This stays "none", so printException reports an exception mismatch unless the script's
    	// exception value occurs within "none", for example "none" itself.
    	String recException = "none";
    	
		in.checkBegin();
		String ldn = checkLdn(in.getTokenValue("mo"));
    	MOProxy mo = findMo(ldn);
		String exception = in.getTokenValue("exception");
		String objName = in.getNextString();
		Object objValue = null;
        
		// In per-command mode the read gets its own transaction, ended below; under TRANSACTION
		// BEGIN it runs inside the open one.
		if ( eachCommandATransaction ) {
			beginTransaction();
		}
		
		try{
			if (haltMode){
				try{
					// If this read fails objValue stays null, falls through every instanceof test
					// to the final else and throws, so the command still ends in a CSException
					// that execute's halt-mode handler counts.
					objValue = mo.getAttribute(objName, session.session);
				}
				catch (Exception cse){
					user.logDeveloperProgress("CSException getAttribute:"+cse);
					somethingWentWrong = true;
					numberOfCSExceptions++;
				}
			} else {
				objValue = mo.getAttribute(objName, session.session);
			}
			
			boolean[] boolArray;
			int[] intArray;
			// Primitive arrays are boxed into Boolean[] or Integer[] so that they take the
			// Object[] branch below, which works only on object arrays.
			if (objValue instanceof boolean[]){
				boolArray = ((boolean[])objValue);
				Boolean[] booleanArray = new Boolean[boolArray.length];
		        for (int i=0; i<boolArray.length; i++){
		        	booleanArray[i] = Boolean.valueOf(String.valueOf(boolArray[i]));
		        }
		        objValue = booleanArray;
			} else if (objValue instanceof int[]){
				intArray = ((int[]) objValue);
				Integer[] integerArray = new Integer[intArray.length];
		        for (int i=0; i<intArray.length; i++){
		        	integerArray[i] = new Integer(intArray[i]);
		        }
		        objValue = integerArray;
			}
					
			if (objValue instanceof Object[]) {
				Object[] obj = (Object[]) objValue;
				// The array allocated here is replaced by the flattened result on the next line.
				String[] retrievedValue = new String[obj.length];

		        // Struct elements are flattened into their member values, so a Struct[] of two
		        // structs with three members each needs six expected tokens in the script.
		        retrievedValue = getSequenceObjectValue(obj);
				String[] expectedValue = new String[retrievedValue.length];
				if (verboseDeveloperProgress) {
					user.logDeveloperProgress("CHECK");
					user.logDeveloperProgress("  mo = " + ldn);
					user.logDeveloperProgress("  " + objName + " = " + mo.getDN());
				}
				// One expected token is read from the script for each value of the flattened
				// retrieved list, in order.
				for (int i = 0; i < retrievedValue.length; i++) {
					expectedValue[i] = checkKeyword(in.getNextString());
					// A mismatch only logs a warning; it neither throws nor sets
					// somethingWentWrong, so it causes no rollback and is not counted in halt
					// mode.
					if (!expectedValue[i].equals(retrievedValue[i])) {
						user.logDeveloperProgress("Warning: " + currentFile + "," +
								" line " + in.lineno() + ","+
								" CHECK " + objName + " failed at element [" + i + "], "+
								"expected='" + expectedValue[i] + "', " + 
								"retrieved='" +retrievedValue[i]+ "'");
					}

				}
			} else if (objValue instanceof Struct) {
				// One expected token is read per member, in member order; each member is turned
				// into text by getObjectValue, so an Integer[] member {1, 2} must be matched by
				// the quoted text "Integer[]: 1 2 " including the trailing space.
				Struct struct = (Struct)objValue;
				String expectedValue[] = new String[struct.size()];
				String retrievedValue;

				NameValue[] values=struct.getNameValues();
				if (verboseDeveloperProgress)
				{
					user.logDeveloperProgress("CHECK");
					user.logDeveloperProgress("  mo = "+ldn);
					user.logDeveloperProgress("  "+objName+" = "+mo.getDN());
				}
				for(int i=0; i < struct.size();i++) {

					retrievedValue = getObjectValue(values[i].value);
					expectedValue[i] = checkKeyword(in.getNextString());
					if(!expectedValue[i].equals(retrievedValue)) {
						user.logDeveloperProgress("Warning: " + currentFile + "," +
								" line " + in.lineno() + ","+
								" CHECK " + objName + " failed at element [" + i + "], "+
								"expected='" + expectedValue[i] + "', " + 
								"retrieved='" +retrievedValue+ "'");
					}
				}

			} else if (objValue instanceof Object) {
            
				// Any other value is compared as one string, e.g. a Boolean as "true" or "false"
				// and a MORef as the RDN sequence its DN resolves to.
				String expectedVal = checkKeyword(in.getNextString());
				String retrievedVal = getObjectValue(objValue);

				if (verboseDeveloperProgress) {
					user.logDeveloperProgress("CHECK");
					user.logDeveloperProgress("  mo = " + ldn);
					user.logDeveloperProgress("  " + objName + " = " + retrievedVal);
				}

				if (!expectedVal.equals(retrievedVal)) {
					user.logDeveloperProgress("Warning: " + currentFile + "," +
							" line " + in.lineno() + "," +
							" CHECK " + objName + " failed, " + "expected='" + 
							expectedVal + "', " + "retrieved='" + retrievedVal + "'");
				}
			} else { 
				// Only a null objValue gets here, since every non-null value is an instance of
				// Object.
				throw new CSException("Unknown or unsupported attribute type encountered ");
			}
		} catch (Exception e) {
			user.logDeveloperProgress("ACTION: Exception getting values from struct.");
			if (e instanceof CSException) {
				throw (CSException) e;
			} else if (e instanceof ParseException) {
				throw (ParseException) e;
			} else if (e instanceof IOException) {
				throw (IOException) e;
			}
			throw new CSException(e.toString());
		}

		// The end marker is read only after every expected value has been consumed.
		in.checkEnd();
		
		// Commits unless a halt-mode failure was recorded for this command; a failed rollback is
		// only logged.
		if ( eachCommandATransaction ) {
			if (!somethingWentWrong ) {
				endTransaction(TRANSACTION_COMMIT);
			} else {
				try {
					endTransaction(TRANSACTION_ROLLBACK);
				} catch (CSException e) {
					user.logDeveloperProgress("Transaction rollback failed.");
				}								
			}
		}

		if (verboseDeveloperProgress) {
			user.logDeveloperProgress("");
		}
        
        printException(currentFile, in.lineno(), exception, recException);
    }

    /**
     * Sets a attribute value.
     *
     * @param in FileParser
     * @exception IOException
     * @exception ParseException
     * @exception NonExistingLdnException
     * @exception CSException
     */
    private void executeSet(FileParser in)
        throws IOException, ParseException, NonExistingLdnException, CSException
    {
    	// All of the command, up to and including the end marker, is parsed before any transaction
    	// starts, so a parse error leaves no transaction open.
    	currentCommand = "SET";
    	
        in.checkBegin();
		String ldn = checkLdn(in.getTokenValue("mo"));
    	MOProxy mo = findMo(ldn);
		String exception = in.getTokenValue("exception");
        String name = in.getNextString();
        // setAttributes takes a list, so the single name and its typed value go into a one-element
        // array.
        NameValue[]nameValue=new NameValue[1];
        // getAttributeValue reads a type word and then the value or values in that type's layout,
        // e.g. "Integer 4" or "Array String 2 a b".
        nameValue[0] = new NameValue(name,getAttributeValue(in));
        String recException="none";
        in.checkEnd();
        
        
        if( eachCommandATransaction ) {
			beginTransaction();
		}

        // In halt mode a failed set marks this command so that its per-command transaction is
        // rolled back below.
        if (haltMode){
        	try{
        		mo.setAttributes(nameValue, session.session);
			}
			catch (Exception cse){
				user.logDeveloperProgress("CSException setAttribute:"+cse);
				somethingWentWrong = true;
				numberOfCSExceptions++;
			}
        	
        } else {
        	mo.setAttributes(nameValue, session.session);
        }

        if( verboseDeveloperProgress ) {
			user.logDeveloperProgress("SET");
			user.logDeveloperProgress( "  mo = " + ldn );
			// Logged after the call, so in halt mode the values are shown even when the set
			// failed.
			user.logDeveloperProgress( "  " + getObjectType(nameValue[0].value)+ " " + name + " = " + printObjectValue(nameValue[0].value));
        }

        if( eachCommandATransaction ) {
			if (!somethingWentWrong ) {
				endTransaction(TRANSACTION_COMMIT);
			} else {
				try {
					endTransaction(TRANSACTION_ROLLBACK);
				} catch (CSException e) {
					user.logDeveloperProgress("Transaction rollback failed.");
				}								
			}
		}

        if(verboseDeveloperProgress) {
            user.logDeveloperProgress("");
        }
        
        printException(currentFile, in.lineno(), exception, recException);
    }

    /**
     * Performs an action on a specific instance.
     *
     * @param in FileParser
     * @exception IOException
     * @exception ParseException
     * @exception NonExistingLdnException
     * @exception CSException
     */
    private void executeAction(FileParser in)
        throws IOException, ParseException, NonExistingLdnException, CSException
    {
		// Syntax after the keyword is begin marker, actionName, mo and exception tokens, the word
		// nrOfParameters with a count, that many typed values, a returnValue token with any
		// further expected values, then end marker.
		currentCommand = "ACTION";
		String recException = "none";
		
		in.checkBegin();
		String actionName = in.getTokenValue("actionName");
		String ldn = checkLdn(in.getTokenValue("mo"));
    	MOProxy mo = findMo(ldn);
		String exception = in.getTokenValue("exception");
		String nrOfParams = in.getNextString();

		// Any other word here ends the command with a ParseException naming nrOfParameters.
		if (nrOfParams.equals("nrOfParameters")) 
		{
			int nrOfParameters = in.getNextInteger();
			NameValue[] attributes = new NameValue[nrOfParameters];

			for (int i = 0; i < nrOfParameters; i++) 
			{
				// Every parameter gets the fixed name "DUMMY"; only the type and order of the
				// values come from the script.
				attributes[i] = new NameValue("DUMMY", getAttributeValue(in));
			} 

			Object returnObject = null;

			// The transaction starts only after all parameters have been parsed, so a parameter
			// parse error leaves none open.
			if ( eachCommandATransaction ) {
				beginTransaction();
			}

			if (haltMode){
				try{
					// If the action fails in halt mode, returnObject stays null and the checks
					// below treat it as "nothing returned".
					returnObject = mo.action(actionName, attributes, session.session);
				}
				catch (Exception cse){
					user.logDeveloperProgress("ACTION failed");
					somethingWentWrong = true;
					numberOfCSExceptions++;
				}
			} else {
				returnObject = mo.action(actionName, attributes, session.session);
			}
			
			int[] intArray;
			boolean[] boolArray;
			float[] floatArray;
			long[] longArray;
			
			// Primitive arrays are boxed and a Struct is turned into an Object[] of its member
			// values, so every array-like result reaches the Object[] comparison below.
			if (returnObject instanceof int[]){
				intArray = ((int[]) returnObject);
				Integer[] integerArray = new Integer[intArray.length];
		        for (int i = 0; i < intArray.length; i++) {
		        	integerArray[i] = new Integer(intArray[i]);
		        }
		        returnObject = integerArray;
		        	     
			} else if (returnObject instanceof boolean[]){
				boolArray = ((boolean[]) returnObject);
				Boolean[] booleanArray = new Boolean[boolArray.length];
		        for (int i = 0; i < boolArray.length; i++) {
		        	booleanArray[i] = Boolean.valueOf(String.valueOf(boolArray[i]));
		        }
		        returnObject = booleanArray;
		        
			} else if (returnObject instanceof float[]){
				floatArray = ((float[]) returnObject);
				Float[] floatFArray = new Float[floatArray.length];
		        for (int i = 0; i < floatArray.length; i++) {
		        	floatFArray[i] = new Float(floatArray[i]);
		        }
		        returnObject = floatFArray;
			} else if (returnObject instanceof long[]){
				longArray = ((long[]) returnObject);
				Long[] longObjArray = new Long[longArray.length];
		        for (int i = 0; i < longArray.length; i++) {
		        	longObjArray[i] = new Long(longArray[i]);
		        }
		        returnObject = longObjArray;
			} else if (returnObject instanceof Struct){
				Struct struct; 
				try{
					struct = (Struct) returnObject;
					NameValue[] values=struct.getNameValues();
					
					// Convert to array of object values.
					Object[] allValues = new Object[values.length];
					for (int i=0; i<values.length; i++) {
						allValues[i] = values[i].getValue();								
					}
					returnObject = allValues;
				} catch (Exception e) {
					// If the member values cannot be read, returnObject stays the Struct and is
					// compared as a single value further down.
					System.err.println(" !!! Exception whilst getting values from struct: "+e);
				}
			} else {
				// The parameters are logged only when the result was none of the converted types,
				// which includes a null result.
				if (verboseDeveloperProgress){
					user.logDeveloperProgress("ACTION");
					user.logDeveloperProgress("  actionname = " + actionName);
					user.logDeveloperProgress("  mo = " + ldn);
					if (nrOfParameters > 0) user.logDeveloperProgress("nrOfParameters = " + nrOfParameters);
					for (int i = 0; i < nrOfParameters; i++) {
						user.logDeveloperProgress("  " + getObjectType(attributes[i].value) + " " + printObjectValue(attributes[i].value));
					}
				}
			}

			// A value starting with $ is replaced by the configuration parameter of that exact
			// name.
			String returnValue = checkKeyword(in.getTokenValue("returnValue"));
			if (returnValue.equals("ignore")) {
				// This is a hardcoded return value and means that we should
				// ignore whatever was the result of this action.
				user.logDeveloperProgress("Inside the ignore loop");
			} else if (returnValue.equals("none")) {
				// Means NO return value expected. 
				// Check that there are none given!
				if (returnObject != null){
					// Only logged; it neither throws nor triggers a rollback.
					user.logDeveloperProgress("ACTION failed: unexpected return value received");
				}
			} else {
				// Something else received or expected!
				in.pushBack();

				// The token pushed back just above is the value given after returnValue, so the
				// branches below read it again as the first expected element; e.g. an int[] {4, 5}
				// result becomes "4" and "5", so the script writes 4 as the returnValue and 5 as
				// the next token.
				if (returnObject == null)
				{
					user.logDeveloperProgress("ACTION failed: expected return value not received");
				} 
				else if (returnObject instanceof Object[])
				{
					try {
						Object[] obj = (Object[]) returnObject;
						String[] retrievedValue=null, expectedValue=null;

						// getSequenceObjectValue flattens nested structs and primitive arrays, so
						// the script must list one expected token per flattened value.
						retrievedValue = getSequenceObjectValue(obj);
						expectedValue = new String[retrievedValue.length];
						
						if (verboseDeveloperProgress) {
							user.logDeveloperProgress("  returned: " +
									getObjectType(obj) + " " +
									printObjectValue(obj));
						}

						for (int i = 0; i < retrievedValue.length; i++)
						{
							expectedValue[i] = checkKeyword(in.getNextString());
										
							// Mismatches are logged per element and do not stop the command or
							// count as a failure.
							if (!expectedValue[i].equals(retrievedValue[i])) 
							{
								user.logDeveloperProgress( "  Mismatch in return in file " +
										currentFile + ", line " + in.lineno() + 
										"  at element [" + i + "]:" );
								user.logDeveloperProgress( "  expected: "+expectedValue[i]);
								user.logDeveloperProgress( "  retrieved: "+retrievedValue[i]);
							}
						}
					} catch (Exception e)
					{
						user.logDeveloperProgress("ACTION: Exception getting values from struct.");
					}
				} else if (returnObject instanceof Object)
				{
					String expectedVal = checkKeyword(in.getNextString());
					String retrievedVal = null;
					// If conversion fails retrievedVal stays null, equals below returns false and
					// the mismatch is logged with "retrieved: null".
					try {
						retrievedVal = getObjectValue(returnObject);
					} catch (Exception e) 
					{
						user.logDeveloperProgress("ACTION: Exception getting values from struct.");
					}

					if (!expectedVal.equals(retrievedVal)) 
					{
						user.logDeveloperProgress("  Mismatch in return in file " +
								currentFile + ", line " + in.lineno() + ": " +
								getObjectType(returnObject) + ": " + "" );
						user.logDeveloperProgress("  expected: "+expectedVal);
						user.logDeveloperProgress("  retrieved: "+retrievedVal);
						user.logDeveloperProgress("");
					}
					else if (verboseDeveloperProgress)
					{
						user.logDeveloperProgress("   returned: " +
								getObjectType(returnObject) + " " +
								printObjectValue(returnObject));
					}
				}
				else
				{
					if (verboseDeveloperProgress)
						user.logDeveloperProgress("ACTION return  ?????type  failed");
				}
			}

			// Commits or rolls back this command's own transaction in per-command mode; nothing is
			// ended under TRANSACTION BEGIN.
			if ( eachCommandATransaction ) {
				if (!somethingWentWrong ) {
					endTransaction(TRANSACTION_COMMIT);
				} else {
					try {
						endTransaction(TRANSACTION_ROLLBACK);
					} catch (CSException e) {
						user.logDeveloperProgress("Transaction rollback failed.");
					}								
				}
			}
			
			if(verboseDeveloperProgress){
				user.logDeveloperProgress("");
			}
			// Unlike SET and DELETE, the end marker is read after the call and after the expected
			// return values.
			in.checkEnd();
			printException(currentFile, in.lineno(), exception, recException);
		} 
		else 
		{
			// Thrown before any transaction begins or any object call is made.
			throw new ParseException("nrOfParameters", nrOfParams);
		}
    }

    /**
     * Deletes a specific instance
     * @param in FileParser
     * @exception IOException
     * @exception ParseException
     * @exception NonExistingLdnException
     * @exception CSException
     */
    private void executeDelete(FileParser in)
        throws IOException, ParseException, NonExistingLdnException, CSException
    {
    	// The whole command is parsed, end marker included, before the transaction starts and
    	// before the object is deleted.
    	currentCommand = "DELETE";
    	
        in.checkBegin();
		String ldn = checkLdn(in.getTokenValue("mo"));
    	MOProxy mo = findMo(ldn);
		String exception = in.getTokenValue("exception");
        in.checkEnd();
        String recException="none";
		
		if ( eachCommandATransaction ) {
			beginTransaction();
		}


        if(verboseDeveloperProgress) {
			user.logDeveloperProgress("DELETE");
			user.logDeveloperProgress("  mo = " + ldn);
        }

        // In halt mode a failed delete marks the command, so its per-command transaction is rolled
        // back below instead of committed.
        if (haltMode){
        	try{
        		mo.delete(session.session);
			}
			catch (Exception cse){
				user.logDeveloperProgress("CSException deleteMO:"+cse);
				somethingWentWrong = true;
				numberOfCSExceptions++;
			}
        } else {
        	mo.delete(session.session);
        }

        if( eachCommandATransaction ) {
			if (!somethingWentWrong ) {
				endTransaction(TRANSACTION_COMMIT);
			} else {
				try {
					endTransaction(TRANSACTION_ROLLBACK);
				} catch (CSException e) {
					user.logDeveloperProgress("Transaction rollback failed.");
				}								
			}
		}
        
        if(verboseDeveloperProgress){
            user.logDeveloperProgress("");
        }
        
        printException(currentFile, in.lineno(), exception, recException);
    }

    /**
     * Creates a new MO of the given type and identity under the specified
     * parent, with the given attributes. A source MO is parsed but not used.
     * <br>
     * EXAMPLE:
     * <br>
     * CREATE  parent="MeContext=$node"  moType="ManagedComputingResource"  identity="2"
     * 	nrOfAttributes 1
     * 	String cpuNumberTotal 4
     * 
     * @param in
     * @throws IOException
     * @throws ParseException
     * @throws NonExistingLdnException
     * @throws CSException
     */
    private void executeCreate(FileParser in) 
    	throws IOException, ParseException, NonExistingLdnException, CSException  
    {
		// The parent LDN and the identity may use $ parameters, while moType is used exactly as
		// written.
		currentCommand = "CREATE";
		in.checkBegin();
		String ldn = in.getTokenValue("parent");
		MOProxy parent = findMo(checkLdn(ldn));
		String id = checkKeyword(in.getTokenValue("identity"));		
		String moType=in.getTokenValue("moType");
		String exception = in.getTokenValue("exception");
		// An optional sourceMo word followed by an LDN may come before nrOfAttributes; that LDN is
		// not $-expanded, and it is only logged.
		String nextToken=in.getNextString();
		MOProxy sourceMo=null;

		if (nextToken.equals("sourceMo")){
			sourceMo=findMo(in.getNextString());
			nextToken=in.getNextString();
		}
		// Each attribute is read as a name followed by a typed value, in the layout
		// getAttributeValue expects.
		if (nextToken.equals("nrOfAttributes")){
			int nrOfAttributes=in.getNextInteger();
			String[] attributeNames= new String[nrOfAttributes];
			NameValue[]nameValues=new NameValue[nrOfAttributes];

			for(int i=0;i < nrOfAttributes;i++){
				attributeNames[i] = in.getNextString(); 
				nameValues[i] = new NameValue(attributeNames[i], getAttributeValue(in));
			}
			// The end marker is read before the transaction begins, so a parse error leaves no
			// transaction open.
			in.checkEnd();
			String recException="none";

			// We now have all the data, ready to create a MO
			String newLDN = parent.toString() + ","+ moType + "=" + id;
			// The new LDN is the parent proxy's toString() followed by a comma and
			// moType=identity, e.g. ",Slot=2" for moType Slot and identity 2.
			MOProxy mo =new MOProxy(newLDN);
			
			if ( eachCommandATransaction ) {
				beginTransaction();
			}

			if (sourceMo!=null){
				// Only reported; the object is created from the listed attributes alone.
				user.logDeveloperProgress("Source MO not yet implemented");
			}

			// In halt mode a failed create marks the command, so its per-command transaction is
			// rolled back below.
			if (haltMode){
				try{
					mo.create(nameValues, session.session);
				}
				catch (Exception cse){
					user.logDeveloperProgress("CSException createMO:"+cse);
					somethingWentWrong = true;
					numberOfCSExceptions++;
				}
			} else {
				mo.create(nameValues, session.session);
			}

			if (verboseDeveloperProgress){
				user.logDeveloperProgress("CREATE");
				user.logDeveloperProgress("  parent = "+parent.getDN());
				user.logDeveloperProgress("  identity = "+id);
				user.logDeveloperProgress("  moType = "+moType);
				if (sourceMo!=null){
					user.logDeveloperProgress("  sourceMo = "+sourceMo.getDN());
				}
			} 
			if ( eachCommandATransaction ) {
				if (!somethingWentWrong ) {
					endTransaction(TRANSACTION_COMMIT);
				} else {
					try {
						endTransaction(TRANSACTION_ROLLBACK);
					} catch (CSException e) {
						user.logDeveloperProgress("Transaction rollback failed.");
					}								
				}
			}

			if (verboseDeveloperProgress) {
				user.logDeveloperProgress("");
			}

			printException(currentFile, in.lineno(), exception, recException);
		} else {
			throw new ParseException("sourceMo or nrOfAttributes", nextToken);
		} 
    }

    /**
     * Executes a new configuration script
     * <br>
     * EXAMPLE:
     * <br>
     * CALL  crm_subscriber.escript
     * 
     * @param in
     * @throws IOException
     * @throws ParseException
     */
    private void executeCall(FileParser in) 
		 throws IOException, ParseException 
	{
		// The begin and end markers are optional; when one is missing, pushBack returns the token
		// that was read so it is read again as the script name or the next command.
		try {
			in.checkBegin();
		} catch (ParseException e) {
			in.pushBack();
		}
		// A name starting with $ is replaced by the parameter of that name before the path is
		// built.
		String scriptName = checkKeyword(in.getNextString());
		String lastScriptName = (String) configFileLifo.lastElement();

		// The called script is looked up relative to the directory of the
		// calling script, using whichever separator ('/' or '\') occurs last.
		int chopOff1 = 1+lastScriptName.lastIndexOf('/');
		int chopOff2 = 1+lastScriptName.lastIndexOf('\\');
		if (chopOff2 > chopOff1){
			chopOff1 = chopOff2;
		}

		// e.g. caller "scripts/main.escript" and CALL "sub.escript" give lastIndexOf('/') = 7, a
		// base of "scripts/" and the name "scripts/sub.escript"; with no separator in the caller
		// the base is empty and the name is used as written.
		String baseName = lastScriptName.substring(0, chopOff1);
		String currentName = baseName + scriptName;

		// Pushed before the nested run so that CALLs inside the called script resolve against its
		// own directory.
		configFileLifo.add(currentName);

		try {
			in.checkEnd();
		} catch (ParseException e) {
			in.pushBack();
		}
    	
		if (verboseDeveloperProgress) {
			user.logDeveloperProgress("CALL "+currentName);
			user.logDeveloperProgress("");
		}
		// The nested run shares the session, transaction state and flags; it neither commits at
		// the end nor ends the session, and a failure in it sets rollbackTransaction, which stops
		// the caller's loop.
		execute(currentName, false);
		}
		
    private void executeEcho(FileParser in)
        throws IOException, ParseException
    {
        // ECHO takes a single token and no begin or end markers.
        currentCommand = "ECHO";
		// checkLdn replaces each $ together with everything after it up to the next comma, so
		// "Hello $name world" looks up a parameter named "$name world".
		String text=checkLdn(in.getNextString());
		user.logOperatorProgress(text);
    }

    private void executeTrace(FileParser in) 
	throws IOException, ParseException{
    	// The switch applies to all later commands, including those in scripts called afterwards,
    	// because they share the field.
    	currentCommand = "TRACE";
		String operation = in.getNextString();
		if (operation.equals("OFF")) {
			verboseDeveloperProgress = false;
			user.logDeveloperProgress("Verbose developer progress logging OFF");
		} else if (operation.equals("ON")) {
			verboseDeveloperProgress = true;
			user.logDeveloperProgress("Verbose developer progress logging ON");
		} else {
			user.logDeveloperProgress("Verbose developer progress logging "+operation);
			user.logDeveloperProgress("  Incorrect operation");
			user.logDeveloperProgress("");
			// Any word other than ON or OFF is logged and then ends the command as a parse error.
			throw new ParseException("ON or OFF", operation);
		}

		user.logDeveloperProgress("");
	}    

    private void executeRefresh(FileParser in)
        throws IOException, ParseException
    {
        // REFRESH only consumes its begin and end markers and changes nothing.
        currentCommand = "REFRESH";
        in.checkBegin();
        in.checkEnd();

        if (verboseDeveloperProgress) {
            user.logDeveloperProgress("REFRESH");
            user.logDeveloperProgress("  Command is deprecated; please remove it.");
            user.logDeveloperProgress("");
        }
    }

    private void executeTransaction(FileParser in)
        throws IOException, ParseException, NonExistingLdnException, CSException
    {
    	// Two forms are accepted: bracketed with a mode token and an optional timeout token, or a
    	// bare word straight after TRANSACTION, which is read again after pushBack when checkBegin
    	// fails.
    	currentCommand = "TRANSACTION";
		String state=null, readTimeout=null;

        try {
            in.checkBegin();
            state = in.getTokenValue("mode");
            try {
                // If the end marker is not next, the token is pushed back and read as a timeout
                // before the end marker is checked again.
                in.checkEnd();
            } catch (ParseException pe) {
                in.pushBack();
                readTimeout = in.getTokenValue("timeout");
                in.checkEnd();
            }
        } catch (ParseException e) {
            in.pushBack();
            state = in.getNextString();
        }
        
        // ENABLE fails inside an open BEGIN, is ignored after END because END has already turned
        // per-command mode back on, and otherwise turns per-command transactions on with any
        // timeout given.
        if (state.equals("ENABLE")) {
            // TRANSACTION ENABLE
            if (lastTransactionState == TRANSACTION_BEGIN) {
                user.logDeveloperProgress("TRANSACTION ENABLE");
                user.logDeveloperProgress("  Error: Can not enable transactions inside an active transaction.");
                user.logDeveloperProgress("");
                throw new ParseException("END", state);
            } else if (lastTransactionState == TRANSACTION_END) {
                user.logDeveloperProgress("TRANSACTION ENABLE");
                user.logDeveloperProgress("  Warning: Transactions are already enabled. Command ignored.");
                user.logDeveloperProgress("");
            } else {
                if (readTimeout != null) {
                    // A non-numeric timeout throws NumberFormatException, which reaches execute's
                    // handlers.
                    transactionTimeoutValue = new Integer(readTimeout);
                }
                eachCommandATransaction = true;
                lastTransactionState = TRANSACTION_ENABLE;
                if (verboseDeveloperProgress) {
                    user.logDeveloperProgress("TRANSACTION ENABLE");
                    user.logDeveloperProgress("");
                }
            }
        } else if (state.equals("DISABLE")) {
            // TRANSACTION DISABLE
            if (lastTransactionState == TRANSACTION_DISABLE) {
                user.logDeveloperProgress("TRANSACTION DISABLE");
                user.logDeveloperProgress("  Warning: Transactions are already disabled. Command ignored.");
                user.logDeveloperProgress("");
            } else if (lastTransactionState == TRANSACTION_BEGIN) {
                user.logDeveloperProgress("TRANSACTION DISABLE");
                user.logDeveloperProgress("  Error: Can not disable transactions inside an active transaction.");
                user.logDeveloperProgress("");
                throw new ParseException("END", state);
            } else {
                eachCommandATransaction = false;
                transactionTimeoutValue = null;
                lastTransactionState = TRANSACTION_DISABLE;

                if (verboseDeveloperProgress) {
                    user.logDeveloperProgress("TRANSACTION DISABLE");
                    user.logDeveloperProgress("");
                }
            }            
        } else if (state.equals("BEGIN")) {
            // TRANSACTION BEGIN
            if (lastTransactionState == TRANSACTION_DISABLE) {
                user.logDeveloperProgress("TRANSACTION BEGIN");
                user.logDeveloperProgress("  Error: Can not begin transaction. Transactions are disabled.");
                user.logDeveloperProgress("");
                throw new ParseException("ENABLE", state);
            } else if (lastTransactionState == TRANSACTION_BEGIN) {
                user.logDeveloperProgress("TRANSACTION BEGIN");
                user.logDeveloperProgress("  Error: Can not begin a transaction inside an active transaction.");
                user.logDeveloperProgress("");
                throw new ParseException("END", state);
            } else {
                if (readTimeout != null) {
                    transactionTimeoutValue = new Integer(readTimeout);
                }
                beginTransaction();
                eachCommandATransaction = false;
                lastTransactionState = TRANSACTION_BEGIN;

                if (verboseDeveloperProgress) {
                    user.logDeveloperProgress("TRANSACTION BEGIN");
                    user.logDeveloperProgress("");
                }
            }            
        } else if (state.equals("END")) {
            // TRANSACTION END
            if (lastTransactionState == TRANSACTION_ENABLE) {
                user.logDeveloperProgress("TRANSACTION END");
                user.logDeveloperProgress("  Error: Can not end transaction. No transaction active.");
                user.logDeveloperProgress("");
                throw new ParseException("BEGIN or DISABLE", state);
            } else if (lastTransactionState == TRANSACTION_DISABLE) {
                user.logDeveloperProgress("TRANSACTION END");
                user.logDeveloperProgress("  Error: Can not end transaction. No transaction active.");
                user.logDeveloperProgress("");
                throw new ParseException("ENABLE", state);
            } else if (lastTransactionState == TRANSACTION_END) {
                user.logDeveloperProgress("TRANSACTION END");
                user.logDeveloperProgress("  Error: Can not end transaction. No transaction active.");
                user.logDeveloperProgress("");
                throw new ParseException("BEGIN or DISABLE", state);
            } else {
                if (verboseDeveloperProgress) {
                    user.logDeveloperProgress("TRANSACTION END");
                    user.logDeveloperProgress("");
                }
                // Clearing the timeout means later per-command transactions start with the default
                // timeout.
                transactionTimeoutValue = null;
                endTransaction(TRANSACTION_COMMIT);
                // After END the engine is back in per-command mode, and a further BEGIN is allowed
                // because state END is neither DISABLE nor BEGIN.
                eachCommandATransaction = true;
                lastTransactionState = TRANSACTION_END;
            }
        } else {
            // Mode words are matched exactly, so "begin" in lower case ends up here.
            user.logDeveloperProgress("TRANSACTION " + state);
            user.logDeveloperProgress("  Incorrect transaction operation");
            user.logDeveloperProgress("");
            throw new ParseException("BEGIN, END, ENABLE or DISABLE", state);
        }
    }   

    /**
     * Compares the exception text a command's script expects with the text received, and only logs
     * when they differ; nothing is thrown and no failure is counted.
     */
    private void printException( String configFile,
                                 int    lineNo,
                                 String expException,
                                 String recException )
    {
        // When "TAG" occurs after the first character, the received text is cut down to what
        // starts six characters after "TAG" and ends before the next double quote.
        int index = recException.indexOf("TAG") ;
        if ( index > 0 ) {
            String tmpString = recException.substring(index+6);
            index = tmpString.indexOf('\"');
            recException = tmpString.substring(0, index);
        }

        // The received text only needs to contain the expected text, so an empty expected value
        // always matches.
        if (recException.indexOf(expException) == -1) {
            user.logDeveloperProgress("  Failed in file " + configFile + " at line (" + lineNo + ")!" +
                            " Exception mismatch");
            user.logDeveloperProgress("    Expected: " + expException);
            user.logDeveloperProgress("    Received: " + recException);
            user.logDeveloperProgress("");
        }
    }

    /**
     * Produces the string used both for the CHECK and ACTION comparisons and for logging; null
     * gives "null", so an expected token "null" matches a missing value.
     */
    private String getObjectValue( Object obj )  throws UserException {

    	if (obj == null) {
        	return "null";
    	} else if( obj instanceof String ) {
            return (String)obj;
        } else if( obj instanceof String[] ) {
           // Array forms start with a type prefix and end every element with a space, e.g.
           // Integer[] {1, 2} gives "Integer[]: 1 2 ".
           String[] arr = ((String[])obj);
            String value = "String[]: ";
            for (int i=0; i<arr.length; i++) {
               value += arr[i]+" ";
            }
            return value;
        } else if( obj instanceof Integer ) {
            return obj.toString();
        } else if( obj instanceof Integer[] ) {
            Integer[] arr = ((Integer[])obj);
            String value = "Integer[]: ";
            for (int i=0; i<arr.length; i++) {
               value += arr[i]+" ";
            }
            return value;
        } else if (obj instanceof Boolean) {
           return obj.toString();
        } else if (obj instanceof Boolean[]) {
           Boolean[] arr = ((Boolean[])obj);
           String value = "Boolean[]: ";
           for (int i=0; i<arr.length; i++) {
              value += arr[i] + " "; 
           }
           return value;        	
        } else if (obj instanceof Float) {
            return obj.toString();
        } else if (obj instanceof Float[]) {
            Float[] arr = ((Float[])obj);
            String value = "Float[]: ";
            for (int i=0; i<arr.length; i++) {
               value += arr[i]+" ";
            }
            return value;
            
        } else if (obj instanceof Long) {
            return obj.toString();
        } else if (obj instanceof Long[]) {
            Long[] arr = ((Long[])obj);
            String value = "Long[]: ";
            for (int i=0; i<arr.length; i++) {
               value += arr[i]+" ";
            }
            return value;
        } else if( obj instanceof MOProxy ) {
            MOProxy mOProxy = (MOProxy)obj;
            return mOProxy.getDN();
        } else if( obj instanceof MORef ) {
        	// A MORef is resolved through CSFacade to its DN's RDN sequence; a CSException or a
        	// null DN gives "null".
        	MORef myMORef = (MORef)obj;
        	CSFacade cs = null;
        	cs = CSFacade.getInstance();
        	MOName dn = null;
        	try{
        		dn = cs.getDN(myMORef);
        	}
        	catch (CSException cse){
        		return "null";
        	}
        	if (dn == null) return "null";
            return dn.getRDNSeq();
        } else
        user.logDeveloperProgress("ERROR: Unsupported type detected in getObjectValue: " + obj.getClass().getName());
        return "null";   
        
    }

    /**
     * Flattens a sequence into one string per leaf value; e.g. {Struct(a=1, b="x"), int[] {2, 3}}
     * gives "1", "x", "2", "3".
     */
    private String[] getSequenceObjectValue( Object[] obj )  throws UserException
    {
    	Vector returnValue = new Vector();
    	
    	for (int i=0; i<obj.length; i++) {
    		try {
    			// A Struct element is replaced by its member values, flattened recursively, so
    			// structs nested in structs are flattened as well.
    			if (obj[i] instanceof Struct) {
    	            NameValue[]tmpNameValues;
    	            Object[] allValues = null;
    				tmpNameValues=((Struct)obj[i]).getNameValues();

    				// Convert to array of object values.
    				allValues = new Object[tmpNameValues.length];
    				for (int k=0; k<tmpNameValues.length; k++)
    					allValues[k] = tmpNameValues[k].getValue();								

    				Object[] objArr = allValues;
    				String[] strArr = getSequenceObjectValue(objArr);
    				for (int j=0; j<strArr.length; j++)
    				{
    					returnValue.addElement(getObjectValue(strArr[j]));
    				}
    			} else if (obj[i] instanceof int[]) {
    				// Primitive arrays add one string per element, while an object array such as
    				// Integer[] adds a single prefixed string via getObjectValue.
    				int[] intArr = (int[])obj[i];
    				for (int j=0; j<intArr.length; j++)
    				{
    					returnValue.addElement(getObjectValue(new Integer(intArr[j])));
    				}
    			} 
    			else if (obj[i] instanceof long[]) {
    				long[] longArr = (long[])obj[i];
    				for (int j=0; j<longArr.length; j++)
    				{
    					returnValue.addElement(getObjectValue(new Long(longArr[j])));
    				}
    			} 
    			else if (obj[i] instanceof float[]) {
    				float[] floatArr = (float[])obj[i];
    				for (int j=0; j<floatArr.length; j++)
    				{
    					returnValue.addElement(getObjectValue(new Float(floatArr[j])));
    				}
    			} 
    			else if (obj[i] instanceof boolean[]) {
    				boolean[] boolArr = (boolean[])obj[i];
    				for (int j=0; j<boolArr.length; j++)
    				{
    					returnValue.addElement(getObjectValue(Boolean.valueOf(String.valueOf(boolArr[j]))));
    				}
    			} else{
    				returnValue.addElement(getObjectValue(obj[i]));
    			}
    		} catch (Exception e) {
    			user.logDeveloperProgress("ACTION: Exception getting values from struct.");
    		}
    	}
    	String tmpArr[] = new String[returnValue.size()];
    	returnValue.copyInto(tmpArr);
    	return tmpArr;

    }

    /**
     * Gives the type label for log output; Struct is tested first, and an unlisted type is logged
     * and labelled "null".
     */
    private String getObjectType( Object obj ) {
    	if (obj == null) return "null (probably MoRef)";
        else if ( obj instanceof Struct ) return "Struct";
        else if( obj instanceof String ) return "String";
        else if (obj instanceof Integer) return "Integer";
       else if (obj instanceof Boolean) return "Boolean";
       else if (obj instanceof Float) return "Float";
       else if (obj instanceof Long) return "Long";
       else if( obj instanceof MOProxy ) return "MOProxy";
       else if( obj instanceof String[] ) return "String[]";
       else if( obj instanceof Integer[] ) return "Integer[]";
       else if (obj instanceof Boolean[]) return "Boolean[]";
       else if (obj instanceof int[]) return "int[]";
       else if (obj instanceof Float[]) return "Float[]";
       else if (obj instanceof Long[]) return "Long[]";
       else if( obj instanceof MOProxy[] ) return "MOProxy[]";
       else if( obj instanceof MORef ) return "MORef";
       else if( obj instanceof MORef[] ) return "MORef[]";
       else if( obj instanceof Struct[]) return "Struct[]";
       else user.logDeveloperProgress("ERROR: Unsupported type detected " + obj.getClass());
        return "null";   
    }
    
    /**
     * Builds log text: a Struct as its member listing, a Struct[] as those listings joined, an
     * Object[] as "length:N" followed by lines from its flattened values, and anything else
     * through getObjectValue.
     */
    private String printObjectValue( Object argObj ) {
        String returnString = "<Unknown>";

        if (argObj == null) {
            returnString = "null";
        } else if( argObj instanceof Struct ) {
            returnString = formatStructPrintout(argObj);
        } else if( argObj instanceof Struct[] ) {
            StringBuffer strBuff = new StringBuffer();
            Struct[] structArr = ((Struct[])argObj);
            for (int i=0; i<structArr.length; i++) {
                strBuff.append(formatStructPrintout(structArr[i]));
            }
            returnString = strBuff.toString();
        } else if( argObj instanceof Object[] ) {
            Object[] obj = (Object[]) argObj;
            String[] stringValue = null;
            
            try {
                stringValue = getSequenceObjectValue(obj);
            } catch (Exception e) {
                user.logDeveloperProgress("Exception getting values from sequence.");
            }
            
            returnString = "length:" + obj.length;

            // Prints as many lines as the original array has elements, taken from the start of the
            // flattened list.
            for (int i = 0; i < obj.length; i++) {
                returnString = returnString +
                    "\n       " + stringValue[i];
            }
        } else if( argObj instanceof Object ) {
            try {
                returnString = getObjectValue(argObj);
            } catch (Exception e) {
                user.logDeveloperProgress("Exception getting values from object.");
            }
        } else returnString = "Unknown type";
        return returnString;
    }

    /**
     * Lists the member count and then one line per member with its type, name and value; values
     * are concatenated with their own toString(), not through getObjectValue.
     */
    private String formatStructPrintout( Object argObj ) {
        String returnString = "";
        try{     
            Struct struct=(Struct)argObj;
            NameValue[] nameValue=struct.getNameValues();
            returnString =  "\n           numberOfElements: " +
                struct.size();
            for(int i=0;i<nameValue.length;i++){
                returnString = returnString + "\n              " + 
                    getObjectType(nameValue[i].value) + " " + 
                    nameValue[i].name + " = " +
                    nameValue[i].value;
            }
        }catch (Exception e)  {
            // On failure the text built so far is returned after the error is logged.
            user.logDeveloperProgress("Exception whilst getting values from struct: "+e);
        }
        return returnString;
    }

    /**
     * Reads one typed value; the type word is matched by prefix, so "Boolean" matches "Bool". The
     * layouts are "Struct nrOfElements N" followed by N name and value pairs, "Array type N"
     * followed by N values, or a simple type followed by one value.
     */
    private Object getAttributeValue(FileParser in) 
		throws IOException, NonExistingLdnException, ParseException, CSException 
	{
		String type = in.getNextString();

		if (type.startsWith("Struct")) {
			String nrOfElements=in.getNextString();
			if(nrOfElements.equals(new String("nrOfElements"))) {
				int structSize=in.getNextInteger();
				String[] names=new String[structSize];
				Object[] values=new Object[structSize];
				NameValue[] nameValue=new NameValue[structSize];
				for(int i=0;i<structSize;i++) {
					names[i]=in.getNextString();
					// Members are read recursively, so a member may itself be a Struct or an
					// Array.
					values[i]=getAttributeValue(in);
					nameValue[i]=new NameValue(names[i],values[i]);
				}
				return new Struct(nameValue);
			} else {
				user.logDeveloperProgress("Parse error in file "+currentFile+" at line:"+in.lineno()+" nrOfElements expected ");
				throw new ParseException("nrOfElements", nrOfElements);
			}
		} else if (type.startsWith("Array")) {
			String arrayType = in.getNextString();
			int arraySize    = in.getNextInteger();

			if (arrayType.startsWith("String")) {
				String readValue; // The raw value 
				String value; // Value to use - either raw value or an expanded one
				String[] stringArray = new String[arraySize];

				for (int i = 0; i < arraySize; i++) {
					readValue = in.getNextString();
					value = readValue;
					value = checkKeyword(readValue);
					stringArray[i] = value;
				}
				// Each element starting with $ is replaced by its parameter value.
				return stringArray;

			} else if (arrayType.startsWith("Integer")) {
				Integer[] intArray = new Integer[arraySize];
				String readValue; // The raw value 
				String value; // Value to use - either raw value or an expanded one

				for (int i = 0; i < arraySize; i++) {
					readValue = in.getNextString();
					value = readValue;
					value = checkKeyword(readValue);
					// A non-numeric element throws NumberFormatException while the script is still
					// being parsed.
					intArray[i] = new Integer(value);
				}
				return intArray;
				
			} else if (arrayType.startsWith("Bool")) {
				Boolean[] booleanArray = new Boolean[arraySize];
				String readValue; // The raw value 
				String value; // Value to use - either raw value or an expanded one

				for (int i = 0; i < arraySize; i++) {
					readValue = in.getNextString();
					value = readValue;
					value = checkKeyword(value);
					// Elements may be true or false in any case, or 1 or 0.
					value = checkSyntaxOfBoolean(value);
					booleanArray[i] = Boolean.valueOf(value);
				}
				return booleanArray;

			} else if (arrayType.startsWith("Float")) {
				Float[] floatArray = new Float[arraySize];
				String readValue; // The raw value 
				String value; // Value to use - either raw value or an expanded one

				for (int i = 0; i < arraySize; i++) {
					readValue = in.getNextString();
					value = checkKeyword(readValue);
					floatArray[i] = new Float(value);
				}
				return floatArray;

			} else if (arrayType.startsWith("Long")) {
				Long[] longArray = new Long[arraySize];
				String readValue; // The raw value 
				String value; // Value to use - either raw value or an expanded one

				for (int i = 0; i < arraySize; i++) {
					readValue = in.getNextString();
					value = checkKeyword(readValue);
					longArray[i] = new Long(value);
				}
				return longArray;
				
			} else if (arrayType.startsWith("Ref")) {
				MOProxy[] mOProxyArray = new MOProxy[arraySize];
				String ldn;

				for (int i = 0; i < arraySize; i++) {
					// A parameter reference is expanded as a whole token first, and then any $
					// inside the LDN is expanded by checkLdn.
					ldn = checkKeyword(in.getNextString());
					mOProxyArray[i] = findMo(checkLdn(ldn));
					if (mOProxyArray[i] != null) {
						// A non-null reference must name an existing object, otherwise the command
						// ends with NonExistingLdnException; an entry of "null" stays null and is
						// not checked.
						if (!mOProxyArray[i].isExisting()) {
							throw new NonExistingLdnException(ldn);						
						}
					}
				}
				return mOProxyArray;
				
			} else if (arrayType.startsWith("Struct")) {
				String nrOfElements;
				int structSize;
				
				String[] names;
				Object[] values;
				NameValue[] nameValue;
				
				Struct[] structArray = new Struct[arraySize];

				for (int i = 0; i < arraySize; i++) {
					// Each struct in the array starts with its own nrOfElements word and count, so
					// the members of different elements can differ.
					nrOfElements = in.getNextString();
					if(nrOfElements.equals(new String("nrOfElements"))) {
						structSize = in.getNextInteger();
						names = new String[structSize];
						values = new Object[structSize];
						nameValue = new NameValue[structSize];

						for(int j = 0; j < structSize; j++) {
							names[j] = in.getNextString();
							values[j]=getAttributeValue(in);
							nameValue[j]=new NameValue(names[j],values[j]);
						}
						structArray[i] = new Struct(nameValue);
					} else {
						user.logDeveloperProgress("Parse error in file "+currentFile+" at line:"+in.lineno()+" nrOfElements expected ");
						throw new ParseException("nrOfElements", nrOfElements);
					}
				}
				return structArray;
				
			} else {
				// An unrecognised element type returns null without reading any element values.
				return null;
			}
		} else {
			// A simple type, get it!
			String value = checkKeyword(in.getNextString());

			if (type.startsWith("String")) {
				return value;
			} else if (type.startsWith("Integer")) {
				return new Integer(value);
			} else if (type.startsWith("Bool")) {
				value = checkSyntaxOfBoolean(value);
				return Boolean.valueOf(String.valueOf(value));
			} else if (type.startsWith("Float")) {
				return new Float(value);
			} else if (type.startsWith("Long")) {
				return new Long(value);
			} else if (type.startsWith("Ref")) {
				// An empty value gives a null reference and "null" gives null through findMo;
				// unlike the Ref array case, no existence check is made here.
				if ("".equals(value)) {
					return null;
				}
				return findMo(checkLdn(value));
			} else {
				// An unknown simple type is logged with its file and line and then ends the
				// command as a parse error.
				user.logDeveloperProgress("Unknown type of attribute encountered: " + type);
				throw new ParseException("<A valid attribute type>", type);				
			}
		}
	}

	private Reader getConfigFileFromLocalMachine(String _configFile) throws FileNotFoundException{

		InputStreamReader isr = null;

		// Get the file. Permissions issues aside (script has proper
		// permissions) this call will always succeed. Then the
		// file is read by the FileParser object. If the file is
		// not found a FileNotFoundException is thrown, which
		// is handled by the caller.
		File   file = new File( _configFile );
		FileInputStream fis = new FileInputStream( file );
		// The reader decodes with the platform default charset.
		isr = new InputStreamReader(fis);

		return isr;
	}

	/**
	 * Opens any URL form that java.net.URL accepts; a malformed URL, an I/O failure and a null
	 * name all become URLNotFoundException, which execute reports as configuration not found.
	 */
	private Reader getConfigFileFromNode(String _configFile) throws URLNotFoundException{

		InputStreamReader isr = null;

		try {
			URL nodeLoc = new URL(_configFile);
			URLConnection urlConnection = nodeLoc.openConnection();

			// This code will throw an exception if the file does not
			// exist. It will also throw an exception if the protocol
			// used in the URL is not supported. Both exceptions
			// are reported as URLNotFoundException.
			InputStream  is = urlConnection.getInputStream();

			// The reader decodes with the platform default charset.
			isr = new InputStreamReader(is);
			return isr;
		} catch (MalformedURLException e) {
			throw new URLNotFoundException(_configFile);
		} catch (IOException e) {
			throw new URLNotFoundException(_configFile);
		} catch (NullPointerException e) {
			throw new URLNotFoundException(_configFile);
		}
	}
    
    /**
     * Get the value of a specific user independent variable
     * 
     * @param configParam The name of the variable 
     * @return The value of the variable
     * @throws ParseException
     */
    private String getUserValue(String configParam) throws ParseException
    {
        // Callers pass the whole token including its leading $, so parameters must be named with
        // the $, e.g. "$node"; the first match wins and its value must be a String.
        if (configParameters == null) {
            throw new ParseException("<A valid configuration parameter>", configParam);
        }
        
        for (int i = 0; i < configParameters.length; i++) {
            if (configParam.equals(configParameters[i].name)) {
                return (String)configParameters[i].value;
            }
        }
        
        throw new ParseException("<A valid configuration parameter>", configParam);
    }

    /**
     * Check an LDN, i.e. convert any variables to their real values
     * 
     * @param LDN The ldn to look at
     * @return the new LDN with real data if any
     * @throws ParseException
     */
	private String checkLdn(String LDN) throws ParseException
	{
	   String newLDN = "";
	   // Without any $ the loop is skipped and the input comes back unchanged.
	   int offSet = LDN.indexOf("$");
		  // Return the old LDN if no user independent parameter is found.
		  
		  int offSet2=0;
		  
		  // Each pass replaces the first $ and everything up to the next comma, or to the end, and
		  // then scans again from the start; e.g. "A=$x,B=$y" with $x = 1 and $y = 2 gives
		  // "A=1,B=$y" and then "A=1,B=2".
		  while (offSet != -1)
		  {
			offSet2 = LDN.indexOf(",",offSet);
			  
			if(offSet2 != -1)
			{
				String firstPart = LDN.substring(0,offSet);
				String lastPart = LDN.substring(offSet2,LDN.length());
				String middlePart = getUserValue(LDN.substring(offSet,offSet2));

				newLDN = firstPart.concat(middlePart).concat(lastPart);
				
			}
			else if (offSet2 == -1)
			{
				  String firstPart = LDN.substring(0,offSet);
				  // With no comma after the $, the whole rest of the string is the parameter name,
				  // e.g. "$node" in "MeContext=$node".
				  String lastPart = getUserValue(LDN.substring(offSet,LDN.length()));
				 
				  newLDN = firstPart.concat(lastPart);	
				  
				 
			}
			 LDN = newLDN;
			 offSet = LDN.indexOf("$");
			 offSet2=0;
	
		}
	   return LDN;
	} // checkLDN
    
    /**
     * Check if a given string is a real value or user independent string
     * 
     * @param val the string to check
     * @return The real value
     * @throws ParseException 
     */
    private String checkKeyword(String val) throws ParseException
    {
        // A null token is treated as a parse error rather than left to fail later.
        if (val == null) {
            throw new ParseException("value", val);
        }
        // Only a token that starts with $ is replaced, and always in full; a $ further inside is
        // left as written.
        if( val.startsWith("$") ) {
            return getUserValue(val);
        } else {
            return val;
        }
    }

    /**
     * It is difficult to work with the booleanValue in a Struct, when the
     * parser has interpreted it as a String or int.
     * This function makes it possible for the user to write
     * true = "true" = "1" and
     * false = "false" = "0"
     * 
     * @param value String containing true or false
     * @return true if the value was equal to "true"="1" or false if the value was equal to "false"="0"
     * @throws ParseException
     */        
    private String checkSyntaxOfBoolean(String value) throws ParseException
    {
        // "TRUE" and "False" are passed on unchanged, which works because Boolean.valueOf ignores
        // case; anything other than true, false, 1 or 0 is a parse error.
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
            return value;
        } else if (value.equals("1")) {
            return "true";
        } else if (value.equals("0")) {
            return "false";
        } else { 
            throw new ParseException("'true' (not case sensitive) or 'false' (not case sensitive) or '1' or '0'", value);
        }
    }

    /**
     * Does nothing while a transaction is active; session must already exist, which startSession
     * ensures before the first command.
     */
    private void beginTransaction() 
	throws CSException {
    	if (!transactionActive) {
    		if (transactionTimeoutValue != null) {
    			session.begin(transactionTimeoutValue.intValue());
    		} else {
    			session.begin();
    		}
    		transactionActive = true;

    		if ( verboseDeveloperProgress ) {
    			if ( transactionTimeoutValue != null) {
    				// transactionCounter is advanced only inside this verbose logging, so its
    				// numbers count the transactions that were logged.
    				user.logDeveloperProgress( "Begin transaction #" + ++transactionCounter + " with timeout of " + transactionTimeoutValue.toString() + " seconds");
    			}
    			else {
    				user.logDeveloperProgress( "Begin transaction #" + ++transactionCounter + " with default timeout value");

    			}
    		}
    	}
	}

    /**
     * Does nothing when no transaction is active, which is why execute can ask for a rollback
     * after a commit has already ended the transaction.
     */
    private void endTransaction(boolean status) throws CSException {
        if (transactionActive) {
            if (status) {
				session.commit();
            } else {
				session.rollback();
            }
        	
            transactionActive = false;
        	
            if ( verboseDeveloperProgress ) {
                user.logDeveloperProgress( "End transaction #" + transactionCounter );
            }
        }
    }

	/**
	 * Creates the session only once per run, so nested scripts reuse it; the new Transaction is
	 * committed straight away, before any command is run.
	 */
	private void startSession() throws CSException {
		Log.trace("startSession()");
		if( session == null )
		{
			session = new Transaction();
			session.commit();	
		}
	}
	
	/**
	 * A failure to end the session is only logged; the field is cleared anyway, so the next run
	 * starts a new session.
	 */
	private void endSession() {
		Log.trace("endSession()");
		if( session != null ) {
			try {
				session.end();
			} catch (CSException e) {
				Log.logError("Error occured with ending session", e);
			}
		}
		
		session = null;
	}
	 
    

    /**
     * Shared by every command and every called script from startSession until endSession clears
     * it.
     */
    private Transaction            session = null;
    /**
     * Timeout in seconds for transactions begun later; set by TRANSACTION ENABLE or BEGIN with a
     * timeout, and cleared by DISABLE and END.
     */
    private Integer                transactionTimeoutValue = null;

    private Configurator			      configurator;
    private ConfiguratorInterface   user;
    private String                  configFile;
    /**
     * Stack of script names, main script at the bottom and the running script on top, used by
     * executeCall to resolve relative names.
     */
    private Vector                  configFileLifo = new Vector();
    private boolean					isLocal;
    /**
     * Name and value pairs used for $ replacement; the names include the $.
     */
    private NameValue[]             configParameters;
    private String                  currentFile;
    private String                  currentCommand; // Which command are we executing?
    /**
     * Switched by the constructor and by TRACE ON or OFF, and applies to everything logged
     * afterwards.
     */
    private boolean                 verboseDeveloperProgress = false;

	/**
	 * The arguments given to endTransaction: true commits, false rolls back.
	 */
	private static final boolean	TRANSACTION_COMMIT	= true;
	private static final boolean	TRANSACTION_ROLLBACK	= false;
    /**
     * Values of lastTransactionState, set by the TRANSACTION command and checked by it to reject
     * or ignore the next mode.
     */
    private static final int        TRANSACTION_ENABLE    = 0;
    private static final int        TRANSACTION_DISABLE   = 1;
    private static final int        TRANSACTION_BEGIN     = 2;
    private static final int        TRANSACTION_END       = 3;

    /**
     * Transaction numbers shown in the verbose log.
     */
    private int                     transactionCounter = 0;
    /**
     * Starts as ENABLE, and execute sets it back to ENABLE after a rollback.
     */
    private int                     lastTransactionState = TRANSACTION_ENABLE;

    /**
     * True means each object command opens and ends its own transaction; TRANSACTION BEGIN and
     * DISABLE set it false, and END and ENABLE set it true again.
     */
    private boolean                 eachCommandATransaction = true;
    /**
     * Tracks whether a transaction is open, so that beginTransaction and endTransaction can skip
     * repeated calls.
     */
    private boolean                 transactionActive = false;
    /**
     * Nothing here resets it, so once set it ends the loop of the failing script and of every
     * script that called it.
     */
    private boolean					rollbackTransaction = false;
    
    private boolean                 haltMode;
    /**
     * Per-command failure flag set only by halt-mode catches, and cleared before each command in
     * execute.
     */
    private boolean					somethingWentWrong = false;
    /**
     * Halt-mode failures counted over the whole run; any at all make the main script report
     * failure.
     */
    private int						numberOfCSExceptions = 0;

}
