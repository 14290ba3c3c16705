/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.util.DeskConstants;
import java.io.IOException;

/**
 * Sets the log level of one logging category on a display panel.
 */
public class ChangeLogPCCmd extends AbstractFieldCmd {

    private final int displayPanelNo;
    private final String category;
    private final DeskConstants.LogLevel level;

    public ChangeLogPCCmd(int displayPanelNo, String category, DeskConstants.LogLevel level) throws IOException {
        super(DeskCommand.CommandID.CHANGE_LOG_PC, displayPanelNo, category, level);
        this.displayPanelNo = displayPanelNo;
        this.category = category;
        this.level = level;
    }

    public int getDisplayPanelNo() {
        return displayPanelNo;
    }

    public String getCategory() {
        return category;
    }

    public DeskConstants.LogLevel getLevel() {
        return level;
    }
}
