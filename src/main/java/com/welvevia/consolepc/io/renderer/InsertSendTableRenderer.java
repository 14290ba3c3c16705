/*
 * Colours the cells of an insert send table, whose InsertSendReturnPatchTableEntry objects are
 * fetched by column and model row. An entry whose insert id is not below the audio pack's insert
 * count is shown pink. In that case its first column is rebuilt as a TwoLabels pair holding the
 * value text and a sample rate warning icon. Otherwise the model's patch column is shown blue, and
 * every cell then goes through decoratePatchCell.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertSendReturnPatchTableEntry;
import com.welvevia.consolepc.io.model.table.InsertSendTableModel;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class InsertSendTableRenderer extends RowEntryTableRenderer {


    public InsertSendTableRenderer(List<Integer> centreColumns) {
        super(centreColumns);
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
        if (value instanceof DestinationInformation) {
            DestinationInformation destinationInformation = (DestinationInformation) value;
            return DestinationInformationRenderer.render(destinationInformation);
        } else {
            return null;
        }
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        int modelRow = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();

        InsertSendTableModel colourModel = (InsertSendTableModel) model;
        InsertSendReturnPatchTableEntry entry = (InsertSendReturnPatchTableEntry) colourModel.getEntryForColRow(column, modelRow);
        if (entry.getInsertID() >= AudioPackDisplayModel.getInstance().getNumInserts()) {
            if (column == 0) {
                // leftLabel is a field reused for every cell, so its icon is cleared first to keep
                // an earlier cell's icon off this one.
                leftLabel.setIcon(null);
                renderer = new TwoLabels(leftLabel, rightLabel);
                String text = (String) value;
                leftLabel.setText(text);
                decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
            }
            // Colours whichever component is current, so in column 0 it colours the new TwoLabels
            // and in other columns the component passed in.
            renderer.setBackground(Color.PINK);
        } else if (column == ((InsertSendTableModel) model).getPatchColumn()) {
            renderer.setBackground(PORT_BLUE);
        }
        renderer = decoratePatchCell((JLabel) renderer);

        return renderer;

    }

}
