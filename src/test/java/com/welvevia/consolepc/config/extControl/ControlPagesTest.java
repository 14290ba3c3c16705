/*
 * Drives the System Settings control pages and the States popup through their Swing components
 * against the console that join connects, checking both the command each click sends and the
 * console data the page then shows. Each test gets or builds a page, activates it, and waits on
 * the event dispatch thread for the console's data to appear. It then clicks through SwingDriver,
 * takes the command a Recorder captured, and waits again for the page to follow the console's
 * answer. Private fields are reached by name through StandIn.field, so renaming a field in a page
 * breaks these tests at run time. The literal addresses and counts in the waits must match the
 * data the joined console serves.
 */
package com.welvevia.consolepc.config.extControl;

import static com.welvevia.consolepc.StandIn.bean;
import static com.welvevia.consolepc.StandIn.field;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.waitOnEdt;
import static com.welvevia.consolepc.SwingDriver.button;
import static com.welvevia.consolepc.SwingDriver.click;
import static com.welvevia.consolepc.SwingDriver.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVControlDevConfigListData;
import com.welvevia.adv.datatypes.DeskPCSectionUserIdData;
import com.welvevia.adv.datatypes.IPDetails;
import com.welvevia.adv.datatypes.IPRoute;
import com.welvevia.adv.datatypes.LanSetupData;
import com.welvevia.adv.datatypes.TxRehTableData;
import com.welvevia.common.gui.glasspane.SimpleListPopUp;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.StandIn.Recorder;
import com.welvevia.consolepc.config.assist.controller.LANController;
import com.welvevia.consolepc.config.assist.model.LANModel;
import com.welvevia.consolepc.config.assist.view.AssistView;
import com.welvevia.consolepc.config.assist.view.common.AssistBrowserPanel;
import com.welvevia.consolepc.config.assist.view.core2015.AssistStaticLANIPPanel;
import com.welvevia.consolepc.config.assist.view.oldcore.AssistStaticAliasIPPanel;
import com.welvevia.consolepc.config.controlprotocols.view.CSCPInterfacePanel;
import com.welvevia.consolepc.config.controlprotocols.view.ControlProtocolsPanel;
import com.welvevia.consolepc.config.extControl.controller.ExtControlFaderOverrideController;
import com.welvevia.consolepc.config.extControl.view.ExternalControlPanel;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.config.jumptofader.model.DeskPCSectionUserIdListener;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.config.jumptofader.view.LabelDisplayButtonPanel;
import com.welvevia.consolepc.config.jumptofader.view.StatesPanel;
import com.welvevia.consolepc.config.lanconfig.view.LANConfigPanel;
import com.welvevia.consolepc.config.txreh.MCMicOpenCmd;
import com.welvevia.consolepc.config.txreh.MicOpenMode;
import com.welvevia.consolepc.config.txreh.TXRehModel;
import com.welvevia.consolepc.config.txreh.ToggleMode;
import com.welvevia.consolepc.config.txreh.TxRehPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.CSCPFaderOverrideButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EmberEnableDisableShowMemRecallButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EmberPlusEnableDisableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.IPAliasPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.StaticRoutesPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.WelveviaSerialProtocolEnableDisableButtons;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.ConsoleSettingID;
import com.welvevia.panel.comms.KLV.deskcommands.DeskCommand;
import com.welvevia.panel.comms.KLV.deskcommands.EmberPlusCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ExtControlFaderOverrideCmd;
import com.welvevia.panel.comms.KLV.deskcommands.ExternalControlCmd;
import com.welvevia.panel.comms.KLV.deskcommands.GenericDeskCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCControlDeviceEnableCmd;
import com.welvevia.panel.comms.KLV.deskcommands.MCSetDeskPCUserCmd;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.components.ImageToggleButton;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The System Settings pages (Control Protocols, Ext Control, LAN Config, TX/REH, the
 * Welvevia Assist UI) and the States popup, from their Spring contexts, joined to the stand-in
 * console as the program joins them.
 */
public class ControlPagesTest {

    /**
     * Set afresh before each test; tests read and set console values by ADVKey to learn the state
     * before a click and to check it afterwards.
     */
    private StandInConsole console;

    /**
     * Runs before every test, so each test starts with a newly joined console.
     */
    @Before
    public void join() {
        console = StandIn.join();
    }

