/*
 * Table cell renderer and editor for the CONNECT column, drawn as a switch with the blue on-image.
 * A click is turned into a connect or disconnect command for the selected row instead of a local
 * change. The switch then shows whatever the model reports next.
 */
package com.welvevia.consolepc.remotenetwork.table.renderer;

import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkTableModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.util.ImageMgr;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;

public class ConnectBooleanRenderer extends AbstractBooleanRenderer {
    /**
     * Toggle image in box sub image off-state
     */
    private static final Icon TOGGLE_IMAGE_OFF = new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "switch-off.png"));

    /**
     * Toggle image in box sub image on-state
     */
    private static final Icon TOGGLE_IMAGE_ON = new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "switch-on_blue.png"));

    public ConnectBooleanRenderer(JTable table, RemoteNetworkTableModel remoteNetworkTableModel) {
        super(table, remoteNetworkTableModel);
    }

    @Override
    JPanel buildPanel() {
        // Reuses the one panel and check box the superclass built on its first call.
        JPanel panel = super.buildPanel();

        // buildPanel runs on every render, so register the listener only once
        if (checkBox.getActionListeners().length == 0) {
            checkBox.addActionListener(
                    new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The action fires after Swing toggled the box, so this is the
                            // requested state.
                            boolean newValue = checkBox.isSelected();
                            // Undoes that toggle so the cell keeps the model's current value.
                            checkBox.setSelected(!newValue);
                            if (table.getSelectedRow() != -1) {
                                // The model row is needed because sorting can change view order.
                                // changeConnectedState ignores the call unless the selected column
                                // maps to CONNECT.
                                int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
                                remoteNetworkTableModel.changeConnectedState(newValue, modelRow, table.getSelectedColumn());
                            } else {
                                WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Selection not valid");
                            }
                            // Stops editing so the table renders the cell from the model again.
                            fireEditingStopped();
                        }
                    }
            );
        }

        return panel;
    }

    @Override
    Icon getOffImage() {
        return TOGGLE_IMAGE_OFF;
    }

    @Override
    Icon getOnImage() {
        return TOGGLE_IMAGE_ON;
    }
}
