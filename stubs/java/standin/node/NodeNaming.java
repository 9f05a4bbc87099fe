/*
 * Stand-in: the node's CORBA naming service (org.omg.CosNaming NamingContext), a small in-memory
 * context whose root IOR the node serves at /cello/ior_files/nameroot.ior.
 */
package standin.node;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.omg.CosNaming.Binding;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.BindingType;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextPOA;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;
import org.omg.PortableServer.POA;

/** A naming context; compound names are resolved through bound sub-contexts. */
final class NodeNaming extends NamingContextPOA {

	private final POA poa;
	/** id + "." + kind to the bound object and whether it is a context. */
	private final Map<String, Object[]> bindings = new LinkedHashMap<>();

	NodeNaming(POA poa) {
		this.poa = poa;
	}

	NamingContext reference() {
		try {
			return NamingContextHelper.narrow(poa.servant_to_reference(this));
		} catch (org.omg.CORBA.UserException e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
	}

	private static String key(NameComponent c) {
		return c.id + "." + c.kind;
	}

	private static NameComponent[] rest(NameComponent[] n) {
		NameComponent[] r = new NameComponent[n.length - 1];
		System.arraycopy(n, 1, r, 0, r.length);
		return r;
	}

	/** The sub-context named by n[0], for compound names. */
	private synchronized NamingContext next(NameComponent[] n) throws NotFound {
		Object[] b = bindings.get(key(n[0]));
		if (b == null) {
			throw new NotFound(NotFoundReason.missing_node, n);
		}
		if (!(Boolean) b[1]) {
			throw new NotFound(NotFoundReason.not_context, n);
		}
		return NamingContextHelper.narrow((org.omg.CORBA.Object) b[0]);
	}

	private void bind(NameComponent[] n, org.omg.CORBA.Object obj, boolean context, boolean replace)
			throws NotFound, CannotProceed, InvalidName, AlreadyBound {
		if (n.length == 0) {
			throw new InvalidName();
		}
		if (n.length > 1) {
			NamingContext c = next(n);
			if (context) {
				if (replace) {
					c.rebind_context(rest(n), NamingContextHelper.narrow(obj));
				} else {
					c.bind_context(rest(n), NamingContextHelper.narrow(obj));
				}
			} else if (replace) {
				c.rebind(rest(n), obj);
			} else {
				c.bind(rest(n), obj);
			}
			return;
		}
		synchronized (this) {
			if (!replace && bindings.containsKey(key(n[0]))) {
				throw new AlreadyBound();
			}
			bindings.put(key(n[0]), new Object[] { obj, context, n[0] });
		}
	}

	public void bind(NameComponent[] n, org.omg.CORBA.Object obj)
			throws NotFound, CannotProceed, InvalidName, AlreadyBound {
		bind(n, obj, false, false);
	}

	public void rebind(NameComponent[] n, org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName {
		try {
			bind(n, obj, false, true);
		} catch (AlreadyBound e) {
			throw new CannotProceed(reference(), n);
		}
	}

	public void bind_context(NameComponent[] n, NamingContext nc)
			throws NotFound, AlreadyBound, CannotProceed, InvalidName {
		bind(n, nc, true, false);
	}

	public void rebind_context(NameComponent[] n, NamingContext nc)
			throws NotFound, CannotProceed, InvalidName {
		try {
			bind(n, nc, true, true);
		} catch (AlreadyBound e) {
			throw new CannotProceed(reference(), n);
		}
	}

	public org.omg.CORBA.Object resolve(NameComponent[] n) throws NotFound, CannotProceed, InvalidName {
		if (n.length == 0) {
			throw new InvalidName();
		}
		if (n.length > 1) {
			return next(n).resolve(rest(n));
		}
		synchronized (this) {
			Object[] b = bindings.get(key(n[0]));
			if (b == null) {
				throw new NotFound(NotFoundReason.missing_node, n);
			}
			return (org.omg.CORBA.Object) b[0];
		}
	}

	public void unbind(NameComponent[] n) throws NotFound, CannotProceed, InvalidName {
		if (n.length == 0) {
			throw new InvalidName();
		}
		if (n.length > 1) {
			next(n).unbind(rest(n));
			return;
		}
		synchronized (this) {
			if (bindings.remove(key(n[0])) == null) {
				throw new NotFound(NotFoundReason.missing_node, n);
			}
		}
	}

	public NamingContext new_context() {
		return new NodeNaming(poa).reference();
	}

	public NamingContext bind_new_context(NameComponent[] n)
			throws NotFound, AlreadyBound, CannotProceed, InvalidName {
		NamingContext c = new_context();
		bind_context(n, c);
		return c;
	}

	public synchronized void destroy() throws NotEmpty {
		if (!bindings.isEmpty()) {
			throw new NotEmpty();
		}
		try {
			poa.deactivate_object(poa.servant_to_id(this));
		} catch (org.omg.CORBA.UserException e) {
			throw new org.omg.CORBA.OBJECT_NOT_EXIST();
		}
	}

	/** All bindings come back in the list; no iterator is handed out. */
	public synchronized void list(int howMany, BindingListHolder bl, BindingIteratorHolder bi) {
		List<Binding> out = new ArrayList<>();
		for (Object[] b : bindings.values()) {
			out.add(new Binding(new NameComponent[] { (NameComponent) b[2] },
					(Boolean) b[1] ? BindingType.ncontext : BindingType.nobject));
		}
		bl.value = out.toArray(new Binding[0]);
		bi.value = null;
	}
}
