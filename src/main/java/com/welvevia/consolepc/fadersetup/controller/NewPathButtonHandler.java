package com.welvevia.consolepc.fadersetup.controller;

import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.view.DialogManager;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.event.ActionEvent;

/**
 * Handles only NEW_PATH; any other command is logged as a warning and ignored.
 */
public class NewPathButtonHandler extends OverlayButtonHandler {


    public static final String NEW_PATH_COMMAND = "NEW_PATH";

    private DialogManager dialogManager;


    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getActionCommand().equals(NEW_PATH_COMMAND)) {
            doNewPathAction();
        } else {
            if (WelveviaLogger.isWarnEnabled(LoggingCategory.FADER_SETUP)){
                WelveviaLogger.warn(LoggingCategory.FADER_SETUP, "Unrecognized Action sent to NewPathButtonHandler; Command was : " +
                        e.getActionCommand());
            }
        }
    }


    /**
     * Called by overlay button (new path). Brings up the new path dialog.
     */

    private void doNewPathAction() {
        //update the state to indicate that we are in a new path action.
        pathSelectionController.setActionInProgress(ActiveAction.NEW_PATH);
        // The action is marked NEW_PATH before the dialog behaviour runs. Unlike a confirm,
        // nothing here resets it afterwards.
        dialogManager.performDialogBehavior();
    }


    public void setDialogManager(DialogManager dialogManager) {
        this.dialogManager = dialogManager;
    }
}
