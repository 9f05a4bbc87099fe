package se.elnolia.cello.support.proxy;

import java.util.Properties;

import org.omg.CORBA.ORB;

import se.elnolia.cello.support.gui.EmasFramework;
import se.elnolia.cello.support.gui.guilib.infra.EmasSystemProperties;
import se.elnolia.security.corba.ORBInit;
import standin.node.StandInNode;

/**
 * Test helper: a stand-in node on a free port, with CSFacade joined to it as EmasFramework.boot
 * and DefaultEmasStartupService.start join them.
 */
public final class NodeConnection {

	private final StandInNode node;
	private final ORB orb;

	public NodeConnection() throws Exception {
		node = StandInNode.start(0);
		Properties emas = new Properties();
		// The node address is put in before boot, which joins to it.
		emas.setProperty("host", "localhost:" + node.port());
		EmasSystemProperties.setInitialProperties(emas);
		orb = ORB.init(new String[0], ORBInit.getOrbProperties());
		EmasFramework.boot(orb);
		CSFacade.init(EmasFramework.getNamingServiceRoot());
	}

	public StandInNode node() {
		return node;
	}

	public void close() {
		// Teardown runs in the reverse order of construction. shutdown(false) returns without
		// waiting for calls still in progress.
		CSFacade.cleanup();
		EmasFramework.cleanup();
		orb.shutdown(false);
		node.stop();
	}
}