    /**
     * Scans every JLabel under the container with equals, so partial or padded text does not match
     * and an empty container gives false.
     */
    private static boolean shows(Container container, String text) {
        for (JLabel label : find(container, JLabel.class)) {
            if (text.equals(label.getText())) {
                return true;
            }
        }
        return false;
    }

    /** The button of a combo for the state the console does not have now. */
    private static JButton other(JPanel combo, boolean enabledNow) throws Exception {
        // Picks disabledButton when the console is enabled now and enabledButton otherwise, so a
        // click always asks for the opposite state; for example, enabledNow true returns the field
        // named disabledButton.
        return field(combo, enabledNow ? "disabledButton" : "enabledButton");
    }

    /** Waits until the button is selected, or not. */
    private static void waitForSelected(String what, final AbstractButton button, final boolean selected) throws Exception {
        // Polls isSelected through waitOnEdt, so the read happens on the event dispatch thread
        // rather than racing Swing updates.
        waitOnEdt(what, new Callable<Boolean>() {
            public Boolean call() {
                return button.isSelected() == selected;
            }
        });
    }

    /**
     * The CSCP tab lists the console's control devices; switching one over sends
     * MCControlDeviceEnableCmd and the rebuilt list shows it switched; the fader override goes the
     * same way; the control processors' LAN addresses are shown.
     */
    @Test
    public void cscpInterfacesAndFaderOverride() throws Exception {
        final ControlProtocolsPanel page = bean("controlProtocols", "controlProtocolsPanel", ControlProtocolsPanel.class);
        // The page is given an ExternalControlPanel from the externalControl context only when its
        // field is still null, and the setter runs on the event dispatch thread before activate.
        if (field(page, "externalControlPanel") == null) {
            final ExternalControlPanel ember = bean("externalControl", "externalControlPanel", ExternalControlPanel.class);
            onEdt(new Runnable() {
                public void run() {
                    page.setExternalControlPanel(ember);
                }
            });
        }
        // Activated outside the try, so the finally block's cleanup runs only once activate has
        // returned.
        page.activate();
        // Both recorders must be open before the clicks so that the commands are captured, and
        // try-with-resources closes them even when an assertion fails.
        try (Recorder<MCControlDeviceEnableCmd> enables = new Recorder<MCControlDeviceEnableCmd>(MCControlDeviceEnableCmd.class);
             Recorder<ExtControlFaderOverrideCmd> overrides = new Recorder<ExtControlFaderOverrideCmd>(ExtControlFaderOverrideCmd.class)) {
            waitOnEdt("the control devices and LAN addresses", new Callable<Boolean>() {
                public Boolean call() {
                    // Exactly two device panels and both processors' addresses must be present
                    // before index 1 is used below.
                    return find(page, CSCPInterfacePanel.class).size() == 2 && shows(page, "10.1.1.10") && shows(page, "10.2.3.10");
                }
            });

            final ADVKey devices = new ADVKey(ADVBaseKey.ADVControlDevConfigList);
            // The expected command value is derived from the console's own flag for device 1, not
            // from the panel's buttons.
            final boolean before = ((ADVControlDevConfigListData) console.getValue(devices)).getControlDevData(1).isEnabled();
            // Panel 1 is the second device, whose command must carry the protocol name Serial Port
            // 1; its first JButton is the one clicked.
            final CSCPInterfacePanel serial = find(page, CSCPInterfacePanel.class).get(1);
            click(find(serial, JButton.class).get(0));
            // Blocks until one MCControlDeviceEnableCmd has been recorded and returns it.
            MCControlDeviceEnableCmd sent = enables.await(1);
            assertEquals("Serial Port 1", sent.getControlDevData().getProtocolName());
            assertEquals(!before, sent.isEnabled());
            // The list counts as rebuilt only when index 1 holds a different panel instance, so
            // the reference check against serial tells the new list from the old one.
            waitOnEdt("the rebuilt list", new Callable<Boolean>() {
                public Boolean call() {
                    return find(page, CSCPInterfacePanel.class).size() == 2 && find(page, CSCPInterfacePanel.class).get(1) != serial;
                }
            });
            // The console itself must now hold the flipped flag, which shows the command reached
            // it and was applied.
            assertEquals(!before, ((ADVControlDevConfigListData) console.getValue(devices)).getControlDevData(1).isEnabled());

            // Reaches the controller through three private fields in turn: cscpPanel, then
            // settingUpCSCPPanel, then extControlFaderOverrideController.
            final ExtControlFaderOverrideController override =
                        field(field(field(page, "cscpPanel"), "settingUpCSCPPanel"), "extControlFaderOverrideController");
            // isDisabledByTouch serves as enabledNow for other, so true clicks disabledButton and
            // the recorded command must then carry false.
            final boolean overridden = override.isDisabledByTouch();
            click(other(find(page, CSCPFaderOverrideButtonCombo.class).get(0), overridden));
            assertEquals(!overridden, overrides.await(1).isEnabled());
            // The controller's own flag must change once the console answers; it is polled with
            // waitFor rather than waitOnEdt.
            waitFor("the fader override", new Callable<Boolean>() {
                public Boolean call() {
                    return override.isDisabledByTouch() != overridden;
                }
            });
        } finally {
            page.cleanup();
        }
    }

