/*
 * Renders a ToneTBPortTableModel table in which each model row maps to one ToneTBPort, and styles
 * only two columns. The port name cell becomes a TwoLabels pair with status icons, a status
 * foreground colour, a blue background and patch decoration, or turns grey when the row has no
 * port. The gain cell shows grey text unless the row holds an analogue port. Other columns return
 * the incoming component, touched only by resetLabels.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.ToneTBPort;
import com.welvevia.consolepc.io.model.table.ToneTBCols;
import com.welvevia.consolepc.io.model.table.ToneTBPortTableModel;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class ToneTBPortTableRenderer extends WelveviaColumnRenderer {

    public ToneTBPortTableRenderer(List<Integer> centreColumns) {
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
        return null;
    }

    @Override
    protected Component renderCellWithHighlight(JTable table, Object value, int row, int column, Component renderer) {

        int modelRow = table.convertRowIndexToModel(row);
        TableModel model = table.getModel();

        // The column index is used as the enum ordinal, so column 0 maps to
        // ToneTBCols.values()[0], and an index at or beyond the enum size throws
        // ArrayIndexOutOfBoundsException.
        ToneTBCols col = ToneTBCols.values()[column];

        ToneTBPortTableModel ttbModel = (ToneTBPortTableModel) model;
        ToneTBPort port = ttbModel.getToneTBPortAtRow(modelRow);

        // Runs for every column, ahead of any text or icons set on the shared labels below.
        resetLabels();

        if (col == ToneTBCols.PORT_NAME) {
            if (port == null) {
                renderer.setBackground(new Color(234, 237, 241));
            } else {


                String text = (String) value;
                leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
                leftLabel.setText(text);
                renderer = new TwoLabels(leftLabel, rightLabel);

                //need to add offline/access denied icons as well
                addIcons(port, text);
                setForegroundColorForStatus(renderer, port.getPortStatus());

                renderer.setBackground(PORT_BLUE);
                renderer = decoratePatchCell((JLabel) renderer);

            }
        } else if (col == ToneTBCols.GAIN) {
            // A missing port and a non-analogue port both get grey text; an analogue port keeps
            // the incoming foreground.
            if (port == null || !port.isAnaloguePort()) {
                renderer.setForeground(Color.GRAY);
            }
        }
        return renderer;

    }


    /**
     * The offline, access denied and unsupported sample rate icons need non-empty text and are
     * added in that order. The alias icon depends only on the port's alias label.
     */
    private void addIcons(ToneTBPort port, String text) {

        if (port.isOffline() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, OFFLINE_ICON);
        }
        if (port.isAccessDenied() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, ACCESS_DENIED_ICON);
        }
        if (DestinationInformation.IOHydraStatus.UnsupportedSampleRate.equals(port.getPortStatus()) && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
        }
        // Also have the alias icon if the label is aliases
        if (StringUtils.isNotEmpty(port.getPortAliasLabel())) {
            decorate(leftLabel, PORT_ALIAS_ICON);
        }

    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
