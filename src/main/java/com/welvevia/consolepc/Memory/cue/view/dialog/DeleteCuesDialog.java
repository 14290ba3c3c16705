/*
 * Confirmation panel for deleting the selected cues, shown inside a CueDialog. The CueDialog
 * constructor calls setCueDialog, which stores the host and sets its title. CueDialog.show then
 * calls show here, which sizes the table and the host to the number of selected cues. Delete
 * passes the request to the controller and hides the host; Cancel only hides it.
 */
package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.CueScrollTable;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleLayout;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for deleting cues - shows a list of what is going to be deleted and if the user confirms the
 * delete operation will take place
 *
 */
public class DeleteCuesDialog extends JPanel implements ICueDialog {
    private static final Dimension BUTTON_SIZE = new Dimension(80, 40);
    private static final int TABLE_WIDTH = 700;
    private static final String TITLE = "Delete Cue";



    /**
     * Null until the hosting CueDialog calls setCueDialog. The button listeners and show both use
     * it, so this panel only works once it is wrapped in a CueDialog.
     */
    private CueDialog cueDialog = null;
    private CueScrollTable deleteCueTable;
    private StandardButton deleteButton;
    private StandardButton cancelButton;
    private CueController cueController;

    public DeleteCuesDialog(final CueController cueController) {
        StyleLayout layout = new StyleLayout(this);
        JLabel confirmLabel = new JLabel("Are you sure you want to delete the following cues?");
        this.cueController = cueController;
        setBackground(ColourPalette.AREA_WHITE);
        setFocusCycleRoot(true);

        deleteButton = new StandardButton("Delete", StandardButton.Option.underlineFocus);
        cancelButton = new StandardButton("Cancel", StandardButton.Option.underlineFocus);

        // The table is backed by the controller's cue selection table model. Removing the header
        // and disabling the table leave it as a display-only list of what will be deleted.
        deleteCueTable = new CueScrollTable(cueController, cueController.getCueSelectionTableModel());
        deleteCueTable.setTableHeader(null);
        deleteCueTable.getTable().setEnabled(false);

        confirmLabel.setFont(confirmLabel.getFont().deriveFont(Font.BOLD));
        cancelButton.setPreferredSize(BUTTON_SIZE);
        deleteButton.setPreferredSize(BUTTON_SIZE);
        cancelButton.setBackground(StyleConstants.BUTTON_BG);
        deleteButton.setBackground(StyleConstants.BUTTON_BG);

        layout.add(confirmLabel).onLeft().atTop();
        layout.add(deleteCueTable).onLeft().under(confirmLabel);
        layout.add(cancelButton).rightAlignedWith(deleteCueTable).underIt();
        layout.add(deleteButton).leftOf(cancelButton).topAlignedWithIt();

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                cueDialog.hide();
            }
        });
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                // No cue list is passed; the controller decides what to delete, and this panel
                // only asks for confirmation.
                cueController.deleteCues();
                cueDialog.hide();
            }
        });
    }

    public void setCueDialog(CueDialog cueDialog) {
        this.cueDialog = cueDialog;
        cueDialog.setTitleText(TITLE);
    }

    public void show() {
        // At most 8 rows of 30 pixels each are sized for. For example, 3 selected cues give a
        // table 30*3+2 = 92 high, and the host's inner panel loses 30*(8-3) = 150 from its
        // original height. With no selection the table is 2 high and the panel loses 240.
        int size = Math.min(cueController.getCueSelection().size(), 8);
        
        Dimension d = new Dimension(TABLE_WIDTH, 30*size + 2);
        Dimension originalSize = cueDialog.getOriginalSize();
        
        // The height is always worked out from the original size, not the current one, so showing
        // the dialog again does not keep shrinking it.
        cueDialog.setInnerPanelSize((int)originalSize.getWidth(), (int)originalSize.getHeight() - 30*( 8 - size));
        deleteCueTable.setPreferredSize(d);
        deleteCueTable.setSize(d);
        deleteCueTable.setMaximumSize(d);
        deleteButton.requestFocus();

    }
}
