/*
 * Tokenizes configuration script text on top of StreamTokenizer, with underscore added to the word
 * characters so a name like a_b stays one token. Callers pull values one token at a time and check
 * parentheses with checkBegin and checkEnd. Those two throw ParseException naming the expected and
 * found token.
 */
package se.elnolia.cello.support.script;

import java.io.IOException;
import java.io.Reader;
import java.io.StreamTokenizer;

public class FileParser extends StreamTokenizer {
	public FileParser(Reader myFile) {
		super(myFile);
		wordChars('_', '_');
	}

	public int getNextInteger() throws IOException {
		super.nextToken();
		// The number is truncated toward zero, so 3.9 yields 3.
		return (int) (nval);
	}

	public String getNextString() throws IOException {
		super.nextToken();
		if (ttype == TT_NUMBER) {
			// Whole numbers come back without a fraction (also beyond the int range, for Long
			// values); others keep it, so 2.5 reads as "2.5" for a Float.
			return nval == (long) nval ? Long.toString((long) nval) : Double.toString(nval);
		}
		// '$' is an ordinary character token, so it is joined to the token read next: both "$name"
		// and "$ name" return "$name".
		if (ttype == '$'){
			java.lang.String dollarSign = "$";
			return dollarSign.concat(getNextString());
		}
		return sval;
	}

	public void checkEnd() throws IOException, ParseException {
		super.nextToken();

		if (ttype != ')') {
			String foundToken = "unknown";
			if (ttype == TT_WORD) {
				foundToken = sval;
			} else {
				if (ttype == TT_NUMBER) {
					Integer foundInt = new Integer((int) (nval));
					foundToken = foundInt.toString();
				}
			}
			// A word is reported by its text and a number by its int truncation, e.g. 3.7 as "3";
			// any other token shows as "unknown".
			throw new ParseException(")", foundToken);
		}
	}

	public void checkBegin() throws IOException, ParseException {
		super.nextToken();

		if (ttype != '(') {
			String foundToken = "unknown";
			if (ttype == TT_WORD) {
				foundToken = sval;
			} else {
				if (ttype == TT_NUMBER) {
					Integer foundInt = new Integer((int) (nval));
					foundToken = foundInt.toString();
				}
			}
			throw new ParseException("(", foundToken);
		}
	}
	
	/**
	 * Reads a name token that must equal tokenName, then returns the token after it; for input
	 * port 8080 and tokenName "port" the result is "8080".
	 */
	public String getTokenValue(String tokenName) throws IOException, ParseException {
		String foundToken = getNextString();
		if (!tokenName.equals(foundToken)){
			throw new ParseException(tokenName, foundToken);
		} else {
			return getNextString();
		}
	}
	
	/**
	 * Consumes one token whether or not it matches, and returns false for any non-word token such
	 * as a number or parenthesis.
	 */
	public boolean checkNextToken(String checkValue) throws IOException{
		super.nextToken();
		
		if (ttype != TT_WORD){
			return false;
		}
		
		if (sval.equals(checkValue)){
			return true;
		} else {
			return false;
		}
	}
}
