package com.welvevia.consolepc.Memory;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.consolepc.Memory.showbackup.ShowBackupController;
import com.welvevia.consolepc.Memory.showrestore.LegacyShowRestoreController;
import com.welvevia.consolepc.Memory.showrestore.LegacyShowRestoreModel;
import com.welvevia.consolepc.Memory.showrestore.ShowRestoreController;
import com.welvevia.consolepc.Memory.showrestore.ShowRestoreFileReader;
import com.welvevia.consolepc.Memory.showrestore.ShowRestoreModel;
import com.welvevia.consolepc.Memory.showxml.BackedUpShowsManager;
import com.welvevia.panel.comms.StandInConsole;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.welvevia.consolepc.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Backup page's Shows List: backing up desk shows into a folder and restoring them from it,
 * through the page's controllers joined to the stand-in console.
 */
public class ShowBackupRestoreTest {

    /**
     * TemporaryFolder gives every test an empty root and deletes it afterwards, so each folder
     * scan sees only that test's backup and restoring entry 0 picks it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * This is the one model instance of the JVM, so its show list can already hold shows restored
     * by earlier tests; the restore tests therefore find their show by name.
     */
    private final ConsolePCMemoryModel model = ConsolePCMemoryModel.getInstance();
    /**
     * Events can be added from whichever thread fires them while the test thread polls contains; a
     * copy-on-write list lets those reads run without locking.
     */
    private final List<EventType> events = new CopyOnWriteArrayList<EventType>();
    /**
     * Keeps only the event type and ignores closure and source, which is all eventFired checks.
     */
    private final CEventListener recorder = new CEventListener() {
        public void eventGenerated(EventType eventType, Object closure, Object source) {
            events.add(eventType);
        }
    };

    @Before
    public void joinConsole() throws Exception {
        ConsolePCMemoryModelTest.showsJoined();
    }

    /** The selected desk show is written into the folder as a show backup. */
    @Test
    public void backupShow() throws Exception {
        ShowBackupController controller = new ShowBackupController();
        controller.addCallingThreadListener(recorder);
        controller.setDestinationPath(folder.getRoot().getPath());
        // The controller is activated before anything is sent, and the test then waits for the
        // console to register the show-backup key.
        controller.activate();
        waitForKey(ADVBaseKey.ADVSummaShowBackup);
        // The first desk show is read before the backup of row 0 is asked for, so the expected
        // file name below matches the show that gets backed up.
        ShowObject show = model.getShowsCmd().getShowList().get(0);
        controller.sendGetShowSize(new int[] {0}, model);
        // The test treats BACKUP_END as the sign that the file is complete, and cleans up only
        // after it.
        waitFor("the backup's end", eventFired(ShowBackupController.BACKUP_END));
        controller.cleanup();

        // named client-series-show, the show's spaces and colons as hyphens
        String file = show.getClient().getStringData() + "-" + show.getSeries().getStringData() + "-"
                    + show.getName().getStringData().replace(" ", "-").replace(":", "-") + ".WelveviaShow";
        // Worked name: client "Client", series "Series", show "Act 1: Intro" gives
        // "Client-Series-Act-1--Intro.WelveviaShow", because the space and the colon each become a
        // hyphen.
        assertTrue(new File(folder.getRoot(), file).isFile());
        BackedUpShowsManager manager = new BackedUpShowsManager();
        manager.controlledBackupFileSearch(folder.getRoot());
        // Exactly one entry shows that the backup wrote one file, and that its title and client
        // read back as the desk show's.
        assertEquals(1, manager.getCurrentXMLList().size());
        assertEquals(show.getName().getStringData(), manager.getCurrentXMLList().get(0).getTitle());
        assertEquals(show.getClient().getStringData(), manager.getCurrentXMLList().get(0).getClient());
    }

