/*
 * Abstract base for tables whose model is a RowEntryTableModel. Each cell's entry is looked up by
 * column and model row. Empty cells are painted light grey, and cells with an entry are painted
 * blue with patch decoration. It returns no pre-render component and reports a NotDefined port
 * status.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.AbstractPatchTableEntry;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.util.table.RowEntryTableModel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public abstract class RowEntryTableRenderer extends WelveviaColumnRenderer {

    /**
     * Package-private, so only classes in this package can extend it.
     */
    RowEntryTableRenderer(List<Integer> centreColumns) {
        super(centreColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        return null;
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        int modelRow = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();

        RowEntryTableModel colourModel = (RowEntryTableModel) model;
        AbstractPatchTableEntry entry = colourModel.getEntryForColRow(column, modelRow);
        // Null means no entry at this cell, and decoratePatchCell is then skipped.
        if (entry == null) {
            renderer.setBackground(new Color(234, 237, 241));
        } else {
            renderer.setBackground(PORT_BLUE);
            renderer = decoratePatchCell((JLabel) renderer);
        }
        return renderer;

    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
