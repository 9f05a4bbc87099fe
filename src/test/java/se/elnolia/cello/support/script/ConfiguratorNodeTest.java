/*
 * Runs command scripts through Configurator against the node that NodeConnection starts, then
 * reads the node's attributes directly to see what each script changed. One connection is shared
 * by every test. The run helper writes the script to a temporary file, binds $subrack and $piu,
 * waits for the run to end and returns what the ConfiguratorInterface callbacks reported.
 */
package se.elnolia.cello.support.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import se.elnolia.cello.support.proxy.CSFacade;
import se.elnolia.cello.support.proxy.NameValue;
import se.elnolia.cello.support.proxy.NodeConnection;
import standin.node.StandInNode;

/**
 * The script runner against the stand-in node: commands take effect on the node, and a failing
 * command inside TRANSACTION BEGIN/END rolls the block back and reports the failing line.
 */
public class ConfiguratorNodeTest {

	private static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=1";
	private static final String PIU = SUBRACK + ",Slot=3,PlugInUnit=1";

	private static StandInNode node;
	private static NodeConnection connection;

	/**
	 * The connection boots the ORB and framework state once for the class; close in shutdown ends
	 * them.
	 */
	@BeforeClass
	public static void boot() throws Exception {
		connection = new NodeConnection();
		node = connection.node();
	}

	@AfterClass
	public static void shutdown() {
		connection.close();
	}

	@Test
	public void scriptChangesNodeAndFailedTransactionIsRolledBack() throws Exception {
		List<String> failures = run("CREATE ( parent \"$subrack,Slot=3\" identity \"1\" moType PlugInUnit exception none\n"
				+ "  nrOfAttributes 1 administrativeState Integer 1 )\n"
				+ "SET ( mo \"$subrack\" exception none fanSpeed Float 37.5 )\n"
				+ "ACTION ( actionName restart mo \"$piu\" exception none nrOfParameters 2 Integer 1 Integer 0\n"
				+ "  returnValue ignore )\n"
				+ "TRANSACTION BEGIN\n"
				+ "SET ( mo \"$subrack\" exception none userLabel String \"renamed\" )\n"
				+ "DELETE ( mo \"$subrack,Slot=9\" exception none )\n"
				+ "TRANSACTION END\n");

		// Exactly one callback arrives: the failure, with no success report.
		assertEquals(1, failures.size());
		assertTrue(failures.get(0), failures.get(0).startsWith("8: CSException; Exception occurred in DELETE"));
		assertEquals(Integer.valueOf(1), node.get(PIU, "administrativeState"));
		assertEquals(Integer.valueOf(1), node.get(PIU, "restartCount"));
		assertEquals(Float.valueOf(37.5f), node.get(SUBRACK, "fanSpeed"));
		assertEquals("Main subrack", node.get(SUBRACK, "userLabel"));
	}

	@Test
	public void checkComparesSequenceOfStructsAndReportsFailedRead() throws Exception {
		// Each struct of the sequence is given as its fields in order; success shows as the single
		// "succeeded" entry.
		assertEquals("[succeeded]", run("CHECK ( mo \"ManagedElement=1,SwManagement=1,ConfigurationVersion=1\""
				+ " exception none storedConfigurationVersions"
				+ " CV_initial install 1600000000000 CV_backup admin 1700000000000 )\n").toString());
		List<String> failures = run("CHECK ( mo \"$subrack,Slot=9\" exception none userLabel \"x\" )\n");
		assertTrue(failures.toString(), failures.get(0).startsWith("1: CSException; Exception occurred in CHECK"));
	}

	private static List<String> run(String commands) throws Exception {
		File script = File.createTempFile("script", ".txt");
		script.deleteOnExit();
		FileWriter out = new FileWriter(script);
		out.write(commands);
		out.close();

		final List<String> failures = new ArrayList<String>();
		// Turns each outcome callback into one string in failures; the progress callbacks are
		// ignored.
		ConfiguratorInterface user = new ConfiguratorInterface() {
			public void configurationSucceeded(String configFile) {
				failures.add("succeeded");
			}

			public void configurationFailed(String configFile, int errorCode, String errorMessage) {
				// The asserts read errorCode as the failing script line, giving entries like "8:
				// CSException; ...".
				failures.add(errorCode + ": " + errorMessage);
			}

			public void configurationFailed(String configFile) {
				failures.add(configFile);
			}

			public void configurationNotFound(String configFile) {
				failures.add("not found");
			}

			public void logOperatorProgress(String name) {
			}

			public void logDeveloperProgress(String name) {
			}

			public void logProgress(int chunk) {
			}
		};
		NameValue[] parameters = { new NameValue("$subrack", SUBRACK), new NameValue("$piu", PIU) };
		Configurator configurator = new Configurator(user, script.getPath(), parameters, false, 10);
		configurator.startExecution();
		// Waits at most 30 seconds for the script to finish before the callbacks are read.
		configurator.join(30000);
		return failures;
	}
}
