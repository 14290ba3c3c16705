package com.welvevia.consolepc.Memory;

import static com.welvevia.consolepc.StandIn.onEdt;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResource;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResourceMismatchCommand;
import com.welvevia.panel.event.MemoryDeskCommandEvent;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A dialog the console raises during a show load: a remote resource mismatch is shown
 * on the Shows & Mems page until the user acknowledges it and the console takes the
 * acknowledgement (MCRemoteResOverAllocatedAckCmd).
 */
public class ShowLoadDialogsTest {

    @Test
    public void remoteResourceMismatchStaysUntilAcknowledged() throws Exception {
        // join does not wait for the panel to finish joining; the dialog wait below covers that
        // delay.
        StandIn.join();
        // The page is built and activated on the event thread through onEdt, which also sets the
        // program's look and feel first.
        final ConsolePCMemoryLoadSavePanel page = onEdt(new Callable<ConsolePCMemoryLoadSavePanel>() {
            public ConsolePCMemoryLoadSavePanel call() throws Exception {
                ConsolePCMemoryLoadSavePanel p = new ConsolePCMemoryLoadSavePanel(ConsolePCMemoryModel.getInstance());
                SwingDriver.frame(p);
                p.activate();
                return p;
            }
        });
        // The dialog is a singleton, so the same instance is checked before and after the click.
        final PCRemoteResMismatchDialog dialog = PCRemoteResMismatchDialog.getInstance();
        try {
            // the console raises it while loading a show
            ConsoleMsgDistributor.getInstance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(
                        new RemoteResourceMismatchCommand(false, new RemoteResource("Studio rack"))));
            // Both the glass-pane parent and isShowing are needed: being attached alone does not
            // mean the dialog is visible.
            StandIn.waitFor("the mismatch dialog", new Callable<Boolean>() {
                public Boolean call() {
                    return dialog.getParent() == WelveviaGlassPaneManager.instance() && dialog.isShowing();
                }
            });
            SwingDriver.click(dialog, "Ok");
            // A null parent means the dialog has been taken off the glass pane once Ok was
            // handled.
            StandIn.waitFor("the acknowledgement taken", new Callable<Boolean>() {
                public Boolean call() {
                    return dialog.getParent() == null;
                }
            });
        } finally {
            // Cleanup runs on the event thread and disposes the frame so the window does not
            // outlive the test.
            onEdt(new Runnable() {
                public void run() {
                    page.cleanup();
                    SwingUtilities.getWindowAncestor(page).dispose();
                }
            });
        }
    }
}
