package se.elnolia.cello.support.proxy;

import java.util.LinkedList;

/**
 * A FIFO work queue between threads: the CORBA thread puts work without blocking, and worker
 * threads wait in getWork until work is there.
 */
class ThreadQueue {

	private final LinkedList work = new LinkedList();

	/**
	 * Appends the work and wakes one waiting worker.
	 */
	synchronized void addWork(Object item) {
		work.addLast(item);
		// Each item can satisfy only one worker, so waking one waiter is enough.
		notify();
	}

	/**
	 * Takes the oldest work, waiting while the queue is empty.
	 * 
	 * @throws InterruptedException
	 *             if the waiting thread is interrupted
	 */
	synchronized Object getWork() throws InterruptedException {
		// Rechecked after waking, because another worker may have taken the item first, or the
		// wait may end spuriously.
		while (work.isEmpty()) {
			wait();
		}
		return work.removeFirst();
	}

	/**
	 * Drops all work not yet taken.
	 */
	synchronized void removeAllWork() {
		// Workers already waiting keep waiting for new work.
		work.clear();
	}
}
