package com.welvevia.consolepc.meters;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.adv.datatypes.ShowsCmd;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.adv.datatypes.UINT64;
import com.welvevia.adv.datatypes.UINT8;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.domain.MeterHandle;
import com.welvevia.consolepc.meters.domain.MeterPage;
import com.welvevia.consolepc.meters.domain.MeterPageConstraints;
import com.welvevia.consolepc.meters.domain.MeterSlot;
import com.welvevia.consolepc.meters.domain.MeterSource;
import com.welvevia.consolepc.meters.domain.MeterSourceType;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.gui.commonoption.ApplyRevertOptionControls;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;
import com.welvevia.consolepc.meters.presets.data.MeterPreset;
import com.welvevia.consolepc.meters.presets.view.CreateNewMeterPresetDialog;
import com.welvevia.consolepc.meters.presets.view.DeleteMeterPresetDialog;
import com.welvevia.consolepc.meters.presets.view.EditMeterPresetDialog;
import com.welvevia.consolepc.meters.presets.view.MeterPresetsDialog;
import com.welvevia.consolepc.meters.presets.view.UpdateMeterPresetDialog;
import com.welvevia.consolepc.meters.swing.MeterConfigFileManager;
import com.welvevia.consolepc.meters.swing.MeterModule;
import com.welvevia.consolepc.meters.swing.meterpanel.MeterHandlePanel;
import com.welvevia.consolepc.meters.swing.source.MeterSourceEditor;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.domain.persistent.PersistentTFTData;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.presets.bean.PresetEntity;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.access.SingletonBeanFactoryLocator;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.waitOnEdt;
import static com.welvevia.consolepc.SwingDriver.button;
import static com.welvevia.consolepc.SwingDriver.click;
import static com.welvevia.consolepc.SwingDriver.pressLater;
import static com.welvevia.consolepc.SwingDriver.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Show Settings › Meter Layout as the program builds it (bean meterModule of
 * com.welvevia.jconsolepc), joined to the stand-in console: edits of the TFT screens, apply and
 * revert, and the meter presets dialog.
 */
public class MeterLayoutTest {

    private static final ADVKey LAYOUT = new ADVKey(ADVBaseKey.ADVEditableMeterLayout);
    private static final ADVKey CHANGED = new ADVKey(ADVBaseKey.ADVEditableMeterLayoutChanged);
    private static final String JOIN = "Join";
    private static final String APPLY = "<html><center>Apply new layout<br>to surface";
    private static final String REVERT = "<html><center>Revert to current<br>surface layout";
    private static final String PRESETS = "<html>Meter Layout<br><center>Presets</center></html>";

    private static MeterModule module;

    @BeforeClass
    public static void showPage() throws Exception {
        StandIn.join();
        final BeanFactory factory = onEdt(new Callable<BeanFactory>() {
            public BeanFactory call() throws Exception {
                // as ShowSettingsPanel gets the page, when the program starts
                BeanFactory f = SingletonBeanFactoryLocator.getInstance().useBeanFactory("com.welvevia.jconsolepc").getFactory();
                f.getBean("meterModule");
                return f;
            }
        });
        // the surface layout comes before the operator opens the page
        waitFor("the surface layout", new Callable<Boolean>() {
            public Boolean call() {
                try {
                    return ((HardwareConfigModel) factory.getBean("meterHardwareConfigModel")).getNumFaders(Surface.PRIMARY) > 0;
                } catch (NullPointerException notYet) {
                    return false;
                }
            }
        });
        module = onEdt(new Callable<MeterModule>() {
            public MeterModule call() {
                MeterModule m = (MeterModule) factory.getBean("meterModule");
                m.activate();
                return m;
            }
        });
        waitFor("the console's meter layout on the page", new Callable<Boolean>() {
            public Boolean call() {
                return model() != null && model().getNumPages() == 2;
            }
        });
    }