    /**
     * Ember show and memory recall switched over sends ExternalControlCmd with "0" (lock
     * off) or "1", and the console data that comes back selects the other button; Ember+ sends
     * EmberPlusCmd.
     */
    @Test
    public void emberAndEmberPlusSwitched() throws Exception {
        // The shared bean from the externalControl context, unlike the separate pages that
        // externalControlPanel builds below.
        final ExternalControlPanel page = bean("externalControl", "externalControlPanel", ExternalControlPanel.class);
        page.activate();
        try (Recorder<ExternalControlCmd> locks = new Recorder<ExternalControlCmd>(ExternalControlCmd.class);
             Recorder<EmberPlusCmd> emberPluses = new Recorder<EmberPlusCmd>(EmberPlusCmd.class)) {
            // Exactly one of each combo must exist before get(0) is taken.
            waitOnEdt("the Ember buttons", new Callable<Boolean>() {
                public Boolean call() {
                    return find(page, EmberEnableDisableShowMemRecallButtonCombo.class).size() == 1
                                && find(page, EmberPlusEnableDisableButtonCombo.class).size() == 1;
                }
            });
            // the Ember panels are made once and put back into the column each time it is rebuilt
            final EmberEnableDisableShowMemRecallButtonCombo recall = find(page, EmberEnableDisableShowMemRecallButtonCombo.class).get(0);
            final EmberPlusEnableDisableButtonCombo emberPlus = find(page, EmberPlusEnableDisableButtonCombo.class).get(0);
            // The two buttons are read once here; the pair's selection then gives the console's
            // current lock.
            final JButton recallEnabled = field(recall, "enabledButton");
            final JButton recallDisabled = field(recall, "disabledButton");
            // Waits until exactly one of the pair is selected; while both read the same, the
            // console's lock has not been shown yet.
            waitOnEdt("the console's lock", new Callable<Boolean>() {
                public Boolean call() {
                    return recallEnabled.isSelected() != recallDisabled.isSelected();
                }
            });
            // allowed is the enabled button's selection, and clicking the other button asks for
            // the opposite.
            final boolean allowed = recallEnabled.isSelected();
            click(other(recall, allowed));
            ExternalControlCmd sent = locks.await(1);
            assertEquals(ConsoleSettingID.LOCK_SHOW_MEMORIES_LOADING, sent.getSettingId());
            // When allowed is true the disabled button is clicked and "1" is expected; otherwise
            // the enabled button is clicked and "0" is expected.
            assertEquals(allowed ? "1" : "0", sent.getValue().getStringData());
            // After the console's answer, the enabled button's selection must be the opposite of
            // allowed.
            waitForSelected("the new lock", recallEnabled, !allowed);

            // The Ember+ state is read from the console's ADVEmberPlusData boolean rather than
            // from the buttons.
            final boolean on = ((ADVBoolean) console.getValue(new ADVKey(ADVBaseKey.ADVEmberPlusData))).getValue();
            click(other(emberPlus, on));
            assertEquals(!on, emberPluses.await(1).isEnabled());
            waitForSelected("Ember+ switched", (JButton) field(emberPlus, "enabledButton"), !on);
        } finally {
            page.cleanup();
        }
    }

