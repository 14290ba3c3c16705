/*
 * Restores the selected legacy shows to the desk one at a time and reports progress to listeners
 * through start, update and end events. restoreShow keeps only the legacy rows and sends the first
 * show. Each show is sent as a START progress command, then BackedUpShowsManager restores it, then
 * an END command follows. Desk replies come back through LegacyShowRestoreModel. A file conflict
 * reply shows a dialog on the Swing thread and answers with a copy, rename or cancel command,
 * while an END or ERROR progress reply moves on to the next selected row. The row list and the
 * sent-show counter are reset by restoreShow and shared by every later step, and activate must run
 * first for any reply to arrive.
 */
package com.welvevia.consolepc.Memory.showrestore;

import com.welvevia.consolepc.Memory.ProgressUpdate;
import com.welvevia.consolepc.Memory.RestoreConflictsDialog;
import com.welvevia.consolepc.Memory.RestoreConflictsOverwriteDialog;
import com.welvevia.consolepc.Memory.ShowListPanel;
import com.welvevia.consolepc.Memory.showxml.BackedUpShowsManager;
import com.welvevia.consolepc.Memory.showxml.ShowBackupXMLParser;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.FileConflictResponse;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreFileCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressCmd;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressResponse;
import com.welvevia.panel.comms.KLV.deskcommands.RestoreProgressType;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class LegacyShowRestoreController extends SwingEventNotifier implements Cleaner, CEventListener {
    public static final EventType LEGACY_RESTORE_START = new DefaultEventType();
    public static final EventType LEGACY_RESTORE_UPDATE = new DefaultEventType();
    public static final EventType LEGACY_RESTORE_END = new DefaultEventType();

    /**
     * The show being streamed, set by streamLegacyShow; its title names the show in the conflict
     * dialogs.
     */
    private ShowBackupXMLParser.ParsedXmlData parsedXmlData;
    private ShowListPanel showListPanel;
    private LegacyShowRestoreModel legacyShowRestoreModel;
    /**
     * Table rows of the legacy shows in the current batch, in selection order; the counter below
     * indexes into it.
     */
    private List<Integer> legacyCurrentSelectedMediaDeviceRows = new ArrayList<Integer>();
    /**
     * Position in the row list of the show now being restored; restoreCompleted raises it by one,
     * so after the end event it counts the shows handled.
     */
    private int legacyNumberOfMediaDeviceShowsSent;
    private RestoreConflictsDialog restoreConflictsDialog;
    private RestoreConflictsOverwriteDialog restoreConflictsOverwriteDialog;
    private BackedUpShowsManager backedUpShowsManager;
    /**
     * True from a restoreShow call that found legacy rows until restoreCompleted runs.
     */
    private boolean restoreInProgress;

    public LegacyShowRestoreController(ShowListPanel showListPanel, LegacyShowRestoreModel legacyShowRestoreModel, BackedUpShowsManager backedUpShowsManager) {
        this.showListPanel = showListPanel;
        this.legacyShowRestoreModel = legacyShowRestoreModel;
        this.backedUpShowsManager = backedUpShowsManager;
    }

    /**
     * A conflict reply opens the conflict handling. An END or ERROR reply advances or finishes the
     * batch. An IOException while sending the next show is logged and ends the restore, so no
     * further show is sent after it.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(LegacyShowRestoreModel.RESTORE_CONFLICT_UPDATE)) {
            restoreConflictUpdate();
        } else if (eventType.equals(LegacyShowRestoreModel.RESTORE_END_UPDATE)) {
            try {
                // The model passes the desk's progress reply as the closure of this event.
                endUpdate((RestoreProgressResponse) closure);
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.SHOWS).error("Restore " + e);
                restoreCompleted();
            }
        }
    }


    /**
     * Runs the conflict handling on the Swing thread and, when called from another thread, waits
     * for it to finish, so the answer is sent before this method returns; an IOException from
     * sending it is printed and does not end the batch.
     */
    private void restoreConflictUpdate() {
        try {
            if (SwingUtilities.isEventDispatchThread()) {
                restoreUpdate();
            } else {
                try {
                    SwingUtilities.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                restoreUpdate();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses the answer to the conflict the model last stored: NO_CONFLICT copies the file as
     * named, CONFLICT lets the user cancel or rename, and CONFLICT_CAN_OVERWRITE adds overwrite,
     * which sends the same COPY command as no conflict. If a dialog closes with none of its
     * choices set, no command is sent.
     */
    private void restoreUpdate() throws IOException {
        FileConflictResponse fileConflictResponse = legacyShowRestoreModel.getFileConflictResponse();
        switch (fileConflictResponse.getConflictType()) {
            case NO_CONFLICT:
                copyFileToDesk(fileConflictResponse.getFilename().getStringData(), fileConflictResponse.getExtension().getStringData());
                break;
            case CONFLICT:
                restoreConflictsDialog = new RestoreConflictsDialog(fileConflictResponse, parsedXmlData.getTitle());
                restoreConflictsDialog.setLocationRelativeTo(showListPanel);
                restoreConflictsDialog.setVisible(true);
                if (restoreConflictsDialog.isCancel()) {
                    cancelCopyToDesk(fileConflictResponse.getFilename().getStringData(),
                            fileConflictResponse.getExtension().getStringData());
                } else if (restoreConflictsDialog.isOk()) {
                    renameFileFileToCopySendToDesk(fileConflictResponse.getFilename().getStringData(),
                            restoreConflictsDialog.getNewName(), fileConflictResponse.getExtension().getStringData());
                }
                break;
            case CONFLICT_CAN_OVERWRITE:
                restoreConflictsOverwriteDialog = new RestoreConflictsOverwriteDialog(fileConflictResponse, parsedXmlData.getTitle());
                restoreConflictsOverwriteDialog.setLocationRelativeTo(showListPanel);
                restoreConflictsOverwriteDialog.setVisible(true);
                if (restoreConflictsOverwriteDialog.isCancel()) {
                    cancelCopyToDesk(fileConflictResponse.getFilename().getStringData(),
                            fileConflictResponse.getExtension().getStringData());
                } else if (restoreConflictsOverwriteDialog.isOk()) {
                    renameFileFileToCopySendToDesk(fileConflictResponse.getFilename().getStringData(),
                            restoreConflictsOverwriteDialog.getNewName(), fileConflictResponse.getExtension().getStringData());
                } else if (restoreConflictsOverwriteDialog.isOverwrite()) {
                    copyFileToDesk(fileConflictResponse.getFilename().getStringData(), fileConflictResponse.getExtension().getStringData());
                }
                break;
        }
    }


    /**
     * Starts a batch from the selected table rows and returns whether any legacy show was among
     * them. Only the first show is sent here; each later one is sent when the desk's END or ERROR
     * reply reaches endUpdate. LEGACY_RESTORE_START carries the batch size, for example 3 for
     * three legacy rows.
     */
    public boolean restoreShow(int[] convertedRows) {
        legacyNumberOfMediaDeviceShowsSent = 0;
        legacyCurrentSelectedMediaDeviceRows = fetchLegacyShowRows(convertedRows);
        boolean doRestore = !legacyCurrentSelectedMediaDeviceRows.isEmpty();
        restoreInProgress = doRestore;
        try {
            if (doRestore) {
                fireEventChanged(LegacyShowRestoreController.LEGACY_RESTORE_START,
                        legacyCurrentSelectedMediaDeviceRows.size(), this);
                streamLegacyShow(legacyCurrentSelectedMediaDeviceRows.get(0), legacyNumberOfMediaDeviceShowsSent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            restoreCompleted();
        }
        return doRestore;
    }

    /**
     * Keeps, in the given order, the rows that BackedUpShowsManager marks as legacy; an empty
     * array gives an empty list.
     */
    private List<Integer> fetchLegacyShowRows(int[] selectedTableRows) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < selectedTableRows.length; i++) {
            int selectedTableRow = selectedTableRows[i];
            if (backedUpShowsManager.isLegacyShow(selectedTableRow)) {
                rows.add(selectedTableRow);
            }
        }
        return rows;
    }

    /**
     * Sends one show framed by START and END progress commands. The index is a table row into the
     * manager's XML list, while the counter passed in is the batch position reported in the
     * LEGACY_RESTORE_UPDATE progress.
     */
    private void streamLegacyShow(int index, int numberOfMediaDeviceShowsSent) throws IOException {
        parsedXmlData = backedUpShowsManager.getCurrentXMLList().get(index);
        fireEventChanged(LegacyShowRestoreController.LEGACY_RESTORE_UPDATE,
                new ProgressUpdate(numberOfMediaDeviceShowsSent, parsedXmlData.getTitle()), this);
        startRestore();
        backedUpShowsManager.restoreLegacyShow(index);
        endRestore();
    }

    private void startRestore() throws IOException {
        MemoryMsgDistributor.getInstance().sendDeskCommand(new RestoreProgressCmd(RestoreProgressType.START));
    }

    private void endRestore() throws IOException {
        MemoryMsgDistributor.getInstance().sendDeskCommand(new RestoreProgressCmd(RestoreProgressType.END));
    }


    /**
     * On END, moves to the next row while one remains. With three rows the counter goes from 0 to
     * 1 and from 1 to 2 on the first two replies. On the third, 2 is not below 2, so
     * restoreCompleted runs and raises it to 3 for the end event. An ERROR reply shows a message
     * first and then advances the same way in restoreError.
     */
    private void endUpdate(RestoreProgressResponse restoreProgressResponse) throws IOException {
        switch (restoreProgressResponse.getRestoreProgressType()) {
            case END:
                if (legacyNumberOfMediaDeviceShowsSent < legacyCurrentSelectedMediaDeviceRows.size() - 1) {
                    legacyNumberOfMediaDeviceShowsSent++;
                    streamLegacyShow(legacyCurrentSelectedMediaDeviceRows.get(legacyNumberOfMediaDeviceShowsSent),
                            legacyNumberOfMediaDeviceShowsSent);
                } else {
                    restoreCompleted();
                }
                break;
            case ERROR:
                // The failed show is looked up by the current batch row; if the list holds null
                // there, the message uses a generic name.
                ShowBackupXMLParser.ParsedXmlData parsedXmlData =
                        backedUpShowsManager.getCurrentXMLList().get(legacyCurrentSelectedMediaDeviceRows.get(legacyNumberOfMediaDeviceShowsSent));
                String showName = "A Show";
                if (parsedXmlData != null) {
                    showName = parsedXmlData.getTitle();
                }
                restoreErrorUpdate("Error restoring " + showName);
                break;
        }
    }

    /**
     * Shows the error on the Swing thread and, when called from another thread, waits for it; the
     * next show is sent only after the message is dismissed.
     */
    private void restoreErrorUpdate(final String error) {
        if (SwingUtilities.isEventDispatchThread()) {
            restoreError(error);
        } else {
            try {
                SwingUtilities.invokeAndWait(new Runnable() {
                    @Override
                    public void run() {
                        restoreError(error);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void restoreError(String error) {
        JOptionPane.showMessageDialog(new JFrame(), error,
                "Error",
                JOptionPane.ERROR_MESSAGE);

        // Same advance rule as the END reply, so a failed show does not stop the rest of the
        // batch.
        if (legacyNumberOfMediaDeviceShowsSent < legacyCurrentSelectedMediaDeviceRows.size() - 1) {
            legacyNumberOfMediaDeviceShowsSent++;
            try {
                streamLegacyShow(legacyCurrentSelectedMediaDeviceRows.get(legacyNumberOfMediaDeviceShowsSent),
                        legacyNumberOfMediaDeviceShowsSent);
            } catch (IOException e) {
                e.printStackTrace();
                restoreCompleted();
            }
        } else {
            restoreCompleted();
        }
    }

    /**
     * Clears the in-progress flag and fires LEGACY_RESTORE_END with the counter raised by one,
     * turning the last zero-based position into a count: a batch of one reports 1.
     */
    private void restoreCompleted() {
        restoreInProgress = false;
        legacyNumberOfMediaDeviceShowsSent++;
        fireEventChanged(LegacyShowRestoreController.LEGACY_RESTORE_END,
                new ProgressUpdate(legacyNumberOfMediaDeviceShowsSent, "Restore Complete"), this);
    }


    /**
     * Each of the three senders wraps one RestoreFileCmd: COPY and CANCEL send an empty new name,
     * and RENAME sends the name the user typed.
     */
    private void copyFileToDesk(String filename, String extension) throws IOException {
        MemoryMsgDistributor.getInstance().sendDeskCommand(new RestoreFileCmd(RestoreFileCmd.FileCmdTypes.COPY, filename, "", extension));
    }

    private void cancelCopyToDesk(String filename, String extension) throws IOException {
        MemoryMsgDistributor.getInstance().sendDeskCommand(new RestoreFileCmd(RestoreFileCmd.FileCmdTypes.CANCEL, filename, "", extension));
    }

    private void renameFileFileToCopySendToDesk(String oldname, String newname, String extension) throws IOException {
        MemoryMsgDistributor.getInstance().sendDeskCommand(new RestoreFileCmd(RestoreFileCmd.FileCmdTypes.RENAME, oldname, newname, extension));
    }

    public boolean isRestoreInProgress() {
        return restoreInProgress;
    }

    /**
     * Must run before a restore so the model listens to the distributors and this controller
     * receives its events.
     */
    @Override
    public void activate() {
        legacyShowRestoreModel.activate();
        legacyShowRestoreModel.addCallingThreadListener(this);
    }


    /**
     * Stops listening to the model before the model detaches from the distributors.
     */
    @Override
    public void cleanup() {
        legacyShowRestoreModel.removeListener(this);
        legacyShowRestoreModel.cleanup();
    }
}
