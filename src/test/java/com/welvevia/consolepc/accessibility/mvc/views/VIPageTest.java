package com.welvevia.consolepc.accessibility.mvc.views;

import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.adv.datatypes.FaderBlockData;
import com.welvevia.adv.datatypes.FaderData;
import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.adv.datatypes.PathId;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.util.DeskConstants;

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
import javax.swing.JTextArea;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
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

    private static final ADVKey FADER_DATA = new ADVKey(ADVBaseKey.ADVFaderData);

    private static VIPageImpl page;
    private static JFrame frame;
    private static JFrame mainFrame;
    private static LookAndFeel lookAndFeel;

    @BeforeClass
    public static void openPage() throws Exception {
        StandIn.join();
        lookAndFeel = UIManager.getLookAndFeel();
        // the page's spinners need the program's look and feel (Substance's spinner buttons)
        FADER_DATA.setPathId(new PathId(DeskConstants.PathType.CHANNEL, 1, 0).getID());
        onEdt(new Runnable() {
            public void run() {
                page = new VIPageImpl();
                page.setIoProtectionController((IOProtectionController) SingletonBeanFactoryLocator.getInstance()
                            .useBeanFactory("com.welvevia.jconsolepc.ioprotection").getFactory().getBean("ioProtectionController"));
                page.activate();
                frame = new JFrame();
                frame.add(page);
                frame.pack();
                frame.setVisible(true);
                mainFrame = ParentFrameHolder.instance().getMainFrame();
                ParentFrameHolder.instance().setMainFrame(frame);
            }
        });
    }

    @AfterClass
    public static void closePage() throws Exception {
        onEdt(new Callable<Object>() {
            public Object call() throws Exception {
                page.cleanup();
                frame.dispose();
                ParentFrameHolder.instance().setMainFrame(mainFrame);
                UIManager.setLookAndFeel(lookAndFeel);
                return null;
            }
        });
    }

    @Test
    public void controlsReachTheConsoleAndShowItsAnswer() throws Exception {
        final ViControlNode level = node("Fader Level");
        final VISpinner spinner = (VISpinner) level.getControl().getControl();
        final double before = (Double) onEdt(() -> spinner.getValue());
        // Up in the spinner's editor sends the next value; the spinner shows what comes back
        SwingUtilities.invokeAndWait(() -> spinner.getTextFieldEditor().getActionMap().get("up")
                    .actionPerformed(new ActionEvent(spinner, ActionEvent.ACTION_PERFORMED, "up")));
        waitFor("the console's fader level", () -> onEdt(() -> (Double) spinner.getValue() > before));
        FaderData console = (FaderData) StandInConsole.getInstance().getValue(FADER_DATA);
        assertEquals(console.getLevel() / 10.0, (Double) onEdt(() -> spinner.getValue()), 0.001);

        // the input gain turns the gain shaft a step; the spinner shows the console's gain
        final VISpinnerMultipleGains gain = (VISpinnerMultipleGains) node("Input Gain").getControl().getControl();
        final double gainBefore = (Double) onEdt(() -> gain.getValue());
        SwingUtilities.invokeAndWait(() -> gain.getTextFieldEditor().getActionMap().get("up")
                    .actionPerformed(new ActionEvent(gain, ActionEvent.ACTION_PERFORMED, "up")));
        waitFor("the console's gain", () -> onEdt(() -> (Double) gain.getValue() == gainBefore + 1));

        // the cut check box presses the fader's cut, and shows the console's cut
        final JCheckBox cut = (JCheckBox) node("Fader Cut").getControl().getControl();
        final boolean wasCut = console.anyCut();
        SwingUtilities.invokeAndWait(() -> cut.doClick());
        waitFor("the console's cut", () -> ((FaderData) StandInConsole.getInstance().getValue(FADER_DATA)).anyCut() != wasCut);
        assertEquals(!wasCut, (boolean) onEdt(() -> cut.isSelected()));

        // Alt+S reads the status of the accessed fader aloud
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(
                    new KeyEvent(page, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), InputEvent.ALT_DOWN_MASK, KeyEvent.VK_S, 's')));
        String status = onEdt(() -> ((JTextArea) VIStatusNotifier.getInstance().getNotComp()).getText());
        assertTrue(status, status.contains("Path width Mono") && status.contains("Level " + spinner.getValue()));
    }

    @Test
    public void memoryLoadsAfterConfirmation() throws Exception {
        final ViControlNode node = node("Load Memory");
        final JComboBox combo = (JComboBox) node.getControl().getControl();
        waitFor("the memories", () -> onEdt(() -> combo.getItemCount() > 1));
        final MemoryObject memory = MemoryModel.getInstance().getMemoriesCmd().getMemList().get(1);
        final String label = memory.getLabel().getStringData();
        onEdt(() -> {
            combo.setSelectedItem(label);
            return null;
        });
        // Enter asks first: Cancel leaves the desk as it is, Load takes the load lock and loads
        final MemoryObject before = MemoryModel.getInstance().getCurrentMem();
        focus(combo);
        LoadMemoryConfirmationDialog dialog = pressEnter(combo);
        assertTrue(SwingDriver.find(dialog, JLabel.class).stream().anyMatch(
                    l -> ("Are you sure you want to load the memory: " + label + "?").equals(l.getText())));
        SwingDriver.pressLater(SwingDriver.button(dialog, "Cancel"));
        waitFor("the dialog to close", () -> !dialog.isShowing());
        SwingDriver.flush();
        assertEquals(before, MemoryModel.getInstance().getCurrentMem());

        focus(combo);
        SwingDriver.pressLater(SwingDriver.button(pressEnter(combo), "Load"));
        waitFor("the loaded memory", () -> MemoryModel.getInstance().getCurrentMem() != null
                    && MemoryModel.getInstance().getCurrentMem().getUuid().equals(memory.getUuid()));
        waitFor("the announcement", () -> onEdt(() -> ("Memory " + label + " Loaded").equals(
                    combo.getAccessibleContext().getAccessibleDescription())));

        // back on the page, the current memory is chosen and every memory can still be chosen
        onEdt(() -> {
            page.cleanup();
            page.activate();
            return null;
        });
        waitFor("the current memory chosen", () -> onEdt(() -> label.equals(combo.getSelectedItem())));
        SwingDriver.flush();
        assertEquals(MemoryModel.getInstance().getMemoriesCmd().getMemList().size(), (int) onEdt(() -> combo.getItemCount()));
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
            waitFor("the controls to go", () -> onEdt(() -> phantom.getParent() == null
                        && "[Fader Cut]".equals(Collections.list(fader.children()).toString())));
        } finally {
            StandInConsole.getInstance().setValue(faderBlock, accessed);
        }
        waitFor("the controls back", () -> onEdt(() -> phantom.getParent() != null && fader.getChildCount() == 3));
        assertEquals("Input", onEdt(() -> phantom.getParent().toString()));
        assertEquals("[Fader Level, Fader Cut, Auto Fader]", onEdt(() -> Collections.list(fader.children()).toString()));
    }

    /** The memory node chosen in the tree, F6 moves to its combo box. */
    private static void focus(final JComboBox combo) throws Exception {
        onEdt(() -> {
            frame.toFront();
            frame.requestFocus();
            page.controlTreePanel.updateTreeSelection("Load Memory");
            return null;
        });
        waitFor("the tree's focus", () -> onEdt(() -> page.controlTreePanel.getTree().hasFocus()));
        SwingUtilities.invokeAndWait(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(
                    new KeyEvent(page.controlTreePanel.getTree(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F6, KeyEvent.CHAR_UNDEFINED)));
        waitFor("the combo box's focus", () -> onEdt(() -> combo.hasFocus()));
    }

    private static LoadMemoryConfirmationDialog pressEnter(JComboBox combo) throws Exception {
        SwingUtilities.invokeLater(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchKeyEvent(
                    new KeyEvent(combo, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
        return SwingDriver.waitForWindow(LoadMemoryConfirmationDialog.class);
    }

    private static ViControlNode node(final String name) throws Exception {
        final ViControlNode[] found = new ViControlNode[1];
        waitFor(name, () -> onEdt(() -> {
            Enumeration<?> nodes = page.controlTreePanel.rootNode.breadthFirstEnumeration();
            while (nodes.hasMoreElements()) {
                Object node = nodes.nextElement();
                if (node instanceof ViControlNode && name.equals(((DefaultMutableTreeNode) node).getUserObject())) {
                    found[0] = (ViControlNode) node;
                    return true;
                }
            }
            return false;
        }));
        assertNotNull(found[0]);
        assertFalse(name + " is hidden", !found[0].getControl().getControl().isVisible());
        return found[0];
    }
}