    /**
     * An old core's Ext Control page: one serial interface button pair per device,
     * switching sends MCControlDeviceEnableCmd and the pair follows; the IP aliases and the static
     * route are shown. A new core's page shows none of these.
     */
    @Test
    public void oldCoreSerialInterfacesAndReadOnlyLists() throws Exception {
        // A separate page set to old core before activate, so it builds the old-core column.
        final ExternalControlPanel page = externalControlPanel(true);
        page.activate();
        try (Recorder<MCControlDeviceEnableCmd> enables = new Recorder<MCControlDeviceEnableCmd>(MCControlDeviceEnableCmd.class)) {
            waitOnEdt("the serial interfaces, aliases and routes", new Callable<Boolean>() {
                public Boolean call() {
                    // Two serial button pairs, two alias panels and one static route panel must
                    // all be present before any is used.
                    return find(page, WelveviaSerialProtocolEnableDisableButtons.class).size() == 2
                                && find(page, IPAliasPanel.class).size() == 2 && find(page, StaticRoutesPanel.class).size() == 1;
                }
            });
            // Pair 1 stands for device 1, whose command must name Serial Port 1.
            final WelveviaSerialProtocolEnableDisableButtons serial = find(page, WelveviaSerialProtocolEnableDisableButtons.class).get(1);
            final ADVKey devices = new ADVKey(ADVBaseKey.ADVControlDevConfigList);
            final boolean before = ((ADVControlDevConfigListData) console.getValue(devices)).getControlDevData(1).isEnabled();
            // Here enabledNow is the console's flag, so before being true clicks disabledButton.
            click(other(serial, before));
            MCControlDeviceEnableCmd sent = enables.await(1);
            assertEquals("Serial Port 1", sent.getControlDevData().getProtocolName());
            assertEquals(!before, sent.isEnabled());
            waitForSelected("the switched interface", (JButton) field(serial, "enabledButton"), !before);
        } finally {
            page.cleanup();
        }

        // A second separate page with oldCore false, built after the first has been cleaned up.
        final ExternalControlPanel newCore = externalControlPanel(false);
        newCore.activate();
        try {
            waitOnEdt("the Ember buttons and aliases", new Callable<Boolean>() {
                public Boolean call() {
                    // The new-core page must first show its Ember+ combo and two scroll panes, so
                    // the empty checks below run on a page that has been built, not one still
                    // empty.
                    return find(newCore, EmberPlusEnableDisableButtonCombo.class).size() == 1
                                && find(newCore, JScrollPane.class).size() == 2;
                }
            });
            assertTrue(find(newCore, WelveviaSerialProtocolEnableDisableButtons.class).isEmpty());
            assertTrue(find(newCore, IPAliasPanel.class).isEmpty());
        } finally {
            newCore.cleanup();
        }
    }

    /** A page of its own, from the program's context file, for an old or a new core. */
    private static ExternalControlPanel externalControlPanel(final boolean oldCore) throws Exception {
        // Runs on the event dispatch thread and loads a new ClassPathXmlApplicationContext from
        // spring/externalcontrol.xml on each call, so each page comes from its own context;
        // setOldCore is called before the caller activates it.
        return onEdt(new Callable<ExternalControlPanel>() {
            public ExternalControlPanel call() {
                ExternalControlPanel page = (ExternalControlPanel) new ClassPathXmlApplicationContext("spring/externalcontrol.xml")
                            .getBean("externalControlPanel");
                page.setOldCore(oldCore);
                return page;
            }
        });
    }

    /** Each control processor's tab shows the LANs' adapter settings that the console sends. */
    @Test
    public void lanConfigShowsAdapters() throws Exception {
        final LANConfigPanel page = bean("lanConfig", "lanConfigPanel", LANConfigPanel.class);
        page.activate();
        try {
            waitOnEdt("processor one's LAN 2, processor two's LAN 3 and gateway", new Callable<Boolean>() {
                public Boolean call() {
                    return shows(page, "10.1.2.10") && shows(page, "10.2.3.10") && shows(page, "10.2.3.254");
                }
            });
        } finally {
            page.cleanup();
        }
    }

