/*
 * Renders the HPO table. Destination information and unavailable-message values get their own
 * components. Other cells are rebuilt as decorated two-label patch cells on PORT_BLUE. In the port
 * name column, the left label shows the value, with icons and red text for offline, unsupported
 * sample rate and access-denied states. Status comes from the model's editable port and
 * descriptor, not from getPortStatus, which always returns NotDefined.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.io.model.table.ConnectedDestinationsInformationUnavailableMessage;
import com.welvevia.consolepc.io.model.table.HPOPortCols;
import com.welvevia.consolepc.io.model.table.HPOTableModel;
import com.welvevia.consolepc.io.model.table.SourcePortInfoModel;
import com.welvevia.consolepc.io.view.TwoLabels;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class HPOTableRenderer extends WelveviaColumnRenderer {

    public HPOTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        //
        // Two types of message passed down.
        //
        if (value instanceof DestinationInformation) {
            DestinationInformation destinationInformation = (DestinationInformation) value;
            return DestinationInformationRenderer.render(destinationInformation);
        } else if (value instanceof ConnectedDestinationsInformationUnavailableMessage) {
            ConnectedDestinationsInformationUnavailableMessage message = (ConnectedDestinationsInformationUnavailableMessage) value;
            return ConnectedDestinationsInformationUnavailableRenderer.render(message);
        }

        return null;
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        TableModel model = table.getModel();
        if (table.getRowCount() > 0) {
            // An empty table has nothing to render from the model.
            renderer = renderHPOTableModel(table, model, value, row, column);
        }
        return renderer;
    }

    private Component renderHPOTableModel(JTable table, TableModel model, Object value, int row, int column) {
        // The same model is cast both to HPOTableModel here and to SourcePortInfoModel below, so
        // it must implement both.
        HPOTableModel hpoTableModel = (HPOTableModel) model;
        HPOPortCols portCol = hpoTableModel.getColumnEnum(column);
        // The shared labels are reset, then wrapped in a new TwoLabels component on every call.
        resetLabels();

        boolean isTopAlignment = isTopAlignment(table, row, column);
        TwoLabels.Alignment alignment = isTopAlignment ? TwoLabels.Alignment.TOP : TwoLabels.Alignment.CENTER;
        Component renderer = decoratePatchCell(new TwoLabels(leftLabel, rightLabel, alignment));
        // The background is set after decoration, so PORT_BLUE is the colour that ends up on the
        // cell.
        renderer.setBackground(PORT_BLUE);

        int rowForModel = table.convertRowIndexToModel(row);

        // Cells outside the port name column keep empty labels on the blue background.
        if (portCol.equals(HPOPortCols.PORT_NAME)) {
            leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
            leftLabel.setText((String) value);
            SourcePortInfoModel cm = (SourcePortInfoModel) model;
            RemotePortID pl = cm.getPortIDAtRowCol(rowForModel, column);
            if (pl != null) {
                GenericPortDescriptor pds = cm.getEditablePort(pl);
                if (pds != null) {
                    // Offline adds an icon and red text. An UnsupportedSampleRate status only
                    // turns the text red; its icon comes from the descriptor flag below.
                    if (DestinationInformation.IOHydraStatus.Offline.equals(pds.getPortStatus())) {
                        decorate(leftLabel, OFFLINE_ICON);
                        leftLabel.setForeground(Color.RED);
                    }
                    if (DestinationInformation.IOHydraStatus.UnsupportedSampleRate.equals(pds.getPortStatus())) {
                        leftLabel.setForeground(Color.RED);
                    }
                }
            }
            // The descriptor is checked independently of the port status. For example, an offline
            // port that is also access denied gets both icons and red text.
            InputPortDescriptor descriptor = ((SourcePortInfoModel) model).getDescriptor(rowForModel, column);
            if (descriptor != null) {
                if (descriptor.isAccessDenied()) {
                    leftLabel.setForeground(Color.RED);
                    decorate(leftLabel, ACCESS_DENIED_ICON);
                }
                if (descriptor.isUnsupportedSampleRate()) {
                    decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
                }
            }
        }
        return renderer;
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
