/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVData;
import com.welvevia.systemstatus.SystemStatusEntryFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * System status messages that the MCS sends, new or changed. It reaches the program as the
 * value of {@code ADVAwacsResponse}.
 */
public class DMSystemStatusSendCmd extends ADVData implements DeskCommand {

    private final List<SystemStatusEntryFilter> entries;

    public DMSystemStatusSendCmd(List<SystemStatusEntryFilter> entries) {
        this.entries = Collections.unmodifiableList(new ArrayList<SystemStatusEntryFilter>(entries));
    }

    public List<SystemStatusEntryFilter> getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        return "DMSystemStatusSendCmd" + entries;
    }
}