    /**
     * A mic open bus chosen in the On Air column sends MCMicOpenCmd and the button shows
     * what comes back; a toggle sends the opposite of its state.
     */
    @Test
    public void txRehMicOpenAndToggle() throws Exception {
        final TxRehPanel page = bean("txReh", "txRehPanel", TxRehPanel.class);
        // The model is read from a private field to reach the functions whose controls the test
        // drives.
        final TXRehModel model = field(page, "txRehModel");
        page.activate();
        try (Recorder<MCMicOpenCmd> micOpens = new Recorder<MCMicOpenCmd>(MCMicOpenCmd.class)) {
            // Function 1's TX control is cast to MicOpenMode; a ClassCastException here means the
            // model holds another mode at that position.
            final MicOpenMode onAir = (MicOpenMode) model.getFunction(1).getTx();
            final ADVKey row = new ADVKey(ADVBaseKey.ADVTxRehTableData, 0);
            // Always picks a bus other than the current one: a current value of 3 gives "4", and
            // any other value gives "3".
            final String bus = ((TxRehTableData) console.getValue(row)).getTxValue().getValue() == 3 ? "4" : "3";
            final JButton button = (JButton) onAir.getControl();
            // The list popup is a private field of the button, and its button for the bus text is
            // clicked directly.
            SimpleListPopUp popup = field(button, "popup");
            click(popup.getButton(bus));
            // Only that a command was sent is checked here; its effect is checked through the
            // console row below.
            assertNotNull(micOpens.await(1));
            waitOnEdt("the bus shown", new Callable<Boolean>() {
                public Boolean call() {
                    return bus.equals(button.getText());
                }
            });
            // The console row must now hold the chosen bus as a number; for example, "4" must read
            // back as 4.
            assertEquals(Integer.parseInt(bus), ((TxRehTableData) console.getValue(row)).getTxValue().getValue());

            // Function 3's REH control is cast to ToggleMode, and the console's row 1 holds its
            // value.
            final ToggleMode rehearse = (ToggleMode) model.getFunction(3).getReh();
            final ADVKey toggleRow = new ADVKey(ADVBaseKey.ADVTxRehTableData, 1);
            final int was = ((TxRehTableData) console.getValue(toggleRow)).getRehValue().getValue();
            onEdt(new Runnable() {
                public void run() {
                    // The toggle's actionPerformed is called on the event dispatch thread, with
                    // its own control as the event source, instead of a mouse click.
                    rehearse.actionPerformed(new ActionEvent(rehearse.getControl(), ActionEvent.ACTION_PERFORMED, ""));
                }
            });
            // the second row that takes values is the table's fourth (two title rows before it)
            waitOnEdt("the toggled row shown", new Callable<Boolean>() {
                public Boolean call() {
                    // A previous value of 0 expects 1 and a toggled button; any other previous
                    // value expects 0 and a button that is not toggled.
                    return ((TxRehTableData) console.getValue(toggleRow)).getRehValue().getValue() == (was == 0 ? 1 : 0)
                                && ((ToggleMode.ToggleButton) rehearse.getControl()).isToggled() == (was == 0);
                }
            });
        } finally {
            page.cleanup();
        }
    }

    /**
     * The assist page of a 2015 core draws the console's LAN addresses, an old core's its
     * IP aliases; the browser button opens the address the program was started with.
     */
    @Test
    public void assistShowsLansOrAliasesAndBrowsesToTheConsole() throws Exception {
        // A 2015-core view, since oldCore is false, built on the event dispatch thread.
        final AssistView page = assistView(false);
        try {
            final AssistStaticLANIPPanel lans = find(page, AssistStaticLANIPPanel.class).get(0);
            assertEquals(1, find(page, AssistBrowserPanel.class).size());
            // The LAN controller is read from the panel's private lanController field.
            final LANController controller = field(lans, "lanController");
            waitFor("the LANs", new Callable<Boolean>() {
                public Boolean call() {
                    return lans.isLANConfigured() && "10.1.3.10".equals(controller.getLanIP(LANController.LAN.LAN_3));
                }
            });
            assertEquals("255.255.255.0", controller.getLanSubnetMask(LANController.LAN.LAN_1));
            // The address comes from the ConsoleMsgDistributor singleton; the browser button
            // itself is not pressed.
            assertEquals("127.0.1.1", ConsoleMsgDistributor.getInstance().getMcsAddress());
        } finally {
            page.cleanup();
        }
        // The old-core view is built only after the 2015 view has been cleaned up.
        final AssistView oldCore = assistView(true);
        try {
            final AssistStaticAliasIPPanel aliases = find(oldCore, AssistStaticAliasIPPanel.class).get(0);
            waitFor("the aliases", new Callable<Boolean>() {
                public Boolean call() {
                    return aliases.isAliasesConfigured();
                }
            });
        } finally {
            oldCore.cleanup();
        }
    }

