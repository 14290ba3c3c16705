package com.welvevia.consolepc.presets.controller.searchFiles;

import com.welvevia.consolepc.presets.model.data.SearchModel;
import com.welvevia.consolepc.presets.model.table.BackedUpPresetsTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.WelveviaGlassPaneModel;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Controller managing the dependencies between the model for preset search
 * which is doing the "job", the controller takes care of the search background
 * thread, and the graphics feedback.
 *
 */
public class SearchController extends AbstractSearchController implements
        CEventListener {

    private SearchModel searchModel;
    private RestoreControllerListener listener;
    private BackedUpPresetsTableModel backedUpPresetsTableModel;
    private StoppableSearchThread searchThread;

    /**
     * Initializer for the Controller. Here it creates a subordinates,
     * child-like Model object BackedUpPresetsTableModel.
     *
     * @param listener receives the search progress feedback
     * @param searchModel the model performing the file search
     */

    public SearchController(RestoreControllerListener listener, SearchModel searchModel) {
        this.listener = listener;
        this.searchModel = searchModel;
        backedUpPresetsTableModel = new BackedUpPresetsTableModel(searchModel);
    }

    /**
     * Subscribes to the search model events (delivered on the EDT) and to the
     * glass pane events (delivered on the calling thread).
     */
    @Override
    public void activate() {
        // Search model events arrive on the EDT, so progress reaches the listener on the EDT.
        // Glass pane events run on the thread that fires them.
        searchModel.addEDTListener(this);
        WelveviaGlassPaneModel.getInstance().addCallingThreadListener(this);
    }

    @Override
    public void cleanup() {
        // Undoes both registrations made in activate.
        searchModel.removeListener(this);
        WelveviaGlassPaneModel.getInstance().removeListener(this);
    }

    /**
     * Stops the search when the glass pane is removed and forwards the
     * progress updates of the search model to the listener.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {

        // Removing the glass pane stops a running search; it does nothing when no search is alive.
        if (eventType.equals(WelveviaGlassPaneModel.GLASS_REMOVED)) {
            stopSearchThread();
        } else if(eventType.equals(SearchModel.UPDATE_PROGRESS)) {
            // The current count is always 0. The closure is the name of the directory being
            // scanned.
            listener.updateSearchFilesProgress(0, (String)closure);
        }
    }

    /**
     * An external method responsible for the functionality of the search task.
     * The thread -will- stop if an instance is still running, will create a
     * new StoppableSearchThread instance and will start it.
     *
     * @param dir the directory to search the compatible files within
     */
    @Override
    public void doSearchRequest(File dir) {
        // The previous thread is asked to stop but not joined, so its endFileSearch and table
        // refresh can still arrive after the new search has started.
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.requestStop();
        }
        searchThread = new StoppableSearchThread(dir);
        searchThread.start();
    }

    /**
     * Responsible for stopping and interrupting an instance of SearchThread,
     * when available.
     */
    void stopSearchThread() {
        if (searchThread != null && searchThread.isAlive()) {
            searchThread.requestStop();
        }
    }

    /**
     * This thread has a external stop method
     * <p/>
     * The variable notes:
     * <p/>
     * - volatile used for stop variable to keep it up to date
     * - Volatile reads and writes establish a happens-before relationship, much like acquiring and releasing a lock
     */
    private class StoppableSearchThread extends Thread {
        // the stop variable is kept up to date because
        // the scope is important to stopping this thread
        private volatile boolean stop = false;
        private final File selectedDir;

        public StoppableSearchThread(File dir) {
            selectedDir = dir;
        }

        @Override
        public void run() {
            listener.initFileSearch();
            // A completed search sets stop and leaves the loop. An InterruptedException from
            // requestStop also exits, because the flag was set first. An interrupt without
            // requestStop leaves stop false and repeats the search from the start.
            while (!stop) {
                try {
                    searchModel.startBackupFileSearch(selectedDir);
                    stopThread();
                } catch (InterruptedException e) {
                    WelveviaLogger.info(LoggingCategory.EXCEPTIONS, "User has stopped the file search");
                }
            }
            // Runs on the search thread after both a completed and a stopped search, so the
            // listener must not assume the EDT here.
            listener.endFileSearch();
            SearchController.this.refreshBackedUpTable();
        }

        private void stopThread() {
            stop = true;
        }

        public void requestStop() {
            stop = true;
            // Only sets the flag and interrupts; it does not wait, so callers go on while the old
            // search thread is still finishing.
            interrupt();
        }
    }

    /**
     * Refreshes the contents of the table on the EDT.
     */
    private void refreshBackedUpTable() {
        // fireTableDataChanged is posted to the EDT because this is called from the search thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                backedUpPresetsTableModel.fireTableDataChanged();
            }
        });
    }

    @Override
    public BackedUpPresetsTableModel getTableModel() {
        return backedUpPresetsTableModel;
    }

    /**
     * Given an array of table row indexes return true if any of them
     * is valid.
     *
     * @param convertedRows the row indexes in model coordinates
     *
     * @return true if any valid rows in the list, false otherwise
     */
    public boolean isValidPresetsSelected(int[] convertedRows) {
        // An empty array returns false.
        for (int convertedRow : convertedRows) {
            if (backedUpPresetsTableModel.isValidPreset(convertedRow)) {
                return true;
            }
        }
        return false;
    }
}
