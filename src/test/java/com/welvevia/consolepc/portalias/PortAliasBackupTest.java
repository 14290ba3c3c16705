package com.welvevia.consolepc.portalias;

import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.backup.PortAliasBackupFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.swing.PortAliasButtonPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasMoveNodesActionListener;
import com.welvevia.consolepc.portalias.swing.PortAliasSelectionTreePanel;
import com.welvevia.consolepc.portalias.swing.PortAliasTreeModule;
import com.welvevia.consolepc.portalias.swing.backup.DuplicateRestorePortAliasMoveNodesActionListener;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.util.concurrent.Callable;

import static com.welvevia.consolepc.StandIn.bean;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.portalias.PortAliasSettingsTest.file;
import static com.welvevia.consolepc.portalias.PortAliasSettingsTest.names;
import static com.welvevia.consolepc.portalias.PortAliasSettingsTest.selectAndClick;
import static org.junit.Assert.assertTrue;

/**
 * Mem > Backup > Input Aliases, the page of bean backupPanel: the console's input alias
 * files backed up to a local folder and restored from it, joined to the stand-in console.
 */
public class PortAliasBackupTest {

    private static final String FACTORY = "com.welvevia.jconsolepc.portalias";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PortAliasTreeModule page;

    @Before
    public void showPage() throws Exception {
        PortAliasPages.start();
        page = bean(FACTORY, "backupInTreeModule", PortAliasTreeModule.class);
        PortAliasPages.show(page);
    }

    @After
    public void closePage() throws Exception {
        PortAliasPages.close(page);
    }

    /**
     * "<<" backs the selected console file up into the chosen folder (a .pti file); a backed-up
     * file that the console lacks goes back to it with ">>".
     */
    @Test
    public void backUpToFolderAndRestore() throws Exception {
        final PortAliasControllerModelEventNotifier consoleFiles = bean(FACTORY, "backupInRestoreController", PortAliasControllerModelEventNotifier.class);
        final PortAliasFileNameSelectionTreeModel console = bean(FACTORY, "backupInRestoreTreeModel", PortAliasFileNameSelectionTreeModel.class);
        final PortAliasBackupFileNameSelectionTreeModel backups = bean(FACTORY, "backupInBackupTreeModel", PortAliasBackupFileNameSelectionTreeModel.class);
        PortAliasButtonPanel buttons = bean(FACTORY, "backupInButtonPanel", PortAliasButtonPanel.class);
        consoleFiles.savePortAliasFilename(file("Rig 41", "Desk", "Mic 5"), console);
        backups.setFilelocation(folder.getRoot().getAbsolutePath());
        console.requestFileNames();

        selectAndClick(bean(FACTORY, "backupInRestoreTreePanel", PortAliasSelectionTreePanel.class), "Rig 41", buttons,
                    PortAliasMoveNodesActionListener.class, false);
        final File backup = new File(folder.getRoot(), "Rig 41.pti");
        waitForListing(backups, "Rig 41");
        assertTrue(backup.length() > 0);

        // the backup under another name, restored to the console
        assertTrue(backup.renameTo(new File(folder.getRoot(), "Rig 41 restored.pti")));
        waitForListing(backups, "Rig 41 restored");
        selectAndClick(bean(FACTORY, "backupInBackupTreePanel", PortAliasSelectionTreePanel.class), "Rig 41 restored", buttons,
                    DuplicateRestorePortAliasMoveNodesActionListener.class, false);
        waitForListing(console, "Rig 41 restored");

        consoleFiles.deletePortAliasFilename(file("Rig 41"), console);
        consoleFiles.deletePortAliasFilename(file("Rig 41 restored"), console);
    }

    /**
     * Waits for the file in the model's list, asking for the list again each time one has come
     * in: folder listings run on threads of their own, and an earlier one may come in last.
     */
    private static void waitForListing(final PortAliasFileNameSelectionTreeModel model, final String name) throws Exception {
        final Object[] asked = new Object[1];
        waitFor(name + " listed", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                if (names(model, name).call()) {
                    return true;
                }
                if (model.getPortAliasFilenameList() != asked[0]) {
                    asked[0] = model.getPortAliasFilenameList();
                    model.requestFileNames();
                }
                return false;
            }
        });
    }
}
