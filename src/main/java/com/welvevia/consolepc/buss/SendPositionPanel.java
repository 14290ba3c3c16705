/*
 * Builds a titled vertical column of buttons, one per send position, for either auxes or tracks
 * through the two factory methods. Every button shares one listener. It reads the position from
 * the clicked SendPositionButton and asks the table model to apply it to whatever rows of the
 * table are selected at that moment. No selection is cached.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.GuiUtils;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

class SendPositionPanel extends JPanel
{
    private static final String TITLE = "Set Default Send";

    private final AbstractBussPCTableModel bussTableModel;
    private final JTable table;

    private final SetDefaultSendButtonsAdapter setDefaultSendButtonsAdapter;

    /**
     * Private constructor, so instances come only from the aux and track factories, which supply
     * the position list.
     */
    private SendPositionPanel(AbstractBussPCTableModel bussTableModel, JTable table, DeskConstants.SendPosition[] positions)
    {
        this.bussTableModel = bussTableModel;
        this.table = table;

        setDefaultSendButtonsAdapter = new SetDefaultSendButtonsAdapter();

        initComponents(positions);
    }

    static SendPositionPanel createPanelForAuxes(AbstractBussPCTableModel bussTableModel, JTable table)
    {
        return new SendPositionPanel(bussTableModel, table, DeskConstants.SendPosition.getPositionsForAuxes());
    }

    static SendPositionPanel createPanelForTracks(AbstractBussPCTableModel bussTableModel, JTable table)
    {
        return new SendPositionPanel(bussTableModel, table, DeskConstants.SendPosition.getPositionsForTracks());
    }

    private void initComponents(DeskConstants.SendPosition[] positions)
    {
        setLayout(new VerticalLayout(5));

        JLabel label = new JLabel(TITLE);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        add(label);

        JPanel buttonPanel = new JPanel();
        // Zero rows with one column puts the buttons in a single column of equal height, with as
        // many rows as there are positions.
        buttonPanel.setLayout(new GridLayout(0, 1));
        add(buttonPanel);

        int i = 0;
        for (DeskConstants.SendPosition sendPosition : positions)
        {
            JButton button = new SendPositionButton(sendPosition);

            // The first button gets the TOP corner style, the last BOTTOM and the rest MIDDLE. For
            // example, three positions give TOP, MIDDLE, BOTTOM. With one position, the i == 0
            // test wins and it gets TOP.
            if (i == 0)
            {
                GuiUtils.setSideConstant(button, CornerNames.TOP);
            }
            else if (i == positions.length - 1)
            {
                GuiUtils.setSideConstant(button, CornerNames.BOTTOM);
            }
            else
            {
                GuiUtils.setSideConstant(button, CornerNames.MIDDLE);
            }
            i++;

            button.addActionListener(setDefaultSendButtonsAdapter);
            buttonPanel.add(button);
        }
    }

    private class SetDefaultSendButtonsAdapter implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The cast holds because this adapter is only added to SendPositionButton instances in
            // initComponents.
            DeskConstants.SendPosition position = ((SendPositionButton)e.getSource()).getSendPosition();
            bussTableModel.sendBulkSendPosition(position, table.getSelectedRows());
        }
    }
}
