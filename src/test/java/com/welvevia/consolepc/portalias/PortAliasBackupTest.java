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
 * Mem > Backup > Input Aliases (job 41), the page of bean backupPanel: the console's input alias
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
        waitFor("the backed-up file listed", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // listings run on threads of their own: an earlier one may come in last
                backups.requestFileNames();
                return names(backups, "Rig 41").call();
            }
        });
        assertTrue(backup.length() > 0);

        // the backup under another name, restored to the console
        assertTrue(backup.renameTo(new File(folder.getRoot(), "Rig 41 restored.pti")));
        waitFor("the renamed backup listed", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                backups.requestFileNames();
                return names(backups, "Rig 41 restored").call();
            }
        });
        selectAndClick(bean(FACTORY, "backupInBackupTreePanel", PortAliasSelectionTreePanel.class), "Rig 41 restored", buttons,
                    DuplicateRestorePortAliasMoveNodesActionListener.class, false);
        waitFor("the restored file on the console", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                console.requestFileNames();
                return names(console, "Rig 41 restored").call();
            }
        });

        consoleFiles.deletePortAliasFilename(file("Rig 41"), console);
        consoleFiles.deletePortAliasFilename(file("Rig 41 restored"), console);
    }
}
