/*
 * Checks three rules of the alias jobs: a file holding an alias name twice is not saved, a backup
 * folder lists only files of its own type, and restoring over a file the console holds asks first.
 * Each test calls PortAliasPages.start, takes the named beans from the FACTORY factory and polls
 * with waitFor until the console's replies arrive. Listeners are registered before the action they
 * observe and removed afterwards, and pages are cleaned up in finally blocks.
 */
package com.welvevia.consolepc.portalias;

import com.welvevia.consolepc.StandIn;
import com.welvevia.consolepc.SwingDriver;
import com.welvevia.adv.datatypes.portalias.PortAlias;
import com.welvevia.adv.datatypes.portalias.PortAliasFileName;
import com.welvevia.consolepc.gui.FileCopyDialog;
import com.welvevia.consolepc.portalias.model.PortAliasControllerModelEventNotifier;
import com.welvevia.consolepc.portalias.model.impl.PortAliasControllerImpl;
import com.welvevia.consolepc.portalias.model.table.PortAliasFileNameModel;
import com.welvevia.consolepc.portalias.model.tree.PortAliasFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.model.tree.backup.PortAliasBackupFileNameSelectionTreeModel;
import com.welvevia.consolepc.portalias.swing.PortAliasButtonPanel;
import com.welvevia.consolepc.portalias.swing.PortAliasSelectionTreePanel;
import com.welvevia.consolepc.portalias.swing.PortAliasTreeModule;
import com.welvevia.consolepc.portalias.swing.backup.DuplicateRestorePortAliasMoveNodesActionListener;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.welvevia.consolepc.StandIn.bean;
import static com.welvevia.consolepc.StandIn.waitFor;
import static com.welvevia.consolepc.portalias.PortAliasSettingsTest.file;
import static com.welvevia.consolepc.portalias.PortAliasSettingsTest.selectAndClick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the alias jobs rest on: a file with an alias twice is not saved; a backup folder lists
 * only the alias files of its type; a restore of a file the console holds asks first.
 */
public class PortAliasRulesTest {

    /**
     * The factory whose named beans bean() returns.
     */
    private static final String FACTORY = "com.welvevia.jconsolepc.portalias";

    /**
     * JUnit gives each test a new, empty folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Saving a file that holds an alias name twice reports the second one and sends nothing; the
     * edits stay unsaved.
     */
    @Test
    public void aliasTwiceIsNotSaved() throws Exception {
        PortAliasPages.start();
        final PortAliasFileNameModel model = bean(FACTORY, "outFileNameModel", PortAliasFileNameModel.class);
        final List<Object> reported = new ArrayList<Object>();
        // Keeps the closure of each INVALID_DUPLICATE_ALIAS event and ignores every other event
        // type.
        CEventListener listener = new CEventListener() {
            public void eventGenerated(EventType type, Object closure, Object source) {
                if (type == PortAliasControllerImpl.INVALID_DUPLICATE_ALIAS) {
                    reported.add(closure);
                }
            }
        };
        model.addCallingThreadListener(listener);
        // file() pairs names with ports and numbers the alias sets 0, 1 and 2: Cue on AES 1, Cue
        // on AES 2, Talk on AES 3, so the second Cue is the repeat.
        model.setSelectedPortAliasFilename(file("Feeds 2", "Cue", "AES 1", "Cue", "AES 2", "Talk", "AES 3"));
        // Marked as edited so that save has changes to send; the isDirty check below then shows
        // that the refused save left the mark in place.
        model.setDirty();
        model.save();
        waitFor("the duplicate reported", new Callable<Boolean>() {
            public Boolean call() {
                return !reported.isEmpty();
            }
        });
        // The closure is a list of the repeated aliases: one entry, the Cue on AES 2, not the
        // first Cue on AES 1.
        List<?> duplicates = (List<?>) reported.get(0);
        assertEquals(1, duplicates.size());
        assertEquals("AES 2", ((PortAlias) duplicates.get(0)).getPortName());
        assertTrue(model.isDirty());
        // The listener is removed and the file cleared, so the model is left with neither.
        model.removeListener(listener);
        model.clearfileName();
    }

