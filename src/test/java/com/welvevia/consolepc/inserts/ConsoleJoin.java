package com.welvevia.consolepc.inserts;

import static org.junit.Assert.assertTrue;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.panel.comms.MasterControllerLayer;
import com.welvevia.panel.comms.StandInConsole;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Joins ConsoleMsgDistributor to the stand-in console as Main does with -DMCSAddress=127.0.0.1
 * (without the window), once per JVM; runs work on the event thread; waits; and records the
 * commands of one class that reach the stand-in while its answer goes on.
 */
public final class ConsoleJoin {

    private ConsoleJoin() {
    }

    public static synchronized StandInConsole join() {
        if (ConsoleMsgDistributor.getInstance().getPanelLocation() == null) {
            ConsoleMsgDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, 11), false);
            ConsoleMsgDistributor.getInstance().startConnection("127.0.0.1");
        }
        return StandInConsole.getInstance();
    }

    /** Runs the task on the event dispatch thread, with the program's look and feel. */
    public static <T> T onEdt(final Callable<T> task) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    if (!(UIManager.getLookAndFeel() instanceof WelveviaModerateLookAndFeel)) {
                        UIManager.setLookAndFeel(new WelveviaModerateLookAndFeel());
                    }
                    result[0] = task.call();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static void onEdt(final Runnable task) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                task.run();
                return null;
            }
        });
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The component of that name inside the container, or null. */
    public static Component named(Container container, String name) {
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = named((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the commands of one class that reach the stand-in, and passes each on to the answer
     * it had; close puts that answer back.
     */
    public static final class Recorder<T> implements StandInConsole.Handler<T>, AutoCloseable {
        private final Class<T> type;
        private final StandInConsole.Handler<? super T> answer;
        private final List<T> commands = Collections.synchronizedList(new ArrayList<T>());

        public Recorder(Class<T> type) {
            this.type = type;
            this.answer = join().getHandler(type);
            join().addHandler(type, this);
        }

        public void handle(T command, MasterControllerLayer from) throws Exception {
            commands.add(command);
            if (answer != null) {
                answer.handle(command, from);
            }
        }

        /** Waits for the n-th command (from 1) and returns it. */
        public T await(final int n) throws Exception {
            waitFor(n + " " + type.getSimpleName(), new Callable<Boolean>() {
                public Boolean call() {
                    return commands.size() >= n;
                }
            });
            return commands.get(n - 1);
        }

        public int count() {
            return commands.size();
        }

        public void close() {
            join().addHandler(type, answer);
        }
    }
}
