package se.elnolia.cello.support.gui;

/** A small class that provide a map from LDN:s (as Strings),
 * to functions ( Action objects, since already there ) */

public class LDNIndexService extends ModelViewMap {

	/**
	 * Created eagerly when the class loads; the protected constructor allows subclasses but
	 * getInstance always returns this one.
	 */
	private static final LDNIndexService singletonInstance =  new LDNIndexService();

	/** @return the singleton LDNIndexService instance */
	public static LDNIndexService getInstance() {
		return singletonInstance;
	}

	protected LDNIndexService() {
		super();
	}
}
