package com.welvevia.consolepc;

import static org.junit.Assert.assertTrue;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.MasterControllerLayer;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.panel.comms.status.MCStatusMonitor;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

/**
 * Joins the program's distributors to the stand-in console as Main does with
 * -DMCSAddress=127.0.1.1 (without the window), once per JVM, and what the tests that use it share:
 * waits, work on the event thread, the commands that reach the stand-in. The only place of the
 * tests that calls the distributors' initComms: each call starts another consumer thread.
 */
public final class StandIn {

    private static final String ADDRESS = "127.0.1.1";

    private StandIn() {
    }

    public static synchronized StandInConsole join() {
        PanelLocation location = new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, 11);
        if (MemoryMsgDistributor.getInstance().getPanelLocation() == null) {
            MemoryMsgDistributor.getInstance().initComms(location);
            MemoryMsgDistributor.getInstance().startConnection(ADDRESS);
        }
        if (ConsoleMsgDistributor.getInstance().getPanelLocation() == null) {
            ConsoleMsgDistributor.getInstance().initComms(location, false);
            ConsoleMsgDistributor.getInstance().startConnection(ADDRESS);
        }
        return StandInConsole.getInstance();
    }

    /** Joins, then waits until the panel has joined the console and has the console's audio pack. */
    public static StandInConsole joined() throws Exception {
        StandInConsole console = join();
        waitFor("the stand-in console", new Callable<Boolean>() {
            public Boolean call() {
                return MCStatusMonitor.getInstance().isPanelJoined() && AudioPackDisplayModel.getInstance().hasAudioPackBeenLoaded();
            }
        });
        return console;
    }

    /** Waits until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** Waits until the condition holds, read on the event thread as the pages read their state. */
    public static void waitOnEdt(String what, final Callable<Boolean> condition) throws Exception {
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return onEdt(condition);
            }
        });
    }

    /** The last command of this class that the stand-in has received, or null. */
    public static <T> T last(Class<T> type) {
        return StandInConsole.getInstance().getUnhandled(type);
    }

    /** Waits until the stand-in receives a command of this class other than {@code previous}. */
    public static <T> T next(final Class<T> type, final T previous) throws Exception {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                T last = last(type);
                return last != null && last != previous;
            }
        });
        return last(type);
    }

    /**
     * The program's look and feel with its corner radius, as Main sets them; call on the event
     * thread before building a page.
     */
    public static void lookAndFeel() {
        if (!(UIManager.getLookAndFeel() instanceof WelveviaModerateLookAndFeel)) {
            try {
                UIManager.setLookAndFeel(new WelveviaModerateLookAndFeel());
            } catch (UnsupportedLookAndFeelException ex) {
                throw new IllegalStateException(ex);
            }
            UIManager.put("substancelaf.cornerRadius", 10.0f);
        }
    }

    /**
     * Runs the task on the event dispatch thread (at once when called there), with the program's
     * look and feel, and returns its result.
     */
    public static <T> T onEdt(final Callable<T> task) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            lookAndFeel();
            return task.call();
        }
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    lookAndFeel();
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

    /** Runs the task on the event dispatch thread, with the program's look and feel. */
    public static void onEdt(final Runnable task) throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                task.run();
                return null;
            }
        });
    }

    /** A bean of one of the program's bean factories, got (and so built) on the event thread as the pages get it. */
    public static <T> T bean(final String factory, final String name, Class<T> type) throws Exception {
        return type.cast(onEdt(new Callable<Object>() {
            public Object call() {
                return SingletonBeanFactoryLocator.getInstance().useBeanFactory(factory).getFactory().getBean(name);
            }
        }));
    }

    /** The value of a private field of the object or of one of its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return (T) field.get(owner);
                }
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Waits for a message or option dialog, answers it with the value and returns its message. */
    public static String answer(final Object value) throws Exception {
        final JOptionPane[] pane = new JOptionPane[1];
        waitOnEdt("a message", new Callable<Boolean>() {
            public Boolean call() {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        for (Component component : ((JDialog) window).getContentPane().getComponents()) {
                            if (component instanceof JOptionPane) {
                                pane[0] = (JOptionPane) component;
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        return onEdt(new Callable<String>() {
            public String call() {
                pane[0].setValue(value);
                return String.valueOf(pane[0].getMessage());
            }
        });
    }

    /** Waits for a message dialog, closes it with OK and returns its message. */
    public static String closeMessage() throws Exception {
        return answer(JOptionPane.OK_OPTION);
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
