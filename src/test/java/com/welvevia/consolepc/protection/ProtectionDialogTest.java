/*
 * Tests the I/O protection dialog through IOProtectionController and the beans around it. The
 * first test uses the shared ioprotection factory, triggers a show load over ConsoleMsgDistributor
 * and clicks buttons found by component name. The other two build a private context from
 * spring/ioprotection.xml and feed AudioDisplayDataChangeEvents straight into dataChange, as
 * START/END notification pairs and an input conflict. A StandIn.Recorder collects the
 * MCPortActionCmd answers sent back, and showing polls for the card a step should bring up. Each
 * test disposes its frame in a finally block, and the private contexts are also closed.
 */
package com.welvevia.consolepc.protection;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVInputPortConflict;
import com.welvevia.adv.datatypes.ADVInputPortConflictData;
import com.welvevia.adv.datatypes.ADVPortConflictNotification;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.PortConflictNotificationStatus;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.Memory.PcInaccessibleLoadDialog;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.consolepc.protection.combined.controller.ProtectionDialogMonitor;
import com.welvevia.consolepc.protection.input.view.InputProtectionColumn;
import com.welvevia.consolepc.protection.input.view.InputProtectionTableModel;
import com.welvevia.consolepc.protection.output.view.OutputProtectionTableModel;
import com.welvevia.panel.comms.KLV.deskcommands.MCLoadShowCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCPortActionCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ProtectionDataKey;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.DeskConstants;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

import org.junit.Test;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The I/O protection dialog, from the ioprotection context as JConsolePC2 gets it: a show
 * load meets the ports that the stand-in console shares with another console, the user cancels,
 * loads again and takes every change. Then the controller's rules on a context of its own.
 */
public class ProtectionDialogTest {

    /**
     * Key of the port-conflict notifications, used both to check the console's registration and to
     * build START/END events.
     */
    private static final ADVKey NOTIFICATION = new ADVKey(ADVBaseKey.ADVPortConflictNotification);

    /**
     * The name must match a button somewhere inside the panel bean, searched recursively by named.
     */
    private static void click(BeanFactory beans, String panel, String name) throws Exception {
        SwingDriver.click((AbstractButton) named((Container) beans.getBean(panel), name));
    }

