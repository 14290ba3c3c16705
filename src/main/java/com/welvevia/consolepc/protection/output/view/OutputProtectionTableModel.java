/*
 * Presents a list of OutputProtectionData rows as a table. The first column is an editable tick
 * box and the other columns show each row's text values. Ticked rows are kept in a separate result
 * list, which selectAll, selectNone and setValueAt change and which hasOneOrMoreSelections,
 * isAllSelected and getResultList read. Rows are matched with OutputProtectionData.equals, so
 * matching goes by remote port id.
 */
package com.welvevia.consolepc.protection.output.view;

import com.welvevia.consolepc.protection.NaturalOrderString;
import com.welvevia.consolepc.protection.output.model.OutputProtectionData;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class OutputProtectionTableModel extends AbstractTableModel {
    private List<OutputProtectionData> tableData = new ArrayList<OutputProtectionData>();
    /**
     * Holds the ticked rows, which are the same row objects held in tableData.
     */
    private List<OutputProtectionData> resultList = new ArrayList<OutputProtectionData>();

    public OutputProtectionTableModel() {
    }

    /**
     * Keeps the given list as the table data and adds each row that the preselected list contains,
     * matched by port id, to the result list; a null preselected list adds nothing. No change
     * event is fired here.
     */
    public void setTableData(List<OutputProtectionData> outList, List<OutputProtectionData> preSelectedList) {
        tableData = outList;
        for (OutputProtectionData in : tableData) {
            // If it contains it then we select it.
            if (preSelectedList != null && preSelectedList.contains(in)) {
                resultList.add(in);
            }

        }
    }


    /**
     * Replaces the rows and starts a new, empty result list, so no row is ticked; no change event
     * is fired here.
     */
    public void setTableData(List<OutputProtectionData> outList) {
        tableData = outList;
        resultList = new ArrayList<OutputProtectionData>();
    }

    /**
     * Clearing first puts each row in the result list just once, and the single data-changed event
     * then repaints every tick box.
     */
    public void selectAll() {
        resultList.clear();

        resultList.addAll(tableData);

        fireTableDataChanged();
    }

    public void selectNone() {
        resultList.clear();
        fireTableDataChanged();
    }

    @Override
    public String getColumnName(int colIndex) {
        if (colIndex < OutputProtectionColumn.values().length) {
            OutputProtectionColumn col = OutputProtectionColumn.values()[colIndex];
            return col.getHeaderText();
        } else {
            return "DEFAULT_COLUMN_NAME";
        }
    }

    public int getColumnCount() {
        return OutputProtectionColumn.values().length;
    }

    public int getRowCount() {
        return tableData.size();
    }

    /**
     * Boolean for the tick column lets JTable use its check-box renderer and editor. The five text
     * columns report NaturalOrderString, and String is returned only for an index outside the six
     * columns.
     */
    public Class getColumnClass(int column) {
        Class result;

        if (column == OutputProtectionColumn.OVERWRITE.ordinal()) {
            result = Boolean.class;
        } else if (column == OutputProtectionColumn.EXISTING_SOURCE.ordinal() ||
                column == OutputProtectionColumn.NEW_SOURCE.ordinal() ||
                column == OutputProtectionColumn.PROTECTED_ALIAS.ordinal() ||
                column == OutputProtectionColumn.PROTECTED_BY.ordinal() ||
                column == OutputProtectionColumn.PROTECTED_DESTINATION.ordinal()) {
            result = NaturalOrderString.class;
        } else {
            result = String.class;
        }

        return result;
    }

    public boolean hasOneOrMoreSelections() {
        return resultList.size() > 0;
    }

    /**
     * Only the two sizes are compared, so with no rows both are zero and an empty table counts as
     * all selected.
     */
    public boolean isAllSelected() {
        return resultList.size() == tableData.size();
    }

    public Object getValueAt(int row, int col) {
        Object result = null;

        // Column 0 shows whether the row is in the result list, and shows false for a row index
        // past the end.
        if (col == 0) {
            if (tableData.size() > row) {
                return resultList.contains(tableData.get(row));
            }
            return Boolean.FALSE;
        }


        // Finds the constant whose ordinal equals col; for example, col 3 is PROTECTED_DESTINATION
        // and returns that row's protected destination. A row past the end, or a column with no
        // constant, leaves the result null.
        for (OutputProtectionColumn columnType : OutputProtectionColumn.values()) {
            if (columnType.ordinal() == col) {
                if (tableData.size() > row) {
                    OutputProtectionData dataRow = tableData.get(row);
                    switch (columnType) {
                        case EXISTING_SOURCE:
                            result = dataRow.getExistingSource();
                            break;
                        case NEW_SOURCE:
                            result = dataRow.getNewSource();
                            break;
                        case PROTECTED_DESTINATION:
                            result = dataRow.getProtectedDestination();
                            break;
                        case PROTECTED_ALIAS:
                            result = dataRow.getProtectedDestinationAlias();
                            break;
                        case PROTECTED_BY:
                            result = dataRow.getProtectedBy();
                            break;
                    }
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Only column 0 accepts edits, and only Boolean values; anything else throws
     * IllegalArgumentException.
     */
    public void setValueAt(Object value, int row, int col) {
        if (col == 0) {
            if (value instanceof Boolean) {
                Boolean isSelected = (Boolean) value;

                if (isSelected.equals(Boolean.TRUE)) {
                    // Ticking adds the row; unticking removes the first entry that is equal to it
                    // by port id.
                    resultList.add(tableData.get(row));
                } else {
                    resultList.remove(tableData.get(row));
                }

                try {
                    fireTableCellUpdated(row, col);
                } catch (IndexOutOfBoundsException ex) {
                    // the table may not be fully initialised yet
                }
            } else {
                throw new IllegalArgumentException("Unrecognized column type");
            }
        } else {
            throw new IllegalArgumentException("Only first column (index 0) is editable");
        }
    }

    public boolean isCellEditable(int row, int col) {
        return col == 0;
    }

    /**
     * Returns the live list rather than a copy, so changes the caller makes show up in the tick
     * boxes.
     */
    public List<OutputProtectionData> getResultList() {
        return resultList;
    }

}
