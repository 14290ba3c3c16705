/*
 * Restores the selected non-legacy shows to the desk one at a time, passing each show's file to
 * BackedUpShowsManager and reporting start, progress and end events to listeners. restoreShow
 * sends the first show. Each later one is sent when ShowRestoreModel reports an acknowledgement
 * saying the desk has finished processing. Error events from the model and send failures show a
 * message and then move on to the next row, so one failed show does not stop the batch. The
 * selected row list and the sent-show counter are shared by all these paths, and activate must run
 * before a restore for the model's events to arrive.
 */
package com.welvevia.consolepc.Memory.showrestore;

import com.welvevia.consolepc.Memory.ProgressUpdate;
import com.welvevia.consolepc.Memory.ShowListPanel;
import com.welvevia.consolepc.Memory.showxml.BackedUpShowsManager;
import com.welvevia.consolepc.Memory.showxml.ShowBackupXMLParser;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Restore a show to the desk.
 * Receive confirmation from the desk to restore the next show to the desk.
 *
 */
public class ShowRestoreController extends SwingEventNotifier implements Cleaner, CEventListener {
    public static final EventType RESTORE_START = new DefaultEventType();
    public static final EventType RESTORE_UPDATE = new DefaultEventType();
    public static final EventType RESTORE_END = new DefaultEventType();


    private ShowListPanel showListPanel;
    private ShowRestoreModel showRestoreModel;
    private BackedUpShowsManager backedUpShowsManager;
    /**
     * Table rows of the non-legacy shows in this batch; numberOfMediaDeviceShowsSent indexes the
     * one currently being restored.
     */
    private List<Integer> selectedMediaDeviceRows = new ArrayList<Integer>();
    private int numberOfMediaDeviceShowsSent;

    public ShowRestoreController(ShowListPanel showListPanel, BackedUpShowsManager backedUpShowsManager) {
        this.showListPanel = showListPanel;
        this.backedUpShowsManager = backedUpShowsManager;
        showRestoreModel = new ShowRestoreModel();
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(ShowRestoreModel.RESTORE_ACK_EVENT)) {
            // The acknowledgement closure is true while the desk is still processing; such replies
            // are ignored and only a false one moves on.
            boolean mcsStillProcessingRestore = (Boolean) closure;
            // With two rows, the first false acknowledgement raises the counter from 0 to 1 and
            // sends row 1. The second finds 1 not below 1 and fires RESTORE_END, here without a
            // progress closure.
            if (numberOfMediaDeviceShowsSent < selectedMediaDeviceRows.size() - 1) {
                if (!mcsStillProcessingRestore) {
                    numberOfMediaDeviceShowsSent++;
                    try {
                        streamWelveviaShowFile(selectedMediaDeviceRows.get(numberOfMediaDeviceShowsSent), numberOfMediaDeviceShowsSent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        restoreErrorUpdate(e.toString());
                    }
                }
            } else {
                if (!mcsStillProcessingRestore) {
                    fireEventChanged(ShowRestoreController.RESTORE_END);
                }
            }
        } else if (eventType.equals(ShowRestoreModel.RESTORE_ERROR_EVENT)) {
            String errorString = (String) closure;
            restoreErrorUpdate(errorString);
        }
    }


    /**
     * Returns whether any non-legacy row was selected; RESTORE_START carries the batch size. A
     * send failure on the first show goes to the error path, which shows the message and carries
     * on with the next row.
     */
    public boolean restoreShow(int[] convertedRows) {
        numberOfMediaDeviceShowsSent = 0;
        selectedMediaDeviceRows = fetchShowRows(convertedRows);
        boolean doRestore = !selectedMediaDeviceRows.isEmpty();
        try {
            if (doRestore) {
                fireEventChanged(ShowRestoreController.RESTORE_START, selectedMediaDeviceRows.size(), this);
                streamWelveviaShowFile(selectedMediaDeviceRows.get(0), numberOfMediaDeviceShowsSent);
            }
        } catch (IOException e) {
            e.printStackTrace();
            restoreErrorUpdate(e.toString());
        }
        return doRestore;
    }


    private List<Integer> fetchShowRows(int[] selectedTableRows) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int i = 0; i < selectedTableRows.length; i++) {
            int selectedTableRow = selectedTableRows[i];
            if (!backedUpShowsManager.isLegacyShow(selectedTableRow)) {
                rows.add(selectedTableRow);
            }
        }
        return rows;
    }


    /**
     * When the manager has no file for the row, nothing is fired or sent for that row.
     */
    private void streamWelveviaShowFile(int index, int numberOfMediaDeviceShowsSent) throws IOException {
        File welveviaShowFile = backedUpShowsManager.getWelveviaShowFile(index);
        if (welveviaShowFile != null) {
            ShowBackupXMLParser.ParsedXmlData parsedXmlData = backedUpShowsManager.getCurrentXMLList().get(index);
            fireEventChanged(ShowRestoreController.RESTORE_UPDATE, new ProgressUpdate(numberOfMediaDeviceShowsSent, parsedXmlData.getTitle()), this);
            backedUpShowsManager.restoreShow(welveviaShowFile);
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
        // A throwaway frame owns the dialog and is disposed once the modal message closes.
        JFrame owner = new JFrame();
        JOptionPane.showMessageDialog(owner, error,
                "Error",
                JOptionPane.ERROR_MESSAGE);
        owner.dispose();

        // Advances like an acknowledgement. Past the last row it raises the counter into a count,
        // for example 2 for two rows, and fires RESTORE_END with that progress. A further send
        // failure reenters this method directly, since it already runs on the Swing thread.
        if (numberOfMediaDeviceShowsSent < selectedMediaDeviceRows.size() - 1) {
            numberOfMediaDeviceShowsSent++;
            try {
                streamWelveviaShowFile(selectedMediaDeviceRows.get(numberOfMediaDeviceShowsSent), numberOfMediaDeviceShowsSent);
            } catch (IOException e) {
                e.printStackTrace();
                restoreError(e.toString());
            }
        } else {
            numberOfMediaDeviceShowsSent++;
            fireEventChanged(ShowRestoreController.RESTORE_END, new ProgressUpdate(numberOfMediaDeviceShowsSent, "Restore Complete"), this);
        }
    }


    @Override
    public void activate() {
        showRestoreModel.activate();
        showRestoreModel.addCallingThreadListener(this);
    }


    @Override
    public void cleanup() {
        showRestoreModel.cleanup();
        showRestoreModel.removeListener(this);
    }
}
