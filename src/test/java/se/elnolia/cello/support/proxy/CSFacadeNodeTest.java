/*
 * Runs MOProxy calls against a node that NodeConnection opens once for the whole class and closes
 * at the end, so attribute changes and created MOs persist across tests. The tests cover tree
 * browsing, reading attributes of each value type (numbers, strings, arrays, references, structs),
 * setting and reading back, child create and delete events through a listener on the parent,
 * rollback of a failed transaction, an action with an inout parameter, and the mapping of an
 * undefined MO to CSException wrapping NotDefined.
 */
package se.elnolia.cello.support.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import BasicConfig.NotDefined;
import standin.node.StandInNode;

/**
 * CSFacade and MOProxy against the stand-in node, joined as EmasFramework.boot and
 * DefaultEmasStartupService.start join them.
 */
public class CSFacadeNodeTest {

	/**
	 * A plug-in unit in slot 1; several tests read, change or act on it.
	 */
	private static final String PIU1 = "ManagedElement=1,Equipment=1,Subrack=1,Slot=1,PlugInUnit=1";
	private static final String SUBRACK = "ManagedElement=1,Equipment=1,Subrack=1";

	private static StandInNode node;
	private static NodeConnection connection;

	@BeforeClass
	public static void boot() throws Exception {
		// Opens the connection to the node; node() gives the node it uses.
		connection = new NodeConnection();
		node = connection.node();
	}

	@AfterClass
	public static void shutdown() {
		// Runs once after all tests; every test shares the same node state until then.
		connection.close();
	}

	@Test
	public void rootAndChildren() throws Exception {
		MOProxy root = MOProxy.getRoot();
		assertEquals("ManagedElement=1", root.getDN());
		MOProxy[] slots = new MOProxy(SUBRACK).getChildren(1, "Slot", "");
		// The subrack has three slots, and the first one returned is Slot=1.
		assertEquals(3, slots.length);
		assertEquals(SUBRACK + ",Slot=1", slots[0].getDN());
		// The class filter applies to the base too: the first hit is the MO sought.
		MOProxy[] data = root.getChildren(2, "ManagedElementData", "");
		assertEquals("ManagedElement=1,ManagedElementData=1", data[0].getDN());
	}

	@Test
	public void attributesOfEachKind() throws Exception {
		Object[] me = new MOProxy("ManagedElement=1,ManagedElementData=1").getAttributes(
				new String[] { "nodeUTCTime", "docLibUserDefined", "ntpServerAddresses", "timeZoneOffsets" });
		// The node's time is a Long in milliseconds and must be within a minute of the test's
		// clock.
		assertTrue(Math.abs((Long) me[0] - System.currentTimeMillis()) < 60000);
		assertEquals("/cello/emas/doc/user", me[1]);
		assertArrayEquals(new String[] { "127.0.0.1" }, (String[]) me[2]);
		assertArrayEquals(new int[] { 0, 60 }, (int[]) me[3]);

		Object[] piu = new MOProxy(PIU1).getAttributes(
				new String[] { "guiName", "administrativeState", "reservedBy", "piuType" });
		assertEquals("PlugInUnit=1", piu[0]);
		assertEquals(Integer.valueOf(1), piu[1]);
		// A reference list comes back as an MOProxy array; a single reference such as piuType
		// comes back as one MOProxy.
		assertEquals("ManagedElement=1,SwManagement=1,ConfigurationVersion=1",
				((MOProxy[]) piu[2])[0].getDN());
		assertEquals(SUBRACK, ((MOProxy) piu[3]).getDN());

		Object[] sub = new MOProxy(SUBRACK).getAttributes(new String[] { "fanSpeed", "reservedBy" });
		// A float attribute, compared with zero tolerance.
		assertEquals(42.5f, (Float) sub[0], 0f);
		// An empty reference list is an empty array, not null.
		assertEquals(0, ((MOProxy[]) sub[1]).length);
		assertEquals(Boolean.TRUE, new MOProxy(SUBRACK + ",Slot=1").getAttribute("boardPresent"));

		Struct pd = (Struct) MOProxy.getRoot().getAttribute("productData");
		assertEquals("SI 101 01", pd.getElementValue("productNumber"));
		Struct[] cvs = (Struct[]) new MOProxy("ManagedElement=1,SwManagement=1,ConfigurationVersion=1")
				.getAttribute("storedConfigurationVersions");
		assertEquals(2, cvs.length);
		// A date element inside a struct is a Long in milliseconds.
		assertEquals(Long.valueOf(1700000000000L), cvs[1].getElementValue("date"));
	}