    /**
     * A meter cell joined to the one below it goes to the console, which then has the
     * taller meter and tells that the layout differs from the one in use. Copy to end goes on to
     * a cell of the page, also from a row of one meter.
     */
    @Test
    public void joinedCellReachesConsole() throws Exception {
        final MeterConfigModel before = model();
        MeterPageConstraints cells = before.getPage(1).getPageConstraints();
        assertTrue(cells.getSlots().contains(cells.getAdjacentSlot(slot(before.getPage(1), 0, 0))));
        selectCell(0, 0);
        onEdt(new Runnable() {
            public void run() {
                cluster(JOIN).fireActionPerformed(JOIN);
            }
        });
        waitFor("the joined cell back from the console", new Callable<Boolean>() {
            public Boolean call() {
                return model() != before && slot(model().getPage(0), 0, 0).getDepth() == 2;
            }
        });
        assertEquals(2, meterAt((PersistentTFTData) console().getValue(LAYOUT), 0, 0).getBlockHeight());
        assertTrue(((ADVBoolean) console().getValue(CHANGED)).getValue());
        assertTrue(SwingDriver.find(module, ApplyRevertOptionControls.class).get(0).isVisible());
    }

    /**
     * Copy to end goes on to the next column of screens also from a cell whose right
     * neighbour is taller, into a cell of the page.
     */
    @Test
    public void copyGoesOnPastATallerNeighbour() {
        MeterPageConstraints cells = new MeterPageConstraints(4, 4, 3);
        cells.join(0, 0, 1);
        assertTrue(cells.getSlots().contains(cells.getAdjacentSlot(cells.getSlot(0, 0))));
    }

    /**
     * A column set to 4 rows in Grid shows its 4 lit once the console has the new layout.
     */
    @Test
    public void fourRowColumnShowsFour() throws Exception {
        final MeterConfigModel before = model();
        final List<ButtonCluster> rows = new ArrayList<ButtonCluster>();
        for (ButtonCluster c : SwingDriver.find(module, ButtonCluster.class)) {
            if (c.getIndex("4") >= 0) {
                rows.add(0, c); // the last column's first
            }
        }
        onEdt(new Runnable() {
            public void run() {
                cluster("Grid").fireActionPerformed("Grid");
                rows.get(0).fireActionPerformed("4");
            }
        });
        waitOnEdt("the last column's 4 rows back from the console", new Callable<Boolean>() {
            public Boolean call() {
                return model() != before && model().getPage(0).getPageConstraints().getRowsPerColumn(3) == 4;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                cluster("Grid").fireActionPerformed("Meters");
                assertTrue(button(rows.get(0), "4").isSelected());
            }
        });
    }

    /**
     * A source picked in the meter source editor comes out of it as picked: with its delay text,
     * and with the loudness meter that was left for it.
     */
    @Test
    public void pickedSourceKeepsDelayAndLoudness() throws Exception {
        MeterSource picked = onEdt(new Callable<MeterSource>() {
            public MeterSource call() {
                MeterSourceEditor editor = (MeterSourceEditor) bean("meterSourceEditor");
                editor.setLoudnessMetersRemaining(1);
                editor.setInitialMeterSource((MeterSource) ((MeterSourceFacade) bean("meterSourceFacade"))
                            .getSources(MeterSourceType.AUXES).getElementAt(0));
                return editor.getSelectedMeterSource();
            }
        });
        assertEquals("Aux 1 (Pre Delay)", picked.toString());
        assertTrue(picked.isLoudnessMeterAvailable());
    }

    /**
     * Apply saves the page's layout as the show's meter file and puts it in use; after a
     * later edit, Revert brings that file's layout back.
     */
    @Test
    public void applyThenRevertBringsAppliedLayoutBack() throws Exception {
        currentShow(show("Client", "Series", "Show"));
        edit(0, 4);
        waitForApplyRevert(true);
        SwingDriver.click(module, APPLY);
        waitForApplyRevert(false);
        final int applied = meterAt((PersistentTFTData) console().getValue(LAYOUT), 4, 0).getBlockHeight();
        assertEquals(applied, slot(model().getPage(0), 4, 0).getDepth());
        edit(0, 4);
        waitForApplyRevert(true);
        assertTrue(slot(model().getPage(0), 4, 0).getDepth() != applied);
        SwingDriver.click(module, REVERT);
        waitForApplyRevert(false);
        assertEquals(applied, slot(model().getPage(0), 4, 0).getDepth());
    }

    /**
     * With no current show, Apply tells so and sends nothing.
     */
    @Test
    public void applyWithoutShowIsRefused() throws Exception {
        currentShow(null);
        edit(0, 8);
        waitFor("the edit", new Callable<Boolean>() {
            public Boolean call() {
                return ((ADVBoolean) console().getValue(CHANGED)).getValue();
            }
        });
        pressLater(button(module, APPLY));
        assertEquals("There is no current show assigned.", StandIn.closeMessage());
        assertTrue(((ADVBoolean) console().getValue(CHANGED)).getValue());
    }

