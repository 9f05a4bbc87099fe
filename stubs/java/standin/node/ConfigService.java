/*
 * Stand-in: the node's configuration service (ConfigExtended::ConfigurationExtended with its
 * sessions and notification producer), working on the stand-in MO tree. Behaviour follows
 * shared/design/NODE.md section 5.
 */
package standin.node;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.PortableServer.POA;

import BasicConfig.AlreadyDefined;
import BasicConfig.AttrIterRef;
import BasicConfig.AttrMORef;
import BasicConfig.AttrMORefSeqHolder;
import BasicConfig.Filter;
import BasicConfig.MGRef;
import BasicConfig.MIBInfo;
import BasicConfig.MIBRef;
import BasicConfig.MOAssociation;
import BasicConfig.MOidpair;
import BasicConfig.NameValue;
import BasicConfig.NameValueSeqHolder;
import BasicConfig.NotAccepted;
import BasicConfig.NotDefined;
import BasicConfig.ProcessingFailure;
import BasicConfig.Session;
import BasicConfig.SessionHelper;
import BasicConfig.SessionPOA;
import BasicConfig.TransactionFailure;
import ConfigExtended.ConfigNotification;
import ConfigExtended.ConfigurationExtendedPOA;
import ConfigExtended.MOInfo;
import ConfigExtended.MOInfoSeqHolder;
import ConfigExtended.NotificationConsumer;
import ConfigExtended.NotificationKind;
import ConfigExtended.NotificationProducer;
import ConfigExtended.NotificationProducerHelper;
import ConfigExtended.NotificationProducerPOA;
import ConfigExtended.NotificationProducerPackage.NotificationFilter;
import ConfigExtended.RequestedAttributes;
import ConfigExtended.ReturnedAttributes;
import standin.node.MoTree.Change;
import standin.node.MoTree.Mo;

/** The configuration service servant. */
final class ConfigService extends ConfigurationExtendedPOA {

	private final MoTree tree;
	private final POA poa;
	private final ExecutorService pusher;
	/** Open iterators of both kinds (MO infos and MOs with attributes): entries not yet read. */
	private final Map<Long, List<?>> iterators = new HashMap<>();
	private long nextIterator = 1;
	private int nextSession = 1;
	private final Producer producer = new Producer();
	private NotificationProducer producerRef;

	ConfigService(MoTree tree, POA poa, ExecutorService pusher) {
		this.tree = tree;
		this.poa = poa;
		this.pusher = pusher;
		tree.setSink(producer::deliver);
	}

	/** Drops every notification subscription (as a node restart would). */
	void dropSubscriptions() {
		producer.drop();
	}

	// ---------------------------------------------------------------- sessions

	/** A session; log is the open transaction's change log, null when none is open. */
	private final class SessionImpl extends SessionPOA {
		private final String id;
		private List<Change> log;

		SessionImpl(String id) {
			this.id = id;
		}

		public String get_session_id() {
			return id;
		}

		/** Drops the open transaction's changes, if any, and opens a new transaction. */
		public void restart() {
			synchronized (tree) {
				if (log != null) {
					tree.undo(log);
				}
				log = new ArrayList<>();
			}
		}

		public void begin(int timeout) throws ProcessingFailure {
			synchronized (tree) {
				if (log != null) {
					throw new ProcessingFailure("A transaction is already open in session " + id);
				}
				log = new ArrayList<>();
			}
		}

		/** Keeps the changes; without an open transaction nothing happens. */
		public void commit() {
			synchronized (tree) {
				log = null;
			}
		}

		public void rollback() {
			synchronized (tree) {
				if (log != null) {
					tree.undo(log);
				}
				log = null;
			}
		}

		/** Rolls back what is still open and closes the session. */
		public void end() throws TransactionFailure {
			rollback();
			try {
				poa.deactivate_object(poa.servant_to_id(this));
			} catch (org.omg.CORBA.UserException e) {
				throw new TransactionFailure("Session " + id + " is not active");
			}
		}
	}

	/** The change log of the session's open transaction; null = apply at once. */
	private List<Change> logOf(Session s) throws ProcessingFailure {
		if (s == null) {
			return null;
		}
		try {
			return ((SessionImpl) poa.reference_to_servant(s)).log;
		} catch (org.omg.CORBA.UserException | RuntimeException e) {
			throw new ProcessingFailure("Unknown or ended session");
		}
	}