    /**
     * The output aliases' backup folder lists its .pto files by name, and no .pti, .PTO or other file.
     */
    @Test
    public void backupFolderListsItsTypeOnly() throws Exception {
        PortAliasPages.start();
        // Of the four files only Truck.pto qualifies: .pti is the other type, .PTO differs in
        // case, and .txt is no alias file.
        for (String name : new String[] {"Truck.pto", "Studio.pti", "Loud.PTO", "notes.txt"}) {
            assertTrue(new File(folder.getRoot(), name).createNewFile());
        }
        final PortAliasTreeModule page = bean(FACTORY, "backupOutTreeModule", PortAliasTreeModule.class);
        final PortAliasBackupFileNameSelectionTreeModel backups = bean(FACTORY, "backupOutBackupTreeModel", PortAliasBackupFileNameSelectionTreeModel.class);
        page.activate();
        try {
            backups.setFilelocation(folder.getRoot().getAbsolutePath());
            waitFor("the folder's listing", new Callable<Boolean>() {
                public Boolean call() {
                    // Entries are listed by name without the extension, so the single entry is
                    // "Truck".
                    return backups.getPortAliasFilenameList().size() == 1 && backups.containsPortAliasFileName("Truck");
                }
            });
        } finally {
            page.cleanup();
        }
    }

    /**
     * Restoring a backup of a file the console holds asks whether to replace it; "No" restores
     * nothing and the console's file stays as it was.
     */
    @Test
    public void restoreOfAHeldFileAsksFirst() throws Exception {
        PortAliasPages.start();
        final PortAliasTreeModule page = bean(FACTORY, "backupInTreeModule", PortAliasTreeModule.class);
        final PortAliasBackupFileNameSelectionTreeModel backups = bean(FACTORY, "backupInBackupTreeModel", PortAliasBackupFileNameSelectionTreeModel.class);
        final PortAliasControllerModelEventNotifier console = bean(FACTORY, "backupInRestoreController", PortAliasControllerModelEventNotifier.class);
        PortAliasButtonPanel buttons = bean(FACTORY, "backupInButtonPanel", PortAliasButtonPanel.class);
        // The backup Studio A holds the alias Other on Mic 7, unlike the console's Studio A, so a
        // restore would show in the aliases read back.
        OutputStream out = new FileOutputStream(new File(folder.getRoot(), "Studio A.pti"));
        file("Studio A", "Other", "Mic 7").write(out);
        out.close();
        PortAliasPages.show(page);
        try {
            backups.setFilelocation(folder.getRoot().getAbsolutePath());
            selectAndClick(bean(FACTORY, "backupInBackupTreePanel", PortAliasSelectionTreePanel.class), "Studio A", buttons,
                        DuplicateRestorePortAliasMoveNodesActionListener.class, false);
            // The copy question is answered No, and its text must name the file Studio A.pti.
            assertTrue(StandIn.answer(FileCopyDialog.FileCopyOption.NO).contains("Studio A.pti"));

            // the console's Studio A, opened: still its own aliases
            final List<PortAliasFileName> opened = new ArrayList<PortAliasFileName>();
            // Keeps each PortAliasFileName that arrives in a FILENAME_ALIAS_REFRESH_UPDATE event;
            // other data in that event type is skipped.
            CEventListener listener = new CEventListener() {
                public void eventGenerated(EventType type, Object closure, Object source) {
                    if (type == PortAliasControllerImpl.FILENAME_ALIAS_REFRESH_UPDATE
                                && ((AudioDisplayDataChangeEvent) closure).getData() instanceof PortAliasFileName) {
                        opened.add((PortAliasFileName) ((AudioDisplayDataChangeEvent) closure).getData());
                    }
                }
            };
            console.addCallingThreadListener(listener);
            // the answer No handled before Studio A is asked for
            SwingDriver.flush();
            // Asks the console for Studio A's aliases only after the listener is in place, so the
            // reply cannot be missed.
            console.requestPortaliases(file("Studio A"), bean(FACTORY, "backupInRestoreTreeModel", PortAliasFileNameSelectionTreeModel.class));
            waitFor("Studio A opened", new Callable<Boolean>() {
                public Boolean call() {
                    return !opened.isEmpty();
                }
            });
            console.removeListener(listener);
            // Presenter comes first, not the backup's Other, so the No left the console's file as
            // it was.
            assertEquals("Presenter", opened.get(0).getPortAliaslist().get(0).getName());
        } finally {
            // Runs even when an assertion fails, so the page is cleaned up and every window is
            // disposed.
            PortAliasPages.close(page);
        }
    }
}
