/*
 * Checked exception with no fields whose toString returns only its class name.
 */
package se.elnolia.cello.support.script;

public class SubConfigurationFailedException extends Exception {
	
	public SubConfigurationFailedException(){
	}
	
	public String toString(){
		return "SubConfigurationFailedException";
	}
}
