package com.welvevia.consolepc.gpio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.io.model.data.InputPortInfoModel;

import java.awt.Container;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Hydra2 Settings > GPI, joined to the stand-in console: GPI inputs patched to a Channel Cut of an
 * input port, moved and removed, and the Ember+ virtual GPIs toggled and all switched off.
 */
public class GPIPatchTest {

    /** Columns of the normal and of the Ember+ view. */
    private static final int FUNCTION = 2;
    private static final int EMBER_STATUS = 4;

    private static GPIPatchPanel showPage() throws Exception {
        return GPIOPages.show(new Callable<GPIPatchPanel>() {
            public GPIPatchPanel call() {
                return new GPIPatchPanel(new InputPortInfoModel());
            }
        });
    }

    @Test
    public void channelCutPatchedMovedAndRemoved() throws Exception {
        GPIPatchPanel page = showPage();
        JTable gpis = page.getDestinationTable();
        final JTable functions = page.getSourceTable();
        // the page opens on the box's GPIs, nothing patched
        GPIOPages.waitForCell(gpis, 0, 1, "SB1 GPI 1");
        assertEquals("NONE", GPIOPages.cell(gpis, 0, FUNCTION));

        // Filter Functions > Channel Fader Cut - Ports > All inputs: the inputs become the sources
        GPIOPages.pickList(page, "Filter Functions", "Channel Fader Cut - Ports", "All inputs");
        GPIOPages.waitForCell(functions, 2, 1, "SB1 In 3");

        GPIOPages.select(functions, 2, 1);
        GPIOPages.select(gpis, 0, 1);
        SwingDriver.click(page, "Patch");
        GPIOPages.waitForCell(gpis, 0, FUNCTION, "Cut SB1 In 3");

        // Move From the first GPI, Move To the third
        GPIOPages.select(gpis, 0, 1);
        SwingDriver.click(page, "Move");
        GPIOPages.select(gpis, 2, 1);
        SwingDriver.click(page, "Move");
        GPIOPages.waitForCell(gpis, 2, FUNCTION, "Cut SB1 In 3");
        GPIOPages.waitForCell(gpis, 0, FUNCTION, "NONE");

        GPIOPages.select(gpis, 2, 1);
        SwingDriver.click(page, "Remove");
        GPIOPages.waitForCell(gpis, 2, FUNCTION, "NONE");
    }

    /** The page, showing Filter Inputs > GPI Sources > Ember+ GPI. */
    private static GPIPatchPanel showEmberPlusGpis() throws Exception {
        GPIPatchPanel page = showPage();
        GPIOPages.waitForCell(page.getDestinationTable(), 0, 1, "SB1 GPI 1");
        GPIOPages.pickList(page, "Filter Inputs", "GPI Sources", "Ember+ GPI");
        return page;
    }

    @Test
    public void emberPlusGpiToggledThenAllOff() throws Exception {
        // Filter Inputs > GPI Sources > Ember+ GPI: the second virtual GPI is on
        final GPIPatchPanel page = showEmberPlusGpis();
        final JTable gpis = page.getDestinationTable();
        GPIOPages.waitForCell(gpis, 1, EMBER_STATUS, "On");
        assertEquals("Off", GPIOPages.cell(gpis, 0, EMBER_STATUS));
        final AbstractButton allOff = SwingDriver.button(page, "All Ember+");
        assertTrue(StandIn.onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return allOff.isVisible() && allOff.isEnabled();
            }
        }));

        // toggle the first one on in its status cell
        StandIn.onEdt(new Runnable() {
            public void run() {
                gpis.changeSelection(0, EMBER_STATUS, false, false);
                gpis.editCellAt(0, EMBER_STATUS);
                SwingDriver.find((Container) gpis.getEditorComponent(), JButton.class).get(0).doClick();
            }
        });
        GPIOPages.waitForCell(gpis, 0, EMBER_STATUS, "On");

        SwingDriver.click(page, "All Ember+");
        GPIOPages.waitForCell(gpis, 0, EMBER_STATUS, "Off");
        GPIOPages.waitForCell(gpis, 1, EMBER_STATUS, "Off");
    }

    @Test
    public void emberPlusGpiToggledInItsRowWhileSeveralRowsAreSelected() throws Exception {
        final JTable gpis = showEmberPlusGpis().getDestinationTable();
        StandIn.waitFor("the Ember+ GPIs", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return "Off".equals(GPIOPages.cell(gpis, 1, EMBER_STATUS)) || "On".equals(GPIOPages.cell(gpis, 1, EMBER_STATUS));
            }
        });
        String first = GPIOPages.cell(gpis, 0, EMBER_STATUS);
        String second = GPIOPages.cell(gpis, 1, EMBER_STATUS);

        // the first two rows selected, the second one's toggle clicked: it turns over, and back
        Runnable toggleSecond = new Runnable() {
            public void run() {
                gpis.changeSelection(0, EMBER_STATUS, false, false);
                gpis.changeSelection(1, EMBER_STATUS, false, true);
                gpis.editCellAt(1, EMBER_STATUS);
                SwingDriver.find((Container) gpis.getEditorComponent(), JButton.class).get(0).doClick();
            }
        };
        StandIn.onEdt(toggleSecond);
        GPIOPages.waitForCell(gpis, 1, EMBER_STATUS, "On".equals(second) ? "Off" : "On");
        assertEquals(first, GPIOPages.cell(gpis, 0, EMBER_STATUS));
        StandIn.onEdt(toggleSecond);
        GPIOPages.waitForCell(gpis, 1, EMBER_STATUS, second);
        assertEquals(first, GPIOPages.cell(gpis, 0, EMBER_STATUS));
    }
}
