/*
 * Abstract base for renderers whose subclasses say which columns hold the layer and the fader. In
 * those two columns it reads the row's FaderRowEntry from a FaderRowEntryTableModel, shows a clone
 * icon in the fader column for clone entries and colours the cell by the fader name's last letter.
 * Other columns only have their icon cleared, and setFgCol runs for every cell.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.consolepc.io.model.table.FaderRowEntry;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.table.FaderRowEntryTableModel;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public abstract class FaderRowEntryTableRenderer extends WelveviaColumnRenderer {

    protected FaderRowEntryTableRenderer(List<Integer> includedColumns) {
        super(includedColumns);
    }

    protected abstract int getLayerColumn();

    protected abstract int getFaderColumn();

    @Override
    protected Component renderCellWithoutHighlight(JTable table, Object value, int row, int column, Component renderer) {
        int rowForModel = table.convertRowIndexToModel(row);
        // The subclass column indices are compared directly with the incoming column index.
        if (column == getLayerColumn() || column == getFaderColumn()) {
            FaderRowEntry channel = ((FaderRowEntryTableModel) table.getModel()).getEntryForRow(rowForModel);

            if (column == getFaderColumn() && channel != null && channel.isClone()) {
                ((JLabel) renderer).setHorizontalTextPosition(SwingConstants.LEADING);
                ((JLabel) renderer).setIcon(ImageMgr.getImageIcon("images/MODEBUTS/blackclone.png"));
            } else {
                ((JLabel) renderer).setIcon(null);
            }

            // A fader name ending in "B", such as "3B", gets B_LAYER_COLOUR, and any other name
            // gets A_LAYER_COLOUR. A null entry or name leaves the background as it was.
            if (channel != null && channel.getFaderName() != null) {
                if (channel.getFaderName().endsWith("B")) {
                    renderer.setBackground(ColourPalette.B_LAYER_COLOUR);
                } else {
                    renderer.setBackground(ColourPalette.A_LAYER_COLOUR);
                }
            }
        } else {
            ((JLabel) renderer).setIcon(null);
        }

        setFgCol(table, renderer, row, column);
        return renderer;
    }
}
