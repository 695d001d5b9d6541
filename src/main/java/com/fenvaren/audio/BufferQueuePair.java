/*
 * Generic pair of bounded blocking queues that cycles reusable buffers between a producer and a
 * consumer: empty buffers wait in the free queue, filled ones in the filled queue. A producer
 * takes a buffer with pollFree, fills it and calls addFilled. The consumer takes it with
 * pollFilled, uses it and calls recycle.
 */
package com.fenvaren.audio;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

public class BufferQueuePair<T>
{
    private ArrayBlockingQueue<T> freeQueue;
    private ArrayBlockingQueue<T> filledQueue;
    private int capacity;

    public BufferQueuePair(int capacity)
    {
        freeQueue = new ArrayBlockingQueue<T>(capacity);
        filledQueue = new ArrayBlockingQueue<T>(capacity);
        this.capacity = capacity;
    }

    public void recycle(T buffer)
    {
        try
        {
            // Blocks while the free queue is at capacity; if interrupted, the buffer is not
            // queued.
            freeQueue.put(buffer);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public T pollFilled(long duration)
    {
        try
        {
            // Returns null both on timeout and on interrupt, so callers cannot tell the two apart.
            return filledQueue.poll(duration, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            return null;
        }
    }

    public void addFilled(T buffer)
    {
        try
        {
            filledQueue.put(buffer);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    public T pollFree(long duration)
    {
        try
        {
            return freeQueue.poll(duration, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            return null;
        }
    }

    public void reclaimAll()
    {
        try
        {
            while (!filledQueue.isEmpty())
            {
                // Moves each buffer still waiting as filled back to the free queue, discarding its
                // contents unplayed.
                freeQueue.put(filledQueue.poll());
            }
        }
        catch (InterruptedException e)
        {
        }
    }
}
