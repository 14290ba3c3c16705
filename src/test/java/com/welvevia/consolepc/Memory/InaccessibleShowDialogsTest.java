/*
 * Drives the whole main window: after StandIn.join() and StartTest.mainWindow(), each console
 * reply is handed to ConsoleMsgDistributor as a MemoryDeskCommandEvent, and shown waits on the
 * event dispatch thread for a dialog of the expected class on the WelveviaGlassPaneManager. The
 * replies come in order: an inaccessible load, whose button must close the dialog and select
 * Operate with Fader Setup showing, then an inaccessible save, a failed show response and a screen
 * message, each checked only for its dialog. The frame is disposed on the event dispatch thread in
 * finally, even when a wait fails.
 */
package com.welvevia.consolepc.Memory;

import static com.welvevia.consolepc.SwingDriver.button;
import static com.welvevia.consolepc.SwingDriver.find;
import static com.welvevia.consolepc.StandIn.onEdt;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.adv.datatypes.MemoryScreenErrorMsgCmd;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.consolepc.JConsolePC2;
import com.welvevia.consolepc.ModeButtons;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.StartTest;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.MCMemResponseCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.event.MemoryDeskCommandEvent;

import java.awt.Component;
import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * The dialogs the console raises on Mem › Shows & Mems during a show load: the
 * inaccessible-load dialog jumps to Operate › Fader Setup; the inaccessible-save, error and OK
 * dialogs come up on the glass pane.
 */
public class InaccessibleShowDialogsTest {

    @Test
    public void inaccessibleLoadJumpsToFaderSetupAndTheOtherDialogsShow() throws Exception {
        StandIn.join();
        final JConsolePC2 frame = StartTest.mainWindow();
        try {
            reply(new MCMemResponseCmd(RequestType.INACCESSIBLE_LOAD, new ADVBoolean(true), new ADVString(""),
                        new ADVString("Some faders are inaccessible")));
            final PcInaccessibleLoadDialog load = shown(PcInaccessibleLoadDialog.class);
            SwingDriver.click(load, "Go To Fader Setup");
            // The fader setup view is fetched by its bean name, so the wait can check that the
            // view itself is showing and not just the mode button.
            final Component faderSetup = StandIn.bean("com.welvevia.jconsolepc.fadersetup", "faderSetupView", Component.class);
            StandIn.waitFor("Operate > Fader Setup", new Callable<Boolean>() {
                public Boolean call() {
                    // A null parent means the load dialog has been taken off the glass pane; all
                    // four conditions must hold in the same poll.
                    return load.getParent() == null && frame.getMainPanel().getSelectedButton() == ModeButtons.OPERATE
                                && faderSetup.isShowing() && button(ModeButtons.OPERATE.getPanel(), "Fader Setup").isSelected();
                }
            });

            reply(new MCMemResponseCmd(RequestType.INACCESSIBLE_SAVE, new ADVBoolean(true), new ADVString(""),
                        new ADVString("Some faders are inaccessible")));
            shown(PcInaccessibleSaveDialog.class);
            // A SHOW response with a false flag brings up the error dialog.
            reply(new MCMemResponseCmd(RequestType.SHOW, new ADVBoolean(false), new ADVString(""), new ADVString("Load failed")));
            shown(PcErrorDialog.class);
            // A screen message of MEMSCREEN_MSG_ERROR priority is expected to bring up the OK
            // dialog, not the error dialog.
            reply(new MemoryScreenErrorMsgCmd(new ADVString("Show loaded"), MemoryScreenErrorMsgCmd.MsgPriority.MEMSCREEN_MSG_ERROR));
            shown(PcOkDialog.class);
        } finally {
            onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    /** The console's reply, as the memory distributor hands it on. */
    private static void reply(MemoryDeskCmd command) {
        // The command goes straight to the console distributor, so no network traffic is needed to
        // raise the dialogs.
        ConsoleMsgDistributor.getInstance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(command));
    }

    /** Waits for a dialog of this class on the glass pane, and returns it. */
    private static <T> T shown(final Class<T> type) throws Exception {
        // The pane must be showing as well as holding a dialog of this class, so a dialog left on
        // a hidden pane does not count.
        StandIn.waitOnEdt(type.getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                return WelveviaGlassPaneManager.instance().isShowing()
                            && !find(WelveviaGlassPaneManager.instance(), type).isEmpty();
            }
        });
        // The lookup runs again on the event dispatch thread, and when several dialogs of the
        // class are present it returns the first one found.
        return onEdt(new Callable<T>() {
            public T call() {
                return find(WelveviaGlassPaneManager.instance(), type).get(0);
            }
        });
    }
}
