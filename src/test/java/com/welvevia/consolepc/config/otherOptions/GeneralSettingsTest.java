/*
 * Exercises the General Settings sections against the joined console: each test builds a control
 * on the event dispatch thread, activates it, and presses buttons or calls model methods. It then
 * waits until the console's data or the buttons show the answer. choose is the shared step for any
 * EnableDisableButtonCombo, and chooseBoth runs it both ways between activate and cleanup. The
 * user split tests change the current show, the split and the hardware layout, which live in
 * shared instances such as MemoryModel and HardwareConfig, and they restore each of them in
 * finally blocks.
 */
package com.welvevia.consolepc.config.otherOptions;

import static com.welvevia.consolepc.StandIn.field;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.waitOnEdt;
import static com.welvevia.consolepc.SwingDriver.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ConsoleData;
import com.welvevia.adv.datatypes.DefaultFrameRateData;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.ShowsCmd;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.adv.datatypes.loudness.LoudnessMode;
import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.config.automation.controller.AutomationTransportEnableController;
import com.welvevia.consolepc.config.automation.model.AutomationTransportEnableModel;
import com.welvevia.consolepc.config.otherOptions.delayunits.DefaultFrameRateModel;
import com.welvevia.consolepc.config.otherOptions.delayunits.DelayUnitControl;
import com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring.ImmersiveMonitoringPanel;
import com.welvevia.consolepc.gui.enableDisableButtons.AutomationTransportEnableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.CutOnEnableDisableButtonCombo;
import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableButtonCombo;
import com.welvevia.consolepc.meters.DefaultLoudnessModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.comms.KLV.deskcommands.ADVVector;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.util.Cleaner;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The General Settings page's sections (Show Settings), joined to the stand-in console as the
 * program joins them: each choice goes to the console and the buttons show what it sends back.
 */
public class GeneralSettingsTest {

    /**
     * Set afresh before each test; it is read by ADVKey to confirm what the controls sent.
     */
    private StandInConsole console;

    @Before
    public void join() {
        // Runs before every test, so each test starts with a newly joined console.
        console = StandIn.join();
    }

    /** Presses one button of the pair and waits until the console's answer selects it alone. */
    private static void choose(final EnableDisableButtonCombo combo, final boolean enable) throws Exception {
        // Both buttons come from private fields named enabledButton and disabledButton, which
        // every combo passed here must have.
        final AbstractButton enabled = field(combo, "enabledButton");
        final AbstractButton disabled = field(combo, "disabledButton");
        click(enable ? enabled : disabled);
        waitOnEdt((enable ? "enabled: " : "disabled: ") + combo.getClass().getSimpleName(), new Callable<Boolean>() {
            public Boolean call() {
                // Both buttons are checked, so a pair with both selected, or with neither, does
                // not pass.
                return enabled.isSelected() == enable && disabled.isSelected() == !enable;
            }
        });
    }

    /**
     * Casts to Cleaner for activate and cleanup, so any combo passed here must implement it; it
     * enables first and then disables, leaving the console's setting off.
     */
    private static void chooseBoth(EnableDisableButtonCombo combo) throws Exception {
        ((Cleaner) combo).activate();
        choose(combo, true);
        choose(combo, false);
        ((Cleaner) combo).cleanup();
    }

    /** Touching a fader overrides the autofader, then adjusts its fade levels again. */
    @Test
    public void autoFaderTouchChoice() throws Exception {
        AutoFaderSettingControl control = onEdt(new Callable<AutoFaderSettingControl>() {
            public AutoFaderSettingControl call() {
                return new AutoFaderSettingControl();
            }
        });
        control.activate();
        // The button pair is expected to be the control's first child component.
        EnableDisableButtonCombo buttons = (EnableDisableButtonCombo) control.getComponent(0);
        choose(buttons, true);
        choose(buttons, false);
        control.cleanup();
    }

    /** The automation transport keys switched on and off. */
    @Test
    public void automationTransport() throws Exception {
        chooseBoth(onEdt(new Callable<EnableDisableButtonCombo>() {
            public EnableDisableButtonCombo call() {
                return new AutomationTransportEnableButtonCombo(new AutomationTransportEnableController(new AutomationTransportEnableModel()));
            }
        }));
    }