	public Session create_session(String name, int timeout) {
		synchronized (tree) {
			SessionImpl session = new SessionImpl(name + "-" + nextSession++);
			try {
				return SessionHelper.narrow(poa.servant_to_reference(session));
			} catch (org.omg.CORBA.UserException e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
		}
	}

	// ---------------------------------------------------------------- MIB, root, lookup

	public MIBRef[] get_MIBs(Session s) {
		return new MIBRef[] { new MIBRef(1) };
	}

	public MIBInfo get_MIB_info(MIBRef mib, Session s) throws NotDefined {
		if (mib.id != 1) {
			throw new NotDefined("No such MIB: " + mib.id);
		}
		return new MIBInfo(tree.root().ldn);
	}

	public MOInfo get_root_MO(Session s) {
		Mo root = tree.root();
		return new MOInfo(root.moId, root.ldn);
	}

	public BasicConfig.MOInfo basic_get_MO_info(MOidpair mo, Session s) throws NotDefined {
		Mo found = tree.resolve(mo);
		return new BasicConfig.MOInfo(MoTree.moRef(found), found.ldn);
	}

	public boolean basic_is_existing(MOidpair mo, Session s) {
		try {
			tree.resolve(mo);
			return true;
		} catch (NotDefined e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- containment

	public int get_MO_containment(String baseLDN, int scope, Filter moFilter, Session s)
			throws NotDefined {
		Mo base = tree.find(baseLDN);
		if (base == null) {
			throw new NotDefined("No such MO: " + baseLDN);
		}
		List<MOInfo> infos = new ArrayList<>();
		for (Mo mo : tree.containment(base, scope, moFilter.moClass)) {
			infos.add(new MOInfo(mo.moId, mo.ldn));
		}
		return (int) openIterator(infos);
	}

	public boolean next_MO_info(int iterator, int howMany, Session s, MOInfoSeqHolder infos)
			throws NotDefined {
		List<MOInfo> page = new ArrayList<>();
		boolean more = nextPage(iterator, howMany, page);
		infos.value = page.toArray(new MOInfo[0]);
		return more;
	}

	public void delete_MO_info_iter(int iterator, Session s) throws NotDefined {
		closeIterator(iterator);
	}

	public AttrIterRef basic_get_attr_MO_containment(MOidpair root, int scope, Filter moFilter,
			String[] names, Session s) throws NotDefined, NotAccepted {
		Mo base = tree.resolve(root);
		List<AttrMORef> entries = new ArrayList<>();
		synchronized (tree) {
			for (Mo mo : tree.containment(base, scope, moFilter.moClass)) {
				entries.add(new AttrMORef(mo.moId, tree.get(mo, names)));
			}
		}
		return new AttrIterRef(openIterator(entries));
	}

	public boolean attr_next_MOs(AttrIterRef iter, int howMany, AttrMORefSeqHolder mos, Session s)
			throws NotDefined {
		List<AttrMORef> page = new ArrayList<>();
		boolean more = nextPage(iter.id, howMany, page);
		mos.value = page.toArray(new AttrMORef[0]);
		return more;
	}

	public void attr_delete_Iter(AttrIterRef iter, Session s) throws NotDefined {
		closeIterator(iter.id);
	}

	private synchronized long openIterator(List<?> entries) {
		long id = nextIterator++;
		iterators.put(id, entries);
		return id;
	}

	/** Moves up to howMany entries of the iterator into page; true while entries remain. */
	@SuppressWarnings("unchecked")
	private synchronized <T> boolean nextPage(long iterator, int howMany, List<T> page) throws NotDefined {
		List<T> rest = (List<T>) iterators.get(iterator);
		if (rest == null) {
			throw new NotDefined("No such iterator: " + iterator);
		}
		List<T> taken = rest.subList(0, Math.min(Math.max(howMany, 0), rest.size()));
		page.addAll(taken);
		taken.clear();
		return !rest.isEmpty();
	}

	private synchronized void closeIterator(long iterator) throws NotDefined {
		if (iterators.remove(iterator) == null) {
			throw new NotDefined("No such iterator: " + iterator);
		}
	}

	// ---------------------------------------------------------------- attributes

	public void basic_get_MO_attributes(MOidpair mo, String[] names, NameValueSeqHolder values,
			Session s) throws NotDefined, ProcessingFailure {
		Mo found = tree.resolve(mo);
		try {
			values.value = tree.get(found, names);
		} catch (NotAccepted e) {
			throw new NotDefined(e.info);
		}
	}

	public ReturnedAttributes[] get_MO_attributes(RequestedAttributes[] requests, Session s)
			throws NotAccepted {
		ReturnedAttributes[] out = new ReturnedAttributes[requests.length];
		synchronized (tree) {
			for (int i = 0; i < requests.length; i++) {
				Mo mo = tree.find(requests[i].ldn);
				if (mo == null) {
					throw new NotAccepted("No such MO: " + requests[i].ldn);
				}
				out[i] = new ReturnedAttributes(tree.get(mo, requests[i].names));
			}
		}
		return out;
	}

	public void basic_set_MO_attributes(MOidpair mo, NameValue[] values, Session s)
			throws NotAccepted, NotDefined, ProcessingFailure {
		synchronized (tree) {
			tree.set(tree.resolve(mo), values, false, logOf(s));
		}
	}

	// ---------------------------------------------------------------- create, delete, action

	public void basic_create_MO(String id, String type, MOidpair parent, MOidpair source,
			NameValue[] attributes, MOAssociation[] associations, Session s)
			throws NotDefined, AlreadyDefined, ProcessingFailure {
		synchronized (tree) {
			Mo p = tree.resolve(parent);
			try {
				if (tree.create(p, type, id, attributes, logOf(s)) == null) {
					throw new AlreadyDefined("MO exists: " + p.ldn + "," + type + "=" + id);
				}
			} catch (NotAccepted e) {
				throw new ProcessingFailure(e.info);
			}
		}
	}

	public void basic_delete_MO(MOidpair mo, MGRef group, int scope, Filter moFilter, Session s)
			throws NotDefined, ProcessingFailure {
		synchronized (tree) {
			try {
				tree.delete(tree.resolve(mo), scope, moFilter.moClass, logOf(s));
			} catch (NotAccepted e) {
				throw new ProcessingFailure(e.info);
			}
		}
	}

	/**
	 * PlugInUnit.restart(restartRank: long 0..2, restartCount: inout long): refused while the
	 * unit is LOCKED; counts the restart, stamps lastRestartTime and returns that time (longlong).
	 * Parameters are taken by name, or by position when the name is not one of these (the script
	 * runner names every parameter DUMMY).
	 */
	public Any action(MOidpair mo, String name, NameValueSeqHolder parameters, Session s)
			throws NotAccepted, NotDefined, ProcessingFailure {
		synchronized (tree) {
			Mo target = tree.resolve(mo);
			if (!(target.type.equals("PlugInUnit") && name.equals("restart"))) {
				throw new NotAccepted("No action " + name + " on " + target.type);
			}
			int rank = -1;
			int countIndex = -1;
			for (int i = 0; i < parameters.value.length; i++) {
				NameValue p = parameters.value[i];
				String pName = p.name.matches("restartRank|restartCount") || i > 1 ? p.name
						: i == 0 ? "restartRank" : "restartCount";
				if (pName.equals("restartRank")
						&& p.value.type().kind() == org.omg.CORBA.TCKind.tk_long) {
					rank = p.value.extract_long();
				} else if (pName.equals("restartCount")) {
					countIndex = i;
				}
			}
			if (rank < 0 || rank > 2) {
				throw new NotAccepted("restart needs restartRank 0, 1 or 2");
			}
			if (tree.get(target, "administrativeState").extract_long() == 0) {
				throw new NotAccepted(target.ldn + " is locked");
			}
			int count = tree.get(target, "restartCount").extract_long() + 1;
			long now = System.currentTimeMillis();
			tree.set(target, new NameValue[] {
					new NameValue("restartCount", tree.longValue(count)),
					new NameValue("lastRestartTime", tree.longlong(now)) }, true, logOf(s));
			if (countIndex >= 0) {
				parameters.value[countIndex] = new NameValue("restartCount", tree.longValue(count));
			}
			return tree.longlong(now);
		}
	}

	// ---------------------------------------------------------------- notifications

	public NotificationProducer get_notification_producer() {
		synchronized (producer) {
			if (producerRef == null) {
				try {
					producerRef = NotificationProducerHelper.narrow(poa.servant_to_reference(producer));
				} catch (org.omg.CORBA.UserException e) {
					throw new org.omg.CORBA.INTERNAL(e.toString());
				}
			}
			return producerRef;
		}
	}

	/** Sets how many batches may wait for one subscriber before the node reports an overflow. */
	void setQueueLimit(int limit) {
		producer.setQueueLimit(limit);
	}

	/**
	 * Subscriptions; each batch is filtered per subscriber, queued for it and pushed in order on
	 * one thread. When a subscriber already has queueLimit batches waiting, the node drops them
	 * with the new one and queues a single OverflowType notification counting the lost ones.
	 */
	private final class Producer extends NotificationProducerPOA {
		private final Map<Integer, Object[]> subscriptions = new HashMap<>();
		private int nextId = 1;
		private int queueLimit = 1000;

		public synchronized void subscribe(NotificationConsumer consumer, NotificationFilter filter,
				int timeout, IntHolder id) {
			id.value = nextId++;
			subscriptions.put(id.value, new Object[] { consumer, filter, new ArrayDeque<ConfigNotification[]>() });
		}

		public synchronized boolean get_subscription_status(int id) {
			return subscriptions.containsKey(id);
		}

		synchronized void drop() {
			subscriptions.clear();
		}

		synchronized void setQueueLimit(int limit) {
			queueLimit = limit;
		}

		@SuppressWarnings("unchecked")
		synchronized void deliver(ConfigNotification[] batch) {
			for (Map.Entry<Integer, Object[]> e : subscriptions.entrySet()) {
				NotificationConsumer consumer = (NotificationConsumer) e.getValue()[0];
				NotificationFilter filter = (NotificationFilter) e.getValue()[1];
				Deque<ConfigNotification[]> queue = (Deque<ConfigNotification[]>) e.getValue()[2];
				List<ConfigNotification> selected = new ArrayList<>();
				for (ConfigNotification n : batch) {
					if (accepts(filter, n)) {
						selected.add(n);
					}
				}
				if (selected.isEmpty()) {
					continue;
				}
				if (queue.size() >= queueLimit) {
					int lost = selected.size();
					for (ConfigNotification[] waiting : queue) {
						lost += waiting.length;
					}
					queue.clear();
					ConfigNotification overflow = new ConfigNotification();
					overflow.lostNotifications(lost);
					queue.add(new ConfigNotification[] { overflow });
				} else {
					queue.add(selected.toArray(new ConfigNotification[0]));
				}
				Integer id = e.getKey();
				pusher.execute(() -> {
					ConfigNotification[] toPush;
					synchronized (this) {
						toPush = subscriptions.containsKey(id) ? queue.poll() : null;
					}
					if (toPush == null) {
						return;
					}
					try {
						consumer.push(toPush);
					} catch (RuntimeException ex) {
						// The consumer is gone: its subscription ends, get_subscription_status says so.
						synchronized (this) {
							subscriptions.remove(id);
						}
					}
				});
			}
		}

		private boolean accepts(NotificationFilter filter, ConfigNotification n) {
			MOInfo info;
			if (n.discriminator() == NotificationKind.AVCType) {
				if (!filter.avcEvents) {
					return false;
				}
				info = n.updatedMO().moInformation;
			} else if (n.discriminator() == NotificationKind.OverflowType) {
				return true;
			} else {
				if (!filter.topologyEvents) {
					return false;
				}
				info = n.discriminator() == NotificationKind.MOCreatedType
						? n.createdMO().moInformation : n.deletedMO().moInformation;
			}
			if (filter.moClasses.length == 0) {
				return true;
			}
			String rdn = info.localDN.substring(info.localDN.lastIndexOf(',') + 1);
			String type = rdn.substring(0, rdn.indexOf('='));
			for (String c : filter.moClasses) {
				if (c.equals(type)) {
					return true;
				}
			}
			return false;
		}
	}
}
