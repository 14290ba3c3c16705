/*
 * A toggle switch that shows, and changes, whether every selected row of a buss table is
 * width-protected. It listens to the table's selection model and to its table model, and both
 * paths end in configure, which recomputes the enabled state, selected state and icon. The
 * selected-row array is cached only on selection events, so a model change re-evaluates the last
 * known selection. A click sends a bulk lock command for the cached rows: unlock when all are
 * already protected, lock otherwise.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.ImageMgr;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PreventChangeWidthSwitch extends JToggleButton implements ListSelectionListener, TableModelListener
{
    private static final ImageIcon TOGGLE_ON_IMAGE = ImageMgr.getImageIcon("images/ConsolePC/toggle-switch-on.png");
    private static final ImageIcon TOGGLE_OFF_IMAGE = ImageMgr.getImageIcon("images/ConsolePC/toggle-switch-off.png");

    private AutoWidthTable autoWidthTable;
    private AbstractBussPCTableModel bussTableModel;
    private int[] selectedRows;

    public PreventChangeWidthSwitch(AutoWidthTable autoWidthTable)
    {
        setBorderPainted(false);
        setContentAreaFilled(false);
        setFocusable(false);
        setRequestFocusEnabled(false);
        setFocusPainted(false);
        setRolloverEnabled(false);

        // Setting the current, preferred, minimum and maximum sizes to the on-image dimensions
        // stops any layout from stretching or shrinking the switch away from its icon size.
        setSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(), TOGGLE_ON_IMAGE.getIconHeight()));
        setPreferredSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(), TOGGLE_ON_IMAGE.getIconHeight()));
        setMinimumSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(), TOGGLE_ON_IMAGE.getIconHeight()));
        setMaximumSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(), TOGGLE_ON_IMAGE.getIconHeight()));

        this.autoWidthTable = autoWidthTable;
        this.autoWidthTable.getSelectionModel().addListSelectionListener(this);
        // The table's model must be an AbstractBussPCTableModel, or this cast throws
        // ClassCastException during construction.
        bussTableModel = (AbstractBussPCTableModel)autoWidthTable.getModel();
        bussTableModel.addTableModelListener(this);

        addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // When the listener runs, JToggleButton has already flipped its selected state, so
                // the state is reset from the protection data; the display then changes only when
                // the model reports the new values. If all rows are protected, false (unlock) is
                // sent; otherwise true (lock).
                boolean selected = isAllRowsProtected();
                setSelected(selected);
                sendBusWidthLockBulkCommand(!selected);
            }
        });

        // No selection event has arrived yet, so selectedRows is null and the switch starts
        // disabled and off.
        configure();
    }

    private void sendBusWidthLockBulkCommand(boolean lockWidth)
    {
        if (selectedRows != null && selectedRows.length > 0)
        {
            bussTableModel.sendBusWidthLockBulkCommand(lockWidth, selectedRows);
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e)
    {
        selectedRows = autoWidthTable.getSelectedRows();
        configure();
    }

    @Override
    public void tableChanged(TableModelEvent e)
    {
        // Protection changes reported by the model update the switch without any change of
        // selection.
        configure();
    }

    public void configure()
    {
        setEnabled(isAnyRowSelected());
        setSelected(isAllRowsProtected());
        // The icon is chosen after setSelected, so it follows the state just computed.
        setIcon(isSelected() ? TOGGLE_ON_IMAGE : TOGGLE_OFF_IMAGE);
    }

    private boolean isAnyRowSelected()
    {
        return selectedRows != null && selectedRows.length > 0;
    }

    private boolean isAllRowsProtected()
    {
        return isAnyRowSelected() && allSelectedRowsProtected();
    }

    private boolean allSelectedRowsProtected()
    {
        boolean allSelectedRowsProtected = false;

        if (selectedRows != null)
        {
            int widthProtectedCount = 0;
            for (int selectedRow : selectedRows)
            {
                // View column 2 holds the row's BussConfigData; a null value counts as not
                // protected.
                BussConfigData bussConfigData = (BussConfigData)autoWidthTable.getValueAt(selectedRow, 2);
                if (bussConfigData != null && bussConfigData.isWidthProtected())
                {
                    widthProtectedCount++;
                }
            }

            // Example: with 3 rows selected and 2 of them protected, 3 != 2 gives false. The
            // length check makes an empty selection false, even though 0 == 0.
            allSelectedRowsProtected = selectedRows.length == widthProtectedCount && selectedRows.length > 0;
        }

        return allSelectedRowsProtected;
    }
}
