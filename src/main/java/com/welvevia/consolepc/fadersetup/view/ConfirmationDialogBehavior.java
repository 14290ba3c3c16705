/*
 * Shows a delete-paths confirmation dialog on the glass pane and handles its Delete and Cancel
 * buttons. doDialogBehavior gets a dialog and a panel from the two abstract factories and fills
 * the panel. It sizes the dialog to the fader setup view's root pane, hands the dialog to the
 * CancelConfirmationDialogBehavior, and marks DELETE as the action in progress. Delete disables
 * both buttons, resends the command forced and registers this object as a Clearable; Cancel and
 * tidy remove the dialog and reset the selection state. Every setter must run before the first
 * dialog is shown, since none of the collaborators is null-checked.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.Clearable;
import com.welvevia.consolepc.fadersetup.controller.ConfirmationController;
import com.welvevia.consolepc.fadersetup.controller.FaderAssignmentResponseStatusController;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

public abstract class ConfirmationDialogBehavior implements DialogBehavior, Clearable, ActionListener {

    /**
     * Added to the path height to give the inner panel's height; with a path height of 200 the
     * inner panel is 585 wide and 515 tall.
     */
    private static final int DIALOG_HEIGHT_PADDING= 315;

    private FaderAssignmentResponseStatusController faderAssignmentResponseStatusController;
    private PathSelectionController pathSelectionController;
    private FaderSetupView faderSetupView;
    private JButton okButton;
    private JButton cancelButton; 
    private StandardDialog confirmDialog;
    private ConfirmationController confirmationController;
    private PathHeightManager pathHeightManager;

    private CancelConfirmationDialogBehavior cancelConfirmationDialogBehavior;
    /**
     * Holds the same dialog as confirmDialog once configureConfirmationDialog has run; the resize
     * listener reads this field, so it always resizes the most recently shown dialog.
     */
    private StandardDialog dialog;
    /**
     * Kept so the old listener can be taken off before a new one is added; it is null on the first
     * show, and AWT's removeComponentListener ignores null.
     */
    private ComponentAdapter dialogResizeListener;
    
    @Override
    public void doDialogBehavior() {
        doConfirmationAction();
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Delete does not close the dialog here; both buttons are disabled so the forced resend
        // cannot be triggered twice, and closing is left to tidy.
        if (e.getActionCommand().equals("CONFIRMATION_OK")) {
            disableButtons(okButton, cancelButton);
            confirmationController.resendCommandForced();
            faderAssignmentResponseStatusController.setClearable(this);
        } else if (e.getActionCommand().equals("CONFIRMATION_CANCEL")) { 
            // Clearing the shared reference first makes a later CancelConfirmationDialogBehavior
            // call only log, instead of removing this dialog a second time.
            cancelConfirmationDialogBehavior.setConfirmationDialog(null);
            pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
            WelveviaGlassPaneManager.instance().remove(confirmDialog);
            WelveviaGlassPaneManager.instance().hideGlass();
        } else {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to NewPathButtonHandler; Command was : "+ e.getActionCommand());
            }
        }
        // Runs for every command, including Delete and unrecognised ones, so the action in
        // progress is NONE after any button press.
        pathSelectionController.setActionInProgress(ActiveAction.NONE);
    }
    
    /**
     * Same closing steps as Cancel, but it leaves the action in progress alone; the Delete press
     * has already set it to NONE.
     */
    @Override
    public void tidy() {
        cancelConfirmationDialogBehavior.setConfirmationDialog(null);
        pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
        WelveviaGlassPaneManager.instance().remove(confirmDialog);
        WelveviaGlassPaneManager.instance().hideGlass();
    }

    private void disableButtons(JButton okButton, JButton cancelButton) {
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);
    }

    private void doConfirmationAction() {
        StandardDialog newDialog = createConfirmationDialog();
        confirmDialog = newDialog;
        ConfirmationPanel confirmationPanel= createConfirmationPanel();
        // The panel is filled from its model before it is placed in the dialog and before the
        // dialog is sized.
        confirmationPanel.dataReady();
        configureConfirmationDialog(newDialog, confirmationPanel);
        // Handing over the dialog lets the separate cancel behavior close this same dialog.
        cancelConfirmationDialogBehavior.setConfirmationDialog(confirmDialog);
        // Marks a delete as in progress while the dialog is up; every button press in
        // actionPerformed sets it back to NONE.
        pathSelectionController.setActionInProgress(ActiveAction.DELETE);
        WelveviaGlassPaneManager.instance().add(newDialog);
        WelveviaGlassPaneManager.instance().showGlass();
    }

    private void configureConfirmationDialog(StandardDialog newDialog, final ConfirmationPanel confirmationPanel) {
        dialog= newDialog;
        dialog.setTitleText("Delete paths");
        dialog.setInnerPanel(confirmationPanel);
        dialog.setDialogButtonPanel(new OkCancelButtonPanel(this));
        dialog.setTitleColor(ColourPalette.HEADER_WARNING);
        // The dialog covers the whole root pane, while its inner panel is fixed at
        // CONFIRMATION_DIALOG_WIDTH wide and path height plus padding tall.
        Dimension windowSize = SwingUtilities.getRootPane(faderSetupView).getSize();
        dialog.setSize(windowSize);
        dialog.setInnerPanelSize(ConfirmationPanel.CONFIRMATION_DIALOG_WIDTH,
                pathHeightManager.getPathHeight() + DIALOG_HEIGHT_PADDING);
        dialog.setVisible(true);
        // Each call replaces the previous listener. It resizes whatever dialog the field currently
        // holds.
        faderSetupView.removeComponentListener(dialogResizeListener);
        dialogResizeListener = new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {
                Dimension windowSize = SwingUtilities.getRootPane(faderSetupView).getSize();
                if (dialog !=  null  ) {
                    dialog.setSize(windowSize);
                }
            }
        };
        faderSetupView.addComponentListener(dialogResizeListener);
    }

    /**
     * Places Delete then Cancel against the right edge, with 10 px after each, 13 px above and 7
     * px below. It stores both buttons in the outer fields so a Delete press can disable them.
     */
    private class OkCancelButtonPanel extends DialogButtonPanel {

        public OkCancelButtonPanel(ActionListener control) {
            JButton cancelButton=
                    new StandardButton("Cancel", new StandardButton.Option[] {});
            cancelButton.setActionCommand("CONFIRMATION_CANCEL");
            cancelButton.addActionListener(control);
            cancelButton.setBackground(ColourPalette.AREA_WHITE);
            cancelButton.setAlignmentX(1.0f);
            sizeButton(cancelButton);

            JButton deleteButton=
                    new StandardButton("Delete", new StandardButton.Option[] {});
            deleteButton.addActionListener(control);
            // Delete sends the OK command, which triggers the forced resend.
            deleteButton.setActionCommand("CONFIRMATION_OK");
            deleteButton.setBackground(ColourPalette.AREA_WHITE);
            deleteButton.setAlignmentX(1.0f);
            sizeButton(deleteButton);

            Box verticalBox= Box.createVerticalBox();
            Box horizontalBox= Box.createHorizontalBox();
            setLayout(new BorderLayout());

            horizontalBox.add(Box.createHorizontalGlue());
            horizontalBox.add(deleteButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
            horizontalBox.add(cancelButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
            verticalBox.add(Box.createVerticalStrut(13));
            verticalBox.add(horizontalBox);
            verticalBox.add(Box.createVerticalStrut(7));        
            add(verticalBox);
            // A new button panel is built for each dialog, so these fields always point at the
            // latest dialog's buttons.
            setOkButton(deleteButton);
            setCancelButton(cancelButton);
        }
    }
    
    public void setPathHeightManager(PathHeightManager pathHeightManager) {
        this.pathHeightManager = pathHeightManager;
    }

    public void setFaderSetupView(final FaderSetupView faderSetupView) {
        this.faderSetupView = faderSetupView;
        // Each call adds one more listener; on resize it revalidates the glass pane so the dialog
        // on it is laid out again.
        faderSetupView.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                SwingUtilities.getRootPane(faderSetupView).getGlassPane().validate();
            }
        });
    }

    public void setOkButton(JButton ok) {
        okButton= ok;

    }
    public void setCancelButton(JButton cancel) {
        cancelButton= cancel;
    }
    
    public void setFaderAssignmentResponseStatusController(FaderAssignmentResponseStatusController faderAssignmentResponseStatusController) {
        this.faderAssignmentResponseStatusController = faderAssignmentResponseStatusController;
    }

    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }
    
    public void setCancelConfirmationDialogBehavior(CancelConfirmationDialogBehavior cancelConfirmationDialogBehavior) {
        this.cancelConfirmationDialogBehavior = cancelConfirmationDialogBehavior;
    }
    
    public void setConfirmationController(ConfirmationController confirmationController) {
        this.confirmationController = confirmationController;
    }

    /**
     * Both factories are called on every show, so each confirmation gets a new dialog and panel.
     */
    public abstract StandardDialog createConfirmationDialog();
    public abstract ConfirmationPanel createConfirmationPanel();

    /**
     * Setting all four size hints to 135 x 45 stops BoxLayout from stretching or shrinking the
     * buttons.
     */
    private void sizeButton(JButton button) {
        Dimension dim= new Dimension(135, 45);
        button.setSize(dim);
        button.setMaximumSize(dim);
        button.setMinimumSize(dim);
        button.setPreferredSize(dim);
    }

}
