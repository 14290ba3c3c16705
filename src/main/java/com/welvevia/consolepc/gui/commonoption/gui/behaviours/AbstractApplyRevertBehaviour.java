package com.welvevia.consolepc.gui.commonoption.gui.behaviours;

import com.welvevia.adv.datatypes.ShowObject;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.ParentFrameHolder;

import javax.swing.JOptionPane;

/**
 * Common helpers for apply/revert behaviours
 */
public abstract class AbstractApplyRevertBehaviour implements ApplyRevertBehaviour {

    /**
     * Builds a file name from the current show's client, series and name.
     * @return the file name, or null if there is no current show
     */
    public String fetchFileName() {
        // This stays null when there is no current show, so callers must check for null before
        // using the result.
        String fileName = null;
        if (existsCurrentShow()) {
            ShowObject currentShow = MemoryModel.getInstance().getCurrentShow();
            // The three fields are joined with underscores. For example, client A, series B and
            // name C give A_B_C.
            fileName = String.format("%s_%s_%s",
               currentShow.getClient().getStringData(),
               currentShow.getSeries().getStringData(),
               currentShow.getName().getStringData());
        }
        return fileName;
    }

    protected final boolean existsCurrentShow() {
        return MemoryModel.getInstance().getCurrentShow() != null;
    }

    /**
     * This is a modal error dialog on the main frame, and it blocks until the user dismisses it.
     */
    protected final void showNoShowWarning() {
        JOptionPane.showMessageDialog(ParentFrameHolder.instance().getMainFrame(), "There is no current show assigned.",
           "Error", JOptionPane.ERROR_MESSAGE);
    }
}
