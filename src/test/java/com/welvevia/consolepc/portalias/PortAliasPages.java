package com.welvevia.consolepc.portalias;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.Cleaner;

import java.awt.Component;
import java.awt.Window;

/**
 * Joins the program to the stand-in console (StandIn) with the frame holder that the port alias
 * pages' beans need, built on the Swing thread; shows a page and closes it.
 */
final class PortAliasPages {

    private PortAliasPages() {
    }

    static void start() throws Exception {
        StandIn.join();
        StandIn.onEdt(new Runnable() {
            public void run() {
                // built on the Swing thread, as the program's window builds it
                ParentFrameHolder.instance();
            }
        });
    }

    /** Shows the page in a frame of its own and activates it, on the event thread. */
    static <P extends Component & Cleaner> void show(final P page) throws Exception {
        SwingDriver.frame(page);
        StandIn.onEdt(new Runnable() {
            public void run() {
                page.activate();
            }
        });
    }

    /** Cleans the page up and closes every window, on the event thread. */
    static void close(final Cleaner page) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                page.cleanup();
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }
}
