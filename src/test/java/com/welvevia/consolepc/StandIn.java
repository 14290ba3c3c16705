package com.welvevia.consolepc;

import static org.junit.Assert.assertTrue;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.comms.StandInConsole;

import java.util.concurrent.Callable;

/**
 * Joins the program's distributors to the stand-in console as Main does with
 * -DMCSAddress=127.0.0.1 (without the window), once per JVM.
 */
public final class StandIn {

    private static final String ADDRESS = "127.0.0.1";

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

    /** Waits until the condition holds. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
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
}