    /**
     * A new preset made from the page's layout is listed; loading another preset puts its
     * layout on the page.
     */
    @Test
    public void newPresetListedAndLoadedPresetShown() throws Exception {
        pressLater(button(module, PRESETS));
        final JDialog presets = waitForWindow(MeterPresetsDialog.class);
        pressLater(button(presets, "New"));
        final JDialog create = waitForWindow(CreateNewMeterPresetDialog.class);
        type(create, "Desk layout");
        click(create, "Create");
        waitFor("the new preset in the list", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return listed(presets).contains("Desk layout");
            }
        });

        select(presets, "Auxes 5 to 8");
        click(presets, "Load");
        waitFor("the loaded preset's layout", new Callable<Boolean>() {
            public Boolean call() {
                MeterHandle first = model().getPage(0).getHandleAt(slot(model().getPage(0), 0, 0));
                return first != null && first.getMeterSource().getChannelNum() == 4;
            }
        });
        assertFalse(presets.isVisible());
    }

    /**
     * A preset label is checked as it is typed: Create stays off while the label is empty, and a
     * label already in the list turns the field red and keeps Create off.
     */
    @Test
    public void emptyOrDuplicatePresetLabelRefused() throws Exception {
        pressLater(button(module, PRESETS));
        JDialog presets = waitForWindow(MeterPresetsDialog.class);
        pressLater(button(presets, "New"));
        JDialog create = waitForWindow(CreateNewMeterPresetDialog.class);
        type(create, "");
        assertFalse(button(create, "Create").isEnabled());
        JTextField field = type(create, "Auxes 1 to 4");
        assertFalse(button(create, "Create").isEnabled());
        assertEquals(Color.red, field.getBackground());
        type(create, "Auxes 9 to 12");
        assertTrue(button(create, "Create").isEnabled());
        click(create, "Cancel");
        click(presets, "Close");
    }

    /**
     * The buttons that act on a preset wait for one to be selected: a presets dialog wired as
     * meters.xml wires it starts with only New on, and goes back to it when the list comes again.
     */
    @Test
    public void presetButtonsWaitForSelection() throws Exception {
        final MeterPresetsDialog presets = onEdt(new Callable<MeterPresetsDialog>() {
            public MeterPresetsDialog call() {
                MeterPresetsDialog dialog = new MeterPresetsDialog();
                dialog.setCreateNewMeterPresetDialog(new CreateNewMeterPresetDialog());
                dialog.setEditMeterPresetDialog(new EditMeterPresetDialog());
                dialog.setDeleteMeterPresetDialog(new DeleteMeterPresetDialog());
                dialog.setUpdateMeterPresetDialog(new UpdateMeterPresetDialog());
                dialog.init();
                return dialog;
            }
        });
        assertTrue(button(presets, "New").isEnabled());
        for (String action : new String[] {"Update", "Delete", "Load"}) {
            assertFalse(action, button(presets, action).isEnabled());
        }
        Runnable list = new Runnable() {
            public void run() {
                presets.updateMeterPresets(new ArrayList<MeterPreset>(Collections.singletonList(
                            new MeterPreset(new PresetEntity(9L, 3L, "Auxes 1 to 4", "", null)))));
            }
        };
        onEdt(list);
        select(presets, "Auxes 1 to 4");
        assertTrue(button(presets, "Load").isEnabled());
        // the list comes again, as after a new preset: no row is selected, so Load waits again
        onEdt(list);
        assertFalse(button(presets, "Load").isEnabled());
        onEdt(new Runnable() {
            public void run() {
                presets.dispose();
            }
        });
    }

    /**
     * A preset command the console refuses comes back as its reason, which the page shows.
     */
    @Test
    public void refusedPresetCommandShowsConsoleReason() throws Exception {
        ConsoleMsgDistributor.getInstance().sendDeskCommand(
                    PresetCommandFactory.createNewPresetCommand(3, "Auxes 1 to 4", "", new UINT64(0L)));
        assertEquals("A preset labelled \"Auxes 1 to 4\" already exists", StandIn.closeMessage());
    }

    // ----- the page -----

    private static MeterConfigModel model() {
        List<MeterConfigFileManager> files = SwingDriver.find(module, MeterConfigFileManager.class);
        return files.isEmpty() ? null : files.get(0).getModel();
    }

    private static Object bean(String name) {
        return SingletonBeanFactoryLocator.getInstance().useBeanFactory("com.welvevia.jconsolepc").getFactory().getBean(name);
    }

    private static StandInConsole console() {
        return StandInConsole.getInstance();
    }

    private static MeterSlot slot(MeterPage page, int row, int column) {
        return page.getPageConstraints().getSlot(row, column);
    }

    private static PersistentTFTData.MeterInfo meterAt(PersistentTFTData layout, int row, int column) {
        PersistentTFTData.TftInfo tft = layout.getTft(0);
        for (int i = 0; i < tft.getNumMeters(); i++) {
            if (tft.getMeterInfo(i).getRow() == row && tft.getMeterInfo(i).getColumn() == column) {
                return tft.getMeterInfo(i);
            }
        }
        return null;
    }

    /** Clicks the cell of the first page, as the operator does. */
    private static void selectCell(final int row, final int column) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                for (MeterHandlePanel cell : SwingDriver.find(module, MeterHandlePanel.class)) {
                    if (cell.getMeterSlot().getRow() == row && cell.getMeterSlot().getColumn() == column) {
                        assertTrue("the cells are shown", cell.getParent().isVisible());
                        cell.dispatchEvent(new MouseEvent(cell, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
                        return;
                    }
                }
                throw new AssertionError("no cell " + row + "," + column);
            }
        });
    }

    /** Joins the cell to the one below, or splits it when joined. */
    private static void edit(int page, final int row) throws Exception {
        selectCell(row, 0);
        onEdt(new Runnable() {
            public void run() {
                ButtonCluster size = cluster(JOIN);
                size.fireActionPerformed(slot(model().getPage(0), row, 0).getDepth() == 1 ? JOIN : "Split");
            }
        });
    }

    /**
     * Waits for the page to show (or hide) Apply and Revert, as the console's word on whether the
     * layout differs from the one in use comes in after the layout itself.
     */
    private static void waitForApplyRevert(final boolean shown) throws Exception {
        waitOnEdt(shown ? "Apply and Revert" : "Apply and Revert gone", new Callable<Boolean>() {
            public Boolean call() {
                return SwingDriver.find(module, ApplyRevertOptionControls.class).get(0).isVisible() == shown
                            && ((ADVBoolean) console().getValue(CHANGED)).getValue() == shown;
            }
        });
    }

    private static ButtonCluster cluster(String action) {
        for (ButtonCluster cluster : SwingDriver.find(module, ButtonCluster.class)) {
            if (cluster.getIndex(action) >= 0) {
                return cluster;
            }
        }
        throw new AssertionError("no button " + action);
    }

    /** Types the label into the dialog's field, as the keys would. */
    private static JTextField type(final Container in, final String text) throws Exception {
        return onEdt(new Callable<JTextField>() {
            public JTextField call() {
                JTextField field = SwingDriver.find(in, JTextField.class).get(0);
                field.setText(text);
                field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
                return field;
            }
        });
    }

    private static List<String> listed(final Container in) throws Exception {
        return onEdt(new Callable<List<String>>() {
            public List<String> call() {
                JList list = SwingDriver.find(in, JList.class).get(0);
                List<String> labels = new ArrayList<String>();
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    labels.add(list.getModel().getElementAt(i).toString());
                }
                return labels;
            }
        });
    }

    private static void select(final Container in, final String label) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                JList list = SwingDriver.find(in, JList.class).get(0);
                for (int i = 0; i < list.getModel().getSize(); i++) {
                    if (list.getModel().getElementAt(i).toString().equals(label)) {
                        list.setSelectedIndex(i);
                    }
                }
            }
        });
    }

    // ----- the show -----

    private static ShowObject show(String client, String series, String name) {
        return new ShowObject(new UINT32(1), new ADVString("show-1"), new ADVString(client), new ADVString(series),
                    new ADVString(name), new ADVString(""), new ADVString(""), new UINT8(0), new ADVBoolean(false));
    }

    /** The console's word on the current show, as the memory model takes it. */
    private static void currentShow(ShowObject show) {
        List<ShowObject> shows = show == null ? Collections.<ShowObject>emptyList() : Collections.singletonList(show);
        MemoryModel.getInstance().processMemoryDeskCommandEvent(new MemoryDeskCommandEvent(new ShowsCmd(RequestType.CURRENT_SHOW, shows)));
    }
}
