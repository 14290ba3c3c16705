/*
 * Supplies the two tables the controller wires up and accepts the controller instance.
 */
package com.welvevia.consolepc.presets;

import com.welvevia.panel.gui.table.AutoWidthTable;

public interface PresetsPanelViewInterface {

    AutoWidthTable getFoldersPresetsTable();
    AutoWidthTable getBackedUpPresetsTable();

    void setController(PresetsPanelControllerInterface controller);
}
