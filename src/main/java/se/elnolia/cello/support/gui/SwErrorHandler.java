/*
 * Writes one tagged error line, naming the class and the description, to standard output.
 */
package se.elnolia.cello.support.gui;

public class SwErrorHandler {
		
		public static void printSwError(String className , String errorDescription) {
			System.out.println("***SW ERROR IN CLASS "+className+": " + errorDescription);
		}
}
