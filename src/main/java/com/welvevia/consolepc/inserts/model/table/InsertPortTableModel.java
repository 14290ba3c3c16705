/*
 * Swing table model that shows a sorted copy of an insert list, one insert per row, with a name
 * column and a connected-destination column. It also serves patch-source, connected-destination,
 * selection-keeping and patching-shortcut queries. updateEntities replaces the rows under the
 * write lock and then notifies listeners, while row lookups run under the read lock. Selection is
 * handled by an InsertPortTableModelSelection that reads rows back through getInsertAtRowCol and
 * getListEntities. setController must be called before selectShortcutTableColumn can reach a list
 * that differs from listIndex.
 */
package com.welvevia.consolepc.inserts.model.table;

import com.welvevia.adv.datatypes.ADVInsertListType;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.consolepc.PatchSrcModel;
import com.welvevia.consolepc.PatchingShortcutConstants;
import com.welvevia.consolepc.PatchingShortcutSrcDestColumn;
import com.welvevia.consolepc.inserts.controller.InsertPortInfoController;
import com.welvevia.consolepc.io.PatchDestinationType;
import com.welvevia.consolepc.io.PatchingShortcutInfo;
import com.welvevia.consolepc.io.comparator.SetListComparator;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsInsertModel;
import com.welvevia.consolepc.io.model.util.RangeRows;
import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;
import com.welvevia.consolepc.io.renderer.ConnectedDestinationsKeepSelection;
import com.welvevia.consolepc.io.renderer.InsertPortTableRenderer;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.KLV.deskcommands.MCInsertUnallocateCmd;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortSetTableModel;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.concurrency.WelveviaLock;
import com.welvevia.util.concurrency.IReentrantReadWriteLock;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class InsertPortTableModel extends AbstractTableModel implements AutoColumnWidth, PatchSrcModel, RendererSetter, PortSetTableModel, ConnectedDestinationsInsertModel, ConnectedDestinationsKeepSelection, PatchingShortcutSrcDestColumn  {
    private static final long serialVersionUID = -178930116594000141L;

    /**
     * Replaced as a whole on each update rather than edited in place, sorted by SetListComparator,
     * and guarded by lock.
     */
    private List<InsertListEntity> listEntities = new ArrayList<InsertListEntity>();
    protected IReentrantReadWriteLock lock = new WelveviaLock();

    private InsertPortTableModelSelection insertPortTableModelSelection;

    /**
     * Index of the insert list last loaded; selectShortcutTableColumn compares it with the list id
     * of incoming shortcuts.
     */
    private int listIndex;

    private InsertPortInfoController insertPortInfoController;

    public InsertPortTableModel() {
        insertPortTableModelSelection = new InsertPortTableModelSelection(this);
    }

    /**
     * A null list type gives an empty table. Listeners are notified only after the write lock is
     * released, so handlers that query the model do not run while it is held.
     */
    public void updateEntities(ADVInsertListType insertListType, int listIndex){
        lock.lockForWrite();
        try{
            if(insertListType != null){
                // Sorting a copy leaves the order of the list returned by insertListType
                // untouched.
                listEntities = new ArrayList<InsertListEntity>(insertListType.getListEntities());
            }
            else{
                listEntities = new ArrayList<InsertListEntity>();
            }
            Comparator<SetListEntity> sorter = new SetListComparator(this);
            Collections.sort(listEntities,sorter);
            this.listIndex = listIndex;
        }finally{
            lock.unlockForWrite();
        }
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        lock.lockForRead();
        try{
            return listEntities.size();
        }finally{
            lock.unlockForRead();
        }
    }

    /**
     * @return the entity shown at rowIndex, or null if either index is -1 or the row does not exist
     */
    public InsertListEntity getInsertAtRowCol(int rowIndex,int columnIndex){
        lock.lockForRead();
        try{
            if(rowIndex == -1 || columnIndex == -1){
                return null;
            }
            // Apart from the -1 check, the column plays no part, so every column of a row yields
            // the same entity.
            return getRowForIndex(rowIndex);
        }finally{
            lock.unlockForRead();
        }
    }

    @Override
    public int getColumnCount() {
        // The last InsertPortCols constant is left out of the column count, so it never becomes a
        // visible column.
        return InsertPortCols.values().length - 1;
    }

    @Override
    public String getColumnName(int col){
        // An out-of-range index is logged with the location of this call and answered with the
        // DEFAULT_ERROR name instead of an exception.
        if(col < getColumnCount()){
            return InsertPortCols.values()[col].toString();
        }
        else{
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return InsertPortCols.DEFAULT_ERROR.toString();
        }
    }

    private InsertPortCols getColumnEnum(int columnIndex){
        if(columnIndex < getColumnCount()){
            return InsertPortCols.values()[columnIndex];
        }
        else{
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
            return InsertPortCols.DEFAULT_ERROR;
        }
    }

    /**
     * NAME yields the insert name as a String, while CONNECTED_DESTINATION yields a
     * DestinationInformation object for the renderer. A missing row is logged and gives null.
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        String value = null;
        InsertPortCols col = getColumnEnum(columnIndex);
        InsertListEntity insert = getInsertAtRowCol(rowIndex,columnIndex);
        switch(col){
            case NAME:
                if(insert == null){
                    IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                    WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                    break;
                }
                value = insert.getInsertName();
                break;
            case CONNECTED_DESTINATION:
                if(insert == null){
                    IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                    WelveviaLogger.error(LoggingCategory.MISMATCH_DATA, exception.getStackTrace()[0]);
                    break;
                }

                // Only the first connected destination is shown, even when an insert has several.
                if(insert.getConnectedDestinations() != null && insert.getConnectedDestinations().getDestinationInformations().size() > 0){
                    return insert.getConnectedDestinations().getDestinationInformations().get(0);
                }
        }
        return value;
    }

    @Override
    public boolean isCellEditable(int row, int col){
        return false;
    }

    public Object getColumnWidth(int columnIndex) {
        InsertPortCols colValue = getColumnEnum(columnIndex);
        return colValue.getColWidth();
    }

    @Override
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();
        for (int rowIndex : rows) {
            ArrayList<PatchSource> source = new ArrayList<PatchSource>();
            for (int colIndex : cols) {
                InsertListEntity insertAtRowCol = getInsertAtRowCol(rowIndex,colIndex);
                if(insertAtRowCol != null && insertAtRowCol.isAvailable()){
                    source.add(insertAtRowCol);
                }        
                else{
                    source.add(null);
                }
            }        
            sources.add(source);
        }
        return sources;
    }

    @Override
    public void setupTable(JTable newTable) {
        // The default Object renderer colours column 0 through InsertPortTableRenderer.
        WelveviaColumnRenderer.removeHeaderRenderers(newTable);
        ArrayList <Integer> columnsToColour = new ArrayList <Integer> ();
        columnsToColour.add(0) ;
        if (!columnsToColour.isEmpty()){
            newTable.setDefaultRenderer((Object.class),getRenderer(columnsToColour));
        }

        ArrayList <Integer> columnsToIconify = new ArrayList<Integer>() ;
        if (!columnsToIconify.isEmpty()){
            WelveviaColumnRenderer.setIconHeaders(newTable, columnsToIconify, "images/io/smallfemale2.gif");
        }
    }

    @Override
    public WelveviaColumnRenderer getRenderer(List<Integer> columns) {
        return new InsertPortTableRenderer(columns);
    }

    @Override
    public boolean isPatchSource(int row,int col) {
        boolean result = false;
        InsertPortCols columnEnum = getColumnEnum(col);
        switch(columnEnum){
            case NAME:
                InsertListEntity entry = getInsertAtRowCol(row,col);
                result = entry != null && entry.isAvailable();
                result = result && isUnsupportedSamplerate(row,col);
                break;
        }
        return result;
    }

    /**
     * Returns true when the insert id is below the insert count of AudioPackDisplayModel. With 8
     * inserts, id 7 gives true and id 8 gives false, as does a missing row.
     */
    public boolean isUnsupportedSamplerate(int row, int col) {
        InsertListEntity entry = getInsertAtRowCol(row,col);
        if (entry!=null) {
            if (entry.getInsertId()<AudioPackDisplayModel.getInstance().getNumInserts()) {
                return true;
            }
            else {
                return false;
            }
        }
        return false;
    }

    /**
     * Only column 0 matters. Without it the answer is false. With it, every row must be a patch
     * source, so an empty rows array gives true.
     */
    public boolean arePatchSources(int[] rows, int[] cols) {
        for (int col : cols) {
            if(col == 0){
                for (int row : rows) {
                    if(!isPatchSource(row,col)){
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public SetListEntity getFirstPortOfSet(int setNumber) {
        lock.lockForRead();
        try{
            // Set number 0 returns null without scanning. Otherwise the result is the entity of
            // that set whose set position is 0.
            if (setNumber != 0){
                for (InsertListEntity entity : listEntities) {
                    if (entity.getSetId() == setNumber && entity.getSetPos() == 0) {
                        return entity;
                    }
                }
            }
            return null;
        }finally{
            lock.unlockForRead();
        }
    }

    @Override
    public boolean isEnabled(PatchDestinationType type) {
        return true;
    }

    private boolean isEntityWithConnectedDestination(InsertListEntity entity){
        if(entity.getConnectedDestinations() != null && entity.getConnectedDestinations().getDestinationInformations().size() > 0){
            return true;
        }
        return false;
    }

    @Override
    public boolean hasConnectedDestination(int row) {
        boolean result = false;
        lock.lockForRead();
        try{
            InsertListEntity entity  = getRowForIndex(row);
            if(entity != null){
                result = isEntityWithConnectedDestination(entity);
            }
        }
        finally{
            lock.unlockForRead();
        }
        return result;
    }

    @Override
    public boolean areConnectedDestinationsSelected(int[] selectedRows, int[] selectedColumns) {
        // Arrays.binarySearch needs selectedColumns sorted in ascending order, and the result is
        // undefined otherwise. The answer is true as soon as one selected row has a destination.
        if(Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0){
            for(int i = 0; i<selectedRows.length; i++){
                //if at least one connected destination is selected
                if(hasConnectedDestination(selectedRows[i])){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first destination of the row, or null when the row is missing or has no
     * destinations. It takes the read lock itself.
     */
    private DestinationInformation getDestinationInformationInRow(int row){
        DestinationInformation result = null;
        lock.lockForRead();
        try{
            InsertListEntity entity = getRowForIndex(row);

            if(entity != null && entity.getConnectedDestinations() != null && entity.getConnectedDestinations().getDestinationInformations().size() > 0){
                result = entity.getConnectedDestinations().getDestinationInformations().get(0);
            }
        }finally{
            lock.unlockForRead();
        }
        return result;
    }

    @Override
    public boolean containsUnlockedDestinations(int[] selectedRows,
            int[] selectedColumns) {
        // Needs selectedColumns sorted in the same way. Rows without a destination are skipped,
        // and the first unlocked destination found gives true.
        if(Arrays.binarySearch(selectedColumns, getConnectedDestinationsColumn()) >= 0){
            for(int i = 0; i<selectedRows.length; i++){
                //if at least one unlocked destination is selected
                DestinationInformation destinationInformationInRow = getDestinationInformationInRow(selectedRows[i]);
                if(destinationInformationInRow!= null){
                    if(!destinationInformationInRow.isLocked()){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getConnectedDestinationsColumn() {
        // Ordinals serve as column indexes because getColumnEnum indexes InsertPortCols.values()
        // directly.
        return InsertPortCols.CONNECTED_DESTINATION.ordinal();
    }

    @Override
    public boolean isPatchColumn(int column) {
        return InsertPortCols.NAME.equals(getColumnEnum(column));
    }

    @Override
    public int getPatchColumn() {
        return InsertPortCols.NAME.ordinal();
    }

    @Override
    public RangeRows getRangeAssociated(int row, int column) {
        return null;
    }

    @Override
    public MCInsertUnallocateCmd generateRemovePatchData(int row) {
        InsertListEntity entity = getInsertAtRowCol(row, InsertPortCols.CONNECTED_DESTINATION.ordinal());
        return new MCInsertUnallocateCmd(entity.getInsertId());
    }

    /**
     * Callers hold the lock. An index outside 0 to size-1, including -1, gives null.
     */
    private InsertListEntity getRowForIndex(int index){
        InsertListEntity row = null;
        if(index >= 0 && index < listEntities.size()){
            row = listEntities.get(index);
        }
        return row;
    }

    @Override
    public Object getActualSelection(int[] selectedRows, int[] selectedColumns) {
        return insertPortTableModelSelection.getActualSelection(selectedRows, selectedColumns);
    }

    @Override
    public List<Integer> getSelectedRows(Object object) {
        return insertPortTableModelSelection.getSelectedRows(object);
    }

    @Override
    public int[] getSelectedColumns(Object object) {
        return insertPortTableModelSelection.getSelectedColumns(object);
    }

    /**
     * Returns the live list without locking. Because updateEntities assigns a new list, a caller
     * keeps whatever list it obtained earlier.
     */
    public List<InsertListEntity> getListEntities() {
        return listEntities;
    }

    @Override
    public void sendPatchShortcutInfo(int col, int row) {
        // Acts only on the connected-destination column of a row that has a destination. It sends
        // an EXISTING shortcut carrying the path id of the first destination.
        if(col == getConnectedDestinationsColumn() && hasConnectedDestination(row)  ){
            PatchingShortcutInfo info = new PatchingShortcutInfo(PatchingShortcutConstants.ShortcutInfo.EXISTING);
            info.setPathID(getDestinationInformationInRow(row).getPathId());
            info.sendToMCS();
        }
    }

    @Override
    public List<Integer> selectShortcutTableColumn(List<PatchingShortcutInfo> list, long listId) {
        List<Integer> entityList = new ArrayList<Integer>();
        if(listId != listIndex){
            insertPortInfoController.firePatchingShortcutReselectEvent();
            insertPortInfoController.changeInsertList((int)listId);
        }
        else{
            if(getRowCount()>0){
                lock.lockForRead();
                try{
                 for(PatchingShortcutInfo structure : list){
                    for(int row = 0 ; row < listEntities.size() ; row++){
                        // The row is in range here, so getRowForIndex does not return null.
                        if(getRowForIndex(row).getInsertId() == structure.getInsertIndex()){
                            entityList.add(row);
                        }
                    }
                }
                }finally{
                    lock.unlockForRead();
                }
            }
            else if(list.size()>0){
                insertPortInfoController.firePatchingShortcutReselectEvent();
            }
        }
        return entityList;
    }

    @Override
    public int getConnectedPatchColumn() {
        return InsertCols.NAME.ordinal();
    }

    public void setController(InsertPortInfoController insertPortInfoController) {
        this.insertPortInfoController = insertPortInfoController;
    }
}
