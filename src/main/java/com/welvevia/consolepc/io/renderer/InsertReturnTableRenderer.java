package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.consolepc.io.model.table.InsSendReturnRow;
import com.welvevia.consolepc.io.model.table.InsertReturnTableModel;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class InsertReturnTableRenderer extends WelveviaColumnRenderer {


    public InsertReturnTableRenderer(List<Integer> centreColumns) {
        super(centreColumns);
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        Component retval = renderer;
        int modelRow = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();

        InsertReturnTableModel colourModel = (InsertReturnTableModel) model;

        InsSendReturnRow.InsReturnCols portCol = colourModel.getColumnEnum(column);

        // The labels are fields shared by every cell this renderer paints, so they are reset
        // before this cell's text and icons are set.
        resetLabels();

        // A null entry marks an empty cell; the background branches below handle it.
        InsertSendReturnPatchTableEntry entry = (InsertSendReturnPatchTableEntry) colourModel.getEntryForColRow(column, modelRow);
        // The value must be a String or null, or this cast fails.
        String text = (String) value;
        leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        leftLabel.setText(text);
        retval = new TwoLabels(leftLabel, rightLabel);
        // Status icons and the status foreground colour apply only to the left and right patch
        // columns, and only when an entry exists.
        if ((portCol.equals(InsSendReturnRow.InsReturnCols.LEFT_PATCH) || portCol.equals(InsSendReturnRow.InsReturnCols.RIGHT_PATCH)) && entry != null) {
            //need to add offline/access denied icons as well
            addIcons(entry, text);
            setForegroundColorForStatus(retval, entry.getPortStatus());
        }

        if (entry == null) {
            retval.setBackground(new Color(234, 237, 241));
        } else if (entry.getInsertID() >= AudioPackDisplayModel.getInstance().getNumInserts()) {
            retval.setBackground(Color.PINK);
            // Only the LBL column shows the sample rate warning icon.
            if (InsSendReturnRow.InsReturnCols.LBL.equals(portCol)) { //icon only for a label
                decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
            }

        } else if (InsSendReturnRow.InsReturnCols.LEFT_PATCH.equals(portCol) || InsSendReturnRow.InsReturnCols.RIGHT_PATCH.equals(portCol)) {
            retval.setBackground(PORT_BLUE);
        } else {
            // Columns other than the patch columns fall back to the row-based background.
            retval.setBackground(backgroundColour(row));
        }
        // Every cell is decorated, including empty ones, since retval is always the TwoLabels
        // built above.
        retval = decoratePatchCell((JLabel) retval);

        return retval;
    }

    /**
     * Need to add offline/access denied/sample rate warning icons which WILL GO ON THE LEFT label since we have the label and alias
     *
     * @param entry
     * @param text
     */
    private void addIcons(InsertSendReturnPatchTableEntry entry, String text) {

        // Status icons need non-empty text; the alias icon below depends only on the alias label,
        // so it can show on a blank cell.
        if (entry.isOffline() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, OFFLINE_ICON);
        }
        if (entry.isAccessDenied() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, ACCESS_DENIED_ICON);
        }
        if (entry.isSampleRateWarning() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
        }
        // Also have the alias icon if the label is aliases
        if (StringUtils.isNotEmpty(entry.getPortAliasLabel())) {
            decorate(leftLabel, PORT_ALIAS_ICON);
        }

    }


    /**
     * Do any other pre cellrenderer work required, Eg Icons etc. Could be changed to return any sort of object really.
     *
     * @param table
     * @param value
     * @param row   Model row
     */
    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        return null;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        // Always NotDefined; cell colouring comes from entry.getPortStatus() in
        // renderCellWithHighlight instead.
        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
