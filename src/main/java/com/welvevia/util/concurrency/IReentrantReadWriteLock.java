/*
 * Shared-read and exclusive-write locking; each lock call needs its matching unlock.
 */
package com.welvevia.util.concurrency;

public interface IReentrantReadWriteLock {

    public void lockForRead();

    public void unlockForRead();

    public void lockForWrite();

    public void unlockForWrite();

}
