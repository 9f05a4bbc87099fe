/*
 * Stand-in for the outside bootstrap applet and the browser that hosts it (not in the repository).
 * Like the browser with the bootstrap applet, it puts a JApplet in a frame, gives it the page's
 * parameters and the node as code base, loads MainWindowApplet and calls customInit, then
 * customStart; closing the frame calls customStop and customDestroy.
 */
package standin.bootstrap;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import se.elnolia.security.bootstrap.BootstrapCommunicatable;
import standin.corba.NoStubDelegate;

/**
 * Hosts the applet part of the GUI.
 *
 * <pre>
 * java standin.bootstrap.AppletHost host[:port] [name=value ...]
 * </pre>
 *
 * The name=value pairs are applet parameters; by default <code>gsl.systemproperties.file</code>
 * names {@link AppletSystemProperties}, which gives the GUI the node address.
 */
public class AppletHost {

	/** The class the bootstrap applet loads. */
	static final String APPLICATION_PART = "se.elnolia.cello.support.gui.MainWindowApplet";

	/** The page's applet parameters. */
	static final Properties parameters = new Properties();

	/** The code base: the node the page came from. */
	static URL codeBase;

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: java standin.bootstrap.AppletHost host[:port] [name=value ...]");
			System.exit(2);
		}
		NoStubDelegate.install();
		codeBase = new URL("http://" + args[0] + "/");
		parameters.setProperty("gsl.systemproperties.file", AppletSystemProperties.class.getName());
		parameters.setProperty("CUSTOM_APPL_PROD_NO", "CXC 000 0000");
		parameters.setProperty("CUSTOM_APPL_REV", "R1A");
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq <= 0) {
				System.err.println("not name=value: " + args[i]);
				System.exit(2);
			}
			parameters.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
		}

		final JApplet applet = new JApplet();
		applet.setStub(new Stub(applet));
		final BootstrapCommunicatable part = (BootstrapCommunicatable) Class.forName(APPLICATION_PART)
				.getDeclaredConstructor().newInstance();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JFrame frame = new JFrame("Applet: " + APPLICATION_PART + " (bootstrap stand-in)");
				frame.getContentPane().add(applet, BorderLayout.CENTER);
				frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				frame.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						part.customStop();
						part.customDestroy();
						System.exit(0);
					}
				});
				frame.setSize(1000, 700);
				frame.setVisible(true);
			}
		});
		// The browser calls init and start on the applet's own thread, not the event thread.
		part.customInit(applet);
		part.customStart();
	}

	/** The browser side of the applet. */
	private static class Stub implements AppletStub, AppletContext {
		private final Applet applet;

		Stub(Applet applet) {
			this.applet = applet;
		}

		public boolean isActive() {
			// Always true here, even after customStop; a browser reports an applet as active only
			// between start and stop.
			return true;
		}

		public URL getDocumentBase() {
			return codeBase;
		}

		public URL getCodeBase() {
			return codeBase;
		}

		public String getParameter(String name) {
			return parameters.getProperty(name);
		}

		public AppletContext getAppletContext() {
			return this;
		}

		public void appletResize(int width, int height) {
		}

		public AudioClip getAudioClip(URL url) {
			return Applet.newAudioClip(url);
		}

		public Image getImage(URL url) {
			return Toolkit.getDefaultToolkit().getImage(url);
		}

		public Applet getApplet(String name) {
			// Always null here, even for this applet's own name; a browser gives the page's applet
			// of that name.
			return null;
		}

		public Enumeration<Applet> getApplets() {
			return Collections.enumeration(Collections.singletonList(applet));
		}

		/** Opens the document in the desktop browser, as the browser would in a new window. */
		public void showDocument(URL url) {
			System.out.println("[applet host] showDocument " + url);
			try {
				if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
					Desktop.getDesktop().browse(url.toURI());
				}
			} catch (Exception e) {
				System.out.println("[applet host] cannot open " + url + ": " + e);
			}
		}

		public void showDocument(URL url, String target) {
			showDocument(url);
		}

		public void showStatus(String status) {
			System.out.println("[applet host] status: " + status);
		}

		/**
		 * Streams are dropped here, so getStream always gives null; a browser keeps them by key.
		 */
		public void setStream(String key, InputStream stream) {
		}

		public InputStream getStream(String key) {
			return null;
		}

		public Iterator<String> getStreamKeys() {
			return Collections.<String>emptyList().iterator();
		}
	}
}
