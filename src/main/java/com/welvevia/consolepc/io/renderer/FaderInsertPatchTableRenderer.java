/*
 * Renders the fader insert patch table. A RemoteFaderLabels value gets its own component and makes
 * the rows of remote aux and remote channel paths tall. Patch cells are coloured by whether the
 * model has an entry at that column and row. The LYR and FDR columns show a clone icon and a
 * background chosen by the block name's last letter. setFgCol runs on every returned component,
 * and port status is always NotDefined.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.FaderInsertPatchTableEntry;
import com.welvevia.consolepc.inserts.model.table.FaderInsertPatchTableModel;
import com.welvevia.consolepc.inserts.model.table.InsertPatchRow;
import com.welvevia.consolepc.io.model.table.RemoteFaderLabels;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

// simple table, cell is either null or not.
public class FaderInsertPatchTableRenderer extends WelveviaColumnRenderer {

    public FaderInsertPatchTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        Component component = null;
        if (value instanceof RemoteFaderLabels) {
            // Remote paths get taller rows to show the remote fader labels.
            component =  RemoteFaderLabelsRenderer.render((RemoteFaderLabels) value);
            // The height check runs first, so the pass over all rows happens only while this row
            // is still not at ROW_HEIGHT.
            boolean redraw = needsChangeInRowHeight(table, row);
            if (redraw) {
                adaptRowsHeight(table);
            }
        }
        return component;
    }

    // True when the row has a remote path but is not yet shown at the tall height.
    private boolean needsChangeInRowHeight(JTable table, int row) {
        boolean result = false;

        FaderInsertPatchTableModel model = (FaderInsertPatchTableModel) table.getModel();
        // The view row is converted to a model row for the lookup, while the height is read with
        // the view index.
        InsertPatchRow entryForRow = model.getChannelForRow(table.convertRowIndexToModel(row));
        // The null checks on the row and its type come first because hasRemotePath calls equals on
        // its argument and would throw on a null type.
        if (entryForRow != null && entryForRow.getType() != null && hasRemotePath(entryForRow.getType())) {
            int currentHeight = table.getRowHeight(row);
            if (currentHeight != RemoteFaderLabelsRenderer.ROW_HEIGHT) {
                result = true;
            }
        }

        return result;
    }

    private void adaptRowsHeight(JTable table) {
        FaderInsertPatchTableModel model = (FaderInsertPatchTableModel) table.getModel();

        for (int i = 0; i < table.getRowCount(); i++) {
            InsertPatchRow entryForRow = model.getChannelForRow(table.convertRowIndexToModel(i));
            // Only rows with a remote path are set tall; other rows keep whatever height they
            // have.
            if (entryForRow != null && entryForRow.getType() != null && hasRemotePath(entryForRow.getType())) {
                table.setRowHeight(i, RemoteFaderLabelsRenderer.ROW_HEIGHT);
            }
        }
    }

    private boolean hasRemotePath(DeskConstants.PathType pathType) {
        return (pathType.equals(DeskConstants.PathType.REMOTE_AUX)
                || pathType.equals(DeskConstants.PathType.REMOTE_CHANNEL));
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        int rowForModel = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();
        FaderInsertPatchTableEntry entry = ((FaderInsertPatchTableModel) model).getEntryForColRow(column, rowForModel);
        // A missing entry gives the fixed background. An existing entry gives PORT_BLUE plus patch
        // decoration, which requires the incoming renderer to be a JLabel.
        if (entry == null) {
            renderer.setBackground(new Color(234, 237, 241));
        } else {
            renderer.setBackground(PORT_BLUE);
            renderer = decoratePatchCell((JLabel) renderer);
        }

        setFgCol(table, renderer, row, column);

        return renderer;
    }

    @Override
    protected Component renderCellWithoutHighlight(JTable table, Object value, int row, int column, Component renderer) {
        int rowForModel = table.convertRowIndexToModel(row);
        // The column enum is looked up from the column index as given, and only LYR and FDR get
        // the channel lookup.
        InsertPatchRow.InsertPatchCols col = FaderInsertPatchTableModel.getColumnEnum(column);
        if (col.equals(InsertPatchRow.InsertPatchCols.LYR) || col.equals(InsertPatchRow.InsertPatchCols.FDR)) {
            InsertPatchRow channel = ((FaderInsertPatchTableModel) table.getModel()).getChannelForRow(rowForModel);

            // The clone icon shows only in the FDR column for a clone channel, with LEADING
            // placing the text before the icon. The icon is set to null in every other case, so a
            // label passed in again for another cell never keeps a stale clone icon.
            if (col.equals(InsertPatchRow.InsertPatchCols.FDR) && channel != null && channel.isClone()) {
                ((JLabel) renderer).setHorizontalTextPosition(SwingConstants.LEADING);
                ((JLabel) renderer).setIcon(ImageMgr.getImageIcon("images/MODEBUTS/blackclone.png"));
            } else {
                ((JLabel) renderer).setIcon(null);
            }

            // A block name ending in "B", such as "12B", gets one fixed colour, and any other
            // name, such as "12A", gets the other. A null channel or name leaves the background
            // unchanged.
            if (channel != null && channel.getBlockName() != null) {
                if (channel.getBlockName().endsWith("B")) {
                    renderer.setBackground(new Color(255, 245, 204));
                } else {
                    renderer.setBackground(new Color(218, 255, 204));
                }
            }
        } else {
            ((JLabel) renderer).setIcon(null);
        }

        setFgCol(table, renderer, row, column);
        return renderer;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
