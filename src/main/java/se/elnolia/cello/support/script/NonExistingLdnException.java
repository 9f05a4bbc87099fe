/*
 * Checked exception holding an LDN string, which toString places in quotes.
 */
package se.elnolia.cello.support.script;

public class NonExistingLdnException extends Exception {
	private String ldn;
	
	public NonExistingLdnException(String aLdn){
		ldn = aLdn;
	}
	
	public String toString(){
		return "NonExistingLDNException: LDN='" + ldn + "'";
	}
}
