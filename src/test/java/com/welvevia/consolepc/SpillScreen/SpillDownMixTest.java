package com.welvevia.consolepc.SpillScreen;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.DownMixData;
import com.welvevia.consolepc.OperateStandIn;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.config.DownMixCurrentModel;
import com.welvevia.panel.comms.StandInConsole;
import org.junit.Test;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Container;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Operate › Spill D-MIX (job 7): a default downmix set is picked and its levels applied from the
 * page; the stand-in console makes it the current downmix, which the page's CURRENT column reads.
 */
public class SpillDownMixTest {

    @Test
    public void appliedDefaultSetBecomesTheCurrentDownmix() throws Exception {
        OperateStandIn.join();
        final SpillDownMixPanel[] panel = new SpillDownMixPanel[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                StandIn.lookAndFeel();
                panel[0] = new SpillDownMixPanel();
                panel[0].activate();
            }
        });
        try {
            // the console's name of default set 4 (index 3) on its button
            final String name = ((DownMixData) StandInConsole.getInstance().getValue(new ADVKey(ADVBaseKey.ADVFixedOptions, 3)))
                        .getLoRoData().getName().getStringData();
            OperateStandIn.waitFor("the default sets' names", new Callable<Boolean>() {
                public Boolean call() {
                    return button(panel[0], "Default 6") == null && exactly(panel[0], name) != null;
                }
            });
            final AbstractButton apply = button(panel[0], "Without updating");
            assertNotNull("the Apply Levels button is on the page", apply);
            final boolean[] enabled = new boolean[2];
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    enabled[0] = apply.isEnabled();
                    exactly(panel[0], name).doClick();
                    enabled[1] = apply.isEnabled();
                    apply.doClick();
                }
            });
            assertFalse("Apply Levels waits for a default set", enabled[0]);
            assertTrue(enabled[1]);
            OperateStandIn.waitFor(name + " as the current downmix", new Callable<Boolean>() {
                public Boolean call() {
                    return DownMixCurrentModel.getInstance().getCurrentDownMixData() != null
                                && name.equals(DownMixCurrentModel.getInstance().getCurrentDownMixData().getLoRoData().getName()
                                .getStringData());
                }
            });
        } finally {
            panel[0].cleanup();
        }
    }

    private static AbstractButton exactly(Container container, String text) {
        AbstractButton button = button(container, text);
        return button != null && text.equals(button.getText()) ? button : null;
    }

    private static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && ((AbstractButton) component).getText() != null
                        && ((AbstractButton) component).getText().contains(text)) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton found = button((Container) component, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
