package com.welvevia.consolepc;

import static com.welvevia.consolepc.StandIn.onEdt;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.ADVSyncLock;
import com.welvevia.consolepc.config.SyncModel;
import com.welvevia.panel.comms.StandInConsole;

import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The Sync button of the bottom bar shows the console's sync lock: steady while locked,
 * flashing while the console is not locked, whichever source it is on.
 */
public class SyncButtonTest {

    @Test
    public void flashesWhileTheConsoleIsNotLocked() throws Exception {
        StandInConsole console = StandIn.join();
        final SyncButton button = onEdt(new Callable<SyncButton>() {
            public SyncButton call() {
                return new SyncButton();
            }
        });
        ADVKey key = new ADVKey(ADVBaseKey.ADVSyncLockData);
        // Kept so the finally block can restore the console's sync lock as the test found it.
        ADVData seeded = console.getValue(key);
        try {
            console.setValue(key, new ADVSyncLock(0, ADVSyncLock.Lock.LOCKED.ordinal()));
            waitForLock(ADVSyncLock.Lock.LOCKED.ordinal(), 0);
            assertFalse(paint(button));

            // the third source of the priority list, not locked
            console.setValue(key, new ADVSyncLock(2, ADVSyncLock.Lock.UNLOCKED.ordinal()));
            waitForLock(ADVSyncLock.Lock.UNLOCKED.ordinal(), 2);
            assertTrue(paint(button));
        } finally {
            console.setValue(key, seeded);
            onEdt(new Runnable() {
                public void run() {
                    button.timer.stop();
                }
            });
        }
    }

    /**
     * Polls until both the lock state and the source index match, so the paint below sees the
     * value just set rather than an earlier one.
     */
    private static void waitForLock(final int locked, final int index) throws Exception {
        StandIn.waitFor("the sync lock", new Callable<Boolean>() {
            public Boolean call() {
                ADVSyncLock lock = SyncModel.getInstance().getSyncLock();
                return lock.getLocked() == locked && lock.getIndex() == index;
            }
        });
    }

    /** Paints the button and tells whether it is flashing. */
    private static boolean paint(final SyncButton button) throws Exception {
        // The button gets its preferred size so the image has a non-zero size, and the timer is
        // read right after paintComponent, which this test relies on to start or stop it.
        return onEdt(new Callable<Boolean>() {
            public Boolean call() {
                button.setSize(button.getPreferredSize());
                BufferedImage image = new BufferedImage(button.getWidth(), button.getHeight(), BufferedImage.TYPE_INT_RGB);
                button.paintComponent(image.createGraphics());
                return button.timer.isRunning();
            }
        });
    }
}