    /**
     * The flag passed to the constructor decides whether the view holds the alias panel or the LAN
     * panel.
     */
    private static AssistView assistView(final boolean oldCore) throws Exception {
        return onEdt(new Callable<AssistView>() {
            public AssistView call() {
                return new AssistView(oldCore);
            }
        });
    }

    /**
     * The System Settings pages are built on LAN_UPDATE, once every LAN has reported; a core is
     * old until LAN 2 or LAN 3 is visible, and a LAN counts as configured once it has an address.
     */
    @Test
    public void lanUpdateWaitsForAllLansAndTellsTheCore() throws Exception {
        // A controller with a new LANModel, fed events directly through dataChange.
        LANController controller = new LANController();
        controller.setLanModel(new LANModel());
        final List<Object> updates = new ArrayList<Object>();
        // Records each event type; updates is checked straight after each dataChange, with no
        // wait.
        controller.addCallingThreadListener(new CEventListener() {
            public void eventGenerated(EventType type, Object closure, Object source) {
                updates.add(type);
            }
        });
        // Before any data arrives, the controller reports an old core and no LAN configured.
        assertTrue(controller.isOldCore());
        assertFalse(controller.isLANConfigured());
        // LAN 0 visible and LAN 1 hidden: no LAN_UPDATE yet and still old core, yet configured,
        // because both LANs carry an address.
        controller.dataChange(lan(0, true));
        controller.dataChange(lan(1, false));
        assertTrue(updates.isEmpty());
        assertTrue(controller.isOldCore());
        assertTrue(controller.isLANConfigured());
        // The third report completes the set, so exactly one LAN_UPDATE fires, and LAN 2 being
        // visible makes the core new.
        controller.dataChange(lan(2, true));
        assertEquals(1, updates.size());
        assertEquals(LANController.LAN_UPDATE, updates.get(0));
        assertFalse(controller.isOldCore());
        // Index 3 maps to no LAN, so indices 0 to 2 are the full set this test reports.
        assertNull(LANController.LAN.getLANByIndex(3));
    }

