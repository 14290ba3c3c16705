/*
 * Scroll pane around a CueTable whose columns are built explicitly from the given table model,
 * with the first column capped at 80 pixels. Row selection changes are forwarded to the controller
 * as selected row indexes. On each CURRENT_CUES_UPDATE the pane scrolls the current cue toward the
 * middle of the view. selectPrevious and selectNext move the selection by one row unless the
 * controller reports that the first or last cue is already selected.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleGradientPanel;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class CueScrollTable extends JScrollPane implements CEventListener {
    public enum Option {
        DECORATE
    }

    private CueTable cueTable;
    private CueController cueController;

    public CueScrollTable(CueController cueController, AbstractTableModel tableModel, Option... options) {
        this.cueController = cueController;

        // CueTable receives true when any option is passed, since only the number of options is
        // tested.
        cueTable = new CueTable(cueController, options.length > 0);
        cueTable.setModel(tableModel);
        cueTable.setReorderer(cueController);

        cueTable.getTableHeader().setReorderingAllowed(false);

        addColumns(cueTable, tableModel);
        setViewportView(cueTable);

        setCorner("UPPER_RIGHT_CORNER", new StyleGradientPanel(StyleConstants.HEADER_DARK_TOP, StyleConstants.HEADER_DARK_BOTTOM));

        GuiUtils.bigifyScrollBar(this);
        cueController.addEDTListener(this);

        cueTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent arg0) {
                // Every selection change, including intermediate ones while dragging, sends the
                // full set of selected rows.
                cueController.selectCueRows(cueTable.getSelectedRows());
            }
        });
    }

    public void selectPrevious() {
        if (!cueController.selectedFirstCue()) {
            selectIndex(cueTable.getSelectedRow() - 1);
        }

        // Centring runs even when the selection did not move, so the selected row is brought back
        // into view.
        centreRow(cueTable.getSelectedRow());
    }

    public void selectNext() {
        if (!cueController.selectedLastCue()) {
            selectIndex(cueTable.getSelectedRow() + 1);
        }

        centreRow(cueTable.getSelectedRow());
    }

    public void selectIndex(int index) {
        cueTable.getSelectionModel().setSelectionInterval(index, index);
    }

    public void setTableHeader(JTableHeader header) {
        cueTable.setTableHeader(header);
    }

    //TODO implement for grouped view
    public void centreRow(int row) {
        // Only the sequence cue view is centred; in any other view the scroll position is left
        // unchanged.
        if (cueController.getModel().getSequence().isSequenceCueView()) {
            Rectangle cellRect = cueTable.getCellRect(row, 0, true);
            Rectangle viewRect = viewport.getViewRect();
            // Makes the cell position relative to the visible area, the coordinates that the
            // viewport's scrollRectToVisible works in.
            cellRect.setLocation(cellRect.x - viewRect.x, cellRect.y - viewRect.y);

            // With a 400-pixel-high view and 20-pixel rows, centreY is 190. A cell at 50 is moved
            // to -140, scrolling up 140 so it sits 190 from the top; a cell at 300 is moved to
            // 490, scrolling down 110 to the same place.
            int centreX = (viewRect.width - cellRect.width) / 2;
            int centreY = (viewRect.height - cellRect.height) / 2;
            if (cellRect.x < centreX)
                centreX = -centreX;
            if (cellRect.y < centreY)
                centreY = -centreY;
            cellRect.translate(centreX, centreY);

            viewport.scrollRectToVisible(cellRect);
        }
    }

    private void addColumns(JTable table, AbstractTableModel tableModel) {
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            // Each column maps to model index i and takes its header from the model's column name.
            TableColumn newColumn = new TableColumn(i);
            newColumn.setHeaderValue(tableModel.getColumnName(i));
            if (i == 0) {
                newColumn.setPreferredWidth(80);
                newColumn.setMaxWidth(80);
            }
            table.addColumn(newColumn);
        }
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // The current cue and its label are both checked first, so indexOfCue is only called for a
        // label it holds.
        if (eventType.equals(CueController.CURRENT_CUES_UPDATE) &&
                cueController.getModel().getCurrentCue() != null &&
                cueController.getModel().cueLabelExists(cueController.getModel().getCurrentCue().getLabel())) {
            centreRow(cueController.getModel().indexOfCue(cueController.getModel().getCurrentCue().getLabel()));
            // Repaints whether or not centreRow scrolled, so the rows redraw with the new
            // current-cue data.
            cueTable.repaint();
        }
    }

    public CueTable getTable() {
        return cueTable;
    }
}
