/*
 * Stand-in: the managed-object tree of the node (the real node keeps it in its configuration
 * service). Loaded from the data file stubs/resources/standin/node/node.txt; values are CORBA Anys
 * as the GUI reads them (shared/design/NODE.md section 4). Every change is logged for rollback and
 * reported as one batch of configuration notifications.
 */
package standin.node;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.DynamicAny.DynAnyFactory;
import org.omg.DynamicAny.DynAnyFactoryHelper;

import BasicConfig.MORef;
import BasicConfig.MORefHelper;
import BasicConfig.MORefSeqHelper;
import BasicConfig.MOidKind;
import BasicConfig.MOidpair;
import BasicConfig.MOidpairHelper;
import BasicConfig.NameValue;
import BasicConfig.NotAccepted;
import BasicConfig.NotDefined;
import ConfigExtended.AVCNotification;
import ConfigExtended.AttributeChange;
import ConfigExtended.ConfigNotification;
import ConfigExtended.MOInfo;
import ConfigExtended.TopologyNotification;
import CosNaming.NameComponent;
import se.elnolia.cello.configirpimpl.helpers.BooleanSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.FloatSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.LongLongSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.LongSeqHelper;
import se.elnolia.cello.configirpimpl.helpers.StringSeqHelper;

/** The MO tree; all methods lock the tree, so callers see whole operations. */
final class MoTree {

	/** One managed object. */
	static final class Mo {
		final long moId;
		final String ldn;
		final String type;
		final Mo parent;
		final List<Mo> children = new ArrayList<>();
		final Map<String, Any> attrs = new LinkedHashMap<>();
		/** Attributes that follow the clock: name to offset (ms) from the system clock. */
		final Map<String, Long> clocks = new HashMap<>();
		/** Attributes the GUI may not set. */
		final Set<String> readOnly = new HashSet<>();
		/** Attributes under the node's access control: the user has no write authority. */
		final Set<String> secured = new HashSet<>();

		Mo(long moId, String ldn, String type, Mo parent) {
			this.moId = moId;
			this.ldn = ldn;
			this.type = type;
			this.parent = parent;
		}
	}

	/** One logged change, undone by rollback. */
	interface Change {
		void undo(List<ConfigNotification> batch);
	}

	private final ORB orb;
	private final DynAnyFactory dynFactory;
	private final Map<String, Mo> byLdn = new HashMap<>();
	private final Map<Long, Mo> byId = new HashMap<>();
	private long nextId = 1;
	private Mo root;
	/** Receives each batch of notifications, one batch per operation. */
	private Consumer<ConfigNotification[]> sink = batch -> { };

	MoTree(ORB orb) {
		this.orb = orb;
		try {
			dynFactory = DynAnyFactoryHelper.narrow(orb.resolve_initial_references("DynAnyFactory"));
		} catch (org.omg.CORBA.ORBPackage.InvalidName e) {
			throw new IllegalStateException(e);
		}
	}

	void setSink(Consumer<ConfigNotification[]> sink) {
		this.sink = sink;
	}

	// ---------------------------------------------------------------- loading