    /** The default delay unit and frame rate reach the console; apply-to-all is sent. */
    @Test
    public void delayDefaults() throws Exception {
        DelayUnitControl control = onEdt(new Callable<DelayUnitControl>() {
            public DelayUnitControl call() {
                return new DelayUnitControl();
            }
        });
        control.activate();
        // Picks a rate other than the current one: _25_PAL now gives _24, and any other rate gives
        // _25_PAL.
        DefaultFrameRateModel model = DefaultFrameRateModel.getInstance();
        final DefaultFrameRateData.DefaultRate rate = model.getFrameRate() == DefaultFrameRateData.DefaultRate._25_PAL
                    ? DefaultFrameRateData.DefaultRate._24 : DefaultFrameRateData.DefaultRate._25_PAL;
        // The model is driven by action commands that carry display texts, first the ms unit and
        // then the rate.
        model.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, DefaultFrameRateData.DefaultUnit.ms.displayText()));
        model.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, rate.displayText()));
        waitFor("the console's delay defaults", new Callable<Boolean>() {
            public Boolean call() {
                // Both the unit and the rate must match in the same ConsoleData read.
                ConsoleData data = (ConsoleData) console.getValue(new ADVKey(ADVBaseKey.ADVConsoleData));
                return data.getDefaultDelayUnit().getValue() == DefaultFrameRateData.DefaultUnit.ms
                            && data.getDefaultDelayFrameRate().getValue() == rate;
            }
        });

        // The apply-all command class is nested in DefaultFrameRateModel and is looked up by its
        // binary name, joined with a dollar sign.
        @SuppressWarnings("unchecked")
        Class<Object> applyAll = (Class<Object>) Class.forName(DefaultFrameRateModel.class.getName() + "$DelayUnitApplyAllCmd");
        // The last recorded command of that class before applyToAll is passed to StandIn.next, so
        // the check is made against what follows applyToAll.
        Object previous = StandIn.last(applyAll);
        model.applyToAll();
        StandIn.next(applyAll, previous);
        control.cleanup();
    }

    /** Fader cut/on buttons on and off (PFL overpress and VCA slaves move take the same path). */
    @Test
    public void faderCutOnSwitch() throws Exception {
        chooseBoth(onEdt(new Callable<EnableDisableButtonCombo>() {
            public EnableDisableButtonCombo call() {
                return new CutOnEnableDisableButtonCombo();
            }
        }));
    }

    /** The loudness meter mode reaches the console; immersive monitoring on and off. */
    @Test
    public void loudnessModeAndImmersiveMonitoring() throws Exception {
        final DefaultLoudnessModel loudness = DefaultLoudnessModel.getInstance();
        // Swaps the mode: ATSC now gives EBU, and anything else gives ATSC.
        final LoudnessMode mode = loudness.getMode() == LoudnessMode.ATSC ? LoudnessMode.EBU : LoudnessMode.ATSC;
        loudness.setMode(mode);
        // The mode is set on the model and then sent; the wait also requires the console's scale
        // to be the new mode's default scale.
        loudness.sendToMCS();
        waitFor("the console's loudness mode", new Callable<Boolean>() {
            public Boolean call() {
                ConsoleData data = (ConsoleData) console.getValue(new ADVKey(ADVBaseKey.ADVConsoleData));
                return data.getLoudnessMode() == mode && data.getLoudnessScale() == mode.getDefaultScale();
            }
        });

        ImmersiveMonitoringPanel panel = onEdt(new Callable<ImmersiveMonitoringPanel>() {
            public ImmersiveMonitoringPanel call() {
                return new ImmersiveMonitoringPanel();
            }
        });
        // The combo is taken from the panel's private immersiveMonitoringButtonCombo field.
        chooseBoth((EnableDisableButtonCombo) field(panel, "immersiveMonitoringButtonCombo"));
    }

    /**
     * With no current show, Apply gives the page's warning; in a show, user two's block
     * given to user three and applied reaches the desk as the show's split file; "Reset all to
     * User 1" is a local change that Revert takes back from that file.
     */
    @Test
    public void userSplitAppliedAndReverted() throws Exception {
        // A model of its own, polled until its private userSplitData has been filled from the
        // console.
        final UserSplitModel splits = new UserSplitModel();
        splits.activate();
        waitFor("the console's user splits", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return field(splits, "userSplitData") != null;
            }
        });
        final UserSectionApplyRevertBehaviour applyRevert = new UserSectionApplyRevertBehaviour(splits);
        // Saved so that the finally block can make it current again.
        ShowObject previousShow = MemoryModel.getInstance().getCurrentShow();
        try {
            currentShow(null);
            // apply is posted to the event dispatch thread while this thread waits in closeMessage
            // for the message that apply brings up.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    applyRevert.apply();
                }
            });
            assertEquals("There is no current show assigned.", StandIn.closeMessage());

            // A show with id 7 is made current, so apply can save the split for it.
            currentShow(new ShowObject(new UINT32(7), new ADVString("show-7"), new ADVString("Tour"), new ADVString("Leg1"),
                        new ADVString("Splits"), new ADVString(""), new ADVString(""), new UINT8(0), new ADVBoolean(false)));
            // Takes the other of blocks 0 and 1: user two's block 1 gives 0, and any other block
            // gives 1.
            final int block = splits.getUserTwo().getFaderBlockNumber() == 1 ? 0 : 1;
            splits.setUserThree(UserSplitModel.USER_THREE_ID, block);
            splits.setUserTwo(UserSplitModel.USER_DEFAULT_ID, UserSplitModel.DEFAULT_FIRST_FADER);
            assertTrue(splits.hasChanged());
            applyRevert.apply();
            // A second model reads the split back from the console to confirm the desk has it, and
            // splits must also report no changes left.
            final UserSplitModel desk = new UserSplitModel();
            desk.activate();
            waitFor("the desk's new split", new Callable<Boolean>() {
                public Boolean call() {
                    return desk.getUserThree().getUser() == UserSplitModel.USER_THREE_ID
                                && desk.getUserThree().getFaderBlockNumber() == block && !splits.hasChanged();
                }
            });

            // resetUserSplitData only changes local state, so hasChanged becomes true until revert
            // reloads the show's split.
            splits.resetUserSplitData();
            assertTrue(splits.hasChanged());
            applyRevert.revert();
            waitFor("the show's split again", new Callable<Boolean>() {
                public Boolean call() {
                    return splits.getUserThree().getFaderBlockNumber() == block && !splits.hasChanged();
                }
            });
            // (the program tells the console to forget a key whenever one of its listeners goes)
            desk.cleanup();
        } finally {
            // the split the desk started with, and the show there was
            OtherOptionFileSelectorPanelModel files = new OtherOptionFileSelectorPanelModel(splits);
            // Loads the split named UserSplit through a file selector model built on splits.
            files.loadOptions("UserSplit");
            currentShow(previousShow);
            splits.cleanup();
        }
    }

    /**
     * A surface whose middle fader section has its fader on the right (so no split panel): the
     * console's split (User 1 from section 0, User 2 from section 1) marks the last section's panel
     * User 2 and every button is enabled; User 3 added there starts at that section, 2.
     */
    @Test
    public void userSplitAroundASectionWithoutSplitPanel() throws Exception {
        final UserSectionsPanel page = onEdt(new Callable<UserSectionsPanel>() {
            public UserSectionsPanel call() {
                return new UserSectionsPanel();
            }
        });
        // The page is put in a frame, whose root pane is then searched for the popup's User 3
        // button.
        final JFrame frame = SwingDriver.frame(page);
        page.activate();
        final UserSplitModel splits = field(page, "userSplitModel");
        waitOnEdt("the console's layout and split", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Starts from the console's layout of two blocks, with both split panels shown.
                return HardwareConfig.getInstance().getNumBlocksTotal() == 2 && field(splits, "userSplitData") != null
                            && page.getPriSplitPanelNoDanglyList().size() == 2;
            }
        });
        // A three-section layout: first fader numbers 0, 8 and 16; section 1's PanelData gets 1 as
        // its second argument and the others get 0; each PoE port is the section plus one.
        MCInitHardwareConfigCmd layout = new MCInitHardwareConfigCmd();
        layout.setPrimarySurfaceName(new ADVString("Surface 1"));
        layout.setSecondarySurfaceName(new ADVString("Surface 2"));
        layout.setTotalFaderSections(new UINT32(3));
        layout.setFirstNumbers(new ADVVector<UINT32>(Arrays.asList(new UINT32(0), new UINT32(8), new UINT32(16))));
        layout.setFaderCutButton(new ADVBoolean(true));
        ADVVector<ADVVector<MeterPanelConfig>> meters = new ADVVector<ADVVector<MeterPanelConfig>>();
        ADVVector<ADVVector<PanelData>> panels = new ADVVector<ADVVector<PanelData>>();
        for (int block = 0; block < 3; block++) {
            meters.add(new ADVVector<MeterPanelConfig>());
            PanelData panel = new PanelData(block, block == 1 ? 1 : 0);
            panel.setType(PanelType.CALLISTO_FADER_PANEL);
            panel.setPoeSwitch(1);
            panel.setPoePort(block + 1);
            panels.add(new ADVVector<PanelData>(Arrays.asList(panel)));
        }
        layout.setMeterConfig(meters);
        layout.setPanelConfig(panels);
        // the console's own layout, to put back
        HardwareConfig consoleLayout = HardwareConfig.newInstance(HardwareConfig.getInstance());
        try {
            // through the console, whose answers keep their order: its answer to the page's request comes first
            ConsoleMsgDistributor.getInstance().sendDeskCommand(layout);
            // The current list is kept so that its replacement can be detected by reference.
            final List<SplitPanel> shown = page.getPriSplitPanelNoDanglyList();
            waitOnEdt("the panels of sections 0 and 2", new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    List<SplitPanel> now = page.getPriSplitPanelNoDanglyList();
                    // Section 2's first number, 16, shows as "17 - 24", which marks the second
                    // panel as the last section's.
                    return now != shown && now.size() == 2 && "17 - 24".equals(((JLabel) field(now.get(1), "faderRangeLabel")).getText());
                }
            });
            // read and pressed in one task, so that no later layout from the console replaces the panels between
            assertArrayEquals(new Object[]{UserSectionsPanel.UserSplit.USER_1_SPLIT, UserSectionsPanel.UserSplit.USER_2_SPLIT, true, true},
                        onEdt(new Callable<Object[]>() {
                            public Object[] call() throws Exception {
                                SplitPanel first = page.getPriSplitPanelNoDanglyList().get(0);
                                SplitPanel last = page.getPriSplitPanelNoDanglyList().get(1);
                                Object[] marked = {field(first, "usersplit"), field(last, "usersplit"),
                                    ((AbstractButton) field(first, "addUsersplitButton")).isEnabled(),
                                    ((AbstractButton) field(last, "addUsersplitButton")).isEnabled()};
                                ((AbstractButton) field(last, "addUsersplitButton")).doClick();
                                SwingDriver.button(frame.getRootPane(), UserSplitPopUp.USER_3).doClick();
                                return marked;
                            }
                        }));
            // User three is added at section 2, the last panel's section, not at section 1.
            assertEquals(UserSplitModel.USER_THREE_ID, splits.getUserThree().getUser());
            assertEquals(2, splits.getUserThree().getFaderBlockNumber());
        } finally {
            // the console's layout again
            consoleLayout.sendMCMessage();
            // Waits for the two-block layout to be back before the page is cleaned up and its
            // frame disposed.
            waitFor("the console's layout", new Callable<Boolean>() {
                public Boolean call() {
                    return HardwareConfig.getInstance().getNumBlocksTotal() == 2;
                }
            });
            onEdt(new Runnable() {
                public void run() {
                    page.cleanup();
                    frame.dispose();
                }
            });
        }
    }

    /** Makes the show the memory model's current one, as the console reports it. */
    private static void currentShow(ShowObject show) {
        // A null show becomes an empty list and any other show a one-element list, wrapped in a
        // CURRENT_SHOW ShowsCmd event and handed straight to the memory model.
        MemoryModel.getInstance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(new ShowsCmd(RequestType.CURRENT_SHOW,
                    show == null ? Collections.<ShowObject>emptyList() : Collections.singletonList(show))));
    }
}
