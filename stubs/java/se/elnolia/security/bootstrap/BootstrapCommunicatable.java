/*
 * Stand-in for the outside applet bootstrap API (not in the repository): what the bootstrap applet
 * calls on the application part it loads (see standin.bootstrap.AppletHost).
 */
package se.elnolia.security.bootstrap;

import javax.swing.JApplet;

/**
 * The application part of an applet, driven by the bootstrap applet.
 */
public interface BootstrapCommunicatable {

	/** Called first, with the real applet. */
	void customInit(JApplet bootstrapApplet);

	/** The applet is started. */
	void customStart();

	/** The applet is stopped. */
	void customStop();

	/** The applet is destroyed. */
	void customDestroy();
}
