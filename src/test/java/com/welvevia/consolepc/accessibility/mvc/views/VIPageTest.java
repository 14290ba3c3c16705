package com.welvevia.consolepc.accessibility.mvc.views;

import static com.welvevia.consolepc.StandIn.field;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.waitOnEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.adv.datatypes.MainAudioMonitor;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.StandIn.Recorder;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.Control;
import com.welvevia.panel.DeskControlId;
import com.welvevia.panel.Feature;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.StandInAccessibility;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.panel.comms.panelcontrolevents.AbsoluteValueEvent;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.monitor.MonitorConstants;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

/**
 * The accessibility page as the program builds it (Spring factory com.welvevia.viapp), joined to
 * the stand-in console: its controls send presses and shaft values that the console answers, Alt+S
 * reads the status, and a memory chosen in its combo box loads after the confirmation.
 */
public class VIPageTest {

    /**
     * Its path is filled in by openPage, so reads with this key name the channel path only after
     * the class setup has run.
     */
    private static final ADVKey FADER_DATA = new ADVKey(ADVBaseKey.ADVFaderData);
    private static final ADVKey MONITOR = new ADVKey(ADVBaseKey.ADVMainAudioMonitor);

    /**
     * Built once in openPage and torn down in closePage; a test that changes the page or the
     * console must put it back for the tests after it.
     */
    private static VIPageImpl page;
    private static JFrame frame;

    @BeforeClass
    public static void openPage() throws Exception {
        StandIn.join();
        // Mutates the shared static key once per class run, before any test reads fader data with
        // it.
        FADER_DATA.setPathId(new PathId(DeskConstants.PathType.CHANNEL, 1, 0).getID());
        // the page's spinners need the program's look and feel (Substance's spinner buttons), which onEdt sets
        onEdt(new Runnable() {
            public void run() {
                page = new VIPageImpl();
                // The page takes its IO protection controller from the same Spring bean factory
                // the program uses, and is activated before it is shown.
                page.setIoProtectionController((IOProtectionController) SingletonBeanFactoryLocator.getInstance()
                            .useBeanFactory("com.welvevia.jconsolepc.ioprotection").getFactory().getBean("ioProtectionController"));
                page.activate();
                frame = new JFrame();
                frame.add(page);
                frame.pack();
                frame.setVisible(true);
                // Registered after the frame is visible, so code that looks up the main frame
                // through ParentFrameHolder finds this one.
                ParentFrameHolder.instance().setMainFrame(frame);
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The counterpart of the activate() in openPage, run before the frame is disposed.
                page.cleanup();
                frame.dispose();
            }
        });
    }

    /** The value shown by the spinner, once it is above {@code before}. */
    private static double waitForValue(String what, final JSpinner spinner, final double before) throws Exception {
        waitOnEdt(what, new Callable<Boolean>() {
            public Boolean call() {
                // The strict comparison keeps waiting while the old value is shown, so this
                // returns only once a higher value has come back.
                return (Double) spinner.getValue() > before;
            }
        });
        return (Double) spinner.getValue();
    }

    /** Up in the spinner's editor, as the key sends the next value. */
    private static void up(final VISpinner spinner) throws Exception {
        key(spinner, "up");
    }

