/*
 * Tells the destination port renderer which HPI table columns hold the patch and the port name, by
 * mapping each column index to HPIPortCols. Port status is always NotDefined.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.consolepc.io.model.table.HPIPortCols;
import com.welvevia.consolepc.io.model.table.HPITableModel;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class HPITableRenderer extends DestinationPortTableRenderer {

    public HPITableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    public boolean isPatchColumn(TableModel model, int column) {
        // The model must be an HPITableModel, or this cast throws.
        HPITableModel hpiTableModel = (HPITableModel) model;
        HPIPortCols portCol = hpiTableModel.getColumnEnum(column);

        return portCol.equals(HPIPortCols.PATCH);
    }

    @Override
    public boolean isPortNameColumn(TableModel model, int column) {
        // This follows the same mapping as isPatchColumn, but matches PORT_NAME instead.
        HPITableModel hpiTableModel = (HPITableModel) model;
        HPIPortCols portCol = hpiTableModel.getColumnEnum(column);

        return portCol.equals(HPIPortCols.PORT_NAME);
    }


    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
