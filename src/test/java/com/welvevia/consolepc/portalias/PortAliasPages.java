package com.welvevia.consolepc.portalias;

import com.welvevia.consolepc.StandIn;
import com.welvevia.panel.ParentFrameHolder;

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
}
