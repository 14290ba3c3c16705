package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MCSRefreshDiskSpaceMonitorDisplayCmd;
import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.comms.status.MCStatusMonitor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.StringTokenizer;

/**
 * This is the model used to hold the most recent data from the MCS unit on how
 * much free disk space is available.
 */
public class DiskSpaceModel extends SwingEventNotifier implements
        DisplayEventListener, Cleaner {

    public static final EventType MCS_DISKSPACE_AVAILABLE_UPDATE = new DefaultEventType();
    /**
     * Eagerly created singleton. It gets no updates until activate() registers it.
     */
    private static DiskSpaceModel diskSpaceModel = new DiskSpaceModel();
    private int percentUsed;

    public static DiskSpaceModel instance() {
        return diskSpaceModel;
    }

    private void updateModel(MemoryDeskCmd command) {
        RequestType memCommandType = command.getMemoryDeskCommandType();
        if (RequestType.DISK_SPACE_AVAILABLE == memCommandType) {
            /*
             * Check the processor this computer is running on (taken from the
             * third part of its address), not the one being monitored.
             */
            int PRIMARY_PROCESSOR = 1;
            int SECONDARY_PROCESSOR = 2;

            String currentAddress = MCStatusMonitor.getInstance().getCurrentAddress();
            StringTokenizer strTok = new StringTokenizer(currentAddress, ".");
            strTok.nextToken();
            strTok.nextToken();
            int processorIndicator = Integer.parseInt(strTok.nextToken());
            // Any command typed DISK_SPACE_AVAILABLE must be this class, or the cast throws.
            MCSRefreshDiskSpaceMonitorDisplayCmd cmd = (MCSRefreshDiskSpaceMonitorDisplayCmd) command;

            // Stays 0 when the indicator is neither 1 nor 2, which leads to 100 used.
            int percentFree = 0;
            if (processorIndicator == PRIMARY_PROCESSOR) {
                if (cmd.getDeviceName().equals("Primary")) {
                    percentFree = cmd.getPercentFree();
                } else {
                    return;
                }
            }
            else if (processorIndicator == SECONDARY_PROCESSOR) {
                if (cmd.getDeviceName().equals("Secondary")) {
                    percentFree = cmd.getPercentFree();
                } else {
                    return;
                }
            }

            // The value stored and fired is the used percentage. For example, 30 free gives 70.
            int capacityUsed = 100 - percentFree;
            percentUsed = capacityUsed;

            // Fired on every disk-space command except those for the other device.
            fireEventChanged(MCS_DISKSPACE_AVAILABLE_UPDATE, capacityUsed, this);
        }
    }

    public void processTemplateSelectionEvent(TemplateSelectionEvent event) {
        ;

    }

    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        updateModel(event.getMemoryDeskCmd());
    }

    public void processPostTemplateLoaded() {

    }

    public void dataChange(AudioDisplayDataChangeEvent dataChange) {

    }

    public void createImageFile() {

    }

    public void debugListener() {

    }

    /**
     * Until this runs, getPercentUsed() returns 0.
     */
    public void activate() {
        MemoryMsgDistributor.getInstance().addListener(this);
    }

    public void cleanup() {

    }

    public int getPercentUsed() {
        return percentUsed;
    }

}
