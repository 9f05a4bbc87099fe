/*
 * Stand-in for the RMI-IIOP stub delegate of an ORB vendor (javax.rmi.CORBA.StubClass). JacORB
 * brings none, and the GUI uses no RMI-IIOP stubs; this one does nothing.
 */
package standin.corba;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.StubDelegate;

import org.omg.CORBA.ORB;

/**
 * A stub delegate whose methods do nothing.
 */
public class NoStubDelegate implements StubDelegate {

	/** Names this class as the stub delegate, unless the JVM was given another one. */
	public static void install() {
		if (System.getProperty("javax.rmi.CORBA.StubClass") == null) {
			System.setProperty("javax.rmi.CORBA.StubClass", NoStubDelegate.class.getName());
		}
	}

	public int hashCode(Stub self) {
		return 0;
	}

	public boolean equals(Stub self, Object obj) {
		return self == obj;
	}

	public String toString(Stub self) {
		return null;
	}

	/**
	 * The stub stays unconnected here, unlike RMI-IIOP, which ties it to the ORB.
	 */
	public void connect(Stub self, ORB orb) throws RemoteException {
	}

	public void readObject(Stub self, ObjectInputStream s) {
	}

	public void writeObject(Stub self, ObjectOutputStream s) {
	}
}
