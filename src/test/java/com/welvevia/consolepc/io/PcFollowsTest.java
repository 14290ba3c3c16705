/*
 * Checks that accessing a fader on the surface moves the selection of the I/O Patch page. The test
 * opens its own IO page and waits for the eight channel inputs. It sets the console's
 * jump-to-fader value, waits for a selected destination row, and checks that row's fader number
 * and the page's layer. The page is cleaned up in a finally block, so a failed check does not
 * leave it open.
 */
package com.welvevia.consolepc.io;

import static com.welvevia.consolepc.io.PatchPages.controller;
import static com.welvevia.consolepc.io.PatchPages.dest;
import static org.junit.Assert.assertEquals;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.UserAndFaderData;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.ChannelRow;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.util.DeskConstants;

import java.util.concurrent.Callable;

import org.junit.Test;

/**
 * PC Follows: a fader accessed on the surface is selected among the channel inputs of
 * I/O › I/O Patch, on the scratch layer.
 */
public class PcFollowsTest {

    @Test
    public void accessedFaderIsSelectedInTheChannelInputs() throws Exception {
        PatchPages.open(InputPatchPanelControllerInterface.TypePatchPanel.IO);
        try {
            StandIn.waitFor("the channel inputs", new Callable<Boolean>() {
                public Boolean call() {
                    return dest.getModel() instanceof ChannelInputTableModel && dest.getRowCount() == 8;
                }
            });
            StandIn.joined();
            ADVKey key = new ADVKey(ADVBaseKey.ADVJumpToFaderData);
            // The jump-to-fader value written here is the surface access the page follows; only
            // its second byte is non-zero.
            StandInConsole.getInstance().setValue(key, new UserAndFaderData(new UINT8(0), new UINT8(2), new UINT8(0), new UINT8(0), false));
            StandIn.waitFor("the accessed fader selected", new Callable<Boolean>() {
                public Boolean call() {
                    // No row is selected until the page reacts to the console's value, so a
                    // selected row index of zero or more marks the reaction.
                    return dest.getSelectedRow() >= 0;
                }
            });
            // the third fader of the first section: fader 3
            assertEquals("3", dest.getValueAt(dest.getSelectedRow(), ChannelRow.ChannelCols.FDR.ordinal()));
            // Following the fader also moves the page state to the scratch layer.
            assertEquals(DeskConstants.LayerNumber.SCRATCH, controller.getState().getLayer());
        } finally {
            PatchPages.cleanup(PatchPages.panel);
        }
    }
}
