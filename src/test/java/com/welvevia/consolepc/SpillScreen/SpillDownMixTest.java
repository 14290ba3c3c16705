package com.welvevia.consolepc.SpillScreen;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.config.DownMixCurrentModel;
import com.welvevia.panel.comms.StandInConsole;
import org.junit.Test;

import javax.swing.AbstractButton;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Operate › Spill D-MIX: a default downmix set is picked and its levels applied from the
 * page; the stand-in console makes it the current downmix, which the page's CURRENT column reads.
 */
public class SpillDownMixTest {

    @Test
    public void appliedDefaultSetBecomesTheCurrentDownmix() throws Exception {
        StandIn.joined();
        final SpillDownMixPanel panel = StandIn.onEdt(new Callable<SpillDownMixPanel>() {
            public SpillDownMixPanel call() {
                SpillDownMixPanel p = new SpillDownMixPanel();
                p.activate();
                return p;
            }
        });
        try {
            // the console's name of default set 4 (index 3) on its button
            final String name = ((DownMixData) StandInConsole.getInstance().getValue(new ADVKey(ADVBaseKey.ADVFixedOptions, 3)))
                        .getLoRoData().getName().getStringData();
            // The default-set buttons are only reachable through the private field, read by
            // reflection with StandIn.field.
            final AbstractButton set = StandIn.<List<AbstractButton>>field(panel, "defaultDmixButtonsList").get(3);
            // Waits until the button shows the console's name, so the click below picks the set
            // that name belongs to.
            StandIn.waitFor("the default sets' names", new Callable<Boolean>() {
                public Boolean call() {
                    return name.equals(set.getText());
                }
            });
            final AbstractButton apply = SwingDriver.button(panel, "Without updating");
            // Two slots hold Apply's enabled state before and after the set is picked; writing
            // them on the event thread lets one onEdt call do the whole sequence.
            final boolean[] enabled = new boolean[2];
            StandIn.onEdt(new Runnable() {
                public void run() {
                    enabled[0] = apply.isEnabled();
                    set.doClick();
                    enabled[1] = apply.isEnabled();
                    apply.doClick();
                }
            });
            // Apply Levels must stay disabled until a default set is picked, and become enabled
            // afterwards.
            assertFalse("Apply Levels waits for a default set", enabled[0]);
            assertTrue(enabled[1]);
            // The null check comes first, since the current downmix may not have arrived yet.
            StandIn.waitFor(name + " as the current downmix", new Callable<Boolean>() {
                public Boolean call() {
                    return DownMixCurrentModel.getInstance().getCurrentDownMixData() != null
                                && name.equals(DownMixCurrentModel.getInstance().getCurrentDownMixData().getLoRoData().getName()
                                .getStringData());
                }
            });
        } finally {
            // The panel is cleaned up even when a wait times out.
            panel.cleanup();
        }
    }
}
