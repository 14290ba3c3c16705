/*
 * Tests the System Settings pages against the console that StandIn.join connects in setUp,
 * building each page or model as the program does and driving it as a user would. Swing objects
 * are created and operated on the event thread through onEdt. Results are polled with waitFor, or
 * with waitOnEdt when the check reads Swing state, until the console's answer is shown. Private
 * components and models are reached by name with StandIn.field. Tests that change console data put
 * it back, and each page or model is cleaned up at the end, so later tests and pages see the
 * console as it was.
 */
package com.welvevia.consolepc.config;

import static com.welvevia.consolepc.StandIn.field;
import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.StandIn.waitOnEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.ADVIPAliasListData;
import com.welvevia.adv.datatypes.ADVString;
import com.welvevia.adv.datatypes.DefaultDownMixRows;
import com.welvevia.adv.datatypes.IPAliasData;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.adv.datatypes.PatchedSyncSource;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.config.assist.view.AssistView;
import com.welvevia.consolepc.config.assist.view.oldcore.AssistStaticAliasIPPanel;
import com.welvevia.consolepc.config.ipalias.controller.IPAliasController;
import com.welvevia.consolepc.config.otherOptions.DefaultWelveviaToolbar;
import com.welvevia.consolepc.config.otherOptions.OtherOptionFileSelectorPanelModel;
import com.welvevia.consolepc.config.otherOptions.ToolbarButtonsAware;
import com.welvevia.panel.PanelType;
import com.welvevia.panel.comms.KLV.deskcommands.ADVVector;
import com.welvevia.panel.comms.KLV.deskcommands.IlluminationType;
import com.welvevia.panel.comms.KLV.deskcommands.MCInitHardwareConfigCmd;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationData;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.table.AutoWidthTable;

import java.awt.CardLayout;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Test;

/**
 * The System Settings pages (Down Mix, Surface Illum, Surface Layout, Sync, Welvevia Assist UI),
 * joined to the stand-in console as the program joins them.
 */
public class SystemSettingsTest {

    @Before
    public void join() {
        StandIn.join();
    }

