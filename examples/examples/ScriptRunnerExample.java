package examples;

import java.util.Properties;

import org.omg.CORBA.ORB;

import se.elnolia.cello.support.gui.DefaultEmasStartupService;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.cello.support.proxy.MOProxy;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.Transaction;
import se.elnolia.cello.support.script.Configurator;
import se.elnolia.cello.support.script.ConfiguratorInterface;
import se.elnolia.security.corba.ORBInit;

/**
 * The caller's part of the script runner: connects to the node as the main window does,
 * runs a configuration script with Configurator and prints what the runner reports. At every
 * ECHO of the script, and before and after the run, it prints the node's equipment branch as
 * read back through the configuration service, so each effect of the script can be seen.
 * <p>
 * Arguments: [host:port of the node, default localhost:8080] [script, default
 * examples/scripts/demo.txt].
 */
public class ScriptRunnerExample implements ConfiguratorInterface {

	static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=1";
	static final String SLOT = SUBRACK + ",Slot=3";
	static final String PIU = SLOT + ",PlugInUnit=1";

	/** Attributes printed per MO type; other types show their userLabel only. */
	private static final Properties SHOWN = new Properties();
	static {
		// Attribute names are separated by a single space; printTree splits them on it.
		SHOWN.setProperty("Subrack", "userLabel fanSpeed");
		SHOWN.setProperty("PlugInUnit", "userLabel administrativeState restartCount");
	}

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "localhost:8080";
		String script = args.length > 1 ? args[1] : "examples/scripts/demo.txt";
		connect(host);

		printTree("Before the script");
		ScriptRunnerExample user = new ScriptRunnerExample();
		Configurator configurator = new Configurator(user, script, parameters(), false, 10);
		configurator.startExecution();
		// Waits for the script to finish before the tree is printed again.
		configurator.join();
		printTree("After the script");
		// Status 0 whatever the script's result; the outcome is only printed.
		System.exit(0);
	}

	/** The script's $-parameters; their values must be Strings. */
	static NameValue[] parameters() {
		// Names keep their $ sign, as written in the script.
		return new NameValue[] { new NameValue("$slot", SLOT), new NameValue("$piu", PIU),
				new NameValue("$subrack", SUBRACK) };
	}

	/** Joins the node as the main window does: ORB, EmasFramework.boot, CSFacade.init. */
	static void connect(String host) throws Exception {
		Properties emas = new Properties();
		emas.setProperty("host", host);
		EmasSystemProperties.setInitialProperties(emas);
		ORB orb = ORB.init(new String[0], ORBInit.getOrbProperties());
		// Starts the same services as the main window: EmasFramework.boot and CSFacade.init.
		new DefaultEmasStartupService(orb).start();
	}

	static void printTree(String title) throws Exception {
		System.out.println("--- " + title + ": the node's equipment branch");
		MOProxy[] mos = new MOProxy(SUBRACK).getChildren(-1, "", "", Transaction.SESSION_NULL);
		for (int i = 0; i < mos.length; i++) {
			// Types missing from SHOWN print only userLabel.
			String[] names = SHOWN.getProperty(mos[i].getType(), "userLabel").split(" ");
			// Values come in the same order as names.
			Object[] values = mos[i].getAttributes(names);
			StringBuffer line = new StringBuffer("    " + mos[i].getDN());
			for (int j = 0; j < names.length; j++) {
				line.append("  " + names[j] + "=" + values[j]);
			}
			System.out.println(line);
		}
	}

	public void configurationSucceeded(String configFile) {
		System.out.println("SUCCEEDED: " + configFile);
	}

	public void configurationFailed(String configFile, int errorCode, String errorMessage) {
		// errorCode is printed as the failing script line.
		System.out.println("FAILED: " + configFile + " at line " + errorCode + ": " + errorMessage);
	}

	public void configurationFailed(String configFile) {
		System.out.println("FAILED: " + configFile);
	}

	public void configurationNotFound(String configFile) {
		System.out.println("NOT FOUND: " + configFile);
	}

	/** ECHO lines of the script; the tree shows the state the script has reached. */
	public void logOperatorProgress(String name) {
		System.out.println("ECHO " + name);
		try {
			// A read failure is only printed, so the script goes on.
			printTree(name);
		} catch (Exception e) {
			System.out.println("    (cannot read the node: " + e + ")");
		}
	}

	public void logDeveloperProgress(String name) {
		// Empty runner messages are skipped.
		if (name.length() > 0) {
			System.out.println("  runner: " + name);
		}
	}

	public void logProgress(int chunk) {
	}
}
