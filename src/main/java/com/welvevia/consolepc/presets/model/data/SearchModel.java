package com.welvevia.consolepc.presets.model.data;

import com.welvevia.consolepc.presets.controller.backupFiles.AbstractPresetFileNameGenerator;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventNotifier;
import com.welvevia.util.event.EventType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * A model which serves the presets search for backup files.
 * It fires the list of found files and progress updates with the name
 * of the directory being scanned.
 */
public class SearchModel extends EventNotifier {

    public static final EventType UPDATED_LIST = new DefaultEventType();
    public static final EventType UPDATE_PROGRESS = new DefaultEventType();

    private boolean matchFileExtensions(File file, List<String> extensions) {
        boolean result = false;

        // Takes the text after the last dot, e.g. "a.b.xyz" gives "xyz". A name with no dot never
        // matches; a trailing dot gives "".
        int extensionIndex = file.getName().lastIndexOf('.');
        if (extensionIndex != -1) {
            String fileExtension = file.getName().substring(extensionIndex + 1);

            for (String extension : extensions) {
                if (extension.equalsIgnoreCase(fileExtension)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * base case for the recursive backed up file search and fires the end Event
     * The UPDATED_LIST event must be initially fired with an empty list...
     *
     * @param startDir the base case dir
     */
    public void startBackupFileSearch(File startDir) throws InterruptedException {
        List<File> listFiles = new ArrayList<File>();
        // An empty list goes out first so the table clears before the traversal. The filled list
        // is published only after it finishes.
        fireEventChanged(UPDATED_LIST, new ArrayList<File>(), this);
        controlledBackupFileSearch(startDir, listFiles);
        // Not reached when the search is interrupted, so a stopped search leaves the table with
        // the empty list.
        fireEventChanged(UPDATED_LIST, listFiles, this);
    }

    /**
     * The method accepts the File corresponding to the current deep directory level
     * and the accumulator for the file results.
     * - It iteratively gets files in current directory and adds to result
     * - A call for recursive search with the sub directories
     *
     * @param currentDirectory the directory to scan
     * @param listFiles        the accumulator for the matching files
     */
    private void controlledBackupFileSearch(File currentDirectory, List<File> listFiles) throws InterruptedException {
        // Must run off the EDT because it sleeps on every directory.
        assert !SwingUtilities.isEventDispatchThread();
        // sleep briefly so that an interrupt request stops the search
        Thread.sleep(5);
        // Fired for every directory visited, before its contents are listed.
        fireEventChanged(UPDATE_PROGRESS, currentDirectory.getName(), this);

        List<String> compatibleExtensions = AbstractPresetFileNameGenerator.getCompatibleExtensions();
        if (currentDirectory.isDirectory()) {
            File[] listFilesFound = currentDirectory.listFiles();
            // listFiles returns null when the directory cannot be read; such directories are
            // skipped.
            if (listFilesFound != null) {
                for (File file : listFilesFound) {
                    // A directory whose name matches an extension is added as a result and not
                    // descended into.
                    if (matchFileExtensions(file, compatibleExtensions)) {
                        listFiles.add(file);
                    } else if (file.isDirectory()) {
                        controlledBackupFileSearch(file, listFiles);
                    }
                }
            }
        }
    }
}
