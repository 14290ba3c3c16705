/*
 * Wraps one ReentrantReadWriteLock: any number of threads may hold the read side together, while
 * the write side is held by one thread alone.
 */
package com.welvevia.util.concurrency;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class WelveviaLock implements IReentrantReadWriteLock {

    private Lock readLock;
    private Lock writeLock;

    public WelveviaLock() {
        // Both views share this lock, so reads and writes exclude each other.
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    public void lockForRead() {
        readLock.lock();
    }

    public void unlockForRead() {
        readLock.unlock();
    }

    public void lockForWrite() {
        writeLock.lock();
    }

    public void unlockForWrite() {
        writeLock.unlock();
    }



}
