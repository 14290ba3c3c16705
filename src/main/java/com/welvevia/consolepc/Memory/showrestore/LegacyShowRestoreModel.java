/*
 * Turns restore replies from the desk into events for the legacy restore controller, listening to
 * both the memory and console message distributors between activate and cleanup. A
 * RESTORE_CONFLICT reply is stored and announced with no closure, so listeners read it back
 * through getFileConflictResponse. A RESTORE_END reply is stored and sent as the event closure.
 * Other command types are ignored.
 */
package com.welvevia.consolepc.Memory.showrestore;

import com.welvevia.adv.datatypes.MemoryDeskCmd;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.FileConflictResponse;
import com.welvevia.panel.comms.KLV.deskcommands.RequestType;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressResponse;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DisplayEventListener;
import com.welvevia.panel.event.MemoryDeskCommandEvent;
import com.welvevia.panel.event.TemplateSelectionEvent;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

public class LegacyShowRestoreModel extends SwingEventNotifier implements Cleaner, DisplayEventListener {
    public static final EventType RESTORE_END_UPDATE = new DefaultEventType();
    public static final EventType RESTORE_CONFLICT_UPDATE = new DefaultEventType();

    private FileConflictResponse fileConflictResponse;
    private RestoreProgressResponse restoreProgressResponse;

    /**
     * The casts rely on the request type: a RESTORE_CONFLICT command is taken to be a
     * FileConflictResponse and a RESTORE_END command a RestoreProgressResponse.
     */
    private void updateModel(MemoryDeskCmd command) {
        RequestType memCommandType = command.getMemoryDeskCommandType();
        switch (memCommandType) {
            case RESTORE_CONFLICT:
                fileConflictResponse = (FileConflictResponse) command;
                fireEventChanged(RESTORE_CONFLICT_UPDATE);
                break;
            case RESTORE_END:
                restoreProgressResponse = (RestoreProgressResponse) command;
                fireEventChanged(RESTORE_END_UPDATE, restoreProgressResponse, this);
                break;
        }
    }


    @Override
    public void processMemoryDeskCommandEvent(MemoryDeskCommandEvent event) {
        updateModel(event.getMemoryDeskCmd());
    }

    /**
     * Returns the latest stored conflict reply, or null before any has arrived.
     */
    public FileConflictResponse getFileConflictResponse() {
        return fileConflictResponse;
    }

    @Override
    public void activate() {
        MemoryMsgDistributor.getInstance().addListener(this);
        ConsoleMsgDistributor.getInstance().addListener(this);
    }

    @Override
    public void cleanup() {
        MemoryMsgDistributor.getInstance().removeListener(this);
        ConsoleMsgDistributor.getInstance().removeListener(this);
    }

    /**
     * The remaining listener callbacks do nothing here; only desk commands are used.
     */
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        // Not needed
    }

    public void processPostTemplateLoaded() {
        // Not needed
    }

    public void processTemplateSelectionEvent(TemplateSelectionEvent event) {
        // Not needed
    }

    public void createImageFile() {
        // Not needed
    }

    public void debugListener() {
        // Not needed
    }



}
