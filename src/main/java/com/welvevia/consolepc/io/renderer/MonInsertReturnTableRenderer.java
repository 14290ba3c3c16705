/*
 * Renders a monitor insert return table in which every cell is rebuilt as a TwoLabels pair holding
 * the cell text. A cell with no MonitorInsertReturnTableEntry keeps only its text on a light grey
 * background. A cell with an entry gets status icons, a foreground colour from the entry's port
 * status, a blue background and patch decoration. The port status reported to the base class is
 * always NotDefined.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;
import com.welvevia.adv.datatypes.MonitorInsertReturnTableEntry;
import com.welvevia.consolepc.io.model.table.MonInsertReturnTableModel;
import com.welvevia.consolepc.io.view.TwoLabels;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

public class MonInsertReturnTableRenderer extends WelveviaColumnRenderer {

    public MonInsertReturnTableRenderer(List<Integer> centreColumns) {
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
        MonInsertReturnTableModel colourModel = (MonInsertReturnTableModel) model;
        MonitorInsertReturnTableEntry entry = colourModel.getEntryForColRow(column, modelRow);
        // Called before leftLabel gets this cell's text and icons, so it acts on the shared labels
        // ahead of this cell's own settings rather than after them.
        resetLabels();

        String text = (String) value;
        leftLabel.setHorizontalTextPosition(SwingConstants.TRAILING);
        leftLabel.setText(text);
        renderer = new TwoLabels(leftLabel, rightLabel);
        // A null entry skips the icons and decoratePatchCell, so an empty cell keeps just its text
        // and the grey background.
        if (entry == null) {
            renderer.setBackground(new Color(234, 237, 241));
        } else {
            //need to add offline/access denied icons as well
            addIcons(entry, text);
            setForegroundColorForStatus(renderer, entry.getPortStatus());
            renderer.setBackground(PORT_BLUE);
            renderer = decoratePatchCell((JLabel) renderer);
        }
        return renderer;

    }

    /**
     * The offline, access denied and sample rate icons are added, in that order, only when the
     * cell has text. The alias icon depends only on the entry's alias label, so it can appear on a
     * cell with empty text.
     */
    private void addIcons(MonitorInsertReturnTableEntry entry, String text) {

        if (entry.isOffline() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, OFFLINE_ICON);
        }
        if (entry.isAccessDenied() && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, ACCESS_DENIED_ICON);
        }
        if (DestinationInformation.IOHydraStatus.UnsupportedSampleRate.equals(entry.getPortStatus()) && StringUtils.isNotEmpty(text)) {
            decorate(leftLabel, SAMPLE_RATE_WARNING_ICON);
        }
        // Also have the alias icon if the label is aliases
        if (StringUtils.isNotEmpty(entry.getPortAliasLabel())) {
            decorate(leftLabel, PORT_ALIAS_ICON);
        }

    }

    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
