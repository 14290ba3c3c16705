package com.welvevia.consolepc.config;

import static org.junit.Assert.assertTrue;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.comms.StandInConsole;

import java.util.concurrent.Callable;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Joins the program's distributors to the stand-in console as Main does with
 * -DMCSAddress=127.0.0.1 (without the window), once per JVM, and the waits the settings tests share.
 */
public final class SettingsStandIn {

    private static final String ADDRESS = "127.0.0.1";

    private SettingsStandIn() {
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

    /** Waits until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The value of a private field of the object or of one of its superclasses. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) throws Exception {
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    return (T) field.get(owner);
                }
            }
        }
        throw new NoSuchFieldException(name);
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

    /** Waits for a message dialog, closes it and returns its message. */
    public static String closeMessage() throws Exception {
        final JOptionPane[] pane = new JOptionPane[1];
        waitFor("a message", () -> onEdt(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()
                            && ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
                    pane[0] = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
                    return true;
                }
            }
            return false;
        }));
        onEdt(() -> {
            pane[0].setValue(JOptionPane.OK_OPTION);
            return null;
        });
        return String.valueOf(pane[0].getMessage());
    }
}
