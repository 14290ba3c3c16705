/*
 * Renders patch cells of the external input table. A cell with no model entry gets a fixed
 * background colour. A cell with an entry is rebuilt as a two-label component carrying status
 * icons, a status-based foreground colour and patch decoration. The inherited left and right
 * labels are reset for each cell before being filled. Port status from this renderer is always
 * NotDefined; the foreground colour comes from the entry's own status.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.ExternalInputTableEntry;
import com.welvevia.consolepc.io.model.table.ExternalInputTableModel;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class ExternalInputTableRenderer extends WelveviaColumnRenderer {

    public ExternalInputTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        return null;
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {
        int rowForModel = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();
        // The entry is found by model row and by the column index as passed in.
        ExternalInputTableEntry entry = ((ExternalInputTableModel) model).getEntryForColRow(column, rowForModel);

        resetLabels();
        if (entry == null) {
            renderer.setBackground(new Color(234, 237, 241));
        } else {
            // The value is cast to String, so a cell that has an entry must hold a String or null.
            String text = (String) value;
            leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
            leftLabel.setText(text);
            renderer = new TwoLabels(leftLabel, rightLabel);
            addIcons(entry, text);
            setForegroundColorForStatus(renderer, entry.getPortStatus());
            // The cast requires the TwoLabels component to be a JLabel.
            renderer = decoratePatchCell((JLabel) renderer);
        }

        return renderer;
    }

    private void addIcons(ExternalInputTableEntry entry, String text) {
        // Offline and access-denied icons appear only when the cell has text. The sample-rate and
        // alias icons appear regardless of text. Each matching condition calls decorate, in this
        // order.
        if (entry.isOffline() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, OFFLINE_ICON);
        }
        if (entry.isAccessDenied() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, ACCESS_DENIED_ICON);
        }
        if (entry.isUnsupportedSampleRate()) {
            decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
        }
        if (StringUtils.isNotEmpty(entry.getPortAliasLabel())) {
            decorate(leftLabel, PORT_ALIAS_ICON);
        }
    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }
}
