/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor insert returns of the console.
 */
public class ADVMonitorInsertReturnViewDisplay extends ADVData {

    private final ArrayList<MonitorInsertReturnViewEntry> views;

    /** No monitor insert returns, until the console sends them. */
    public ADVMonitorInsertReturnViewDisplay() {
        this.views = new ArrayList<MonitorInsertReturnViewEntry>();
    }

    public ADVMonitorInsertReturnViewDisplay(List<MonitorInsertReturnViewEntry> views) {
        this.views = new ArrayList<MonitorInsertReturnViewEntry>(views);
    }

    public List<MonitorInsertReturnViewEntry> getMonitorInsertReturnViewEntryList() {
        return views;
    }
}
