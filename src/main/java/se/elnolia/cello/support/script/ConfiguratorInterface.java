package se.elnolia.cello.support.script;

/**
 * Callback interface that a configuration run reports its outcome and progress through.
 */
public interface ConfiguratorInterface {

	void configurationSucceeded(String configFile);

	void configurationFailed(String configFile, int errorCode, String errorMessage);
	
	void configurationFailed(String configFile);

	void configurationNotFound(String configFile);

	void logOperatorProgress(String name);

	void logDeveloperProgress(String name);

	/**
	 * The chunk is a progress increment, not a total.
	 */
	void logProgress(int chunk);
}
