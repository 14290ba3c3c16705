/*
 * Renders cells of the direct output table. Values that are destination information or remote
 * fader labels get their own components, and remote rows are grown to a taller height. Plain cells
 * go to a delegated fader-row renderer for the layer and fader columns. Background colours follow
 * the grouped row of a cell rather than its raw row. The delegate shares the included column list
 * and asks this renderer for port status, so both report the same status.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsModel;
import com.welvevia.consolepc.io.model.table.DirOpCols;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModel;
import com.welvevia.consolepc.io.model.table.DirectOutputTableModelRowView;
import com.welvevia.consolepc.io.model.table.RemoteFaderLabels;
import com.welvevia.panel.gui.table.AttributiveCellTableModel;
import com.welvevia.panel.gui.table.DefaultCellAttribute;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

public class DirectOutputTableRenderer extends RowEntryTableRenderer {

    /**
     * Delegate used only for plain cell rendering, with its layer column fixed at 0 and its fader
     * column at 1. For those two columns the table model must also be a FaderRowEntryTableModel,
     * because the delegate casts the model to that type.
     */
    private FaderRowEntryTableRenderer faderRowEntryTableRenderer;

    public DirectOutputTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
        // The anonymous subclass fills in the abstract hooks. In this class only
        // renderCellWithoutHighlight is ever called on it, so the pre-render and highlight hooks
        // just return null. Port status is forwarded to the outer renderer.
        faderRowEntryTableRenderer = new FaderRowEntryTableRenderer(includedColumns) {
            @Override
            protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
                return null;
            }

            @Override
            protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
                return null;
            }

            @Override
            protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
                return DirectOutputTableRenderer.this.getPortStatus(table, row, column);
            }

            @Override
            protected int getLayerColumn() {
                return 0;
            }

            @Override
            protected int getFaderColumn() {
                return 1;
            }
        };
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        Component component = null;
        // A null value, or any type other than the two checked here, leaves the component null.
        if (value instanceof DestinationInformation) {
            DestinationInformation destinationInformation = (DestinationInformation) value;
            component = DestinationInformationRenderer.render(destinationInformation);
        } else if (value instanceof RemoteFaderLabels) {
            // Remote paths get taller rows to show the remote fader labels.
            component =  RemoteFaderLabelsRenderer.render((RemoteFaderLabels) value);
            // The row is checked first so that the pass over the whole table runs only while this
            // row still has the wrong height. Once that pass has set the row to ROW_HEIGHT, later
            // renders of the row skip it.
            boolean redraw = needsChangeInRowHeight(table, row);
            if (redraw) {
                adaptRowsHeight(table);
            }
        }
        return component;
    }

    // True when the row has a remote network name but is not yet shown at the tall height.
    private boolean needsChangeInRowHeight(JTable table, int row) {
        boolean result = false;

        DirectOutputTableModel model = (DirectOutputTableModel) table.getModel();
        // The view row is converted to a model row to find the entry, but the height is read with
        // the view index, since JTable row heights are kept per view row.
        DirectOutputTableModelRowView entryForRow = model.getEntryRowView(table.convertRowIndexToModel(row));
        if (entryForRow != null && StringUtils.isNotEmpty(entryForRow.getRemoteNetworkName())) {
            int currentHeight = table.getRowHeight(row);
            if (currentHeight != RemoteFaderLabelsRenderer.ROW_HEIGHT) {
                result = true;
            }
        }

        return result;
    }

    private void adaptRowsHeight(JTable table) {
        DirectOutputTableModel model = (DirectOutputTableModel) table.getModel();

        // Each view row is converted to its model row. Only remote channel and remote aux paths
        // are set to the tall height, and this loop never shrinks any other row.
        for (int i = 0; i < table.getRowCount(); i++) {
            DirectOutputTableModelRowView entryForRow = model.getEntryRowView(table.convertRowIndexToModel(i));

            if (entryForRow != null && (entryForRow.getPathID().getType().equals(DeskConstants.PathType.REMOTE_CHANNEL)
                    || entryForRow.getPathID().getType().equals(DeskConstants.PathType.REMOTE_AUX))) {
                table.setRowHeight(i, RemoteFaderLabelsRenderer.ROW_HEIGHT);
            }
        }
    }

    @Override
    protected Component renderCellWithoutHighlight(JTable table, Object value, int row, int column, Component renderer) {
        // Columns 0 and 1 get the clone icon and layer background from the delegate; every other
        // column only has its icon cleared.
        return faderRowEntryTableRenderer.renderCellWithoutHighlight(table, value, row, column, renderer);
    }

    @Override
    protected Color getNormalBackgroundColor(JTable table, int row, int column) {
        // Tables whose model is not a DirectOutputTableModel keep the table's own background.
        Color result = table.getBackground();

        if (table.getModel() instanceof DirectOutputTableModel) {
            //  Rather than using the raw row the grouped row is used to set the background colour.
            DefaultCellAttribute cellAttribute = (DefaultCellAttribute) ((AttributiveCellTableModel) table.getModel()).getCellAttribute();
            int visibleRow = cellAttribute.getVisibleRow(row, column);

            int patchColumn = ((ConnectedDestinationsModel) table.getModel()).getPatchColumn();

            // Columns after the patch column follow the grouping of the patch column.
            // Columns up to the label column follow the grouping of the first column.
            if (column > patchColumn) {
                // Example: with a patch column of 5, a cell in column 7 takes the grouped row of
                // (row, 5). If DIR_OP_LABEL has ordinal 2, columns 0 to 2 take the grouped row of
                // column 0. Columns 3 and 4 keep their own grouping.
                visibleRow = cellAttribute.getVisibleRow(row, patchColumn);
            } else if (column <= DirOpCols.DIR_OP_LABEL.ordinal()) {
                visibleRow = cellAttribute.getVisibleRow(row, 0);
            }

            // Passing the grouped row rather than the raw row gives every row of one group the
            // same colour.
            result = backgroundColour(visibleRow);
        }

        return result;
    }
}
