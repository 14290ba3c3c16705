package com.welvevia.consolepc;

import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Drives the program's windows from a test: presses buttons on the event thread, waits for a
 * (modal) dialog to show, fills its fields and closes it.
 */
public final class SwingDriver {

    private static final long TIMEOUT = 10000;

    private SwingDriver() {
    }

    /** Sets the program's look and feel, as Main does at its start. */
    public static void useProgramLookAndFeel() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                if (!(UIManager.getLookAndFeel() instanceof WelveviaModerateLookAndFeel)) {
                    UIManager.setLookAndFeel(new WelveviaModerateLookAndFeel());
                    UIManager.put("substancelaf.cornerRadius", 10.0f);
                }
                return null;
            }
        });
    }

    /** Presses the button later on the event thread, so that a modal dialog it opens can be driven. */
    public static void pressLater(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Runs the task on the event thread and returns its result. */
    public static <T> T onEdt(final Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(task.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Waits until every event queued so far has been handled. */
    public static void flush() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }

    /** Waits for a showing window of this class. */
    public static <W extends Window> W waitForWindow(Class<W> type) throws InterruptedException {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /** Waits for a message box and returns its text, closing it. */
    public static String takeMessage() throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    final List<JOptionPane> panes = find((JDialog) w, JOptionPane.class);
                    if (!panes.isEmpty()) {
                        final Window dialog = w;
                        return onEdt(new Callable<String>() {
                            public String call() {
                                String text = String.valueOf(panes.get(0).getMessage());
                                dialog.dispose();
                                return text;
                            }
                        });
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message was shown");
    }

    /** The components of this class inside the container, in the order they were added. */
    public static <C> List<C> find(Container root, Class<C> type) {
        List<C> found = new ArrayList<C>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /** The button inside the container whose text contains this text. */
    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (b.getText() != null && b.getText().contains(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
