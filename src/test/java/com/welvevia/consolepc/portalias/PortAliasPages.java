package com.welvevia.consolepc.portalias;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.portalias.swing.PortAliasTreeModule;
import com.welvevia.panel.ParentFrameHolder;

import javax.swing.JFrame;

/**
 * Joins the program to the stand-in console (StandIn) with the frame holder that the port alias
 * pages' beans need, built on the Swing thread.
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
    static void show(final PortAliasTreeModule page) throws Exception {
        StandIn.onEdt(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.add(page);
                frame.setSize(1280, 900);
                frame.setVisible(true);
                page.activate();
            }
        });
    }
}
