package com.welvevia.consolepc.portalias;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.skin.WelveviaModerateLookAndFeel;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import static org.junit.Assert.assertTrue;

/**
 * Joins the program to the stand-in console as Main does (-DMCSAddress=127.0.0.1, no window) and
 * hands out the beans of the port alias and presets pages, built on the Swing thread.
 */
final class PortAliasPages {

    private PortAliasPages() {
    }

    static synchronized void start() throws Exception {
        if (ConsoleMsgDistributor.getInstance().getPanelLocation() == null) {
            PanelLocation location = new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0, 11);
            MemoryMsgDistributor.getInstance().initComms(location);
            MemoryMsgDistributor.getInstance().startConnection("127.0.0.1");
            ConsoleMsgDistributor.getInstance().initComms(location, false);
            ConsoleMsgDistributor.getInstance().startConnection("127.0.0.1");
        }
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                if (!(UIManager.getLookAndFeel() instanceof WelveviaModerateLookAndFeel)) {
                    try {
                        UIManager.setLookAndFeel(new WelveviaModerateLookAndFeel());
                    } catch (Exception ex) {
                        throw new IllegalStateException(ex);
                    }
                }
                // built on the Swing thread, as the program's window builds it
                ParentFrameHolder.instance();
            }
        });
    }

    /**
     * A bean of a page factory, got (and so built) on the Swing thread as the pages get it.
     */
    static <T> T bean(final String factory, final String name, Class<T> type) throws Exception {
        final Object[] bean = new Object[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                bean[0] = SingletonBeanFactoryLocator.getInstance().useBeanFactory(factory).getFactory().getBean(name);
            }
        });
        return type.cast(bean[0]);
    }

    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
