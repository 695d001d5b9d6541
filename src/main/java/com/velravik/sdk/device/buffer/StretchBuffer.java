/*
 * Holds a first-in, first-out queue between a writer and a reader. write() inserts each item at
 * the head of a CopyOnWriteArrayList and read() removes from the tail, so items come out in
 * arrival order. Before touching the list, both methods update a shared volatile state flag from
 * the current size: writing switches to WAIT_TO_READ at the upper bound, and reading switches to
 * WAIT_TO_WRITE below the lower bound. Each then takes its half of a read-write lock with a
 * one-second timeout, and that lock guards only the add or remove itself.
 */
package com.velravik.sdk.device.buffer;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 根据制定buff大小和,临时扩展的存储区域,临时读取现场与写入线程互相写入
 * 当写入前达到一定数量,临时扩容从0开始到一定值,期间只能写入,不能读出
 */
public class StretchBuffer<T> {
    
    private enum ReadWriteState {
        WAIT_TO_READ, WAIT_TO_WRITE, NORMAL
    }
    
    private static final long READING_DELAY = 10;
    private volatile CopyOnWriteArrayList<T> mBuffer;
    private final int mMinBufferSize;
    private final int mMaxBufferSize;
    /**
     * Extra items, on top of the minimum, that must be present before a write leaves
     * WAIT_TO_WRITE.
     */
    private int mStretchSize;
    private ReadWriteLock mLock = new ReentrantReadWriteLock();
    private volatile ReadWriteState mState = ReadWriteState.NORMAL;
    private long mLastReadTime = -1;
    
    /**
     * Derives the bounds from maxBufferSize. Up to 2, the minimum equals the maximum and there is
     * no stretch. Above 2, the minimum is 2 and the stretch is the smaller of max-2 and max/4, so
     * 10 gives minimum 2 and stretch 2, while 3 gives stretch 0.
     */
    public StretchBuffer(int maxBufferSize) {
        if (maxBufferSize <= 0) {
            throw new IllegalArgumentException("illegal buffer size " + maxBufferSize + " <=0 !");
        }
        mBuffer = new CopyOnWriteArrayList<T>();
        mMaxBufferSize = maxBufferSize;
        if (mMaxBufferSize <= 2) {
            mMinBufferSize = mMaxBufferSize;
            mStretchSize = 0;
        } else {
            mMinBufferSize = 2;
            int quarter = mMaxBufferSize / 4;
            mStretchSize = (mMaxBufferSize - mMinBufferSize <= quarter) ? (mMaxBufferSize - mMinBufferSize) : quarter;
        }
        
    }
    
    public void write(T obj) {
        int size = mBuffer.size();
        switch (mState) {
            case NORMAL:
                if (size >= mMaxBufferSize) {
                    mState = ReadWriteState.WAIT_TO_READ;
                }
                break;
            case WAIT_TO_READ:
                break;
            case WAIT_TO_WRITE:
                // Leaves WAIT_TO_WRITE once the list holds min+stretch items, e.g. 4 for a maximum
                // of 10; the state does not stop the add below, so the item is stored in every
                // state.
                if (size >= mMinBufferSize + mStretchSize) {
                    mState = ReadWriteState.NORMAL;
                }
            default:
                break;
        }
        
        Lock writeLock = mLock.writeLock();
        boolean locked = false;
        try {
            // If the lock is not obtained within a second, or the wait is interrupted, obj is
            // dropped and the caller is not told.
            locked = writeLock.tryLock(1, TimeUnit.SECONDS);
            if (locked) {
                mBuffer.add(0, obj);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (locked) {
                writeLock.unlock();
            }
        }
        
    }
    
    public T read() {
        if (!isReadingTimePermitted()) {
            return null;
        }
        int size = mBuffer.size();
        switch (mState) {
            case NORMAL:
                // Below the minimum this read is refused and the state switches; later reads in
                // WAIT_TO_WRITE go on to remove items.
                if (size < mMinBufferSize) {
                    mState = ReadWriteState.WAIT_TO_WRITE;
                    return null;
                }
                break;
            case WAIT_TO_READ:
                // Draining below the maximum returns the state to NORMAL, and this read still
                // removes an item.
                if (size < mMaxBufferSize) {
                    mState = ReadWriteState.NORMAL;
                }
                break;
            case WAIT_TO_WRITE:
            default:
                break;
        }
        
        Lock readLock = mLock.readLock();
        boolean locked = false;
        try {
            locked = readLock.tryLock(1, TimeUnit.SECONDS);
            if (locked) {
                // Takes the oldest item, which sits at the tail, or null when the list is empty.
                return (mBuffer.size() >= 1) ? mBuffer.remove(mBuffer.size() - 1) : null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (locked) {
                readLock.unlock();
            }
        }
        // Reached only when the lock times out or the wait is interrupted.
        return null;
    }
    
    public boolean isEmpty() {
        return mBuffer.isEmpty();
    }
    
    public void clear() {
        mBuffer.clear();
        mState = ReadWriteState.NORMAL;
    }
    
    public int size() {
        return mBuffer.size();
    }
    
    /**
     * Inserts without the lock or any state change. The index is clamped to 0..size-1, so it never
     * appends: with 3 items and index 5 the object goes to position 2, just ahead of the tail, and
     * comes out second.
     */
    public void add(int index, T object) {
        if (mBuffer.size() == 0) {
            mBuffer.add(object);
            return;
        }
        
        index = ((index < 0) ? 0 : index);
        index = ((index >= mBuffer.size()) ? (mBuffer.size() - 1) : index);
        mBuffer.add(index, object);
    }
    
    /**
     * Always true, so read() never returns early on this check.
     */
    private boolean isReadingTimePermitted() {
        return true;
    }
}