    /**
     * True only when the protectionDialog panel has been added to a parent, the given card is
     * visible and the input model holds exactly inputRows rows. For example, the pending card is
     * awaited with 0 rows because no conflict has been reported yet.
     */
    private static Callable<Boolean> showing(final BeanFactory beans, final String card, final int inputRows) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ((JPanel) beans.getBean("protectionDialog")).getParent() != null && ((JPanel) beans.getBean(card)).isVisible()
                            && ((InputProtectionTableModel) beans.getBean("inputProtectionTableModel")).getRowCount() == inputRows;
            }
        };
    }

    private static JFrame frameFor(final IOProtectionController controller) throws Exception {
        return onEdt(new Callable<JFrame>() {
            public JFrame call() {
                JFrame frame = new JFrame();
                frame.setSize(1280, 1024);
                // The frame itself is never shown; the controller only needs its root pane.
                controller.setRootPane(frame.getRootPane());
                return frame;
            }
        });
    }

    @Test
    public void showLoadMeetsPortConflicts() throws Exception {
        StandIn.join();
        // on the event thread, with the program's look and feel, as JConsolePC2 gets it
        final BeanFactory beans = onEdt(new Callable<BeanFactory>() {
            public BeanFactory call() {
                return SingletonBeanFactoryLocator.getInstance().useBeanFactory("com.welvevia.jconsolepc.ioprotection").getFactory();
            }
        });
        final IOProtectionController controller = (IOProtectionController) beans.getBean("ioProtectionController");
        JFrame frame = frameFor(controller);
        // The factory from the locator is shared, so cleanup first drops whatever state earlier
        // use left in the controller before it is activated.
        controller.cleanup();
        controller.activate();
        // await is called with the number of answers expected so far: 1 for the cancel, 2 for the
        // load.
        try (StandIn.Recorder<MCPortActionCmd> answers = new StandIn.Recorder<MCPortActionCmd>(MCPortActionCmd.class)) {
            // The load is sent only once the key is registered, so the conflict report it causes
            // reaches the controller.
            waitFor("the conflict keys registered", new Callable<Boolean>() {
                public Boolean call() {
                    return StandIn.join().isRegistered(NOTIFICATION);
                }
            });
            // two shared inputs, each with another gain and phantom power: four rows; one protected output
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCLoadShowCmd(new ADVString("show")));
            waitFor("the combined input card", showing(beans, "protectionCombinedInputPanel", 4));
            assertEquals(1, ((OutputProtectionTableModel) beans.getBean("outputProtectionTableModel")).getRowCount());

            click(beans, "combinationInputControlPanel", "CANCEL_BUTTON");
            // A cancel is answered with a command that is not a load and carries no port actions.
            MCPortActionCmd cancel = answers.await(1);
            assertFalse(cancel.isLoad());
            assertTrue(cancel.getPortActions().isEmpty());
            assertFalse(controller.isPromptActive());

            // still shared: the next load meets them again
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCLoadShowCmd(new ADVString("show")));
            waitFor("the combined input card again", showing(beans, "protectionCombinedInputPanel", 4));
            click(beans, "combinationInputControlPanel", IOProtectionController.INPUT_SELECT_ALL_CHECK);
            click(beans, "combinationInputControlPanel", "NEXT_BUTTON");
            // The output card is checked with the same four input rows, so going to the next card
            // keeps the input model.
            waitFor("the combined output card", showing(beans, "protectionCombinedOutputPanel", 4));
            click(beans, "combinationOutputControlPanel", IOProtectionController.OUTPUT_SELECT_ALL_CHECK);
            click(beans, "combinationOutputControlPanel", "LOAD_BUTTON_NAME");

            MCPortActionCmd load = answers.await(2);
            assertTrue(load.isLoad());
            // The second load gets the patchset after the cancelled one.
            assertEquals(cancel.getStartPatchset() + 1, load.getStartPatchset());
            Map<RemotePortID, Integer> actions = new HashMap<RemotePortID, Integer>();
            // Keyed by port, so a port sent twice would collapse into one entry.
            for (ProtectionDataKey key : load.getPortActions()) {
                actions.put(key.getRemotePortId(), key.getChangeTypeIndex());
            }
            Map<RemotePortID, Integer> expected = new HashMap<RemotePortID, Integer>();
            // gain and phantom power of each input in one key (1 + 4); the output left unused (0)
            expected.put(new RemotePortID(0x0A000102L, 0), ChangeType.GAIN.getCommandIndex() + ChangeType.PHANTOM.getCommandIndex());
            expected.put(new RemotePortID(0x0A000102L, 1), ChangeType.GAIN.getCommandIndex() + ChangeType.PHANTOM.getCommandIndex());
            expected.put(new RemotePortID(0x0A000101L, 0), ChangeType.UNUSED.getCommandIndex());
            assertEquals(expected, actions);
            // Three keys for three ports confirms that no port was sent twice and that each
            // input's two changes share a single key.
            assertEquals(3, load.getPortActions().size());
        } finally {
            controller.cleanup();
            frame.dispose();
        }
    }

    /**
     * Wraps one conflict pair of patchset and status in a notification event for dataChange.
     */
    private static AudioDisplayDataChangeEvent notification(long patchset, PortConflictNotificationStatus status) {
        return new AudioDisplayDataChangeEvent(NOTIFICATION, new ADVPortConflictNotification(
                    Collections.singletonList(new ADVPortConflictNotification.ConflictPair(patchset, status))), null);
    }

    /**
     * One conflicting input at RemotePortID(7, 1), shared with consoles B and C. Its values 0 and
     * 125 appear in the input table as 0.0 dB and 12.5 dB.
     */
    private static AudioDisplayDataChangeEvent inputConflict() {
        return new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVInputPortConflict), new ADVInputPortConflict(Collections.singletonList(
                    new ADVInputPortConflictData(new RemotePortID(7, 1), DeskConstants.IOTypeID.HYDRAMODULE, "In 1", "", Arrays.asList("B", "C"),
                                                 0, 125, false, false, false, false))), null);
    }

    /**
     * An END with nothing collected cancels its patchset; a repeated START keeps the rows; Load
     * waits for a tick; while the accessibility page is up an END cancels at once.
     */
    @Test
    public void conflictReportRules() throws Exception {
        StandIn.join();
        final ClassPathXmlApplicationContext beans = onEdt(new Callable<ClassPathXmlApplicationContext>() {
            public ClassPathXmlApplicationContext call() {
                return new ClassPathXmlApplicationContext("spring/ioprotection.xml");
            }
        });
        IOProtectionController controller = beans.getBean("ioProtectionController", IOProtectionController.class);
        JFrame frame = frameFor(controller);
        try (StandIn.Recorder<MCPortActionCmd> answers = new StandIn.Recorder<MCPortActionCmd>(MCPortActionCmd.class)) {
            // START then END with no conflict data in between: patchset 100 is cancelled at once
            // without showing any card.
            controller.dataChange(notification(100, PortConflictNotificationStatus.START));
            controller.dataChange(notification(100, PortConflictNotificationStatus.END));
            assertEquals(100, answers.await(1).getStartPatchset());
            assertFalse(answers.await(1).isLoad());

            // gain 0.0 -> 12.5 dB on one input; the repeated START does not clear it
            controller.dataChange(notification(101, PortConflictNotificationStatus.START));
            controller.dataChange(inputConflict());
            // A START for the same patchset arriving after the input conflict must not empty the
            // rows collected so far.
            controller.dataChange(notification(101, PortConflictNotificationStatus.START));
            controller.dataChange(notification(101, PortConflictNotificationStatus.END));
            waitFor("the input card", showing(beans, "protectionInputPanel", 1));
            InputProtectionTableModel rows = beans.getBean("inputProtectionTableModel", InputProtectionTableModel.class);
            assertEquals("12.5 dB", rows.getValueAt(0, 1).toString());
            assertEquals("0.0 dB", rows.getValueAt(0, 2).toString());
            // the consoles it is shared with, one to a line
            final JTable table = SwingDriver.find(beans.getBean("inputProtectionView", Container.class), JTable.class).get(0);
            // The enum ordinal is used as the column index, so the columns must be in the enum's
            // order.
            final int shared = InputProtectionColumn.SHARED_WITH.ordinal();
            assertEquals("B\nC", onEdt(new Callable<String>() {
                public String call() {
                    TableCellRenderer renderer = table.getColumnModel().getColumn(shared).getCellRenderer();
                    // Filling the renderer with row 0's value is what sets the text read back; the
                    // list of consoles is rendered with one name per line.
                    renderer.getTableCellRendererComponent(table, table.getValueAt(0, shared), false, false, 0, shared);
                    return ((JTextComponent) renderer).getText();
                }
            }));
            AbstractButton load = (AbstractButton) named(beans.getBean("inputControlPanel", Container.class), "LOAD_BUTTON_NAME");
            assertFalse("Load with nothing ticked", load.isEnabled());
            click(beans, "inputControlPanel", IOProtectionController.INPUT_SELECT_ALL_CHECK);
            assertTrue(load.isEnabled());
            click(beans, "inputControlPanel", "LOAD_BUTTON_NAME");
            // The single input carries only the gain change, so one key with the GAIN index is
            // sent.
            assertEquals(Collections.singletonList(new ProtectionDataKey(new RemotePortID(7, 1), ChangeType.GAIN.getCommandIndex())),
                         answers.await(2).getPortActions());
            assertFalse(controller.isPromptActive());

            // With the accessibility page up, the END for 102 is answered with a cancel straight
            // away, even though an input conflict was collected.
            controller.setAccessibilityActive(true);
            controller.dataChange(notification(102, PortConflictNotificationStatus.START));
            controller.dataChange(inputConflict());
            controller.dataChange(notification(102, PortConflictNotificationStatus.END));
            MCPortActionCmd cancel = answers.await(3);
            assertEquals(102, cancel.getStartPatchset());
            assertFalse(cancel.isLoad());
        } finally {
            frame.dispose();
            // Closing the private context is this test's own job, unlike the shared factory in the
            // first test.
            beans.close();
        }
    }

    /** Comms lost while a report is pending: the dialogs that the prompt held back show again. */
    @Test
    public void commsLostWhilePrompted() throws Exception {
        StandIn.join();
        final ClassPathXmlApplicationContext beans = onEdt(new Callable<ClassPathXmlApplicationContext>() {
            public ClassPathXmlApplicationContext call() {
                return new ClassPathXmlApplicationContext("spring/ioprotection.xml");
            }
        });
        IOProtectionController controller = beans.getBean("ioProtectionController", IOProtectionController.class);
        final JFrame frame = frameFor(controller);
        final ProtectionDialogMonitor monitor = beans.getBean("protectionDialogMonitor", ProtectionDialogMonitor.class);
        final PcInaccessibleLoadDialog inaccessible = onEdt(new Callable<PcInaccessibleLoadDialog>() {
            public PcInaccessibleLoadDialog call() {
                return new PcInaccessibleLoadDialog(false, frame, monitor);
            }
        });
        try {
            controller.dataChange(notification(200, PortConflictNotificationStatus.START));
            // Patchset 200 has a START and no END, so the pending card is up with no input rows.
            waitFor("the pending card", showing(beans, "protectionPendingPanel", 0));
            controller.doCommsLost();
            onEdt(new Runnable() {
                public void run() {
                    // After comms are lost, the monitor must display this dialog rather than hold
                    // it back behind the prompt; a non-null parent shows it was added.
                    monitor.showPaneable(inaccessible);
                }
            });
            waitFor("the inaccessible-load dialog", new Callable<Boolean>() {
                public Boolean call() {
                    return inaccessible.getParent() != null;
                }
            });
        } finally {
            // Hidden in finally so the dialog does not outlive the test even when the wait fails.
            monitor.hidePaneable(inaccessible);
            frame.dispose();
            beans.close();
        }
    }

    /** The component of that name inside the container, or null. */
    private static Component named(Container container, String name) {
        // Depth-first in component order: each child's own name is checked before its children are
        // searched, and the first match wins.
        for (Component child : container.getComponents()) {
            if (name.equals(child.getName())) {
                return child;
            }
            if (child instanceof Container) {
                Component found = named((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
