/*
 * Renders cells of the insert allocation table and flags inserts whose id is outside the count
 * reported by AudioPackDisplayModel. Such rows get a pink background, gray italic text and, in
 * column 0, a sample-rate warning icon. Unselected cells go through the same highlight path, so
 * selection does not change how a cell looks. The status that drives the styling comes from
 * setFgCol in the base class.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.InsertListEntity;
import com.welvevia.consolepc.inserts.model.table.InsertAllocTableModel;
import com.welvevia.consolepc.io.renderer.DefaultTableRenderer;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class SampleRateWarningTableRenderer extends DefaultTableRenderer {

    public SampleRateWarningTableRenderer(List<Integer> columns) {
        super(columns);
    }

    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        return null;
    }

    protected Component renderCellWithoutHighlight(JTable table, Object value, int row, int column, Component comp) {
        return renderCellWithHighlight(table, value, row, column, comp);
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        // The view row is converted to a model row first, because sorting or filtering can make
        // the two differ.
        row = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();
        if (model instanceof InsertAllocTableModel) {
            InsertAllocTableModel tabmod = (InsertAllocTableModel)model;
            InsertListEntity value = tabmod.getListEntityAtRow(row);
            // For example, with 4 inserts, id 3 gives NotDefined and id 4 gives
            // UnsupportedSampleRate. A model of any other type gives null.
            if (value.getInsertId() < AudioPackDisplayModel.getInstance().getNumInserts()) {
                return DestinationInformation.IOHydraStatus.NotDefined;
            }
            else {
                return DestinationInformation.IOHydraStatus.UnsupportedSampleRate;
            }
        }
        return null;
    }


    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component comp) {
        // PORT_BLUE is the starting background. Only the statuses handled below change the look;
        // any other status, such as NotDefined, keeps the blue background and whatever setFgCol
        // applied.
        comp.setBackground(PORT_BLUE);
        DestinationInformation.IOHydraStatus status = setFgCol(table, comp, row, column);

        switch(status) {
            case Offline:
                ((JLabel)comp).setIcon(OFFLINE_ICON);
                break;
            case AccessDenied:
                comp.setForeground(Color.RED);
                ((JLabel)comp).setIcon(ACCESS_DENIED_ICON);
                break;
            case UnsupportedSampleRate:
                comp.setBackground(Color.PINK);
                comp.setForeground(Color.GRAY);
                comp.setFont(comp.getFont().deriveFont(Font.ITALIC));
                // Only the first column carries the warning icon, so each flagged row shows it
                // once.
                if (column == 0) {
                    ((JLabel)comp).setIcon(SAMPLE_RATE_WARNING_ICON);
                }
                break;
        }

        return comp;
    }
}
