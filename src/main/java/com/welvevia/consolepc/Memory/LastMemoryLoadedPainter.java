package com.welvevia.consolepc.Memory;

import javax.swing.JPanel;

import com.welvevia.adv.datatypes.MemoryObject;

/**
 * The row that shows the memory last loaded or saved: its label and its description. The page's
 * subclass decides its look.
 */
public abstract class LastMemoryLoadedPainter extends JPanel {

    private static final long serialVersionUID = 1L;

    public abstract void setLastLoadedSavedLabelString(String label);

    public abstract void setLastLoadedSavedDescriptionString(String description);

    /** Shows {@code memory}'s label and description; empty for null. */
    public void setSelectedMemoryObject(MemoryObject memory) {
        setLastLoadedSavedLabelString(memory == null || memory.getLabel() == null ? "" : memory.getLabel().getStringData());
        setLastLoadedSavedDescriptionString(memory == null || memory.getDescription() == null ? ""
                : memory.getDescription().getStringData());
    }
}
