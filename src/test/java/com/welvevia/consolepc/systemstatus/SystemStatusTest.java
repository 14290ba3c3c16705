/*
 * Waits until SystemStatusManager's model holds the console's message with ID 4, opens a
 * SystemStatusPanel in a frame and checks which message IDs the table lists, top first, after each
 * filter button press. It then selects a row, polls the console's held ADVAwacsResponse until that
 * entry is marked read by the PC, and checks that the refreshed table shows the message's text and
 * a ticked READ cell. The filter list of the shared model is cleared before the panel is built,
 * and the frame is disposed in finally so a failed assertion does not leave it open.
 */
package com.welvevia.consolepc.systemstatus;

import static com.welvevia.consolepc.SwingDriver.find;
import static com.welvevia.consolepc.StandIn.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.gui.YesNoButton;
import com.welvevia.panel.comms.KLV.deskcommands.DMSystemStatusSendCmd;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.systemstatus.SystemStatusConstants.SystemStatusMessageType;
import com.welvevia.systemstatus.SystemStatusManager;

import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.Test;

/**
 * The System Status page on the stand-in console's messages: an error and a warning
 * pending, a warning cleared and an info pending.
 */
public class SystemStatusTest {

    @Test
    public void filtersByTypeAndPendingAndTicksASelectedMessageRead() throws Exception {
        final StandInConsole console = StandIn.join();
        StandIn.waitFor("the console's messages", new Callable<Boolean>() {
            public Boolean call() {
                // ID 4 is the message waited on; the assertions below expect IDs 1 to 4 to be
                // present.
                return SystemStatusManager.getModel().findEntryByID(4) != null;
            }
        });
        // Read before any filter is touched, so it reflects all pending messages.
        assertEquals(SystemStatusMessageType.ERROR, SystemStatusManager.getModel().getTopMessageType());
        // the program has one status page: the filters of a page built by an earlier test go
        StandIn.<List<?>>field(SystemStatusManager.getModel().getFilter(), "filters").clear();

        // The panel is built inside onEdt after the filter list is emptied, so it starts from its
        // own filters only.
        final JFrame frame = onEdt(new Callable<JFrame>() {
            public JFrame call() throws Exception {
                return SwingDriver.frame(new SystemStatusPanel());
            }
        });
        try {
            // Both the table and the buttons are the first ones SwingDriver.find reports, so the
            // button indexes below follow that order.
            final JTable table = find(frame.getContentPane(), JTable.class).get(0);
            List<YesNoButton> buttons = find(frame.getContentPane(), YesNoButton.class);
            // error and warning shown, info hidden, pending only
            assertEquals("[2, 1]", ids(table));
            // Traced from [2, 1]: button 2 adds message 4, button 3 adds message 3, and button 0
            // removes message 1, leaving [4, 3, 2].
            press(buttons.get(2));
            assertEquals("[4, 2, 1]", ids(table));
            press(buttons.get(3));
            assertEquals("[4, 3, 2, 1]", ids(table));
            press(buttons.get(0));
            assertEquals("[4, 3, 2]", ids(table));

            onEdt(new Runnable() {
                public void run() {
                    // With the rows [4, 3, 2], view row 1 is message 3.
                    table.setRowSelectionInterval(1, 1);
                }
            });
            // the tick reaches the console as DMReadByPcCmd
            StandIn.waitFor("message 3 read on the console", new Callable<Boolean>() {
                public Boolean call() {
                    // Index 2 of the held command's entries is the one this wait reads as message
                    // 3; getValue is taken from its read-by-PC flag.
                    DMSystemStatusSendCmd held = (DMSystemStatusSendCmd) console.getValue(new ADVKey(ADVBaseKey.ADVAwacsResponse));
                    return held.getEntries().get(2).getReadByPC().getValue();
                }
            });
            // the console's answer refreshes the rows, which clears and then restores the selection
            final JTextArea text = find(frame.getContentPane(), JTextArea.class).get(0);
            // waitOnEdt is used because the text area is read on each poll.
            StandIn.waitOnEdt("message 3's text shown", new Callable<Boolean>() {
                public Boolean call() {
                    return "The box went offline".equals(text.getText());
                }
            });
            assertTrue(onEdt(new Callable<Boolean>() {
                public Boolean call() {
                    // The view row is converted to a model row because the table may order rows
                    // differently from its model, and the READ value is read from the model.
                    int row = table.convertRowIndexToModel(1);
                    return ((ADVBoolean) table.getModel().getValueAt(row, SystemStatusCols.READ.ordinal())).getValue();
                }
            }));
        } finally {
            onEdt(new Runnable() {
                public void run() {
                    frame.dispose();
                }
            });
        }
    }

    private static void press(YesNoButton button) throws Exception {
        SwingDriver.click(button);
        SwingDriver.flush();
    }

    /** The message IDs in the table's rows, top first. */
    private static String ids(final JTable table) throws Exception {
        // Joins the ID column of each row with ", " inside brackets, e.g. three rows give "[4, 3,
        // 2]", so whole orderings can be compared as one string.
        return onEdt(new Callable<String>() {
            public String call() {
                StringBuilder sb = new StringBuilder("[");
                for (int i = 0; i < table.getRowCount(); i++) {
                    sb.append(i == 0 ? "" : ", ").append(table.getValueAt(i, SystemStatusCols.ID.ordinal()));
                }
                return sb.append("]").toString();
            }
        });
    }
}
