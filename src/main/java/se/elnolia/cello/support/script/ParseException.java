/*
 * Checked exception recording the expected and found token; toString gives, for example,
 * ParseException: expected=')', found='x'.
 */
package se.elnolia.cello.support.script;

public class ParseException extends Exception {
	private String expectedToken;
	private String foundToken;

	public ParseException(String anExpectedToken, String aFoundToken) {
		expectedToken = anExpectedToken;
		foundToken = aFoundToken;
	}

	public String toString() {
		String res = "ParseException: expected='" + expectedToken + "',"
				+ " found='" + foundToken + "'";
		return res;
	}
}
