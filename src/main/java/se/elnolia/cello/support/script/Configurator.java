/*
 * Runs a configuration script on its own thread by delegating to a ConfigEngine. The engine is
 * built with the caller's callback, the script location, parameters, progress settings and a
 * reference back to this object. startExecution starts the thread and run hands control to the
 * engine. stopExecution clears proceedConfigFile, which getProceedConfigFile exposes to whoever
 * holds the reference.
 */
package se.elnolia.cello.support.script;

import java.net.URL;

import se.elnolia.cello.support.proxy.NameValue;

public class Configurator extends Thread {
	
	private ConfigEngine configEngine;
	
	public Configurator(ConfiguratorInterface user, String configFile, NameValue[] configParameters, 
			boolean verboseDeveloperProgress, int progressInterval)	{
		// The overloads without testMode pass false for it.
		configEngine = new ConfigEngine(user, configFile, configParameters, verboseDeveloperProgress, progressInterval, false, this);
	}
	
	public Configurator(ConfiguratorInterface user, URL configFile, NameValue[] configParameters, 
			boolean verboseDeveloperProgress, int progressInterval)	{
		configEngine = new ConfigEngine(user, configFile, configParameters, verboseDeveloperProgress, progressInterval, false, this);
	}
	
	public Configurator(ConfiguratorInterface user, String configFile, NameValue[] configParameters, 
			boolean verboseDeveloperProgress, int progressInterval, boolean testMode){
		configEngine = new ConfigEngine(user, configFile, configParameters, verboseDeveloperProgress, progressInterval, testMode, this);
	}
	
	public Configurator(ConfiguratorInterface user, URL configFile, NameValue[] configParameters,
			boolean verboseDeveloperProgress, int progressInterval, boolean testMode){
		configEngine = new ConfigEngine(user, configFile, configParameters, verboseDeveloperProgress, progressInterval, testMode, this);
	}
	
	public void run(){
		// Guard so that calling run again after the first execution does not run the script a
		// second time.
		if (!executionStarted){
			executionStarted = true;
			configEngine.execute();
		}
	}
	
	public void startExecution(){
		if (!executionStarted){
			start();
		}
	}
	
	public void stopExecution(){
		// Before run has begun this does nothing, so an earlier stop request has no effect and the
		// script still runs once started.
		if (executionStarted){
			proceedConfigFile = false;
		}
	}
	
	public boolean getProceedConfigFile(){
		return proceedConfigFile;
	}
	
	private boolean proceedConfigFile = true;
	private boolean executionStarted = false;
}
