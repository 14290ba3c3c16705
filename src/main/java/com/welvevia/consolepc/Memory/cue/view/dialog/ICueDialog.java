package com.welvevia.consolepc.Memory.cue.view.dialog;

/**
 * The standard interface that all of the Cue dialog panels must implement.
 */
public interface ICueDialog {
    /**
     * Called once, by the CueDialog constructor that wraps the panel.
     */
    void setCueDialog(CueDialog cueDialog);
    void show();
}