	/** Reads the data file: MOs, then their attribute values (references may point forward). */
	synchronized List<String[]> load(java.io.InputStream in) throws IOException {
		List<String[]> alarms = new ArrayList<>();
		List<Object[]> pending = new ArrayList<>();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		Mo current = null;
		String line;
		while ((line = r.readLine()) != null) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			}
			if (line.startsWith("MO ")) {
				String ldn = line.substring(3).trim();
				int cut = ldn.lastIndexOf(',');
				Mo parent = cut < 0 ? null : byLdn.get(ldn.substring(0, cut));
				if (cut >= 0 && parent == null) {
					throw new IOException("parent missing for " + ldn);
				}
				current = add(parent, ldn);
				if (parent == null) {
					root = current;
				}
			} else if (line.startsWith("ALARM ")) {
				String[] f = line.substring(6).split("\\|");
				for (int i = 0; i < f.length; i++) {
					f[i] = f[i].trim();
				}
				alarms.add(f);
			} else {
				boolean ro = line.startsWith("ro ");
				if (ro) {
					line = line.substring(3).trim();
				}
				boolean secured = line.startsWith("secured ");
				if (secured) {
					line = line.substring(8).trim();
				}
				int eq = line.indexOf('=');
				String name = line.substring(0, eq).trim();
				current.attrs.put(name, orb.create_any());
				if (ro) {
					current.readOnly.add(name);
				}
				if (secured) {
					current.secured.add(name);
				}
				pending.add(new Object[] { current, name, line.substring(eq + 1).trim() });
			}
		}
		for (Object[] p : pending) {
			Mo mo = (Mo) p[0];
			String name = (String) p[1];
			String text = (String) p[2];
			if (text.startsWith("clock:")) {
				mo.clocks.put(name, 0L);
				mo.attrs.put(name, longlong(0));
			} else {
				try {
					mo.attrs.put(name, parse(text, null));
				} catch (NotAccepted e) {
					throw new IOException(mo.ldn + " " + name + ": " + e.info);
				}
			}
		}
		return alarms;
	}

	private Mo add(Mo parent, String ldn) {
		String rdn = ldn.substring(ldn.lastIndexOf(',') + 1);
		Mo mo = new Mo(nextId++, ldn, rdn.substring(0, rdn.indexOf('=')), parent);
		if (parent != null) {
			parent.children.add(mo);
		}
		byLdn.put(ldn, mo);
		byId.put(mo.moId, mo);
		return mo;
	}

	// ---------------------------------------------------------------- lookup

	synchronized Mo root() {
		return root;
	}

	synchronized Mo find(String ldn) {
		return byLdn.get(ldn);
	}

	/** The MO named by either branch of the pair; NotDefined when there is none. */
	synchronized Mo resolve(MOidpair id) throws NotDefined {
		Mo mo;
		String text;
		if (id.discriminator() == MOidKind.REF_KIND) {
			mo = byId.get(id.ref().oid);
			text = "oid " + id.ref().oid;
		} else {
			text = ldnOf(id.name());
			mo = byLdn.get(text);
		}
		if (mo == null) {
			throw new NotDefined("No such MO: " + text);
		}
		return mo;
	}

	static String ldnOf(NameComponent[] name) {
		StringBuilder b = new StringBuilder();
		for (NameComponent c : name) {
			if (b.length() > 0) {
				b.append(',');
			}
			b.append(c.id);
		}
		return b.toString();
	}

	/** Base first, then descendants down to scope (-1 = all), parents before children. */
	synchronized List<Mo> containment(Mo base, int scope, String moClass) {
		List<Mo> out = new ArrayList<>();
		walk(base, 0, scope, moClass, out);
		return out;
	}

	private void walk(Mo mo, int depth, int scope, String moClass, List<Mo> out) {
		if (moClass.isEmpty() || moClass.equals(mo.type)) {
			out.add(mo);
		}
		if (scope < 0 || depth < scope) {
			for (Mo child : mo.children) {
				walk(child, depth + 1, scope, moClass, out);
			}
		}
	}

	/** The value of one attribute; NotAccepted when the MO has no such attribute. */
	synchronized Any get(Mo mo, String name) throws NotAccepted {
		Any value = mo.attrs.get(name);
		if (value == null) {
			throw new NotAccepted("MO " + mo.ldn + " has no attribute " + name);
		}
		Long offset = mo.clocks.get(name);
		return offset == null ? value : longlong(System.currentTimeMillis() + offset);
	}

	/** The requested attributes in request order; no names = all attributes. */
	synchronized NameValue[] get(Mo mo, String[] names) throws NotAccepted {
		if (names.length == 0) {
			names = mo.attrs.keySet().toArray(new String[0]);
		}
		NameValue[] out = new NameValue[names.length];
		for (int i = 0; i < names.length; i++) {
			out[i] = new NameValue(names[i], get(mo, names[i]));
		}
		return out;
	}

	// ---------------------------------------------------------------- changes

	/**
	 * Sets attributes (GUI values are first turned into the node's types) and reports one AVC.
	 * byNode = a change made by the node itself, which may also set read-only attributes.
	 */
	synchronized void set(Mo mo, NameValue[] values, boolean byNode, List<Change> log)
			throws NotAccepted {
		Any[] converted = new Any[values.length];
		for (int i = 0; i < values.length; i++) {
			Any old = mo.attrs.get(values[i].name);
			if (old == null) {
				throw new NotAccepted("MO " + mo.ldn + " has no attribute " + values[i].name);
			}
			if (!byNode && mo.readOnly.contains(values[i].name)) {
				throw new NotAccepted("Attribute " + values[i].name + " is read-only");
			}
			if (!byNode && mo.secured.contains(values[i].name)) {
				throw new org.omg.CORBA.NO_PERMISSION("No write authority for " + values[i].name
						+ " of " + mo.ldn);
			}
			converted[i] = toNode(values[i].value, old.type(), values[i].name);
		}
		List<ConfigNotification> batch = new ArrayList<>();
		AttributeChange[] changes = new AttributeChange[values.length];
		for (int i = 0; i < values.length; i++) {
			changes[i] = new AttributeChange(values[i].name, converted[i]);
			store(mo, values[i].name, converted[i], log);
		}
		batch.add(avc(mo, changes));
		emit(batch);
	}

	private void store(Mo mo, String name, Any value, List<Change> log) {
		Any oldValue = currentValue(mo, name);
		Long offset = mo.clocks.get(name);
		if (offset != null) {
			mo.clocks.put(name, value.extract_longlong() - System.currentTimeMillis());
		} else {
			mo.attrs.put(name, value);
		}
		if (log != null) {
			log.add(batch -> {
				if (byLdn.get(mo.ldn) == mo) {
					store(mo, name, oldValue, null);
					batch.add(avc(mo, new AttributeChange[] { new AttributeChange(name, oldValue) }));
				}
			});
		}
	}

	private Any currentValue(Mo mo, String name) {
		try {
			return get(mo, name);
		} catch (NotAccepted e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Creates an MO under parent. An MO gets the attributes of the existing MOs of its type (with
	 * default values) plus the given ones.
	 */
	synchronized Mo create(Mo parent, String type, String id, NameValue[] values, List<Change> log)
			throws NotAccepted {
		if (type.isEmpty() || id.isEmpty() || (type + id).matches(".*[,=].*")) {
			throw new NotAccepted("Bad MO name " + type + "=" + id);
		}
		String ldn = parent.ldn + "," + type + "=" + id;
		if (byLdn.containsKey(ldn)) {
			return null;
		}
		Mo template = null;
		for (Mo m : byLdn.values()) {
			if (m.type.equals(type)) {
				template = m;
				break;
			}
		}
		Map<String, Any> attrs = new LinkedHashMap<>();
		Set<String> readOnly = new HashSet<>();
		if (template != null) {
			readOnly.addAll(template.readOnly);
			for (Map.Entry<String, Any> e : template.attrs.entrySet()) {
				attrs.put(e.getKey(), defaultOf(e.getValue().type()));
			}
		}
		attrs.putIfAbsent("userLabel", string(""));
		for (NameValue nv : values) {
			Any old = attrs.get(nv.name);
			attrs.put(nv.name, toNode(nv.value, old == null ? null : old.type(), nv.name));
		}
		Mo mo = add(parent, ldn);
		mo.attrs.putAll(attrs);
		mo.readOnly.addAll(readOnly);
		if (template != null) {
			for (String clock : template.clocks.keySet()) {
				mo.clocks.put(clock, 0L);
			}
		}
		if (log != null) {
			log.add(batch -> remove(mo, batch));
		}
		List<ConfigNotification> batch = new ArrayList<>();
		batch.add(topology(mo, true));
		emit(batch);
		return mo;
	}

	/**
	 * Deletes the MOs that containment(base, scope, moClass) names, each with its subtree;
	 * children are reported before their parents.
	 */
	synchronized void delete(Mo base, int scope, String moClass, List<Change> log)
			throws NotAccepted {
		if (base == root) {
			throw new NotAccepted("The root MO cannot be deleted");
		}
		List<ConfigNotification> batch = new ArrayList<>();
		for (Mo target : containment(base, scope, moClass)) {
			if (byLdn.get(target.ldn) == target) {
				int index = target.parent.children.indexOf(target);
				remove(target, batch);
				if (log != null) {
					log.add(undo -> restore(target, index, undo));
				}
			}
		}
		emit(batch);
	}

	private void remove(Mo mo, List<ConfigNotification> batch) {
		for (Mo child : new ArrayList<>(mo.children)) {
			remove(child, batch);
		}
		mo.parent.children.remove(mo);
		byLdn.remove(mo.ldn);
		byId.remove(mo.moId);
		batch.add(topology(mo, false));
	}

	private void restore(Mo mo, int index, List<ConfigNotification> batch) {
		mo.parent.children.add(Math.min(index, mo.parent.children.size()), mo);
		reinsert(mo, batch);
	}

	private void reinsert(Mo mo, List<ConfigNotification> batch) {
		byLdn.put(mo.ldn, mo);
		byId.put(mo.moId, mo);
		batch.add(topology(mo, true));
		for (Mo child : mo.children) {
			reinsert(child, batch);
		}
	}

	/** Undoes the logged changes, newest first, and reports them as one batch. */
	synchronized void undo(List<Change> log) {
		List<ConfigNotification> batch = new ArrayList<>();
		List<Change> reversed = new ArrayList<>(log);
		Collections.reverse(reversed);
		for (Change c : reversed) {
			c.undo(batch);
		}
		log.clear();
		emit(batch);
	}

	private void emit(List<ConfigNotification> batch) {
		if (!batch.isEmpty()) {
			sink.accept(batch.toArray(new ConfigNotification[0]));
		}
	}

	// ---------------------------------------------------------------- notifications

	private ConfigNotification avc(Mo mo, AttributeChange[] changes) {
		ConfigNotification n = new ConfigNotification();
		n.updatedMO(new AVCNotification(new MOInfo(mo.moId, mo.ldn), changes));
		return n;
	}

	private ConfigNotification topology(Mo mo, boolean created) {
		ConfigNotification n = new ConfigNotification();
		TopologyNotification t = new TopologyNotification(new MOInfo(mo.moId, mo.ldn));
		if (created) {
			n.createdMO(t);
		} else {
			n.deletedMO(t);
		}
		return n;
	}

	// ---------------------------------------------------------------- values

	Any longlong(long v) {
		Any a = orb.create_any();
		a.insert_longlong(v);
		return a;
	}

	Any longValue(int v) {
		Any a = orb.create_any();
		a.insert_long(v);
		return a;
	}

	Any string(String v) {
		Any a = orb.create_any();
		a.insert_string(v);
		return a;
	}

	Any ref(Mo mo) {
		Any a = orb.create_any();
		MORefHelper.insert(a, moRef(mo));
		return a;
	}

	static MORef moRef(Mo mo) {
		return mo == null ? new MORef(0, null, "") : new MORef(mo.moId, null, mo.ldn);
	}

	/** The default value of a type, keeping its alias (DynAny drops aliases). */
	private Any defaultOf(TypeCode tc) {
		try {
			OutputStream os = orb.create_output_stream();
			dynFactory.create_dyn_any_from_type_code(tc).to_any().write_value(os);
			Any out = orb.create_any();
			out.read_value(os.create_input_stream(), tc);
			return out;
		} catch (org.omg.DynamicAny.DynAnyFactoryPackage.InconsistentTypeCode e) {
			return orb.create_any();
		}
	}

	private static TypeCode unalias(TypeCode tc) {
		try {
			while (tc.kind() == TCKind.tk_alias) {
				tc = tc.content_type();
			}
			return tc;
		} catch (org.omg.CORBA.TypeCodePackage.BadKind e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Turns a value from the GUI into the node's form: references (MORef or MOidpair) into MORef,
	 * reference lists into the MORefSeq alias, plain sequences (any bound, any alias) into the
	 * helpers' aliases, anonymous structs into the attribute's own struct by member name or
	 * position. When target (the attribute's type) is given, the result must be of that type.
	 */
	Any toNode(Any value, TypeCode target, String what) throws NotAccepted {
		TypeCode tc = unalias(value.type());
		Any out;
		try {
			switch (tc.kind().value()) {
			case TCKind._tk_long:
			case TCKind._tk_float:
			case TCKind._tk_string:
			case TCKind._tk_boolean:
			case TCKind._tk_longlong:
			case TCKind._tk_void:
				out = value;
				break;
			case TCKind._tk_union:
				out = ref(refTarget(MOidpairHelper.extract(value)));
				break;
			case TCKind._tk_struct:
				if (tc.equivalent(MORefHelper.type())) {
					out = ref(refTarget(MORefHelper.extract(value)));
				} else if (target != null && unalias(target).kind() == TCKind.tk_struct) {
					out = toStruct(value, unalias(target), what);
				} else {
					out = value;
				}
				break;
			case TCKind._tk_sequence:
				out = toSequence(value, tc, target, what);
				break;
			default:
				throw new NotAccepted("Unsupported value for " + what + ": " + tc.kind().value());
			}
		} catch (org.omg.CORBA.TypeCodePackage.BadKind | org.omg.CORBA.TypeCodePackage.Bounds e) {
			throw new NotAccepted("Bad value for " + what);
		}
		if (target != null && target.kind() != TCKind.tk_void && !out.type().equivalent(target)) {
			throw new NotAccepted("Wrong type for " + what);
		}
		return out;
	}

	private Mo refTarget(MOidpair id) throws NotAccepted {
		if (id.discriminator() == MOidKind.REF_KIND) {
			return refTarget(id.ref());
		}
		Mo mo = byLdn.get(ldnOf(id.name()));
		if (mo == null) {
			throw new NotAccepted("Reference to a missing MO " + ldnOf(id.name()));
		}
		return mo;
	}

	private Mo refTarget(MORef ref) throws NotAccepted {
		if (ref.oid == 0) {
			return null;
		}
		Mo mo = byId.get(ref.oid);
		if (mo == null) {
			throw new NotAccepted("Reference to a missing MO, oid " + ref.oid);
		}
		return mo;
	}

	private Any toStruct(Any value, TypeCode target, String what)
			throws NotAccepted, org.omg.CORBA.TypeCodePackage.BadKind,
			org.omg.CORBA.TypeCodePackage.Bounds {
		TypeCode tc = unalias(value.type());
		InputStream in = value.create_input_stream();
		Map<String, Any> byName = new HashMap<>();
		List<Any> byPos = new ArrayList<>();
		for (int i = 0; i < tc.member_count(); i++) {
			Any m = orb.create_any();
			m.read_value(in, tc.member_type(i));
			byName.put(tc.member_name(i), m);
			byPos.add(m);
		}
		OutputStream out = orb.create_output_stream();
		for (int i = 0; i < target.member_count(); i++) {
			Any m = byName.get(target.member_name(i));
			if (m == null && i < byPos.size()) {
				m = byPos.get(i);
			}
			if (m == null) {
				throw new NotAccepted("Member " + target.member_name(i) + " missing in " + what);
			}
			toNode(m, target.member_type(i), what + "." + target.member_name(i)).write_value(out);
		}
		Any result = orb.create_any();
		result.read_value(out.create_input_stream(), target);
		return result;
	}

	private Any toSequence(Any value, TypeCode tc, TypeCode target, String what)
			throws NotAccepted, org.omg.CORBA.TypeCodePackage.BadKind,
			org.omg.CORBA.TypeCodePackage.Bounds {
		TypeCode element = unalias(tc.content_type());
		TypeCode primitive = seqOf(element.kind());
		if (primitive != null) {
			// Same encoding whatever the bound or alias: read it again as the helper's type.
			Any out = orb.create_any();
			out.read_value(value.create_input_stream(), primitive);
			return out;
		}
		InputStream in = value.create_input_stream();
		int n = in.read_ulong();
		Any out = orb.create_any();
		switch (element.kind().value()) {
		case TCKind._tk_union:
		case TCKind._tk_struct:
			if (element.kind() == TCKind.tk_union || element.equivalent(MORefHelper.type())) {
				MORef[] refs = new MORef[n];
				for (int i = 0; i < n; i++) {
					refs[i] = moRef(element.kind() == TCKind.tk_union
							? refTarget(MOidpairHelper.read(in)) : refTarget(MORefHelper.read(in)));
				}
				MORefSeqHelper.insert(out, refs);
				return out;
			}
			break;
		default:
			break;
		}
		TypeCode seq = target == null ? null : unalias(target);
		if (seq == null || seq.kind() != TCKind.tk_sequence) {
			return value;
		}
		// A sequence of structs (an empty one comes as sequence<short>) in the attribute's type.
		TypeCode targetElement = unalias(seq.content_type());
		OutputStream os = orb.create_output_stream();
		os.write_ulong(element.kind() == TCKind.tk_short ? 0 : n);
		for (int i = 0; element.kind() != TCKind.tk_short && i < n; i++) {
			Any e = orb.create_any();
			e.read_value(in, tc.content_type());
			toNode(e, targetElement, what + "[" + i + "]").write_value(os);
		}
		out.read_value(os.create_input_stream(), target);
		return out;
	}

	/** Parses a data-file value (type:text); without a type prefix the target type decides. */
	Any parse(String text, TypeCode target) throws NotAccepted {
		int colon = text.indexOf(':');
		String type = colon < 0 ? "" : text.substring(0, colon);
		if (colon < 0 || !type.matches("[a-z]+")) {
			type = typeName(target);
		} else {
			text = text.substring(colon + 1);
		}
		Any a = orb.create_any();
		try {
			switch (type) {
			case "string":
				a.insert_string(text);
				break;
			case "long":
				a.insert_long(Integer.parseInt(text.trim()));
				break;
			case "longlong":
			case "clock":
				a.insert_longlong(Long.parseLong(text.trim()));
				break;
			case "float":
				a.insert_float(Float.parseFloat(text.trim()));
				break;
			case "boolean":
				a.insert_boolean(Boolean.parseBoolean(text.trim()));
				break;
			case "void":
				break;
			case "ref":
				a = ref(text.isEmpty() ? null : parseRef(text));
				break;
			case "refs":
				List<MORef> refs = new ArrayList<>();
				for (String ldn : split(text, ";")) {
					refs.add(moRef(parseRef(ldn)));
				}
				MORefSeqHelper.insert(a, refs.toArray(new MORef[0]));
				break;
			case "longs":
			case "longlongs":
			case "floats":
			case "booleans":
				List<String> items = split(text, ",");
				OutputStream seq = orb.create_output_stream();
				seq.write_ulong(items.size());
				for (String item : items) {
					parse(type.substring(0, type.length() - 1) + ":" + item, null).write_value(seq);
				}
				a.read_value(seq.create_input_stream(), seqType(type));
				break;
			case "strings":
				StringSeqHelper.insert(a, split(text, ";").toArray(new String[0]));
				break;
			case "struct":
			case "structs":
				a = parseStructs(text, type.equals("structs"));
				break;
			default:
				throw new NotAccepted("Unknown value type " + type);
			}
		} catch (NumberFormatException e) {
			throw new NotAccepted("Bad number " + text);
		}
		if (target != null && target.kind() != TCKind.tk_void && !a.type().equivalent(target)) {
			throw new NotAccepted("Wrong type: " + type);
		}
		return a;
	}

	private Mo parseRef(String ldn) throws NotAccepted {
		Mo mo = byLdn.get(ldn.trim());
		if (mo == null) {
			throw new NotAccepted("Reference to a missing MO " + ldn);
		}
		return mo;
	}

	private static List<String> split(String text, String separator) {
		List<String> out = new ArrayList<>();
		if (!text.trim().isEmpty()) {
			for (String s : text.split(separator, -1)) {
				out.add(s.trim());
			}
		}
		return out;
	}

	/** Name{m=type:v;...}{...}: the first element fixes the struct's TypeCode. */
	private Any parseStructs(String text, boolean sequence) throws NotAccepted {
		int brace = text.indexOf('{');
		if (brace < 0 || !text.endsWith("}")) {
			throw new NotAccepted("Bad struct " + text);
		}
		String name = text.substring(0, brace).trim();
		String[] elements = text.substring(brace + 1, text.length() - 1).split("\\}\\s*\\{");
		TypeCode tc = null;
		OutputStream os = orb.create_output_stream();
		if (sequence) {
			os.write_ulong(elements.length);
		}
		for (String element : elements) {
			List<StructMember> members = new ArrayList<>();
			for (String m : element.split(";")) {
				int eq = m.indexOf('=');
				Any v = parse(m.substring(eq + 1), null);
				members.add(new StructMember(m.substring(0, eq).trim(), v.type(), null));
				v.write_value(os);
			}
			if (tc == null) {
				tc = orb.create_struct_tc("IDL:standin/" + name + ":1.0", name,
						members.toArray(new StructMember[0]));
			}
		}
		if (sequence) {
			tc = orb.create_sequence_tc(0, tc);
		}
		Any a = orb.create_any();
		a.read_value(os.create_input_stream(), tc);
		return a;
	}

	/** The data-file type name of a TypeCode, for values given without a type. */
	private static String typeName(TypeCode tc) throws NotAccepted {
		if (tc == null) {
			return "string";
		}
		if (tc.equivalent(MORefHelper.type())) {
			return "ref";
		}
		if (tc.equivalent(MORefSeqHelper.type())) {
			return "refs";
		}
		switch (unalias(tc).kind().value()) {
		case TCKind._tk_long:
			return "long";
		case TCKind._tk_longlong:
			return "longlong";
		case TCKind._tk_float:
			return "float";
		case TCKind._tk_boolean:
			return "boolean";
		case TCKind._tk_string:
			return "string";
		case TCKind._tk_void:
			return "void";
		default:
			break;
		}
		for (String s : new String[] { "longs", "longlongs", "floats", "booleans", "strings" }) {
			if (tc.equivalent(seqType(s))) {
				return s;
			}
		}
		throw new NotAccepted("Give the value with its type, e.g. struct:Name{...}");
	}

	/** The helper sequence type of elements of the kind, or null for other kinds. */
	private static TypeCode seqOf(TCKind kind) {
		switch (kind.value()) {
		case TCKind._tk_long:
			return LongSeqHelper.type();
		case TCKind._tk_longlong:
			return LongLongSeqHelper.type();
		case TCKind._tk_float:
			return FloatSeqHelper.type();
		case TCKind._tk_boolean:
			return BooleanSeqHelper.type();
		case TCKind._tk_string:
			return StringSeqHelper.type();
		default:
			return null;
		}
	}

	private static TypeCode seqType(String s) {
		switch (s) {
		case "longs":
			return LongSeqHelper.type();
		case "longlongs":
			return LongLongSeqHelper.type();
		case "floats":
			return FloatSeqHelper.type();
		case "booleans":
			return BooleanSeqHelper.type();
		default:
			return StringSeqHelper.type();
		}
	}
}
