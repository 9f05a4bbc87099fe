/*
 * Stand-in: the telecom node that the GUI manages (a device, not rebuilt here). One process with
 * a JacORB ORB and an HTTP server, both on 127.0.0.1 only:
 *   HTTP /cello/ior_files/nameroot.ior  first line = IOR of the root naming context
 *   HTTP /cello/corbasecurity           CorbaSecurity=OFF
 *   naming: CelloConfigurationService, ALARM_IRP_VERSION_1_1, NOTIFICATION_IRP_VERSION_1_1
 *   HTTP /standin/...                   changes the node's data while the GUI runs (see below)
 * Data: stubs/resources/standin/node/node.txt (or --data FILE).
 * Start: java standin.node.StandInNode [--port N] [--data FILE]   (HTTP port, default 8080)
 * Tests: StandInNode.start(0) gives a running node on a free port; stop() ends it.
 */
package standin.node;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jacorb.config.ConfigurationException;
import org.jacorb.naming.NamingContextImpl;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import BasicConfig.NameValue;
import BasicConfig.NotAccepted;
import standin.corba.NoStubDelegate;
import standin.node.MoTree.Mo;

/**
 * A running stand-in node. The public methods change its data as the node itself would, each
 * reported to the GUI by notifications; the HTTP endpoints on the same port call them:
 * <pre>
 *   /standin/set?ldn=L&amp;attr=A&amp;value=V        V as in the data file (type:text), or text of A's type
 *   /standin/create?ldn=L[&amp;A=V...]              a new MO (attributes as in set)
 *   /standin/delete?ldn=L                        the MO with its subtree
 *   /standin/alarm?op=raise&amp;ldn=L&amp;severity=S&amp;cause=C&amp;problem=P   answers the new alarm id
 *   /standin/alarm?op=clear&amp;id=I   /standin/alarm?op=ack&amp;id=I&amp;user=U   (op=unack too)
 *   /standin/down   /standin/up                  stop / resume answering CORBA calls
 *   /standin/queuelimit?n=N                      notification batches that may wait per manager
 * </pre>
 */
public final class StandInNode {

	/** The data file on the class path. */
	public static final String DATA = "/standin/node/node.txt";

