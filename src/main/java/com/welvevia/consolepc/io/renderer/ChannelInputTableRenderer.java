/*
 * Renders cells of the channel input table, whose model must be a ChannelInputTableModel because
 * every hook casts to it. Cells holding RemoteFaderLabels get their own component, and the first
 * time such a row is drawn, every remote row is set to the taller remote row height. Unhighlighted
 * INP1_LABEL cells are dimmed when the label is not a user fader label. Highlighted
 * CONNECTED_SOURCE cells fill the inherited leftLabel and rightLabel with the name and status
 * icons from the input 1 or input 2 patch entry, as the model selects, and wrap them in TwoLabels.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.ChannelPatchTableEntry;
import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.table.ChannelInputTableModel;
import com.welvevia.consolepc.io.model.table.ChannelRow;
import com.welvevia.consolepc.io.model.table.RemoteFaderLabels;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class ChannelInputTableRenderer extends FaderRowEntryTableRenderer {

    public ChannelInputTableRenderer(List<Integer> multiSpanColumns) {
        super(multiSpanColumns);
    }

    /**
     * The layer and fader columns are the ordinals of ChannelCols, so the model's column order has
     * to follow that enum.
     */
    @Override
    protected int getLayerColumn() {
        return ChannelRow.ChannelCols.LAYER.ordinal();
    }

    @Override
    protected int getFaderColumn() {
        return ChannelRow.ChannelCols.FDR.ordinal();
    }

    /**
     * Any value other than RemoteFaderLabels yields null here.
     */
    @Override
    protected Component preTableCellRendererComponent(final JTable table, final Object value, final int row) {
        Component component = null;
        if (value instanceof RemoteFaderLabels) {
            component = RemoteFaderLabelsRenderer.render((RemoteFaderLabels) value);
            // Checking first means rows are resized only while some remote row still has the wrong
            // height, not on every paint of the cell.
            if (needsChangeInRowHeight(table, row)) {
                adaptRowsHeight(table);
            }
        }
        return component;
    }

    /**
     * True only for a row with an entry, a non-empty remote network name and a height other than
     * ROW_HEIGHT. A remote row at the default height gives true. A local row gives false whatever
     * its height.
     */
    private boolean needsChangeInRowHeight(final JTable table, final int row) {
        boolean result = false;
        ChannelInputTableModel model = (ChannelInputTableModel) table.getModel();
        ChannelRow entryForRow = model.getEntryForRow(table.convertRowIndexToModel(row));
        if (entryForRow != null) {
            if (StringUtils.isNotEmpty(entryForRow.getRemoteNetworkName())) {
                result = table.getRowHeight(row) != RemoteFaderLabelsRenderer.ROW_HEIGHT;
            }
        }
        return result;
    }

    /**
     * Sets height 36 on the visible view row of every model row whose entry has a remote network name. Other rows are left
     * as they are and are never shrunk back.
     */
    private void adaptRowsHeight(final JTable table) {
        ChannelInputTableModel model = (ChannelInputTableModel) table.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            ChannelRow entryForRow = model.getEntryForRow(i);
            if (entryForRow != null && StringUtils.isNotEmpty(entryForRow.getRemoteNetworkName())) {
                // convertRowIndexToView returns -1 for a model row that the current filter hides,
                // so hidden rows are skipped.
                int viewRow = table.convertRowIndexToView(i);
                if (viewRow >= 0) {
                    table.setRowHeight(viewRow, RemoteFaderLabelsRenderer.ROW_HEIGHT);
                }
            }
        }
    }

    /**
     * The column index is mapped to ChannelCols through the model's static getColumnEnum. A null
     * label type leaves the label as super styled it.
     */
    @Override
    protected Component renderCellWithoutHighlight(final JTable table, final Object value, final int row, final int column, final Component renderer) {
        super.renderCellWithoutHighlight(table, value, row, column, renderer);
        TableModel model = table.getModel();
        ChannelInputTableModel channelInputTableModel = (ChannelInputTableModel) model;
        if (ChannelInputTableModel.getColumnEnum(column).equals(ChannelRow.ChannelCols.INP1_LABEL)
                && renderer instanceof JLabel) {
            int rowForModel = table.convertRowIndexToModel(row);
            DeskConstants.FaderLabelType labelType = channelInputTableModel.getLabelTypeAt(rowForModel);
            if (labelType != null && !labelType.equals(DeskConstants.FaderLabelType.LABEL_USER_FADER)) {
                JLabel label = (JLabel) renderer;
                label.setFont(label.getFont().deriveFont(Font.ITALIC));
                label.setForeground(Color.GRAY);
            }
        }
        return renderer;
    }

    @Override
    protected Component renderCellWithHighlight(final JTable table, final Object value, final int row,
                                                final int column, final Component renderer) {
        int rowForModel = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();
        ChannelInputTableModel channelInputTableModel = (ChannelInputTableModel) model;
        ChannelRow.ChannelCols portCol = ChannelInputTableModel.getColumnEnum(column);
        // The inherited leftLabel and rightLabel are shared by all cells, so they are reset before
        // this cell fills them.
        resetLabels();
        ChannelRow channelRow = channelInputTableModel.getEntryForRow(rowForModel);
        ChannelPatchTableEntry entry = getChannelPatchTableEntry(channelInputTableModel, channelRow);
        Component twoLabels = renderer;
        // Other columns, and rows with no patch entry, get the incoming renderer unchanged. For
        // this column the value must be a String.
        if (portCol.equals(ChannelRow.ChannelCols.CONNECTED_SOURCE) && entry != null) {
            String text = (String) value;
            leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
            leftLabel.setText(text);
            addIcons(leftLabel, entry, text);
            twoLabels = renderTwoLabels();
            setForegroundColorForStatus(twoLabels, entry.getPortStatus());
        }
        return twoLabels;
    }

    /**
     * A null row gives null. Otherwise the model's isInput1 chooses between the input 1 and input
     * 2 entry.
     */
    private ChannelPatchTableEntry getChannelPatchTableEntry(final ChannelInputTableModel channelInputTableModel,
                                                             final ChannelRow channelRow) {
        ChannelPatchTableEntry entry = null;
        if (channelRow != null) {
            if (channelInputTableModel.isInput1()) {
                entry = channelRow.getInp1Entry();
            } else {
                entry = channelRow.getInp2Entry();
            }
        }
        return entry;
    }


    /**
     * Status icons are added only when there is source text. Access denied wins over the
     * sample-rate warning, and offline can be added next to either. For example, an offline,
     * access-denied entry showing "Mic 1" gets the offline icon and then the access-denied icon.
     * The alias icon depends only on the alias label, so it appears even on an empty cell.
     */
    private void addIcons(final JLabel label, final ChannelPatchTableEntry entry, final String text) {
        if (StringUtils.isNotEmpty(text)) {
            if (entry.isOffline()) {
                decorate(label, OFFLINE_ICON);
            }
            if (entry.isAccessDenied()) {
                decorate(label, ACCESS_DENIED_ICON);
            } else if (entry.isUnsupportedSampleRate()) {
                decorate(label, SAMPLE_RATE_WARNING_ICON);
            }
        }
        if (StringUtils.isNotEmpty(entry.getPortAliasLabel())) {
            decorate(label, PORT_ALIAS_ICON);
        }
    }

    /**
     * The cast requires TwoLabels to be a JLabel. The blue background is set before
     * decoratePatchCell is applied.
     */
    Component renderTwoLabels() {
        Component renderer = new TwoLabels(leftLabel, rightLabel);
        renderer.setBackground(PORT_BLUE);
        renderer = decoratePatchCell((JLabel) renderer);
        return renderer;
    }

    /**
     * This table has no per-cell port status from the base class. Status colour comes from the
     * patch entry in renderCellWithHighlight instead.
     */
    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(final JTable table, final int row, final int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
