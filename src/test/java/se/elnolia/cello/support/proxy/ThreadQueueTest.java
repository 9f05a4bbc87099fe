/*
 * Checks ThreadQueue from two sides: work added on the test thread reaches a worker blocked in
 * getWork in the order it was added, and removeAllWork drops work still queued. The 10-second
 * timeouts turn a worker that never wakes into a failure instead of a hung build.
 */
package se.elnolia.cello.support.proxy;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ThreadQueueTest
{
    @Test(timeout = 10000)
    public void workWaitedForOnAnotherThreadArrivesInOrder() throws Exception
    {
        final ThreadQueue queue = new ThreadQueue();
        // A private sentinel compared by identity ends the worker loop, so none of the queued
        // Integers can be mistaken for it.
        final Object stop = new Object();
        final List taken = new ArrayList();
        Thread worker = new Thread()
        {
            public void run()
            {
                try
                {
                    for (Object work = queue.getWork(); work != stop; work = queue.getWork())
                    {
                        taken.add(work);
                    }
                }
                catch (InterruptedException e)
                {
                }
            }
        };
        worker.start();
        List expected = new ArrayList();
        for (int i = 0; i < 100; i++)
        {
            expected.add(Integer.valueOf(i));
            queue.addWork(Integer.valueOf(i));
        }
        // The sentinel goes in last, so the worker leaves its loop only after taking all 100
        // items.
        queue.addWork(stop);
        // Joining also makes the worker's additions to taken visible to this thread before the
        // comparison.
        worker.join();
        assertEquals(expected, taken);
    }


    @Test(timeout = 10000)
    public void removedWorkIsNotHandedOut() throws Exception
    {
        ThreadQueue queue = new ThreadQueue();
        queue.addWork("old");
        queue.removeAllWork();
        queue.addWork("new");
        // If "old" were still queued, getWork would return it first and this assert would fail.
        assertEquals("new", queue.getWork());
    }
}
