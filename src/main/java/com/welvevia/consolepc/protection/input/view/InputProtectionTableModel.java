/*
 * Serves input protection rows to a Swing table. Column 0 is an editable selection check box, and
 * the other columns show values from each InputProtectionData. The selection lives in resultList,
 * separate from tableData, and changes through setTableData, selectAll, selectNone and setValueAt.
 * Each change fires a table event, so listeners can re-read isAllSelected. Selecting or
 * deselecting an AES or SDI row does the same to the row on its paired port.
 */
package com.welvevia.consolepc.protection.input.view;

import com.welvevia.consolepc.protection.NaturalOrderString;
import com.welvevia.consolepc.protection.input.model.InputProtectionData;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class InputProtectionTableModel extends AbstractTableModel {

    /**
     * Holds the list passed to setTableData by reference; the model does not copy it.
     */
    private List<InputProtectionData> tableData = new ArrayList<InputProtectionData>();
    /**
     * Membership is tested with contains and remove, which use InputProtectionData.equals, so rows
     * match by key.
     */
    private List<InputProtectionData> resultList = new ArrayList<InputProtectionData>();


    /**
     * Unlike the one-argument form, this keeps the current resultList and appends each new row
     * that the preselected list contains. A null preselected list adds nothing.
     */
    public void setTableData(List<InputProtectionData> inList, List<InputProtectionData> preSelectedList) {
        tableData = inList;
        for(InputProtectionData in: tableData){
            if(preSelectedList != null && preSelectedList.contains(in)){
                resultList.add(in);
            }
        }
        fireTableDataChanged();
    }    

    public void setTableData(List<InputProtectionData> inList) {
        tableData = inList;
        // A fresh list is created rather than cleared, so a list obtained earlier from
        // getResultList stops reflecting the selection.
        resultList = new ArrayList<InputProtectionData>();
        fireTableDataChanged();
    }

    public void selectAll() {
        resultList.clear();
        resultList.addAll(tableData);
        fireTableDataChanged();
    }
    
    public void selectNone() {
        resultList.clear();
        fireTableDataChanged();
    }

    public boolean hasOneOrMoreSelections() {
        return resultList.size() > 0;
    }

    /**
     * Compares sizes only. For example, 3 rows with 3 selected gives true, and an empty table with
     * no selection also gives true, since 0 == 0.
     */
    public boolean isAllSelected() {
        return resultList.size() == tableData.size();
    }

    @Override
    public String getColumnName(int colIndex) {
        // Indices past the last enum constant get a placeholder header instead of failing.
        if(colIndex < InputProtectionColumn.values().length){
            InputProtectionColumn col = InputProtectionColumn.values()[colIndex];
            return col.getHeaderText();
        } else {
            return "DEFAULT_COLUMN_NAME";
        }
    }

    @Override
    public int getColumnCount() {
        return InputProtectionColumn.values().length;
    }

    @Override
    public int getRowCount() {
        return tableData.size();
    }

    @Override
    public Object getValueAt(int row, int col) {
        Object result = null;
        // Column 0 reports whether the row is in resultList; a row beyond the data gives FALSE.
        if (col == 0) {
            if (tableData.size() > row) {
                return resultList.contains(tableData.get(row));
            } else {
                return Boolean.FALSE;
            }
        } else {
            // Finds the constant whose ordinal equals col; for example, col 3 maps to
            // SHARED_RESOURCE and yields a NaturalOrderString. An unknown column or out-of-range
            // row returns null.
            for (InputProtectionColumn columnType : InputProtectionColumn.values()) {
                if (columnType.ordinal() == col && tableData.size() > row) {
                    switch (columnType) {
                    case OVERWRITE_SETTINGS:
                        result =  tableData.get(row).getOverwriteSettings();
                        break;
                    case CURRENT_SETTINGS:
                        result = tableData.get(row).getCurrentSettings();
                        break;
                    case SHARED_RESOURCE:
                        result = tableData.get(row).getSharedResource();
                        break;
                    case SHARED_VIA:
                        result = tableData.get(row).getSharedAlias();
                        break;
                    case SHARED_WITH:
                        result = tableData.get(row).getSharedWith();
                        break;
                    default:
                        break;
                    }
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public Class getColumnClass(int column) {
        Class result;
        // These classes match what getValueAt returns for each column. JTable picks default
        // renderers and editors by this class, which gives column 0 a check box.
        if (column == InputProtectionColumn.OVERWRITE.ordinal()) {
            result = Boolean.class;
        } else if (column == InputProtectionColumn.SHARED_WITH.ordinal()) {
            result = List.class;
        } else if (column == InputProtectionColumn.SHARED_RESOURCE.ordinal() || column == InputProtectionColumn.SHARED_VIA.ordinal()) {
            result = NaturalOrderString.class;
        } else {
            result = String.class;
        }
        return result;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        if (col != 0) {
            throw new UnsupportedOperationException("Only first column (index 0) is editable");
        }
        if (!(value instanceof Boolean)) {
            throw new IllegalArgumentException("Unrecognized column type = " + value.getClass());
        }
        
        // AES and SDI legs are selected and deselected together with their paired leg.
        if (value.equals(Boolean.TRUE)) {
            InputProtectionData inputProtectionData = tableData.get(row);
            if (!resultList.contains(inputProtectionData)) {
                resultList.add(inputProtectionData);
            }
            // For example, selecting the row on port 6 also selects the row on port 7, and vice
            // versa. If no row has the paired port, only the clicked row changes.
            if (inputProtectionData != null && (DeskConstants.IOTypeID.AES == inputProtectionData.getIOTypeID() || DeskConstants.IOTypeID.SDI == inputProtectionData.getIOTypeID())) {
                InputProtectionData oppositeInputProtectionData = findOppositeLegInputProtectionData(inputProtectionData);
                if (oppositeInputProtectionData != null && !resultList.contains(oppositeInputProtectionData)) {
                    resultList.add(oppositeInputProtectionData);
                }
            }
            
            
        } else {
            InputProtectionData inputProtectionData = tableData.get(row);
            if (resultList.contains(inputProtectionData)) {
                resultList.remove(inputProtectionData);
            }
            if (inputProtectionData != null && (DeskConstants.IOTypeID.AES == inputProtectionData.getIOTypeID() || DeskConstants.IOTypeID.SDI == inputProtectionData.getIOTypeID())) {
                InputProtectionData oppositeInputProtectionData = findOppositeLegInputProtectionData(inputProtectionData);
                if (oppositeInputProtectionData != null && resultList.contains(oppositeInputProtectionData)) {
                    resultList.remove(oppositeInputProtectionData);
                }
            }
        }
        // Every row is reported as updated because the paired row can be anywhere in the table.
        // The event's column is -1, so the select-all monitor re-checks it.
        fireTableRowsUpdated(0, getRowCount() - 1);
    }

    private InputProtectionData findOppositeLegInputProtectionData(InputProtectionData currentLegInputProtectionData) {
        long currentPortId = currentLegInputProtectionData.getRemotePortId().getPortId();
        // The pairing is by parity: port 6 pairs with 7, 7 pairs with 6, and 0 pairs with 1.
        long oppositeLegPortId = isEven(currentPortId) ? currentPortId+1 : currentPortId-1;
        
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
            WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "findOppositeLegInputProtectionData currentData: " + currentLegInputProtectionData + 
                " current portId " + currentPortId + " portId To Find " + oppositeLegPortId);
        }
        
        return findInputProtectionDataByPortId(oppositeLegPortId);
    }
    
    private boolean isEven(long portId){
        boolean even = false;
        if(portId % 2 == 0){
            even = true;
        }
        return even;
    }
    
    private InputProtectionData findInputProtectionDataByPortId(long portId){
        InputProtectionData returnData = null;
        // The first row with a matching port id wins; the method returns null when none matches.
        for (InputProtectionData inputProtectionData : tableData) {
           if(inputProtectionData.getRemotePortId().getPortId() == portId){
               returnData = inputProtectionData;
               break;
           }
        }
        
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.IO_PROTECTION)) {
            WelveviaLogger.debug(LoggingCategory.IO_PROTECTION, "findInputProtectionDataByPortId currentPortId: " + portId + " opposite port " + returnData);
        }
        
        return returnData;
    }
    
    @Override
    public boolean isCellEditable(int row, int col) {
        return col == 0;
    }

    /**
     * Returns the live selection list, not a copy; the one-argument setTableData replaces it.
     */
    public List<InputProtectionData> getResultList() {
        return resultList;
    }
    
}
