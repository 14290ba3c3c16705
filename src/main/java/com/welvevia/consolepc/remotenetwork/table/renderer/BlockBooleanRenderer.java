/*
 * Table cell renderer and editor for the BLOCK column, drawn as a switch with the red on-image. A
 * click does not leave the check box flipped. The listener puts back Swing's toggle and asks the
 * table model to send a block command for the selected row. It then stops editing, so the switch
 * changes only when the model reports the new state.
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

public class BlockBooleanRenderer extends AbstractBooleanRenderer {
    /**
     * Toggle image in box sub image off-state
     */
    private static final Icon TOGGLE_IMAGE_OFF = new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "switch-off.png"));

    /**
     * Toggle image in box sub image on-state
     */
    private static final Icon TOGGLE_IMAGE_ON = new ImageIcon(ImageMgr.getBufferedImage(IMAGES_PATH + "switch-on_red.png"));

    public BlockBooleanRenderer(JTable table, RemoteNetworkTableModel remoteNetworkTableModel) {
        super(table, remoteNetworkTableModel);
    }

    /**
     * Purpose - to build the component that gets displayed in the table cell
     * @return toggle panel
     */
    @Override
    JPanel buildPanel() {
        // The superclass creates the panel and check box once and hands back the same instance on
        // later calls.
        JPanel panel = super.buildPanel();

        // buildPanel runs on every render, so register the listener only once
        if (checkBox.getActionListeners().length == 0) {
            checkBox.addActionListener(
                new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Swing has already flipped the selection when the action fires, so
                        // isSelected holds the value the user asked for.
                        boolean newValue = checkBox.isSelected();
                        // Restores the old selection, so the cell keeps showing the model's value
                        // until an update arrives.
                        checkBox.setSelected(!newValue);
                        if (table.getSelectedRow() != -1) {
                            // Converts the view row to a model row because the table may be
                            // sorted. changeBlockState acts only if the selected column maps to
                            // BLOCK.
                            int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
                            remoteNetworkTableModel.changeBlockState(newValue, modelRow, table.getSelectedColumn());
                        } else {
                            WelveviaLogger.warn(LoggingCategory.EXCEPTIONS, "Selection not valid");
                        }
                        // Ends the edit so the cell goes back to the renderer, which reads the
                        // model value.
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