	@Test
	public void setAndReadBack() throws Exception {
		MOProxy slot3 = new MOProxy(SUBRACK + ",Slot=3");
		Struct pd = new Struct(new NameValue[] { new NameValue("productName", "Node"),
				new NameValue("productNumber", "SI 101 01"), new NameValue("productRevision", "R9") });
		// Two attributes are set in one call, one of them a reference list given as an MOProxy
		// array.
		slot3.setAttributes(new NameValue[] { new NameValue("userLabel", "third"),
				new NameValue("reservedBy", new MOProxy[] { new MOProxy(PIU1) }) });
		MOProxy.getRoot().setAttribute("productData", pd);

		Object[] back = slot3.getAttributes(new String[] { "userLabel", "reservedBy" });
		assertEquals("third", back[0]);
		// The reference reads back as a proxy with the same DN.
		assertEquals(PIU1, ((MOProxy[]) back[1])[0].getDN());
		assertEquals("R9", ((Struct) MOProxy.getRoot().getAttribute("productData"))
				.getElementValue("productRevision"));
	}

	@Test
	public void createAndDeleteReachListener() throws Exception {
		final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
		MOProxy slot = new MOProxy(SUBRACK + ",Slot=3");
		MOProxy.MOListener listener = new MOProxy.MOListener() {
			public void childCreated(MOProxy aChild) {
				events.add("created " + aChild.getDN());
			}

			public void childDeleted(MOProxy aChild) {
				events.add("deleted " + aChild.getDN());
			}

			public void attributesChanged(MOProxy aMO, NameValue[] someAttributes) {
			}
		};
		// The listener is on the parent slot, so it hears when a child is created or deleted
		// beneath it.
		slot.addMOListener(listener);
		try {
			MOProxy piu = new MOProxy(SUBRACK + ",Slot=3,PlugInUnit=1");
			piu.create(new NameValue[] { new NameValue("guiName", "new board") });
			// Events arrive asynchronously; poll waits up to 10 seconds and returns null if none
			// arrives, which fails the assertion.
			assertEquals("created " + piu.getDN(), events.poll(10, TimeUnit.SECONDS));
			// The value given as guiName at creation is read back as userLabel.
			assertEquals("new board", piu.getAttribute("userLabel"));
			piu.delete();
			assertEquals("deleted " + piu.getDN(), events.poll(10, TimeUnit.SECONDS));
			assertFalse(piu.isExisting());
		} finally {
			// Removed in finally so later tests on the same slot get no events from this listener.
			slot.removeMOListener(listener);
		}
	}

	@Test
	public void failedTransactionIsRolledBack() throws Exception {
		MOProxy piu = new MOProxy(PIU1);
		// The state is read before the transaction so the rollback can be checked against it.
		Object before = piu.getAttribute("administrativeState");
		MOProxy.beginTransaction();
		piu.setAttribute("administrativeState", Integer.valueOf(0));
		new MOProxy(SUBRACK + ",Slot=1,PlugInUnit=2").create();
		// Passing false ends the transaction without committing; the test then finds the set
		// undone and the created MO absent.
		MOProxy.endTransaction(false);
		assertEquals(before, piu.getAttribute("administrativeState"));
		assertFalse(new MOProxy(SUBRACK + ",Slot=1,PlugInUnit=2").isExisting());
	}

	@Test
	public void actionReturnsValueAndInoutParameter() throws Exception {
		NameValue[] params = { new NameValue("restartRank", Integer.valueOf(1)),
				new NameValue("restartCount", Integer.valueOf(0)) };
		Object stamp = new MOProxy(PIU1).action("restart", params);
		// The action's return value is a Long.
		assertTrue(stamp instanceof Long);
		// restartCount is an inout parameter: after the call, params[1].value holds the same value
		// the MO now reports.
		assertEquals(new MOProxy(PIU1).getAttribute("restartCount"), params[1].value);
	}

	@Test
	public void unknownMOIsMappedToCSException() {
		try {
			new MOProxy("ManagedElement=1,Equipment=9").getAttribute("userLabel");
			fail();
		} catch (CSException e) {
			// The CSException carries the node's NotDefined as its underlying exception.
			assertTrue(e.getException() instanceof NotDefined);
		}
		try {
			// A reference to an MO that does not exist also fails with NotDefined, even though the
			// target MO exists.
			new MOProxy(SUBRACK + ",Slot=3").setAttribute("userLabel", new MOProxy("ManagedElement=1,Equipment=9"));
			fail();
		} catch (CSException e) {
			assertTrue(e.getException() instanceof NotDefined);
		}
	}
}
