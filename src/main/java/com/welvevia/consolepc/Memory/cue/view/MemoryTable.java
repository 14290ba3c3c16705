/*
 * Scroll pane around a styled table that shows the controller's memory table model with single-row
 * selection. Columns are built one by one from the model, with column 2 kept narrow. Every
 * selection change is passed on to the controller as an array of row indices, and Enter-key
 * listeners are forwarded to the inner table.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleGradientPanel;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTable;
import com.welvevia.util.GuiUtils;

import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

public class MemoryTable extends JScrollPane {
    private StyleTable table;

    public MemoryTable(final CueController cueController) {
        this.table = new StyleTable();

        // Set up the table
        table.setModel(cueController.getMemoryTableModel());

        // Single selection means getSelectedRows passes the controller at most one index, or an
        // empty array when the selection is cleared.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addColumns(table, cueController.getMemoryTableModel());
        setViewportView(table);
        setCorner(JScrollPane.UPPER_RIGHT_CORNER, new StyleGradientPanel(
                StyleConstants.HEADER_DARK_TOP,
                StyleConstants.HEADER_DARK_BOTTOM
        ));

        // Wide scroll bars
        GuiUtils.bigifyScrollBar(this);

        // Row selection
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent arg0) {
                // Called for each selection event, including intermediate ones while the selection
                // is still adjusting.
                cueController.selectMemoryRows(table.getSelectedRows());
            }
        });

    }

    private void addColumns(JTable table, AbstractTableModel model) {
        for (int index = 0; index < model.getColumnCount(); index++) {
            // Each column is tied to its model index, with the header taken from the model's
            // column name.
            TableColumn column = new TableColumn(index);
            column.setHeaderValue(model.getColumnName(index));

            // Column 2 is held at 140 px, so resizing gives the extra width to the other columns.
            if (index == 2) {
                column.setPreferredWidth(140);
                column.setMaxWidth(140);
            }

            table.addColumn(column);
        }
    }

    public void addEnterListener(ActionListener actionListener) {
        table.addEnterListener(actionListener);
    }

    public StyleTable getTable() {
        return table;
    }
}
