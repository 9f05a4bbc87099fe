/*
 * Stand-in: the RMI-IIOP stub delegate that a Java EE ORB would supply. JacORB on Java 17 loads
 * javax.rmi.CORBA.Stub when it creates object references, and that class insists on a delegate
 * (system property javax.rmi.CORBA.StubClass). No RMI stubs are used here, so nothing is delegated.
 */
package standin.corba;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.StubDelegate;

import org.omg.CORBA.ORB;

/** A stub delegate that does nothing; identity answers for hashCode, equals and toString. */
public class NoStubDelegate implements StubDelegate {

	public int hashCode(Stub self) {
		return System.identityHashCode(self);
	}

	public boolean equals(Stub self, Object obj) {
		return self == obj;
	}

	public String toString(Stub self) {
		return self.getClass().getName();
	}

	public void connect(Stub self, ORB orb) {
	}

	public void readObject(Stub self, ObjectInputStream s) {
	}

	public void writeObject(Stub self, ObjectOutputStream s) {
	}
}