    /**
     * The first IPDetails value grows by one per index, so each LAN's address differs; every LAN
     * gets the same second value, zero for the third, the given visibility and an empty route
     * list.
     */
    private static AudioDisplayDataChangeEvent lan(int index, boolean visible) {
        return new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVLanSetupData, index),
                    new LanSetupData(new IPDetails(0x0a000001L + index, 0xffffff00L, 0L), visible, new ArrayList<IPRoute>()), null);
    }

    /**
     * The States popup's user buttons follow the desk PC's user the console sends; choosing
     * another sends MCSetDeskPCUserCmd; a label priority button sends the label command and the
     * popup selects what comes back.
     */
    @Test
    public void statesPopupUserAndLabelPriority() throws Exception {
        StatesPanel states = onEdt(new Callable<StatesPanel>() {
            public StatesPanel call() {
                // as JConsolePC2 does at its start
                DeskPCSectionUserIdListener.getInstance().activate();
                AssignmentScreenGlobalDataModel.getInstance().activate();
                return new StatesPanel();
            }
        });
        final JumpToFaderPopup popup = field(states, "jumpToFaderPopup");
        final JButton userOne = field(popup, "userOneBtn");
        final JButton userTwo = field(popup, "userTwoBtn");
        final JButton userThree = field(popup, "userThreeBtn");
        final ADVKey userKey = new ADVKey(ADVBaseKey.ADVDeskPCSectionUserIdData);
        // Sets the console's current value again, so the popup, built after the console last sent
        // it, receives it.
        console.setValue(userKey, console.getValue(userKey));
        waitOnEdt("the users in use", new Callable<Boolean>() {
            public Boolean call() {
                // User two enabled and user three disabled is the state the console's data must
                // produce before any click.
                return userTwo.isEnabled() && !userThree.isEnabled();
            }
        });
        final int user = ((DeskPCSectionUserIdData) console.getValue(userKey)).getCurrentUserAreaId().getValue();
        try (Recorder<MCSetDeskPCUserCmd> users = new Recorder<MCSetDeskPCUserCmd>(MCSetDeskPCUserCmd.class);
             Recorder<GenericDeskCmd> labelCommands = new Recorder<GenericDeskCmd>(GenericDeskCmd.class)) {
            // With user 1 current the userOne button is clicked and user number 0 is expected;
            // otherwise userTwo is clicked and 1 is expected.
            click(user == 1 ? userOne : userTwo);
            assertEquals(user == 1 ? 0 : 1, users.await(1).getUserNumber());
            waitForSelected("the followed user", user == 1 ? userOne : userTwo, true);

            final LabelDisplayButtonPanel labels = find(popup, LabelDisplayButtonPanel.class).get(0);
            final ADVKey labelKey = new ADVKey(ADVBaseKey.ADVAssignmentScreenGlobalKey);
            final DeskConstants.Labels now = ((ADVAssignmentScreenGlobalData) console.getValue(labelKey)).getChannelLabelPriority();
            // alias is true unless the priority is alias now, so the click always asks for a
            // change; with alias now, the local button is chosen.
            final boolean alias = now != DeskConstants.Labels.LABEL_ALIAS;
            final JButton chosen = field(labels, alias ? "sourceAliasLabelButton" : "sourceLocalLabelButton");
            click(chosen);
            // Only the command ID is checked here; the priority it sets is checked in the console
            // data below.
            assertEquals(DeskCommand.CommandID.LABEL_PRIORITY, labelCommands.await(1).getCommandIdentifier());
            waitOnEdt("the label priority selected", new Callable<Boolean>() {
                public Boolean call() {
                    return ((ADVAssignmentScreenGlobalData) console.getValue(labelKey)).getChannelLabelPriority()
                                == (alias ? DeskConstants.Labels.LABEL_ALIAS : DeskConstants.Labels.LABEL_LOCAL) && chosen.isSelected();
                }
            });

            // Don't Follow is local; Follow sends the user followed again
            click((JButton) field(popup, "disableBtn"));
            assertFalse(JumpToFaderPopup.isJumpingEnabled());
            click((JButton) field(popup, "enableBtn"));
            assertTrue(JumpToFaderPopup.isJumpingEnabled());
            // Enabling again must send the same user number once more, which is why a second
            // recorded command is awaited.
            assertEquals(user == 1 ? 0 : 1, users.await(2).getUserNumber());

            // the dynamic channel label switch, then a dynamic label priority while they are on
            final AbstractButton dynamic = find(popup, ImageToggleButton.class).get(0);
            final boolean dynamicOn = ((ADVAssignmentScreenGlobalData) console.getValue(labelKey)).isDynamicChannelLabelOn();
            onEdt(new Runnable() {
                public void run() {
                    // The switch is worked with a raw MOUSE_PRESSED event at (1, 1), dispatched on
                    // the event dispatch thread rather than through click.
                    dynamic.dispatchEvent(new MouseEvent(dynamic, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 1, 1, 1, false));
                }
            });
            waitForSelected("the dynamic labels switched", dynamic, !dynamicOn);
            // The priority part runs only when the switch has just turned dynamic labels on.
            if (!dynamicOn) {
                final DeskConstants.DynamicLabels dynamicNow = ((ADVAssignmentScreenGlobalData) console.getValue(labelKey)).getDynamicChannelLabelPriority();
                // The button is found by its text, choosing the one that is not the current
                // priority: an inherited priority picks the User Label button.
                final AbstractButton dynamicButton = button(popup,
                            dynamicNow == DeskConstants.DynamicLabels.DYN_LAB_INHERITED ? "User Label" : "Inherited Label\0(SW-P-08)");
                waitOnEdt("the dynamic label buttons enabled", new Callable<Boolean>() {
                    public Boolean call() {
                        return dynamicButton.isEnabled();
                    }
                });
                click(dynamicButton);
                waitForSelected("the dynamic label priority", dynamicButton, true);
            }
        }
    }
}
