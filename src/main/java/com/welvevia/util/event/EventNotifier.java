package com.welvevia.util.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of {@link CEventListener}s and delivers the events it fires to each of them on the
 * thread model the listener was added with:
 * <ul>
 * <li>EDT: on the Swing event thread (at once when fired on it, otherwise queued to it);</li>
 * <li>worker: on the shared worker thread, in firing order;</li>
 * <li>calling thread: at once, on the thread that fires.</li>
 * </ul>
 * Adding a listener again changes its thread model; it is never called twice for one event.
 */
public class EventNotifier extends BaseExecutor {

    /** How a listener is called. */
    private enum ThreadModel {
        EDT, WORKER, CALLING_THREAD
    }

    private static final class Registration {
        final CEventListener listener;
        final ThreadModel model;

        Registration(CEventListener listener, ThreadModel model) {
            this.listener = listener;
            this.model = model;
        }
    }

    private final List<Registration> listeners = new ArrayList<Registration>();

    /** Adds {@code listener}, to be called on the Swing event thread. */
    public void addEDTListener(CEventListener listener) {
        addListener(listener, ThreadModel.EDT);
    }

    /** Adds {@code listener}, to be called on the shared worker thread. */
    public void addWorkerListener(CEventListener listener) {
        addListener(listener, ThreadModel.WORKER);
    }

    /** Adds {@code listener}, to be called on the thread that fires the event. */
    public void addCallingThreadListener(CEventListener listener) {
        addListener(listener, ThreadModel.CALLING_THREAD);
    }

    /** Adds {@code listener} with the given thread model, replacing an earlier one. */
    private void addListener(CEventListener listener, ThreadModel model) {
        if (listener == null || model == null) {
            return;
        }
        synchronized (listeners) {
            removeRegistration(listener);
            listeners.add(new Registration(listener, model));
        }
    }

    /** Removes {@code listener}; events already queued for it are still delivered. */
    public void removeListener(CEventListener listener) {
        synchronized (listeners) {
            removeRegistration(listener);
        }
    }

    /** Fires {@code type} with no closure; the source is this notifier. */
    public void fireEventChanged(EventType type) {
        fireEventChanged(type, null, this);
    }

    /** Fires {@code type} with {@code closure}; the source is this notifier. */
    public void fireEventChanged(EventType type, Object closure) {
        fireEventChanged(type, closure, this);
    }

    /**
     * Delivers {@code type}, {@code closure} and {@code source} to every listener registered now,
     * each on its own thread model. A listener that throws is logged and the others still get the
     * event.
     */
    public void fireEventChanged(final EventType type, final Object closure, final Object source) {
        List<Registration> snapshot;
        synchronized (listeners) {
            snapshot = new ArrayList<Registration>(listeners);
        }
        for (final Registration r : snapshot) {
            Runnable delivery = new Runnable() {
                @Override
                public void run() {
                    deliver(r.listener, type, closure, source);
                }
            };
            switch (r.model) {
                case EDT:
                    executeSwingTask(delivery);
                    break;
                case WORKER:
                    executeWorkerTask(delivery);
                    break;
                default:
                    delivery.run();
                    break;
            }
        }
    }

    private static void deliver(CEventListener listener, EventType type, Object closure, Object source) {
        try {
            listener.eventGenerated(type, closure, source);
        } catch (RuntimeException e) {
            logger.error("Listener " + listener + " failed on event " + type, e);
        }
    }

    private void removeRegistration(CEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).listener == listener) {
                listeners.remove(i);
            }
        }
    }
}
