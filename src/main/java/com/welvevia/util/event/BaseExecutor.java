package com.welvevia.util.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * The threads that events are delivered on: the Swing event thread, and one shared worker thread
 * that runs worker-listener deliveries in the order they were fired.
 */
public abstract class BaseExecutor {

    protected static final Logger logger = Logger.getLogger("com.welvevia.util.event");

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "EventNotifier-worker");
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Runs {@code task} on the Swing event thread: now when called on it, otherwise later (the
     * caller does not wait).
     */
    public static void executeSwingTask(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            runSafely(task);
        } else {
            SwingUtilities.invokeLater(guard(task));
        }
    }

    /** Runs {@code task} on the shared worker thread, after the tasks queued before it. */
    protected static void executeWorkerTask(Runnable task) {
        WORKER.execute(guard(task));
    }

    private static Runnable guard(final Runnable task) {
        return new Runnable() {
            @Override
            public void run() {
                runSafely(task);
            }
        };
    }

    private static void runSafely(Runnable task) {
        try {
            task.run();
        } catch (RuntimeException e) {
            logger.error("Event task failed", e);
        }
    }
}
