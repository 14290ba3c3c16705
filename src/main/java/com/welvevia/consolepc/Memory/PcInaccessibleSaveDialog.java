/*
 * Asks whether to go ahead with a save, with Save and Cancel buttons routed to actionPerformed by
 * action command. Cancel resets the owning load/save panel to idle, removes the dialog and asks
 * MemoryModel to cancel its lock. Save removes the dialog and asks MemoryModel to resend its last
 * command. If the resend fails, the panel is reset and an error dialog is shown. The panel passed
 * to the constructor is the only one whose state this dialog resets.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.memory.MemoryModel;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Dialog used to present warning/confirmation messages on the PC.
 */
public class PcInaccessibleSaveDialog extends StandardDialog implements ActionListener{

    /**
     * Action commands matched in actionPerformed; any other command does nothing.
     */
    private static final String SAVE = "SAVE";
    private static final String CANCEL = "CANCEL";
    /**
     * Owning panel, reset to idle on Cancel or when the resend fails.
     */
    private ConsolePCMemoryLoadSavePanel consolePCMemoryLoadSavePanel;

    public PcInaccessibleSaveDialog(boolean showShadow,  ConsolePCMemoryLoadSavePanel consolePCMemoryLoadSavePanel){
        super(showShadow);
        this.consolePCMemoryLoadSavePanel = consolePCMemoryLoadSavePanel;
        setDialogButtonPanel(new SaveCancelPanel(this));
        setMessageStringTextAlignment(SwingConstants.LEFT);
    }

    public void actionPerformed(ActionEvent e) {

        if(e.getActionCommand().equals(CANCEL)){
            // The panel is reset and the dialog removed before the cancel request is made, so a
            // failure of requestCancelLock is only logged and the screen is already idle.
            consolePCMemoryLoadSavePanel.resetToIdle();
            WelveviaGlassPaneManager.instance().remove(this);

            try {
                MemoryModel.getInstance().requestCancelLock();
            } catch (IOException ex) {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(ex);
            }
        } else if(e.getActionCommand().equals(SAVE)){
            // The dialog is removed before resending the last command MemoryModel sent. If the
            // resend fails, it is logged, the panel is reset to idle and the user is told.
            WelveviaGlassPaneManager.instance().remove(this);

            try {
                MemoryModel.getInstance().resendLastCommand();
            } catch (IOException e1) {
                WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e1);
                consolePCMemoryLoadSavePanel.resetToIdle();
                ConsolePCMemoryLoadSavePanel.showErrorDialog("Unable to resend the save.");
            }
        }

    }

    /**
     * Save and Cancel share one 100 by 50 Dimension; glue pushes both to the right, with a
     * 10-pixel strut after each.
     */
    private class SaveCancelPanel extends DialogButtonPanel{

        public SaveCancelPanel(ActionListener control){
            this.setLayout(new BorderLayout());
            setBackground(ColourPalette.LIGHT);
            Box horizontalBox = Box.createHorizontalBox();

            JButton saveButton = new StandardButton("Save");
            saveButton.setAlignmentX(1.0f);
            saveButton.setBackground(ColourPalette.AREA_WHITE);
            Dimension okDim = new Dimension(100,50);
            saveButton.setPreferredSize(okDim);
            saveButton.setMinimumSize(okDim);
            saveButton.setSize(okDim);
            saveButton.setMaximumSize(okDim);
            saveButton.setActionCommand(SAVE);
            saveButton.addActionListener(control);

            JButton cancelButton = new StandardButton("Cancel");
            cancelButton.setAlignmentX(1.0f);
            cancelButton.setBackground(ColourPalette.AREA_WHITE);
            cancelButton.setPreferredSize(okDim);
            cancelButton.setMinimumSize(okDim);
            cancelButton.setSize(okDim);
            cancelButton.setMaximumSize(okDim);
            cancelButton.addActionListener(control);
            cancelButton.setActionCommand(CANCEL);

            add(horizontalBox);
            horizontalBox.add(Box.createHorizontalGlue());
            horizontalBox.add(saveButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
            horizontalBox.add(cancelButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
        }
    }

}
