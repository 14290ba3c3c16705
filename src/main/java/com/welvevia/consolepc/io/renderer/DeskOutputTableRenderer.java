/*
 * Renders desk output table cells. DestinationInformation values get their own two-label
 * component, and any other value yields null from the pre-render hook. Highlighted cells in the
 * LEG_TYPE column, on rows with an editable port, are styled blue as patch cells. All other
 * highlighted cells get a flat light background. The foreground is then set by setFgCol. The port
 * status hook always reports NotDefined.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.consolepc.io.model.table.DeskOutputPortCols;
import com.welvevia.consolepc.io.model.table.DeskOutputTableModel;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * The output table is fairly basic.... Does not show cap information and has well defined port labels
 * This table renderer handles two types of data:
 * 1/ Legs
 * 2/ Main Outputs
 * <p/>
 * Legs can be selected and edited, and as such get styed slightly different.
 */
public class DeskOutputTableRenderer extends WelveviaColumnRenderer {

    public DeskOutputTableRenderer(List<Integer> multiSpanColumns) {
        super(multiSpanColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(final JTable table, final Object value, final int row) {
        if (value instanceof DestinationInformation) {
            DestinationInformation destinationInformation = (DestinationInformation) value;
            return DestinationInformationRenderer.render(destinationInformation);
        }

        return null;
    }

    @Override
    protected Component renderCellWithHighlight(JTable table,
                                                Object value,
                                                int row,
                                                int column,
                                                Component renderer) {

        // The model is asked by model row, because sorting or filtering can make it differ from
        // the view row.
        int rowForModel = table.convertRowIndexToModel(row);

        TableModel model = table.getModel();
        GenericPortDescriptor port = ((DeskOutputTableModel) model).getEditablePortAtRow(rowForModel);
        DeskOutputPortCols portCol = ((DeskOutputTableModel) model).getColumnEnum(column);

        if (port != null && portCol.equals(DeskOutputPortCols.LEG_TYPE)) {
            renderer.setBackground(PORT_BLUE);
            renderer = decoratePatchCell((JLabel) renderer);
        } else {
            renderer.setBackground(new Color(0xEA, 0xED, 0xF1));
        }

        // The status that setFgCol returns is not used here.
        setFgCol(table, renderer, row, column);
        return renderer;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(final JTable table, final int row, final int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