    /** The key's action in the spinner's editor: "up", or "shiftUp" for Shift+Up. */
    private static void key(final VISpinner spinner, final String action) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // Runs the editor's bound action by name instead of sending a key event, so it
                // works without keyboard focus.
                spinner.getTextFieldEditor().getActionMap().get(action).actionPerformed(new ActionEvent(spinner, ActionEvent.ACTION_PERFORMED, action));
            }
        });
    }

    /** Dispatches the key to the component as the keyboard focus manager gets it. */
    private static void key(final Component to, final int modifiers, final int code, final char c) {
        // Queued and not waited for: Enter on the combo opens a modal dialog, and a blocking call
        // would not return until that dialog closed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(
                            new KeyEvent(to, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), modifiers, code, c));
            }
        });
    }

    @Test
    public void controlsReachTheConsoleAndShowItsAnswer() throws Exception {
        final VISpinner spinner = (VISpinner) node("Fader Level").getControl().getControl();
        // Up in the spinner's editor sends the next value; the spinner shows what comes back
        double before = (Double) spinner.getValue();
        up(spinner);
        double level = waitForValue("the console's fader level", spinner, before);
        FaderData console = (FaderData) StandInConsole.getInstance().getValue(FADER_DATA);
        // The console stores the level in tenths of the shown value: a stored 123 appears as 12.3
        // in the spinner.
        assertEquals(console.getLevel() / 10.0, level, 0.001);

        // the input gain turns the gain shaft a step; the spinner shows the console's gain
        final VISpinnerMultipleGains gain = (VISpinnerMultipleGains) node("Input Gain").getControl().getControl();
        double gainBefore = (Double) gain.getValue();
        up(gain);
        // One Up steps the gain by exactly 1, so 30.0 must become 31.0; a delta of 0 lets no
        // rounding pass.
        assertEquals(gainBefore + 1, waitForValue("the console's gain", gain, gainBefore), 0);

        // the cut check box presses the fader's cut, and shows the console's cut
        final JCheckBox cut = (JCheckBox) node("Fader Cut").getControl().getControl();
        // The cut toggles, so the console's state is recorded first and the wait requires both the
        // console and the check box to show the opposite.
        final boolean wasCut = console.anyCut();
        SwingDriver.click(cut);
        waitOnEdt("the console's cut shown", new Callable<Boolean>() {
            public Boolean call() {
                return ((FaderData) StandInConsole.getInstance().getValue(FADER_DATA)).anyCut() != wasCut && cut.isSelected() == !wasCut;
            }
        });

        // the monitor's left cut, once the console's monitor state has come, presses the left leg's cut and shows it
        final JCheckBox leftCut = (JCheckBox) node("Left Cut").getControl().getControl();
        final ViNodeController leftCutNode = field(node("Left Cut"), "nodeController");
        // Holds the click back until the node has a desk control id for Left Cut, which it only
        // gets once the console's monitor state has come.
        waitOnEdt("the left cut's press", new Callable<Boolean>() {
            public Boolean call() {
                return leftCutNode.getDeskControlId("Left Cut") != null;
            }
        });
        final boolean wasLeftCut = leftCut.isSelected();
        SwingDriver.click(leftCut);
        waitOnEdt("the console's left cut shown", new Callable<Boolean>() {
            public Boolean call() {
                // Both must change together: the console's left leg cut and the check box's
                // selection.
                return ((MainAudioMonitor) StandInConsole.getInstance().getValue(MONITOR)).isLegCut(MonitorConstants.MonLegs.LegL) != wasLeftCut
                            && leftCut.isSelected() != wasLeftCut;
            }
        });

        // Alt+S reads the status of the accessed fader aloud
        key(page, InputEvent.ALT_DOWN_MASK, KeyEvent.VK_S, 's');
        SwingDriver.flush();
        String status = ((JTextArea) VIStatusNotifier.getInstance().getNotComp()).getText();
        // The level is written as the spinner's Double value turns into text, for example Level
        // 12.3.
        assertTrue(status, status.contains("Path width Mono") && status.contains("Level " + spinner.getValue()));
    }

    @Test
    public void gainStepsFiveDbWithShiftThenOneDbAgain() throws Exception {
        final VISpinnerMultipleGains gain = (VISpinnerMultipleGains) node("Input Gain").getControl().getControl();
        double before = (Double) gain.getValue();
        // Shift+Up steps 5 and a plain Up then steps 1: from 10 the gain goes to 15 and then 16.
        key(gain, "shiftUp");
        assertEquals(before + 5, waitForValue("the console's gain", gain, before), 0);
        up(gain);
        // Waiting above before + 5 stops the second wait from returning on the first step's value.
        assertEquals(before + 6, waitForValue("the console's gain", gain, before + 5), 0);
    }

    @Test
    public void faderLevelOfTheEighthFaderGoesToIt() throws Exception {
        final ViNodeController level = field(node("Fader Level"), "nodeController");
        // Index 7 is the eighth fader's level shaft, counting from 0, as index 0 below is the
        // first fader's.
        final DeskControlId eighth = new DeskControlId(Feature.FADER_FEATURE, Control.FaderFeature.SHAFT_LEVEL, 7);
        ADVKey faderBlock = new ADVKey(ADVBaseKey.ADVFaderBlock);
        ADVData accessed = StandInConsole.getInstance().getValue(faderBlock);
        // Records AbsoluteValueEvents until the try closes it, so the event checked below was sent
        // after the fader block changed.
        try (Recorder<AbsoluteValueEvent> values = new Recorder<AbsoluteValueEvent>(AbsoluteValueEvent.class)) {
            // Accessing Ch 8 moves the Fader Level node onto the eighth shaft; the wait confirms
            // it before the press.
            StandInConsole.getInstance().setValue(faderBlock, new FaderBlockData("Ch 8", "8", "", "Mono", false));
            waitOnEdt("the eighth fader's level", new Callable<Boolean>() {
                public Boolean call() {
                    return eighth.equals(level.getDeskControlId("Fader Level"));
                }
            });
            up((VISpinner) level.getControl().getControl());
            assertEquals(eighth, values.await(1).getDeskControlId());
        } finally {
            // Restored before the final wait, which checks the node goes back to the first fader's
            // shaft.
            StandInConsole.getInstance().setValue(faderBlock, accessed);
        }
        waitOnEdt("the first fader's level again", new Callable<Boolean>() {
            public Boolean call() {
                return new DeskControlId(Feature.FADER_FEATURE, Control.FaderFeature.SHAFT_LEVEL, 0).equals(level.getDeskControlId("Fader Level"));
            }
        });
    }

    @Test
    public void memoryLoadsAfterConfirmation() throws Exception {
        final ViControlNode node = node("Load Memory");
        final JComboBox combo = (JComboBox) node.getControl().getControl();
        waitOnEdt("the memories", new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the combo to fill before taking the memory at index 1 of the model's
                // list.
                return combo.getItemCount() > 1;
            }
        });
        final MemoryObject memory = MemoryModel.getInstance().getMemoriesCmd().getMemList().get(1);
        final String label = memory.getLabel().getStringData();
        onEdt(new Runnable() {
            public void run() {
                // Chosen by label, the same text the question and the announcement use.
                combo.setSelectedItem(label);
            }
        });
        // Enter asks first: Cancel leaves the desk as it is, Load takes the load lock and loads
        final MemoryObject before = MemoryModel.getInstance().getCurrentMem();
        final LoadMemoryConfirmationDialog dialog = pressEnter(combo);
        boolean asked = false;
        for (JLabel text : SwingDriver.find(dialog, JLabel.class)) {
            // Any label with the exact question sets asked, and |= keeps it true once found.
            asked |= ("Are you sure you want to load the memory: " + label + "?").equals(text.getText());
        }
        assertTrue(asked);
        // Pressed later because the dialog is modal; a click waited on from here would block until
        // it closed.
        SwingDriver.pressLater(SwingDriver.button(dialog, "Cancel"));
        waitFor("the dialog to close", new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        // Lets events queued by the close run before the current memory is compared.
        SwingDriver.flush();
        assertEquals(before, MemoryModel.getInstance().getCurrentMem());

        // A second Enter opens a new dialog, and Load is pressed in it.
        SwingDriver.pressLater(SwingDriver.button(pressEnter(combo), "Load"));
        waitOnEdt("the loaded memory and its announcement", new Callable<Boolean>() {
            public Boolean call() {
                // Both must hold at once: the current memory has the chosen UUID and the combo's
                // accessible description announces the load.
                return MemoryModel.getInstance().getCurrentMem() != null && MemoryModel.getInstance().getCurrentMem().getUuid().equals(memory.getUuid())
                            && ("Memory " + label + " Loaded").equals(combo.getAccessibleContext().getAccessibleDescription());
            }
        });

        // back on the page, the current memory is chosen and every memory can still be chosen
        onEdt(new Runnable() {
            public void run() {
                // Deactivating and activating again makes the page rebuild the combo from the
                // model.
                page.cleanup();
                page.activate();
            }
        });
        waitOnEdt("the current memory chosen", new Callable<Boolean>() {
            public Boolean call() {
                return label.equals(combo.getSelectedItem());
            }
        });
        SwingDriver.flush();
        // After the flush, the combo must hold exactly as many items as the model has memories.
        assertEquals(MemoryModel.getInstance().getMemoriesCmd().getMemList().size(), combo.getItemCount());
    }

    @Test
    public void controlsLeaveTheTreeWhileThereIsNoPathAndComeBackInPlace() throws Exception {
        final ViControlNode phantom = node("Phantom Power");
        final ViTreePage fader = (ViTreePage) node("Fader Cut").getParent();
        ADVKey faderBlock = new ADVKey(ADVBaseKey.ADVFaderBlock);
        ADVData accessed = StandInConsole.getInstance().getValue(faderBlock);
        try {
            // a fader block with no width: no path is accessed, the input controls and the fader's
            // level and autofader go; its cut stays
            StandInConsole.getInstance().setValue(faderBlock, new FaderBlockData());
            // Only Fader Cut stays under the fader page while no path is accessed.
            waitForTree("the controls to go", phantom, false, fader, "[Fader Cut]");
        } finally {
            StandInConsole.getInstance().setValue(faderBlock, accessed);
        }
        // The removed controls come back in their earlier order, and Phantom Power returns under
        // Input.
        waitForTree("the controls back", phantom, true, fader, "[Fader Level, Fader Cut, Auto Fader]");
        assertEquals("Input", phantom.getParent().toString());
    }

    @Test
    public void dynamicsLeaveTheTreeWhileARemoteChannelIsAccessed() throws Exception {
        final ViControlNode compressorIn = node("Compressor 1 In");
        final ViTreePage dynamics = (ViTreePage) compressorIn.getParent();
        // Records the dynamics children before the change, so the wait after restoring requires
        // the same list in the same order.
        String controls = onEdt(new Callable<String>() {
            public String call() {
                return Collections.list(dynamics.children()).toString();
            }
        });
        ADVKey modes = new ADVKey(ADVBaseKey.ADVAreaSectionModes);
        ADVData accessed = StandInConsole.getInstance().getValue(modes);
        try {
            // the desk accesses a remote channel: the dynamics are blanked for it
            StandInConsole.getInstance().setValue(modes, StandInAccessibility.areaSectionModes(new PathId(DeskConstants.PathType.REMOTE_CHANNEL, 1, 0)));
            waitForTree("the dynamics to go", compressorIn, false, dynamics, "[]");
        } finally {
            StandInConsole.getInstance().setValue(modes, accessed);
        }
        waitForTree("the dynamics back", compressorIn, true, dynamics, controls);
    }

    /** Waits for the control in the tree or out of it, and the node's children; read on the event thread. */
    private static void waitForTree(String what, final ViControlNode control, final boolean in, final ViTreePage node,
                final String children) throws Exception {
        waitOnEdt(what, new Callable<Boolean>() {
            public Boolean call() {
                // The node's attachment and the page's children, compared as the list's text such
                // as [Fader Cut], must both match in one read.
                return (control.getParent() != null) == in && children.equals(Collections.list(node.children()).toString());
            }
        });
    }

    /** The memory node chosen in the tree, F6 moves to its combo box, and Enter there opens the confirmation. */
    private static LoadMemoryConfirmationDialog pressEnter(final JComboBox combo) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                // The frame is raised and the Load Memory node selected so the tree can hold focus
                // before F6 is sent.
                frame.toFront();
                frame.requestFocus();
                page.controlTreePanel.updateTreeSelection("Load Memory");
            }
        });
        waitForFocus("the tree's focus", page.controlTreePanel.getTree());
        // F6 moves focus from the tree to the node's control; the wait for the combo's focus
        // confirms it before Enter.
        key(page.controlTreePanel.getTree(), 0, KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED);
        waitForFocus("the combo box's focus", combo);
        key(combo, 0, KeyEvent.VK_ENTER, '\n');
        // Enter was queued without waiting, so the modal dialog is found by polling the showing
        // windows.
        return SwingDriver.waitForWindow(LoadMemoryConfirmationDialog.class);
    }

    private static void waitForFocus(String what, final Component component) throws Exception {
        waitOnEdt(what, new Callable<Boolean>() {
            public Boolean call() {
                return component.hasFocus();
            }
        });
    }

    private static ViControlNode node(final String name) throws Exception {
        final ViControlNode[] found = new ViControlNode[1];
        waitOnEdt(name, new Callable<Boolean>() {
            public Boolean call() {
                // Searches breadth-first from the root and repeats on the event thread until a
                // control node's user object equals the name, because nodes can be missing until
                // the page has built them.
                Enumeration<?> nodes = page.controlTreePanel.rootNode.breadthFirstEnumeration();
                while (nodes.hasMoreElements()) {
                    Object node = nodes.nextElement();
                    if (node instanceof ViControlNode && name.equals(((DefaultMutableTreeNode) node).getUserObject())) {
                        found[0] = (ViControlNode) node;
                        return true;
                    }
                }
                return false;
            }
        });
        // Finding the node is not enough: its control must also be visible, or the test fails
        // here.
        assertTrue(name + " is shown", found[0].getControl().getControl().isVisible());
        return found[0];
    }
}
