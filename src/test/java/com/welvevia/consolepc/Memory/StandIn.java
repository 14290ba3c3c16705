package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.comms.status.MCStatusMonitor;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Joins the program's distributors to the stand-in console once per JVM, as Main does with
 * -DMCSAddress=127.0.0.1 (without the window), and waits for the console's answers.
 */
public final class StandIn {

    private static final String ADDRESS = "127.0.0.1";

    private StandIn() {
    }

    public static synchronized void join() throws Exception {
        PanelLocation location = new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, 11);
        MemoryMsgDistributor.getInstance().initComms(location);
        MemoryMsgDistributor.getInstance().startConnection(ADDRESS);
        if (ConsoleMsgDistributor.getInstance().getPanelLocation() == null) {
            ConsoleMsgDistributor.getInstance().initComms(location, false);
            ConsoleMsgDistributor.getInstance().startConnection(ADDRESS);
        }
        waitFor("the stand-in console", new Callable<Boolean>() {
            public Boolean call() {
                return MCStatusMonitor.getInstance().isPanelJoined();
            }
        });
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
