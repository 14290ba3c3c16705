package com.welvevia.consolepc.config.jumptofader.model;

import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderSelection;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.status.MCStatus;
import com.welvevia.panel.comms.status.MCStatusEvent;
import com.welvevia.panel.comms.status.MCStatusListener;
import com.welvevia.panel.comms.status.MCStatusMonitor;
import com.welvevia.util.Cleaner;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * All state is static, so every instance shares one model, one registration list and one status
 * listener. activate and cleanup on any instance act on the shared model.
 */
public class JumpToFaderListener implements CEventListener, Cleaner {

    public enum Remove { RemoveSingle, RemoveAll; }

    /**
     * One-shot flag: the next highLightRow call uses it and then resets it to false.
     */
    static boolean isCentralized = false;

    /**
     * Registered views. When this is empty, the model is cleaned up and the status listener is
     * detached.
     */
    private static Vector<JumpToFaderInterface> instances
            = new Vector<JumpToFaderInterface>();

    private static JumpToFaderModel faderModel = new JumpToFaderModel();
    private static LocalMCSListener mcsListener = new LocalMCSListener();

    /**
     * Set on PANEL_JOINED while views are registered. Only reactivateModel consumes it.
     */
    private static boolean mcsRestored = false;

    /**
     * Implements the public method activate
     * registering this to get EventsFromEDT
     */
    public void activate() {
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
            WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "activate called");
        }
        faderModel.addEDTListener(this);
        faderModel.activate();
    }

    public void cleanup() {
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
            WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "cleanup called");
        }
        faderModel.removeListener(this);
        faderModel.cleanup();
    }

    /**
     * Gives access to the shared fader model
     */
    public static JumpToFaderModel getFaderModel() {
        return faderModel;
    }
    
    /**
     * Reactivates the model once the panel has rejoined, if anyone is still listening.
     */
    public static void reactivateModel(){
        // Activates only after a rejoin with views still registered. The flag is then cleared, so
        // repeated calls activate once.
        if (mcsRestored && !instances.isEmpty()){
            faderModel.activate();
            mcsRestored = false;
        }
    }
    
    /**
     * Called from each tables JumpToFaderInterface method when they want to listen to fader data.
     *
     * @param instance the tables instance - just call addToListener(this)
     */
    public void addToListener(JumpToFaderInterface instance) {
        // The first registration activates the model and attaches the status listener. It also
        // clears any stale rejoin flag. A view that is already registered is not added twice.
        if (instances.isEmpty()) {
            instances.add(instance);
            activate();
            mcsRestored = false;
            MCStatusMonitor.getInstance().addMCStatusListener(mcsListener);

        } else if (!instances.contains(instance)) {
            //presume as it is not empty, the model should have one listener, and be activated
            instances.add(instance);
        }
    }

    /**
     * Called from each tables JumpToFaderInterface method when they no longer want to listen to fader data.
     *
     * @param instance the tables instance - for convience just call removeFromListener(this)
     */
    public void removeFromListener(JumpToFaderInterface instance) {
        // Removing the last view cleans up the model and detaches the status listener.
        instances.remove(instance);
        // does need to be cleaned up as we'll remove all listeners to it
        if (instances.isEmpty()) {
            cleanup();
            MCStatusMonitor.getInstance().removeMCStatusListener(mcsListener);
        }
    }

    /**
     * The call back method from the model when an ADV is recieved
     */
    public void eventGenerated(EventType eventType, Object closure, Object object) {
        if ((eventType).equals(JumpToFaderModel.JUMP_TO_FADER_UPDATE)) {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
                WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER,
                        "received JUMP_TO_FADER_UPDATE - isDefaultData :" + faderModel.isDefaultData() + " isPressEvent :" + faderModel.isPressEvent());
            }
            // Default data (see isDefaultData) clears every selection, scratch tables included.
            // Real data is passed on to the views.
            if (faderModel.isDefaultData()) {
                removePreviousSelection(Remove.RemoveAll);
            } else { // real data
                updateInstances(faderModel.isPressEvent());
            }
        } else if ((eventType).equals(JumpToFaderModel.JUMP_TO_FADER_OFF)) {
           if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
                WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "received JUMP_TO_FADER_OFF - disabling feature");
            }
            disableJumpToFader();
        }
    }

    public static void setTableCentralized(boolean centralized) {
        isCentralized = centralized;
    }

    /**
     * Clears the selections first, then the data, so later highlights work with null data.
     */
    public void disableJumpToFader() {
        removePreviousSelection(Remove.RemoveAll);
        faderModel.clearUserAndFaderData();
    }

    public static boolean isAnyOneListening() {
        return !instances.isEmpty();
    }
    /**
     *
     * @param update passed on to each instance's jumpToFaderUpdate
     */
    public void updateInstances(boolean update) {
        // If jumping is off in the popup, all selections and data are cleared instead of updating.
        if (JumpToFaderPopup.isJumpingEnabled()) {
            // Read once here, before any data read, and used for every view and table.
            boolean isPressed = faderModel.isPressEvent();
            for (JumpToFaderInterface obj : instances) {
                //returns the tables that MUST not be centralized.
                Vector<JTable> infectedTables = obj.jumpToFaderUpdate(update , isPressed);

                // Tables returned by jumpToFaderUpdate lose their last selection. Every other
                // table is selected and centred on the fader data.
                Iterator<JTable> tableIterator = (obj.getTableForJumpToFader()).iterator();

                while (tableIterator.hasNext()) {
                    JTable table = tableIterator.next();
                    if (infectedTables.contains(table)) {
                        JumpToFaderSelection.removeLastTableSelection(table);
                    } else {
                        DeskConstants.LayerNumber layer = obj.getLayerForJumpToFader(table);
                        // The table's model must be an AbstractTableModel, or this cast throws.
                        JumpToFaderSelection.selectAndCentralized(faderModel.getUserAndFaderData(), (AbstractTableModel) table.getModel(), table, layer, isPressed);
                    }
                }
            }
        } else {
            disableJumpToFader();
        }
    }

    public static void removePreviousSelection(Remove remove) {

        // A null table means every table of every registered view.
        removePreviousSelection(null, remove);
    }

    /**
     * With a non-null table, only that table is touched. RemoveSingle skips SCRATCH layer tables
     * and RemoveAll clears them too. For example, RemoveSingle with a null table clears all
     * non-scratch tables.
     */
    public static void removePreviousSelection(JTable table, Remove remove) {
        for (JumpToFaderInterface instance : instances) {
            Iterator<JTable> tableIterator = (instance.getTableForJumpToFader()).iterator();

            while (tableIterator.hasNext()) {
                JTable tempTable = tableIterator.next();

                //when a table is given, only that one is touched; the scratch pad is kept unless removing all
                if ((table != null && table != tempTable)
                        || (remove != Remove.RemoveAll
                        && instance.getLayerForJumpToFader(tempTable) == DeskConstants.LayerNumber.SCRATCH)) {
                    continue;
                }
                JumpToFaderSelection.removeLastTableSelection(tempTable);
            }
        }
    }

    /**
     * Consumes the one-shot centralized flag, so setTableCentralized(true) affects only this next
     * call.
     */
    public static void highLightRow(JTable table) {
        highLightRow(table, isCentralized, false);
        isCentralized = false;
    }

    /**
     * Acts only on a table that belongs to a registered view. useEvent picks the model's press
     * flag over center. Reading the data also clears the model's pressed flag.
     */
    private static void highLightRow(JTable table, boolean center, boolean useEvent) {
        for (JumpToFaderInterface obj : instances) {
            if (obj.getTableForJumpToFader().contains(table)) {
                DeskConstants.LayerNumber layer = obj.getLayerForJumpToFader(table);
                JumpToFaderSelection.selectAndCentralized(faderModel.getUserAndFaderData(), (AbstractTableModel) table.getModel(), table, layer, useEvent ? faderModel.isPressEvent() : center);
                table.repaint(table.getVisibleRect());
            }
        }
    }
    
    /**
     * Only records the rejoin. The model is activated again later, by reactivateModel.
     */
    private static class LocalMCSListener implements MCStatusListener {

        /**
         * the listener is removed in removeFromListener, and added
         * again in addToListener
         */
        public void statusChanged(MCStatusEvent evt) {
            if (evt.getStatus() == MCStatus.PANEL_JOINED){
                if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
                    WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "Got PANEL_JOINED message");
                }
                if (!instances.isEmpty()){
                    mcsRestored = true;
                    if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
                        WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "mcsRestored = " + mcsRestored);
                    }
                }else{
                    if (WelveviaLogger.isDebugEnabled(LoggingCategory.JUMP_TO_FADER)) {
                        WelveviaLogger.debug(LoggingCategory.JUMP_TO_FADER, "instances is empty, do nothing with PANEL_JOINED");
                    }
                }
            }
        }
    }
}