    /** A show backup found in the folder is restored onto the desk. */
    @Test
    public void restoreShow() throws Exception {
        // A minimal backup, an archive with a single show.xml entry holding title, client and
        // project.
        File backup = new File(folder.getRoot(), "Client-Series-Restored 39.WelveviaShow");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(backup));
        zip.putNextEntry(new ZipEntry("show.xml"));
        zip.write("<show><title>Restored 39</title><client>Client</client><project>Series</project></show>".getBytes("UTF-8"));
        // Closing writes the zip's central directory; without it the file is not a readable
        // archive when the folder is scanned.
        zip.close();
        BackedUpShowsManager manager = new BackedUpShowsManager();
        manager.controlledBackupFileSearch(folder.getRoot());

        // The manager given here must already have scanned the folder, since the restore picks its
        // entry by index.
        ShowRestoreController controller = new ShowRestoreController(null, manager);
        controller.addCallingThreadListener(recorder);
        controller.activate();
        // Index 0 is the only backup in this test's folder.
        controller.restoreShow(new int[] {0});
        waitFor("the restore's end", eventFired(ShowRestoreController.RESTORE_END));
        controller.cleanup();
        // Polls the desk's show list by name, because the restored show's position in the list is
        // not known.
        waitFor("the restored show on the desk", new Callable<Boolean>() {
            public Boolean call() {
                for (ShowObject show : model.getShowsCmd().getShowList()) {
                    if (show.getName().getStringData().equals("Restored 39")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** A legacy show: a folder with its description is restored onto the desk. */
    @Test
    public void restoreLegacyShow() throws Exception {
        // A legacy backup is a plain folder with an uncompressed show.xml rather than an archive.
        File show = folder.newFolder("Legacy 39");
        FileOutputStream out = new FileOutputStream(new File(show, "show.xml"));
        out.write("<show><title>Legacy 39</title><client>Old</client><project>Older</project></show>".getBytes("UTF-8"));
        out.close();
        BackedUpShowsManager manager = new BackedUpShowsManager();
        manager.controlledBackupFileSearch(folder.getRoot());

        LegacyShowRestoreController controller = new LegacyShowRestoreController(null, new LegacyShowRestoreModel(), manager);
        controller.addCallingThreadListener(recorder);
        controller.activate();
        controller.restoreShow(new int[] {0});
        waitFor("the legacy restore's end", eventFired(LegacyShowRestoreController.LEGACY_RESTORE_END));
        controller.cleanup();
        // Unlike the archive restore, this test asks the model for the show data again before
        // polling the desk's list.
        model.requestShowData();
        waitFor("the restored show on the desk", new Callable<Boolean>() {
            public Boolean call() {
                for (ShowObject show : model.getShowsCmd().getShowList()) {
                    if (show.getName().getStringData().equals("Legacy 39")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** A file that is not a show backup is refused with the console's message. */
    @Test
    public void restoreRefusesOtherFiles() throws Exception {
        // The file carries the backup extension but holds plain text, not an archive.
        File other = folder.newFile("notes.WelveviaShow");
        ShowRestoreModel restoreModel = new ShowRestoreModel();
        // Listener and activation come before the file is streamed, so the refusal event cannot
        // fire before anyone is listening.
        restoreModel.addCallingThreadListener(recorder);
        restoreModel.activate();
        FileOutputStream out = new FileOutputStream(other);
        out.write("not a show".getBytes("UTF-8"));
        out.close();
        new ShowRestoreFileReader().streamInChunks(other);
        waitFor("the refusal", eventFired(ShowRestoreModel.RESTORE_ERROR_EVENT));
        restoreModel.cleanup();
    }

    private static void waitForKey(ADVBaseKey key) throws Exception {
        final ADVKey advKey = new ADVKey(key);
        waitFor(key + " registered", new Callable<Boolean>() {
            public Boolean call() {
                return StandInConsole.getInstance().isRegistered(advKey);
            }
        });
    }

    /**
     * The events list is never cleared within a test, so once the type has been recorded this
     * condition stays true.
     */
    private Callable<Boolean> eventFired(final EventType type) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return events.contains(type);
            }
        };
    }
}
