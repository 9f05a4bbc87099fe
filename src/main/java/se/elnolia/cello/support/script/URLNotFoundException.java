/*
 * Checked exception holding a configuration file string, which toString appends after the
 * exception name.
 */
package se.elnolia.cello.support.script;

public class URLNotFoundException extends Exception {
	private String configFile;
	
	public URLNotFoundException(String aConfigFile){
		configFile = aConfigFile;
	}
	
	public String toString(){
		return "URLNotFoundException  " + configFile; 
	}
}
