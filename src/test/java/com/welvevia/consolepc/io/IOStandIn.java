package com.welvevia.consolepc.io;

import static org.junit.Assert.assertTrue;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.panel.comms.StandInConsole;

import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Joins ConsoleMsgDistributor to the stand-in console as Main does with -DMCSAddress=127.0.0.1
 * (without the window), once per JVM, and the small waits the I/O tests share.
 */
public final class IOStandIn {

    private IOStandIn() {
    }

    public static synchronized StandInConsole join() {
        if (ConsoleMsgDistributor.getInstance().getPanelLocation() == null) {
            ConsoleMsgDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, 11), false);
            ConsoleMsgDistributor.getInstance().startConnection("127.0.0.1");
        }
        return StandInConsole.getInstance();
    }

    /** Runs the task on the event dispatch thread, with the program's look and feel, and returns its result. */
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

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The last command of this class that the stand-in kept (it has no answer for it), or null. */
    public static <T> T last(Class<T> type) {
        return StandInConsole.getInstance().getUnhandled(type);
    }

    /** Waits for a command of this class, other than {@code previous}, that the stand-in kept. */
    public static <T> T next(final Class<T> type, final T previous) throws Exception {
        waitFor(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                T last = StandInConsole.getInstance().getUnhandled(type);
                return last != null && last != previous;
            }
        });
        return StandInConsole.getInstance().getUnhandled(type);
    }

    /** Answers the next option pane that opens with the given option, from another thread. */
    public static void answerNextDialog(final Object value) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                for (int i = 0; i < 200; i++) {
                    for (Window window : Window.getWindows()) {
                        if (window instanceof JDialog && window.isShowing()
                                    && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                            final JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    pane.setValue(value);
                                }
                            });
                            return;
                        }
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        Class<?> type = owner.getClass();
        while (!hasField(type, name)) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
