package com.welvevia.consolepc.systemstatus;

import com.welvevia.adv.datatypes.ADVBoolean;
import com.welvevia.adv.datatypes.UINT32;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.DMReadByPcCmd;
import com.welvevia.panel.comms.MemoryMsgDistributor;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.systemstatus.SystemStatusConstants;
import com.welvevia.systemstatus.SystemStatusEntryFilter;
import com.welvevia.systemstatus.SystemStatusManager;
import com.welvevia.util.Filterable;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import java.util.Set;

import javax.swing.table.AbstractTableModel;

/**
 * This provides the data to be presented in the System Status table in the GUI.
 */
public class SystemStatusTableModel extends AbstractTableModel implements
        AutoColumnWidth, CEventListener {

    private static final long serialVersionUID = -2697386284070086613L;

    /**
     * Create the table model.
     */
    public SystemStatusTableModel() {
        // Model events arrive on the model's own thread, so eventGenerated only queues a Swing
        // update and does no table work itself.
        SystemStatusManager.getModel().addCallingThreadListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {

        // Out-of-range columns report String instead of throwing, matching the fallbacks in
        // getColumnName and getColumnWidth.
        if (columnIndex < 0 || columnIndex >= getColumnCount()) {
            return String.class;
        }

        // Column index is the SystemStatusCols ordinal, so the enum's declaration order is the
        // on-screen column order.
        SystemStatusCols col = SystemStatusCols.values()[columnIndex];

        if (col.equals(SystemStatusCols.READ)) {
            return ADVBoolean.class;
        }
        
        if (col.equals(SystemStatusCols.CAT)) {
            return SystemStatusConstants.SystemStatusMessageType.class;
        }
        
        return String.class;

    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        // This hides the last constant, so DEFAULT_ERROR must stay declared last. With 8 constants
        // the table shows 7 columns.
        return SystemStatusCols.values().length - 1; // Remove the default error
                                                     // as final row
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        try {
            // Holding the model lock keeps the row count in step with the entries that getValueAt
            // reads under the same lock.
            SystemStatusManager.getModel().getLock().lock();
            Set<Filterable> entriesSet = SystemStatusManager.getModel()
                    .getFilteredEntries();

            // A null filtered set is shown as an empty table.
            return entriesSet == null ? 0 : entriesSet.size();
        } finally {
            SystemStatusManager.getModel().getLock().unlock();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            // getEntryForRow takes no lock itself, so the lock must be held here for the row
            // lookup and field reads to see one state.
            SystemStatusManager.getModel().getLock().lock();
            Object value = null;
            SystemStatusEntryFilter entry = getEntryForRow(rowIndex);

            // Columns past the visible count, and the DEFAULT_ERROR column, always give null.
            if (columnIndex >= getColumnCount()) {
                return value;
            }

            SystemStatusCols col = SystemStatusCols.values()[columnIndex];

            if (col == SystemStatusCols.DEFAULT_ERROR) {
                return value;
            }

            // A row beyond the filtered entries gives null in every column.
            if (entry != null) {
                switch (col) {
                case CAT:
                    value = entry.getMMessageId();
                    break;
                case CLEARED:
                    value = entry.getMDateClosed(); // TODO should the date be
                                                    // formatted for normal
                                                    // human?
                    break;
                case RAISED:
                    value = entry.getMDateRaised();
                    break;
                case SOURCE:
                    value = entry.getMSource();
                    break;
                case SUMMARY:
                    value = entry.getMSummary();
                    break;
                case ID:
                    // The ID is shown as text, and getDescriptionForRow and setValueAt parse it
                    // back with Integer.parseInt to find the entry.
                    UINT32 mId = entry.getMID();

                    if (mId != null) {
                        value = mId.toString();
                    }

                    break;
                case READ:
                    value = entry.getReadByPC();
                    break;
                }

            }

            return value;
        } finally {
            SystemStatusManager.getModel().getLock().unlock();
        }
    }

    /**
     * Returns the long description for the row indicated.
     * 
     * The description is gained from the ID column entry for this row (which
     * is the message ID)
     * 
     * @param rowIndex the row to find description for.
     * @return the detailed description, or an empty string if none is found.
     */
    public String getDescriptionForRow(int rowIndex) {

        // The entry is found again by ID rather than by row, so the result does not depend on the
        // set's order.
        Object value = getValueAt(rowIndex, SystemStatusCols.ID.ordinal());
        String valueString = value == null ? "" : (String) value;
        SystemStatusEntryFilter entry = null;

        if (valueString != "") {
            try {
                // Text that is not an integer is logged and the method returns an empty string.
                int id = Integer.parseInt(valueString);
                entry = SystemStatusManager.getModel().findEntryByID(id);
            }
            catch (NumberFormatException e) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_SYSTEM_STATUS)
                        .error("Unable to get description for ID " + valueString);
            }
        }

        return entry != null ? entry.getMDetailedDescription() : "";
    }

    /**
     * Returns the entry to try and match up the fields we want to the actual
     * details in the message.
     * 
     * @param rowIndex the row in the table that they are looking for.
     * @return the entry for the row, or null if the row is beyond the entries.
     */
    private SystemStatusEntryFilter getEntryForRow(int rowIndex) {
        SystemStatusEntryFilter entry = null;
        // Row order is the iteration order of the filtered set. Callers must hold the model lock.
        Set<Filterable> modelSet = SystemStatusManager.getModel()
                .getFilteredEntries();

        if (rowIndex < modelSet.size()) {
            // The whole set is turned into an array on every call, so each cell read costs time in
            // proportion to the number of entries.
            entry = (SystemStatusEntryFilter) modelSet.toArray()[rowIndex]; // Horrid
                                                                            // but
                                                                            // should
                                                                            // work.
        }
        return entry;
    }

    /**
     * The model has been updated so update the table model. Needs to be done by
     * Swing worker process.
     */
    public void updateEntities() {

        // fireTableDataChanged must run on the Swing thread. The lock is held so the model cannot
        // change while listeners re-read it.
        SwingEventNotifier.executeSwingTask(new Runnable() {

            @Override
            public void run() {

                try {
                    SystemStatusManager.getModel().getLock().lock();
                    fireTableDataChanged();
                } finally {
                    SystemStatusManager.getModel().getLock().unlock();
                }

            }

        });
    }

    /**
     * Returns the column width
     * 
     * @param idx The index of the column you want a width for.
     * 
     * @return An Integer giving the width for the column indicated.
     */
    public Object getColumnWidth(int idx) {

        SystemStatusCols col = null;

        if (idx < getColumnCount()) {
            col = SystemStatusCols.values()[idx];
        }
        else {
            // The calling stack frame is logged and DEFAULT_ERROR's width is used instead of
            // throwing.
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                    new IndexOutOfBoundsException().getStackTrace()[0]);
            col = SystemStatusCols.DEFAULT_ERROR;
        }

        return col.getColWidth();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#getColumnName(int)
     */
    @Override
    public String getColumnName(int column) {
        SystemStatusCols col = null;
        if (column < getColumnCount()) {
            col = SystemStatusCols.values()[column];
        }
        else {
            // Same fallback as getColumnWidth, but nothing is logged.
            col = SystemStatusCols.DEFAULT_ERROR;
        }
        return col.getColName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
     * int, int)
     */
    @Override
    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        SystemStatusCols col = SystemStatusCols.values()[columnIndex];

        // Only the READ column reacts to edits. Values for every other column are ignored.
        if (col.equals(SystemStatusCols.READ)) {
            // This reads column 0 as the ID, so ID must stay the first SystemStatusCols constant.
            Object currentValue = getValueAt(rowIndex, 0);
            String valueString = currentValue == null ? "" : (String) currentValue;
            SystemStatusEntryFilter updateEntry = null;
            if (valueString != "") {
                try {
                    int id = Integer.parseInt(valueString);
                    updateEntry = SystemStatusManager.getModel()
                            .findEntryByID(id);
                    if (updateEntry != null) {
                        // The local flag takes the passed value, but the desk command always
                        // carries true.
                        updateEntry.setMSentToPC((Boolean) value);
                        MemoryMsgDistributor.getInstance().sendDeskCommand(
                                new DMReadByPcCmd(updateEntry.getMID(), true));
                    }
                }
                catch (NumberFormatException e) {
                    WelveviaLogger.getLogger(
                            LoggingCategory.CONSOLE_SYSTEM_STATUS).error(
                            "Unable to get description for ID " + valueString);
                }
            }
            
        }
        
        
    }
    
    
    

    /* (non-Javadoc)
     * The system status model is set on it's own thread so it has notified the swing thread to update the table model.
     *
     * @see com.welvevia.util.event.CEventListener#eventGenerated(com.welvevia.util.event.EventType, java.lang.Object, java.lang.Object)
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // This is called on the model's thread.
        updateEntities();
        
    }

}
