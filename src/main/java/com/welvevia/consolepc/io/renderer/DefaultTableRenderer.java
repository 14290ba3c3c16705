package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Minimum expected functionality for Table Cells to handle port statuses.
 * While the table model is based on PortIdTypes and cells may be editable and or handle more semphasized aspects such
 * as redundancy, this renderer deals with the most basic. It will provide highlls for source and destination
 * cells depending on the task in hand.
 */
public abstract class DefaultTableRenderer extends WelveviaColumnRenderer {

    protected DefaultTableRenderer(List<Integer> multiSpanColumns) {
        super(multiSpanColumns);
    }

    /**
     * Patch cells get PORT_BLUE and a status icon, and access denied and unsupported sample rate
     * also turn red. Other statuses keep the colour from setFgCol. The renderer must be a JLabel.
     */
    @Override
    protected Component renderCellWithHighlight(final JTable table, final Object value, final int row, final int column, final Component renderer) {
        renderer.setBackground(PORT_BLUE);
        DestinationInformation.IOHydraStatus status = setFgCol(table, renderer, row, column);
        switch (status) {
            case Offline:
                ((JLabel) renderer).setIcon(OFFLINE_ICON);
                break;
            case AccessDenied:
                renderer.setForeground(Color.RED);
                ((JLabel) renderer).setIcon(ACCESS_DENIED_ICON);
                break;
            case UnsupportedSampleRate:
                ((JLabel) renderer).setIcon(SAMPLE_RATE_WARNING_ICON);
                renderer.setForeground(Color.RED);
                break;
        }
        return decoratePatchCell((JLabel) renderer);
    }
}
