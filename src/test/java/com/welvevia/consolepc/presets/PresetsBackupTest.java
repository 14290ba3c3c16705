/*
 * Drives the presets page through its controller, end to end. Setup joins via StandIn, clears the
 * remembered folder, fetches the controller bean, puts its panel in a frame and activates it on
 * the event thread. Teardown undoes this on the event thread. The test picks a temporary
 * directory, selects folder 1's two presets and backs them up. It then waits for the files, finds
 * them in the backed-up table and restores one into folder 2. Last, it checks the refusal for an
 * unreadable location. selectRows waits until a table has enough rows before it selects anything.
 */
package com.welvevia.consolepc.presets;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.consolepc.presets.controller.PreferencesController;
import com.welvevia.presets.bean.PresetEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import static com.welvevia.consolepc.StandIn.onEdt;
import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Mem > Backup > Presets, the bean presetsPanelController that MemoryPanel gets, joined to
 * the stand-in console: folder 1 holds Interview and Music, folder 2 News.
 */
public class PresetsBackupTest {

    /**
     * A fresh empty directory for each test, deleted afterwards, so backup files left by one run
     * cannot satisfy the file checks of another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PresetsPanelController controller;

    @Before
    public void showPage() throws Exception {
        StandIn.join();
        // the page opens on the folder kept from an earlier run, if any: on the folders here
        new PreferencesController().clearLastSelectedFolder();
        controller = StandIn.bean("com.welvevia.jconsolepc.presets", "presetsPanelController", PresetsPanelController.class);
        SwingDriver.frame(controller.getPresetsPanel());
        // activate touches Swing components, so it runs on the event thread like every other call
        // into the controller here.
        onEdt(new Runnable() {
            public void run() {
                controller.activate();
            }
        });
    }

    @After
    public void closePage() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                controller.cleanup();
                // Cleared again after cleanup so the folder chosen during this test is not what
                // the next page opens on.
                new PreferencesController().clearLastSelectedFolder();
                // Disposes the frame from SwingDriver.frame along with any message window still
                // open.
                for (Window window : Window.getWindows()) {
                    window.dispose();
                }
            }
        });
    }

    /**
     * The presets of folder 1 backed up into the chosen folder, one file each; one of the files
     * then restored into folder 2. A location that cannot be read is refused with the page's message.
     */
    @Test
    public void backUpAndRestorePresets() throws Exception {
        final File dir = folder.getRoot();
        controller.getState().setSelectedDir(dir);
        selectRows("folder 1", controller.getFoldersPresetsTable(), 0);
        waitFor("folder 1's presets", new Callable<Boolean>() {
            public Boolean call() {
                // The same table shows folders or presets depending on its model. Folders also
                // give two rows (folder 1, folder 2), so the model identity check is what tells
                // that folder 1's presets are showing.
                return controller.getFoldersPresetsTable().getModel() == controller.getPresetsTableModel()
                            && controller.getFoldersPresetsTable().getRowCount() == 2;
            }
        });
        selectRows("both presets", controller.getFoldersPresetsTable(), 0, 1);
        onEdt(new Runnable() {
            public void run() {
                controller.backupAction();
            }
        });
        // The backup finishes off the test thread, so the test polls for one file per preset,
        // named by label with the .WelveviaPathPreset extension.
        waitFor("two backup files", new Callable<Boolean>() {
            public Boolean call() {
                return new File(dir, "Interview.WelveviaPathPreset").exists() && new File(dir, "Music.WelveviaPathPreset").exists();
            }
        });

        // the search of the folder lists both; the first goes to folder 2
        final JTable backedUp = ((PresetsPanelViewInterface) controller.getPresetsPanel()).getBackedUpPresetsTable();
        waitFor("the backups found", new Callable<Boolean>() {
            public Boolean call() {
                return backedUp.getRowCount() == 2;
            }
        });
        onEdt(new Runnable() {
            public void run() {
                // Returns the table to the folder list, where row 1 is folder 2.
                controller.backButtonAction();
            }
        });
        selectRows("folder 2", controller.getFoldersPresetsTable(), 1);
        selectRows("a backup", backedUp, 0);
        onEdt(new Runnable() {
            public void run() {
                controller.restoreAction();
            }
        });
        waitFor("the restored preset in folder 2", new Callable<Boolean>() {
            public Boolean call() {
                // Folder 2 already holds News, so two rows means News plus the one restored
                // preset.
                return controller.getPresetsTableModel().getRowCount() == 2;
            }
        });
        boolean restored = false;
        // The order of the backups in the found table is not fixed, so either label is accepted as
        // long as it now sits in folder 2.
        for (int row = 0; row < 2; row++) {
            PresetEntity preset = controller.getPresetsTableModel().getPresetInRow(row);
            restored |= preset.getFolderId() == 2 && (preset.getLabel().equals("Interview") || preset.getLabel().equals("Music"));
        }
        assertTrue(restored);

        File gone = new File(dir, "gone");
        controller.getState().setSelectedDir(gone);
        // Posted without waiting so the test thread can go on to read and close the refusal
        // through StandIn.closeMessage.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                controller.backupAction();
            }
        });
        assertEquals("Location " + gone.getAbsolutePath() + " cannot be read", StandIn.closeMessage());
    }

    /**
     * Rows must be given in ascending order with at least one index, since the wait checks only
     * the last one; e.g. rows 0,1 need a row count above 1. The old selection is cleared first so
     * only these rows end up selected.
     */
    private static void selectRows(String what, final JTable table, final int... rows) throws Exception {
        waitFor(what, new Callable<Boolean>() {
            public Boolean call() {
                return table.getRowCount() > rows[rows.length - 1];
            }
        });
        onEdt(new Runnable() {
            public void run() {
                table.clearSelection();
                for (int row : rows) {
                    table.addRowSelectionInterval(row, row);
                }
            }
        });
    }
}
