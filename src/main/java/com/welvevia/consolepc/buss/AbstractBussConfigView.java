/*
 * Base panel for a bus configuration view. It listens to the shared BussModel between activate and
 * cleanup. It re-checks the width-format buttons once a table selection settles or the access role
 * changes. A button is enabled when the technician role is enabled or some selected row's width is
 * unprotected, and its format needs no more legs than getMaxDSPLegs allows. Subclasses supply the
 * table model and the free DSP pool count, and must fill bussTable, formatButtons and
 * changingWidthPermissionPanel before any of these methods run.
 */
package com.welvevia.consolepc.buss;

import com.welvevia.adv.datatypes.BussConfigData;
import com.welvevia.panel.gui.BasePanel;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.access.AccessRole;
import com.welvevia.util.event.CEventListener;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class AbstractBussConfigView extends BasePanel implements
        CEventListener, ListSelectionListener {

    protected BussModel bussModel;

    protected AutoWidthTable bussTable;

    protected ArrayList<JButton> formatButtons;

    protected ChangingWidthPermissionPanel changingWidthPermissionPanel;

    protected abstract AbstractBussPCTableModel getBussTableModel();

    protected abstract int getBussPool();

    @Override
    public void activate() {
        bussModel.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        bussModel.removeListener(this);
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        // Skips the events fired while the user is still dragging a selection, so the buttons are
        // recomputed once per final selection.
        if (!e.getValueIsAdjusting()) {
            checkWidthButtonsAvailability();
        }
    }

    @Override
    public void enableAccess(AccessRole role) {
        // The permission panel is reconfigured first, then button availability is recomputed for
        // the new role.
        changingWidthPermissionPanel.configure();
        checkWidthButtonsAvailability();
    }


    /**
     * The legs a row may use are the free pool plus the legs the selected rows already hold,
     * shared evenly among them. For example, pool 4 with two selected rows holding 6 legs gives
     * (4+6)/2 = 5, with integer division rounding down. With no selection the whole pool is
     * returned.
     */
    protected int getMaxDSPLegs()
    {
        int dspLegs = getBussPool();
        int legSum = getBussTableModel().getLegSum(bussTable.getSelectedRows());
        int selectedRowCount = bussTable.getSelectedRowCount();
        return (selectedRowCount != 0) ? (dspLegs + legSum) / selectedRowCount : dspLegs;
    }

    private void checkWidthButtonsAvailability()
    {
        boolean widthButtonsAvailable = AccessRole.TECHNICIAN.isEnabled() || isAnySelectedRowsWidthUnprotected();

        for (JButton formatButton : formatButtons)
        {
            String text = formatButton.getText();
            // The format is found from the button's visible text, so a button's label must match a
            // label that getFormatByLabel knows.
            DeskConstants.Format format = DeskConstants.Format.getFormatByLabel(text);
            boolean enoughDSPLegs = format.getLegCount() <= getMaxDSPLegs();
            formatButton.setEnabled(widthButtonsAvailable && enoughDSPLegs);
        }
    }

    /**
     * Returns true at the first selected row whose config data exists and is not width protected.
     * Rows with null data are skipped, and an empty selection gives false.
     */
    protected boolean isAnySelectedRowsWidthUnprotected()
    {
        boolean result = false;
        for (int selectedRow : bussTable.getSelectedRows()){
            BussConfigData bussConfigData = getBussTableModel().getConfigData(selectedRow);
            if ((bussConfigData != null) && (!bussConfigData.isWidthProtected())) {
                result = true;
                break;
            }
        }
        return result;
    }

}
