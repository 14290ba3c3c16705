package com.welvevia.consolepc.presets.controller.searchFiles;

import com.welvevia.consolepc.presets.model.table.BackedUpPresetsTableModel;

import java.io.File;

public interface SearchControllerInterface {

    public BackedUpPresetsTableModel getTableModel();

    public void doSearchRequest(File dir);

    /**
     * This listener has items for keeping track of the search process
     * that the user would like to stop or to get searching feedback such as
     * the files being scanned.
     */
    public interface RestoreControllerListener {

        void initFileSearch();

        /**
         * SearchController passes 0 as current and the scanned directory name as message.
         */
        void updateSearchFilesProgress(int current, String message);

        void endFileSearch();

    }


}
