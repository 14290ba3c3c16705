/*
 * Puts a ProtectionTable inside a scroll pane with a gradient upper-right corner and enlarged
 * scroll bars. setTableModel builds one TableColumn per model column, with headers taken from the
 * model's column names, and then installs the model.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleGradientPanel;
import com.welvevia.util.GuiUtils;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class ProtectionScrollTable extends JScrollPane {
    /**
     * Created undecorated; the table is the viewport view for the whole life of the scroll pane.
     */
    private ProtectionTable protectionTable = new ProtectionTable(false);

    public static enum Option {
        DECORATE
    }

    public ProtectionScrollTable(Option... options) {
        setViewportView(protectionTable);
        // The corner beside the column header uses the same dark gradient as the header cells, so
        // the strip above the vertical scroll bar matches them.
        setCorner("UPPER_RIGHT_CORNER", new StyleGradientPanel(StyleConstants.HEADER_DARK_TOP, StyleConstants.HEADER_DARK_BOTTOM));

        GuiUtils.bigifyScrollBar(this, false);
    }

    public void setTableModel(AbstractTableModel model) {
        addColumns(protectionTable, model);
        protectionTable.setModel(model);
    }

    public void setTableHeader(JTableHeader header) {
        protectionTable.setTableHeader(header);
    }

    private void addColumns(JTable table, AbstractTableModel tableModel) {
        // Column i is tied to model index i; for a model with four columns this adds columns 0 to
        // 3, with column 0 capped at 80 pixels and the rest using default widths.
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            TableColumn newColumn = new TableColumn(i);
            newColumn.setHeaderValue(tableModel.getColumnName(i));

            // the first column is kept narrow
            if (i == 0) {
                newColumn.setPreferredWidth(80);
                newColumn.setMaxWidth(80);
            }

            table.addColumn(newColumn);
        }
    }

    public ProtectionTable getTable() {
        return protectionTable;
    }
}
