/*
 * Pairs a row's view with its source file, so that selected rows map back to files.
 */
package com.welvevia.consolepc.presets.model.table;

import java.io.File;

class BackedUpPresetViewHolder {

    private BackedUpPresetView view;
    private File file;

    BackedUpPresetViewHolder(BackedUpPresetView view, File file) {
        this.view = view;
        this.file = file;
    }

    public BackedUpPresetView getView() {
        return view;
    }

    public File getFile() {
        return file;
    }
}
