package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.model.FaderSelectionModel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Overlay button controller. Performs the logic for the common button types.
 */
public abstract class OverlayButtonHandler implements ActionListener {



    /**
     * These are set only through the setters below, and subclasses use them without null checks.
     * All must be set before actionPerformed is called.
     */
    protected FaderSelectionModel faderSelectionModel;
    protected PathSelectionController pathSelectionController;

    protected ConfirmationController confirmationController;

    protected FaderAssignmentResponseStatusController faderAssignmentResponseStatusController;
    protected RangeCheckController rangeCheckController;


    @Override
    public abstract void actionPerformed(ActionEvent e);


    /**
     * Set the fader selection model.
     * @param faderSelectionModel the model.
     */
    public void setFaderSelectionModel(FaderSelectionModel faderSelectionModel) {
        this.faderSelectionModel = faderSelectionModel;
    }


    /**
     * Set the path selection controller.
     * @param pathSelectionController the path selection controller.
     */
    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController = pathSelectionController;
    }


    /**
     * Set the confirmation controller.
     * @param control the confirmation controller.
     */
    public void setConfirmationController(ConfirmationController control) {
        this.confirmationController = control;
    }





    /**
     * Set the fader assignment response status controller.
     * @param faderAssignmentResponseStatusController the response status controller.
     */
    public void setFaderAssignmentResponseStatusController(FaderAssignmentResponseStatusController faderAssignmentResponseStatusController) {
        this.faderAssignmentResponseStatusController = faderAssignmentResponseStatusController;
    }


    /**
     * Set the range check controller.
     * @param rangeCheckController the range check controller.
     */
    public void setRangeCheckController(RangeCheckController rangeCheckController) {
        this.rangeCheckController = rangeCheckController;
    }



    /**
     * Disable the source button.
     * @param e the action event that initiated the method that called us.
     */
    protected void disableSourceButton(ActionEvent e) {
        // The event source must be a JButton, or this cast throws ClassCastException. Nothing in
        // these handlers enables the button again.
        JButton sourceButton = (JButton)e.getSource();
        sourceButton.setEnabled(false);
    }


    /**
     * Reset the active action in the path selection controller.
     */
    public void resetActiveAction(){
        // Returns the controller to NONE, i.e. no move, swap or new-path action in progress.
        pathSelectionController.setActionInProgress(ActiveAction.NONE);
    }

}
