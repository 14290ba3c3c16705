package com.welvevia.consolepc;

import com.welvevia.panel.ParentFrameHolder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test: presses buttons on the event thread, waits for a
 * (modal) dialog to show, finds components and closes message boxes.
 */
public final class SwingDriver {

    private SwingDriver() {
    }

    /** Presses the button later on the event thread, so that a modal dialog it opens can be driven. */
    public static void pressLater(final AbstractButton button) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Presses the button on the event thread. */
    public static void click(final AbstractButton button) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Presses the button of this text inside the container, on the event thread. */
    public static void click(Container root, String text) throws Exception {
        click(button(root, text));
    }

    /** Shows the page in a main frame of its own, as the program's window holds its pages. */
    public static JFrame frame(final Component page) throws Exception {
        return StandIn.onEdt(new Callable<JFrame>() {
            public JFrame call() {
                JFrame frame = new JFrame();
                ParentFrameHolder.instance().setMainFrame(frame);
                frame.add(page);
                frame.setSize(1280, 900);
                frame.setVisible(true);
                return frame;
            }
        });
    }

    /** Waits until every event queued so far has been handled. */
    public static void flush() throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    /** Waits for a showing window of this class. */
    public static <W extends Window> W waitForWindow(final Class<W> type) throws Exception {
        final List<W> shown = new ArrayList<W>();
        StandIn.waitFor("a " + type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (type.isInstance(w) && w.isShowing()) {
                        return shown.add(type.cast(w));
                    }
                }
                return false;
            }
        });
        return shown.get(0);
    }

    /** Waits for a message box and returns its text, closing it. */
    public static String takeMessage() throws Exception {
        return StandIn.closeMessage();
    }

    /**
     * The components of this class inside the container, in the order they were added; read on the
     * event thread, where a page adds and removes them.
     */
    public static <C> List<C> find(final Container root, final Class<C> type) {
        if (!SwingUtilities.isEventDispatchThread()) {
            try {
                return StandIn.onEdt(new Callable<List<C>>() {
                    public List<C> call() {
                        return find(root, type);
                    }
                });
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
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

    /** The button inside the container with this text, or else the first whose text contains it. */
    public static AbstractButton button(Container root, String text) {
        AbstractButton found = null;
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
            if (found == null && b.getText() != null && b.getText().contains(text)) {
                found = b;
            }
        }
        if (found == null) {
            throw new AssertionError("no button " + text);
        }
        return found;
    }
}