    /** A user default is renamed by cell edit and a level nudged; the table shows what the console sends back. */
    @Test
    public void downMixDefaultsEditedFromTheTable() throws Exception {
        // The page is built on the event thread; its models are then pulled out by field name so
        // the test can edit cells and read values directly.
        final DownMixPanel page = onEdt(new Callable<DownMixPanel>() {
            public DownMixPanel call() {
                return new DownMixPanel();
            }
        });
        page.activate();
        final DownMixTableModel table = field(page, "downMixTableModel");
        final DownMixModel model = field(page, "downMixModel");
        final int centre = DefaultDownMixRows.ROW_FIVE.ordinal();
        final int overall = DefaultDownMixRows.ROW_THREE.ordinal();
        final int resultingCentre = DefaultDownMixRows.ROW_FOURTEEN.ordinal();
        final int column = DownMixTableCols.DEFAULT2.ordinal();
        // An empty name in row 0 means the default sets have not arrived yet; the original name is
        // read only after they have, so that the restore is not written back as empty.
        waitFor("the default downmix sets", new Callable<Boolean>() {
            public Boolean call() {
                return !"".equals(table.getValueAt(0, column));
            }
        });
        final Object original = table.getValueAt(0, column);

        // The name ends in a number from 0 to 999, for example "Studio 417", so it differs from
        // whatever an earlier run left behind.
        final String name = "Studio " + System.nanoTime() % 1000;
        table.setValueAt(name, 0, column);
        waitFor("the new name", new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(table.getValueAt(0, column));
            }
        });

        // The model's data sets are indexed one below the table column, hence column - 1 for the
        // DEFAULT2 column.
        final int before = model.getData(column - 1).getDataValue(centre).getValue();
        final JTable downMixTable = field(page, "downMixTable");
        onEdt(new Runnable() {
            public void run() {
                downMixTable.changeSelection(centre, column, false, false);
                // The nudge acts on the selected cell, so the centre row in this column is
                // selected first.
                new DownMixNudger((AutoWidthTable) downMixTable, table, model).nudge(0, 10, 0);
            }
        });
        // The level is capped at 100: from 30 the nudge gives 40, from 95 it stops at 100.
        final int expected = Math.min(100, before + 10);
        waitFor("the nudged level", new Callable<Boolean>() {
            public Boolean call() {
                return model.getData(column - 1).getDataValue(centre).getValue() == expected;
            }
        });
        // The table shows a tenth of the stored value in dB, so 40 shows as "4.0 dB".
        assertEquals(expected / 10.0 + " dB", table.getValueAt(centre, column));
        // the downmix faders' centre level follows: the overall level plus the centre level
        int resulting = model.getData(column - 1).getDataValue(overall).getValue() + expected;
        assertEquals(resulting / 10.0 + " dB", table.getValueAt(resultingCentre, column));

        // the set as it was, for the pages that read it
        table.setValueAt(original, 0, column);
        onEdt(new Runnable() {
            public void run() {
                // expected - before is what the first nudge actually added, 10 or less when
                // capped; nudging by that amount with first argument 1 instead of 0 is expected to
                // bring the level back to before, as the wait below checks.
                new DownMixNudger((AutoWidthTable) downMixTable, table, model).nudge(1, expected - before, 0);
            }
        });
        waitFor("the set as it was", new Callable<Boolean>() {
            public Boolean call() {
                return original.equals(table.getValueAt(0, column)) && model.getData(column - 1).getDataValue(centre).getValue() == before;
            }
        });
        // cleanup runs only after the restore has been seen, so the page is still listening when
        // the console answers.
        page.cleanup();
    }

    /** The darkness time spinner's value goes to the console and comes back, alone and in the console data. */
    @Test
    public void surfaceIlluminationSetAndRequested() throws Exception {
        final SurfaceIlluminationModel model = new SurfaceIlluminationModel();
        model.activate();
        // For a current timeout of 12 this gives 17, so the value sent is different from the one
        // already held and its arrival can be detected.
        final int minutes = model.getDarkTimeOut() % 50 + 5;
        DarkSpinnerHelper spinner = new DarkSpinnerHelper();
        spinner.setValue(minutes);
        // setValue only moves the spinner; sendMessage is what sends the minutes to the console.
        spinner.sendMessage(minutes);
        waitFor("the darkness time", new Callable<Boolean>() {
            public Boolean call() {
                // The first wait looks at the single illumination update the console sends back,
                // which must be of the DarkTime type.
                SurfaceIlluminationData data = model.getData();
                return data.getIlluminationType() == IlluminationType.DarkTime && data.getValue() == minutes;
            }
        });
        // A separate request for all illumination data checks that the console also reports the
        // new timeout in its full data, not only in the single update.
        model.sendDataRequest();
        waitFor("the console data", new Callable<Boolean>() {
            public Boolean call() {
                return model.getDarkTimeOut() == minutes;
            }
        });
        model.cleanup();
    }

    /**
     * The surface layout page shows the console's layout; a renamed surface saved
     * as a file shows again when that file is opened, and loaded to the desk it is reported
     * pending until the control processor restarts.
     */
    @Test
    public void surfaceLayoutSavedOpenedAndLoadedToDesk() throws Exception {
        final DeskLayoutPanel page = onEdt(new Callable<DeskLayoutPanel>() {
            public DeskLayoutPanel call() {
                CardLayout cards = new CardLayout();
                PanelDetailPanel detail = new PanelDetailPanel(cards);
                DeskLayoutPanel desk = new DeskLayoutPanel(cards, detail);
                // The detail panel needs the desk panel and the desk panel takes the detail panel
                // in its constructor, so the link back is set once both exist; both share one
                // CardLayout.
                detail.setDeskLayoutPanel(desk);
                desk.activate();
                return desk;
            }
        });
        final JTextComponent primaryName = field(page, "primarySurfaceName");
        waitOnEdt("the console's layout", new Callable<Boolean>() {
            public Boolean call() {
                return primaryName.getText().length() > 0;
            }
        });
        // The layout name the desk started with, used below to recognise when the desk's own
        // layout is open again.
        final String desks = primaryName.getText();

        DeskLayoutDataManager data = field(page, "dataManager");
        // The file model works on the page's own data manager, so saving and opening files changes
        // what the page shows.
        final OtherOptionFileSelectorPanelModel files = new OtherOptionFileSelectorPanelModel(data);
        files.activate();
        final String name = "Stage " + System.nanoTime() % 1000;
        final String file = "Layout " + name;
        onEdt(new Runnable() {
            public void run() {
                primaryName.setText(name);
            }
        });
        // The save writes the page's current data, which now holds the new name, under the new
        // file name.
        files.saveOptionsAS(file);
        // Reopening the desk's layout first and waiting for its name means the next open must
        // visibly change the text, so the file's name cannot pass the wait just because it was
        // already there.
        files.openOptions("SurfaceLayout");
        waitOnEdt("the desk's layout opened", new Callable<Boolean>() {
            public Boolean call() {
                return desks.equals(primaryName.getText());
            }
        });
        files.openOptions(file);
        waitOnEdt("the saved layout opened", new Callable<Boolean>() {
            public Boolean call() {
                return name.equals(primaryName.getText());
            }
        });
        // renamed, it is the one edited; no list of the files came unasked (the toolbar opens a dialog for it)
        final String renamed = file + "b";
        files.renameFile(file, renamed);
        waitFor("the renamed layout edited", new Callable<Boolean>() {
            public Boolean call() {
                return renamed.equals(files.getFileBeingEditedPath());
            }
        });
        // No file list has been asked for, so the model still has none after the rename.
        assertNull(files.getFilePathList());

        final JComponent notification = field(page, "notificationBarPanel");
        final Object bar = field(page, "notificationBar");
        files.saveOptionsAndLoadToDesk();
        waitOnEdt("the pending notification", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The visible bar alone is not enough: its message array must name the renamed
                // layout in quotes as loaded, which is how the pending load is reported.
                return notification.isVisible() && Arrays.toString((String[]) field(bar, "msgArray")).contains("\"" + renamed + "\" has been loaded");
            }
        });

        // the layout the desk started with, in use and shown
        files.loadOptions("SurfaceLayout");
        files.openOptions("SurfaceLayout");
        waitFor("the first layout", new Callable<Boolean>() {
            public Boolean call() {
                return desks.equals(HardwareConfig.getInstance().getPrimarySurfaceName());
            }
        });
        files.cleanup();
        // The page is cleaned up on the event thread because it removes Swing components and
        // listeners.
        onEdt(new Runnable() {
            public void run() {
                page.cleanup();
            }
        });
    }

    /**
     * Save while the active layout is the one being edited is refused with the toolbar's
     * message (the toolbar's buttons available, as they are to a technician).
     */
    @Test
    public void surfaceLayoutSaveOverActiveRefused() throws Exception {
        // Every call on this ToolbarButtonsAware answers true, so each toolbar button counts as
        // available, as it does for a technician.
        final ToolbarButtonsAware available = (ToolbarButtonsAware) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{ToolbarButtonsAware.class}, new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            return Boolean.TRUE;
                        }
                    });
        final DefaultWelveviaToolbar toolbar = onEdt(new Callable<DefaultWelveviaToolbar>() {
            public DefaultWelveviaToolbar call() {
                CardLayout cards = new CardLayout();
                return new DefaultWelveviaToolbar(73, new DeskLayoutDataManager(new DeskLayoutPanel(cards, new PanelDetailPanel(cards))), null, available);
            }
        });
        final AbstractButton active = field(toolbar, "activeField");
        final AbstractButton editing = field(toolbar, "editingField");
        // Save is pressed only once the active layout and the one being edited are both
        // SurfaceLayout, which is the condition under which saving is refused.
        waitOnEdt("the active layout opened", new Callable<Boolean>() {
            public Boolean call() {
                return "SurfaceLayout".equals(active.getText()) && "SurfaceLayout".equals(editing.getText());
            }
        });
        // The press is queued with pressLater so this thread is free for closeMessage to close the
        // message box and return its text.
        SwingDriver.pressLater((AbstractButton) field(toolbar, "save"));
        assertTrue(StandIn.closeMessage().startsWith("Can't save to the currently active configuration"));
    }

    /**
     * A surface whose last section holds a monitor panel and no faders (the console gives
     * first fader numbers only to the sections with faders) is read with that section as its own block.
     */
    @Test
    public void surfaceLayoutWithASectionWithoutFaders() {
        MCInitHardwareConfigCmd layout = new MCInitHardwareConfigCmd();
        layout.setPrimarySurfaceName(new ADVString("Surface 1"));
        layout.setSecondarySurfaceName(new ADVString("Surface 2"));
        // Three sections but only two first fader numbers, 0 and 12, since the third section has
        // no faders.
        layout.setTotalFaderSections(new UINT32(3));
        layout.setFirstNumbers(new ADVVector<UINT32>(Arrays.asList(new UINT32(0), new UINT32(12))));
        layout.setFaderCutButton(new ADVBoolean(true));
        ADVVector<ADVVector<MeterPanelConfig>> meters = new ADVVector<ADVVector<MeterPanelConfig>>();
        ADVVector<ADVVector<PanelData>> panels = new ADVVector<ADVVector<PanelData>>();
        for (int block = 0; block < 3; block++) {
            // Each block gets an empty meter list so the meter and panel lists line up by block.
            meters.add(new ADVVector<MeterPanelConfig>());
            PanelData panel = new PanelData(block, 0);
            // Blocks 0 and 1 hold fader panels and block 2 holds only the MAIN_MON panel; each
            // block's panel sits on its own switch port, 1 to 3.
            panel.setType(block < 2 ? PanelType.CALLISTO_FADER_PANEL : PanelType.MAIN_MON);
            panel.setPoeSwitch(1);
            panel.setPoePort(block + 1);
            panels.add(new ADVVector<PanelData>(Arrays.asList(panel)));
        }
        layout.setMeterConfig(meters);
        layout.setPanelConfig(panels);

        HardwareConfig config = new HardwareConfig(layout);
        // Three blocks show the fader-less section was kept as a block of its own; its block
        // number 2 and its MAIN_MON panel confirm it was not merged with a fader section.
        assertEquals(3, config.getNumBlocks(Surface.PRIMARY));
        FaderBlock monitor = config.getFaders(Surface.PRIMARY).get(2);
        assertEquals(2, monitor.getBlockNumber());
        assertEquals(PanelType.MAIN_MON, monitor.getPanels().iterator().next().getType());
    }

    /**
     * On the old core's Assist UI page, a console alias given a new address and mask (as many
     * aliases as before) is drawn again.
     */
    @Test
    public void assistAliasChangeRedrawn() throws Exception {
        final AssistView page = onEdt(new Callable<AssistView>() {
            public AssistView call() {
                return new AssistView(true);
            }
        });
        // The page is put in a frame so that it is showing and repaints are tracked; the frame is
        // disposed at the end.
        final JFrame frame = SwingDriver.frame(page);
        // The alias panel is reached in two steps, through the core view held by the page.
        final AssistStaticAliasIPPanel aliases = field(field(page, "coreAssistView"), "assistStaticAliasIPPanel");
        final IPAliasController controller = field(aliases, "ipAliasController");
        waitFor("the console's aliases", new Callable<Boolean>() {
            public Boolean call() {
                return controller.getAliasCount() == 2;
            }
        });
        // Waiting until nothing is left to repaint means that any dirty region found later comes
        // from the alias change.
        waitOnEdt("the aliases drawn", new Callable<Boolean>() {
            public Boolean call() {
                return aliases.isShowing() && RepaintManager.currentManager(aliases).getDirtyRegion(aliases).isEmpty();
            }
        });
        // Two aliases, the same count as the console reported, so the change is to addresses and
        // masks only.
        final ADVIPAliasListData moved = new ADVIPAliasListData(Arrays.asList(
                    new IPAliasData(true, "Studio A", "10.1.1.21", "255.255.0.0", "10.1.1.10"),
                    new IPAliasData(false, "Studio A backup", "10.2.1.20", "255.255.255.0", "10.2.1.10")));
        assertFalse("no redraw for the new address", onEdt(new Callable<Boolean>() {
            public Boolean call() {
                // The change event is given straight to the controller on the event thread, and
                // the dirty region is read in the same call, before any repaint can clear it.
                controller.dataChange(new AudioDisplayDataChangeEvent(new ADVKey(ADVBaseKey.ADVIPAliasList), moved, null));
                return RepaintManager.currentManager(aliases).getDirtyRegion(aliases).isEmpty();
            }
        }));
        onEdt(new Runnable() {
            public void run() {
                page.cleanup();
                frame.dispose();
            }
        });
    }

    /** A video source at a chosen rate patched into the third slot shows in the sync table. */
    @Test
    public void syncSourcePatchedAndReset() throws Exception {
        final SyncScreen page = onEdt(new Callable<SyncScreen>() {
            public SyncScreen call() {
                return new SyncScreen();
            }
        });
        final SyncModel model = SyncModel.getInstance();
        // Source row 3 and rate row 2 are selected below, so at least four sources and three rates
        // must be loaded.
        waitFor("the sync sources", new Callable<Boolean>() {
            public Boolean call() {
                return model.getSyncSources().size() > 3 && model.getVideoRates().size() > 2;
            }
        });
        // Built on the same SyncModel instance as the page, so it shows the patched sources the
        // console sends back.
        final PatchedSyncSourceTableModel patched = new PatchedSyncSourceTableModel(model);
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                page.activate();
                ((JTable) field(page, "syncSourceTable")).setRowSelectionInterval(3, 3);
                ((JTable) field(page, "videoRateTable")).setRowSelectionInterval(2, 2);
                ((JTable) field(page, "patchSyncSourceTable")).setRowSelectionInterval(2, 2);
                page.patchAction();
                return null;
            }
        });
        // The connection column is expected to show the source description and the rate
        // description separated by a space.
        final String shown = model.getSyncSources().getSyncSource(3).getDescription() + " " + model.getVideoRates().getVideoRate(2).getDescription();
        waitFor("the patched source", new Callable<Boolean>() {
            public Boolean call() {
                return shown.equals(patched.getValueAt(2, PatchedSyncSourceTableModel.PatchedSyncSourceCols.CONNECTION.ordinal()));
            }
        });

        onEdt(new Runnable() {
            public void run() {
                page.resetAction();
            }
        });
        // After resetAction, the sync lock must be back on index 0 and the first patched source
        // must report "Locked".
        waitFor("the first source locked", new Callable<Boolean>() {
            public Boolean call() {
                PatchedSyncSource first = model.getPatchedSyncSource().getPatchedSyncSource(0);
                return model.getSyncLock().getIndex() == 0 && "Locked".equals(first.getLockStatus());
            }
        });
        page.cleanup();
    }
}
