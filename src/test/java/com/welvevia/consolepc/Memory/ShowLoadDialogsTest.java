package com.welvevia.consolepc.Memory;

import static com.welvevia.consolepc.SwingDriver.button;
import static com.welvevia.consolepc.StandIn.onEdt;
import static org.junit.Assert.assertEquals;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResource;
import com.welvevia.panel.comms.KLV.deskcommands.RemoteResourceMismatchCommand;
import com.welvevia.panel.event.MemoryDeskCommandEvent;

import java.util.concurrent.Callable;

import javax.swing.JFrame;

import org.junit.Test;

/**
 * A dialog the console raises during a show load (job 103): a remote resource mismatch is shown
 * on the Shows & Mems page until the user acknowledges it and the console takes the
 * acknowledgement (MCRemoteResOverAllocatedAckCmd).
 */
public class ShowLoadDialogsTest {

    @Test
    public void remoteResourceMismatchStaysUntilAcknowledged() throws Exception {
        StandIn.join();
        final ConsolePCMemoryLoadSavePanel[] page = new ConsolePCMemoryLoadSavePanel[1];
        final JFrame frame = onEdt(new Callable<JFrame>() {
            public JFrame call() {
                JFrame f = new JFrame();
                ParentFrameHolder.instance().setMainFrame(f);
                page[0] = new ConsolePCMemoryLoadSavePanel(ConsolePCMemoryModel.getInstance());
                f.add(page[0]);
                f.setSize(1280, 900);
                f.setVisible(true);
                page[0].activate();
                return f;
            }
        });
        final PCRemoteResMismatchDialog dialog = PCRemoteResMismatchDialog.getInstance();
        try {
            // the console raises it while loading a show
            ConsoleMsgDistributor.getInstance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(
                        new RemoteResourceMismatchCommand(false, new RemoteResource("Studio rack"))));
            StandIn.waitFor("the mismatch dialog", new Callable<Boolean>() {
                public Boolean call() {
                    return dialog.getParent() == WelveviaGlassPaneManager.instance() && dialog.isShowing();
                }
            });
            onEdt(new Runnable() {
                public void run() {
                    button(dialog, "Ok").doClick();
                }
            });
            StandIn.waitFor("the acknowledgement taken", new Callable<Boolean>() {
                public Boolean call() {
                    return dialog.getParent() == null;
                }
            });
        } finally {
            onEdt(new Runnable() {
                public void run() {
                    page[0].cleanup();
                    frame.dispose();
                }
            });
        }
        assertEquals(null, dialog.getParent());
    }
}
