/*
 * Renders the cells of an insert port table on top of DefaultTableRenderer. A cell whose value is
 * a DestinationInformation gets its component from DestinationInformationRenderer. Other cells are
 * coloured from two per-cell checks on InsertPortTableModel, then get a foreground colour and
 * patch decoration. A cell's port status comes from comparing its insert id with the insert count
 * held by the AudioPackDisplayModel singleton.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.consolepc.inserts.model.table.InsertPortTableModel;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class InsertPortTableRenderer extends DefaultTableRenderer {

    public InsertPortTableRenderer(List<Integer> centreColumns) {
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
        // The row given here is documented as a model row, unlike renderCellWithHighlight, which
        // converts its view row itself.
        if (value instanceof DestinationInformation) {
            DestinationInformation destinationInformation = (DestinationInformation) value;
            return DestinationInformationRenderer.render(destinationInformation);
        } else {
            return null;
        }
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        // The view row is converted because sorting or filtering can reorder rows, and the model
        // checks need the model index; setFgCol still gets the view row.
        int modelRow = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();
        if (!((InsertPortTableModel) model).isUnsupportedSamplerate(modelRow, column)) {

            renderer.setBackground(Color.PINK);

        } else if (!((InsertPortTableModel) model).isPatchSource(modelRow, column)) {
            renderer.setBackground(new Color(234, 237, 241));
        } else {
            renderer.setBackground(PORT_BLUE);
        }

        setFgCol(table, renderer, row, column);
        renderer = decoratePatchCell((JLabel) renderer);
        return renderer;
    }


    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {

        int modelRow = table.convertRowIndexToModel(row);
        TableModel tableModel = table.getModel();
        DestinationInformation.IOHydraStatus status = null;
        // With any other model type, no status is set and null is returned.
        if (tableModel instanceof InsertPortTableModel) {
            InsertPortTableModel insertPortTableModel = (InsertPortTableModel) tableModel;
            InsertListEntity insertListEntity = insertPortTableModel.getInsertAtRowCol(modelRow, column);
            // Ids from zero up to one below the insert count count as normal: with 8 inserts, id 7
            // gives NotDefined and id 8 gives UnsupportedSampleRate.
            if (insertListEntity.getInsertId() < AudioPackDisplayModel.getInstance().getNumInserts()) {
                status = DestinationInformation.IOHydraStatus.NotDefined;
            } else {
                status = DestinationInformation.IOHydraStatus.UnsupportedSampleRate;
            }
        }
        return status;
    }
}
