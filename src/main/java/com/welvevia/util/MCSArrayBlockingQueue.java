package com.welvevia.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The queue between the console's message thread and the distributor thread. Messages offered
 * with {@code offer(e, false)} are held back from {@link #take()} while the console is still
 * streaming, so that a burst is handed on in one go (and repeated values can be removed before
 * they are handed on); they are released by {@link #forceNotify()}, by any message offered
 * normally, or after {@value #MAX_HOLD_MS} ms at the latest. Order is always kept.
 */
public class MCSArrayBlockingQueue<E> extends ArrayBlockingQueue<E> {

    private static final long serialVersionUID = 1L;

    /** Longest time a held message waits before it is released anyway. */
    public static final long MAX_HOLD_MS = 50;

    private final ReentrantLock gate = new ReentrantLock();
    private final Condition ready = gate.newCondition();
    /** How many messages at the tail are held back. */
    private int held;
    private long holdSince;

    public MCSArrayBlockingQueue(int capacity, boolean fair) {
        super(capacity, fair);
    }

    /**
     * Adds {@code e}; with {@code notify} false it is held back until released.
     *
     * @return false when the queue is full
     */
    public boolean offer(E e, boolean notify) {
        if (notify) {
            return offer(e);
        }
        gate.lock();
        try {
            if (!super.offer(e)) {
                return false;
            }
            if (held == 0) {
                holdSince = System.currentTimeMillis();
            }
            held++;
            ready.signalAll();
            return true;
        } finally {
            gate.unlock();
        }
    }

    /** Adds {@code e} and releases everything held. */
    @Override
    public boolean offer(E e) {
        gate.lock();
        try {
            boolean added = super.offer(e);
            held = 0;
            ready.signalAll();
            return added;
        } finally {
            gate.unlock();
        }
    }

    /** Releases every held message to {@link #take()}. */
    public void forceNotify() {
        gate.lock();
        try {
            held = 0;
            ready.signalAll();
        } finally {
            gate.unlock();
        }
    }

    /** Waits for a released message and removes it. */
    @Override
    public E take() throws InterruptedException {
        gate.lockInterruptibly();
        try {
            while (true) {
                int size = size();
                if (held > size) {
                    held = size;
                }
                if (size > held) {
                    break;
                }
                if (size > 0) {
                    long waited = System.currentTimeMillis() - holdSince;
                    if (waited >= MAX_HOLD_MS) {
                        held = 0;
                        break;
                    }
                    ready.await(MAX_HOLD_MS - waited, TimeUnit.MILLISECONDS);
                } else {
                    ready.await();
                }
            }
        } finally {
            gate.unlock();
        }
        return super.take();
    }
}