	private final ORB orb;
	private final POA poa;
	private final HttpServer http;
	private final MoTree tree;
	private final ConfigService config;
	private final AlarmIrp alarms;
	private final ExecutorService pusher = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stand-in node push");
		t.setDaemon(true);
		return t;
	});
	private final String nameRootIor;

	private StandInNode(int port, InputStream data) throws IOException {
		NoStubDelegate.install();
		Properties props = new Properties();
		props.setProperty("org.omg.CORBA.ORBClass", "org.jacorb.orb.ORB");
		props.setProperty("org.omg.CORBA.ORBSingletonClass", "org.jacorb.orb.ORBSingleton");
		props.setProperty("OAIAddr", "127.0.0.1");
		// A manager that does not take a notification within 10 s loses its subscription.
		props.setProperty("jacorb.connection.client.pending_reply_timeout", "10000");
		// A manager that is gone costs no connect retries, so pushes to live managers are not held up.
		props.setProperty("jacorb.retries", "0");
		orb = ORB.init(new String[0], props);
		try {
			poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
			tree = new MoTree(orb);
			List<String[]> initialAlarms = tree.load(data);
			config = new ConfigService(tree, poa, pusher);
			alarms = new AlarmIrp(orb, pusher, initialAlarms);
			NamingContextImpl naming = new NamingContextImpl();
			naming.configure(((org.jacorb.orb.ORB) orb).getConfiguration());
			NamingContext root = NamingContextHelper.narrow(poa.servant_to_reference(naming));
			root.bind(name("CelloConfigurationService"), poa.servant_to_reference(config));
			root.bind(name("ALARM_IRP_VERSION_1_1"), poa.servant_to_reference(alarms));
			root.bind(name("NOTIFICATION_IRP_VERSION_1_1"),
					poa.servant_to_reference(alarms.notifications()));
			poa.the_POAManager().activate();
			nameRootIor = orb.object_to_string(root);
		} catch (org.omg.CORBA.UserException | ConfigurationException e) {
			orb.shutdown(false);
			throw new IOException("CORBA set-up failed: " + e, e);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/cello/ior_files/nameroot.ior", ex -> reply(ex, 200, nameRootIor + "\n"));
		http.createContext("/cello/corbasecurity", ex -> reply(ex, 200, "CorbaSecurity=OFF\n"));
		http.createContext("/standin/", this::control);
		http.start();
	}

	private static NameComponent[] name(String id) {
		return new NameComponent[] { new NameComponent(id, "") };
	}

	/** Starts a node with the default data on 127.0.0.1:port (0 = a free port). */
	public static StandInNode start(int port) throws IOException {
		try (InputStream in = StandInNode.class.getResourceAsStream(DATA)) {
			return new StandInNode(port, in);
		}
	}

	/** The HTTP port; the GUI's host property is "localhost:" + port(). */
	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pusher.shutdownNow();
		orb.shutdown(false);
		orb.destroy();
	}

	// ---------------------------------------------------------------- data hooks

	/** Sets an attribute as the node itself would (read-only ones too) and reports an AVC. */
	public void set(String ldn, String attr, String value) {
		synchronized (tree) {
			Mo mo = mo(ldn);
			try {
				TypeCode type = tree.get(mo, attr).type();
				tree.set(mo, new NameValue[] { new NameValue(attr, tree.parse(value, type)) }, true,
						null);
			} catch (NotAccepted e) {
				throw new IllegalArgumentException(e.info);
			}
		}
	}

	/** Reads an attribute as its data-file text is parsed: a string, number, boolean or LDN. */
	public Object get(String ldn, String attr) {
		synchronized (tree) {
			try {
				org.omg.CORBA.Any a = tree.get(mo(ldn), attr);
				switch (a.type().kind().value()) {
				case org.omg.CORBA.TCKind._tk_long:
					return a.extract_long();
				case org.omg.CORBA.TCKind._tk_longlong:
					return a.extract_longlong();
				case org.omg.CORBA.TCKind._tk_string:
					return a.extract_string();
				case org.omg.CORBA.TCKind._tk_boolean:
					return a.extract_boolean();
				case org.omg.CORBA.TCKind._tk_float:
					return a.extract_float();
				default:
					return a;
				}
			} catch (NotAccepted e) {
				throw new IllegalArgumentException(e.info);
			}
		}
	}

	/** Creates an MO (attribute texts as in set) and reports it. */
	public void create(String ldn, Map<String, String> attrs) {
		synchronized (tree) {
			int cut = ldn.lastIndexOf(',');
			String rdn = ldn.substring(cut + 1);
			int eq = rdn.indexOf('=');
			if (cut < 0 || eq < 0) {
				throw new IllegalArgumentException("Bad LDN " + ldn);
			}
			Mo parent = mo(ldn.substring(0, cut));
			String type = rdn.substring(0, eq);
			List<NameValue> values = new ArrayList<>();
			try {
				for (Map.Entry<String, String> e : attrs.entrySet()) {
					values.add(new NameValue(e.getKey(),
							tree.parse(e.getValue(), typeOf(type, e.getKey()))));
				}
				if (tree.create(parent, type, rdn.substring(eq + 1),
						values.toArray(new NameValue[0]), null) == null) {
					throw new IllegalArgumentException("MO exists: " + ldn);
				}
			} catch (NotAccepted e) {
				throw new IllegalArgumentException(e.info);
			}
		}
	}

	private TypeCode typeOf(String moType, String attr) {
		for (Mo m : tree.containment(tree.root(), -1, moType)) {
			if (m.attrs.containsKey(attr)) {
				return m.attrs.get(attr).type();
			}
		}
		return null;
	}

	/** Deletes an MO with its subtree and reports it. */
	public void delete(String ldn) {
		try {
			tree.delete(mo(ldn), 0, "", null);
		} catch (NotAccepted e) {
			throw new IllegalArgumentException(e.info);
		}
	}

	private Mo mo(String ldn) {
		Mo mo = tree.find(ldn);
		if (mo == null) {
			throw new IllegalArgumentException("No such MO: " + ldn);
		}
		return mo;
	}

	/** Raises an alarm, pushed to attached managers; returns its id. */
	public String raiseAlarm(String ldn, String severity, String probableCause,
			String specificProblem) {
		return alarms.raise(ldn, severity, probableCause, specificProblem);
	}

	/** Clears an alarm; false when there is no such alarm. */
	public boolean clearAlarm(String id) {
		return alarms.clear(id);
	}

	/** Acknowledges (or unacknowledges) an alarm as user; false when there is no such alarm. */
	public boolean ackAlarm(String id, String user, boolean acked) {
		return alarms.setAck(new String[] { id }, user, acked,
				new org.threegppsa5.AlarmIRPConstDefs.AlarmInformationIdSeqHolder())
				== org.threegppsa5.CommonIRPConstDefs.Signal.OK;
	}

	/**
	 * false: CORBA calls are refused (TRANSIENT) and configuration subscriptions are dropped, as
	 * when the node restarts; true: calls are answered again.
	 */
	public void setReachable(boolean reachable) {
		try {
			if (reachable) {
				poa.the_POAManager().activate();
			} else {
				config.dropSubscriptions();
				poa.the_POAManager().discard_requests(false);
			}
		} catch (org.omg.PortableServer.POAManagerPackage.AdapterInactive e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * How many notification batches may wait for one manager (default 1000); one more makes the
	 * node drop the waiting ones and send an overflow notification instead (0: every change does).
	 */
	public void setNotificationQueueLimit(int limit) {
		config.setQueueLimit(limit);
	}

	// ---------------------------------------------------------------- HTTP

	private void control(HttpExchange ex) throws IOException {
		String op = ex.getRequestURI().getPath().substring("/standin/".length());
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		String answer;
		try {
			switch (op) {
			case "set":
				set(q.get("ldn"), q.get("attr"), q.getOrDefault("value", ""));
				answer = "OK";
				break;
			case "create":
				String ldn = q.remove("ldn");
				create(ldn, q);
				answer = "OK";
				break;
			case "delete":
				delete(q.get("ldn"));
				answer = "OK";
				break;
			case "alarm":
				answer = alarm(q);
				break;
			case "queuelimit":
				setNotificationQueueLimit(Integer.parseInt(q.get("n")));
				answer = "OK";
				break;
			case "down":
			case "up":
				setReachable(op.equals("up"));
				answer = "OK";
				break;
			default:
				reply(ex, 404, "Unknown: " + op + "\n");
				return;
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			reply(ex, 400, "Error: " + e.getMessage() + "\n");
			return;
		}
		reply(ex, 200, answer + "\n");
	}

	private String alarm(Map<String, String> q) {
		String op = q.getOrDefault("op", "");
		switch (op) {
		case "raise":
			return raiseAlarm(q.get("ldn"), q.getOrDefault("severity", "MAJOR"),
					q.getOrDefault("cause", ""), q.getOrDefault("problem", ""));
		case "clear":
			return clearAlarm(q.get("id")) ? "OK" : "No such alarm";
		case "ack":
		case "unack":
			return ackAlarm(q.get("id"), q.getOrDefault("user", "node"), op.equals("ack"))
					? "OK" : "No such alarm";
		default:
			throw new IllegalArgumentException("op must be raise, clear, ack or unack");
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String k = eq < 0 ? pair : pair.substring(0, eq);
				String v = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(k, StandardCharsets.UTF_8),
						URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private static void reply(HttpExchange ex, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---------------------------------------------------------------- main

	/** Arguments: [--port N | N] [--data FILE]. */
	public static void main(String[] args) throws IOException {
		int port = 8080;
		String data = null;
		for (int i = 0; i < args.length; i++) {
			if (args[i].equals("--port") && i + 1 < args.length) {
				port = Integer.parseInt(args[++i]);
			} else if (args[i].equals("--data") && i + 1 < args.length) {
				data = args[++i];
			} else {
				port = Integer.parseInt(args[i]);
			}
		}
		StandInNode node;
		if (data == null) {
			node = start(port);
		} else {
			try (InputStream in = new FileInputStream(data)) {
				node = new StandInNode(port, in);
			}
		}
		System.out.println("Stand-in node: http://localhost:" + node.port()
				+ "/cello/ior_files/nameroot.ior (GUI host localhost:" + node.port() + ")");
		node.orb.run();
	}
}
