/*
 * Cancels the new-path dialog. It puts the path selection controller back to first selection with
 * no action in progress, then, if a dialog was set, removes it from the shared glass pane and
 * hides the glass. setPathSelectionController must be called before doDialogBehavior, because the
 * controller is used without a null check.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.fadersetup.ActiveAction;
import com.welvevia.consolepc.fadersetup.SelectionState;
import com.welvevia.consolepc.fadersetup.controller.PathSelectionController;

public class CancelNewPathDialogBehavior implements DialogBehavior {

    private StandardDialog newPathDialog;
    private PathSelectionController pathSelectionController;

    @Override
    public void doDialogBehavior() {
        doCancelDialog();
    }

    private void doCancelDialog() {
        // The selection state and the active action are reset even when no dialog has been set.
        pathSelectionController.changeSelectionState(SelectionState.FIRST_SELECTION);
        pathSelectionController.setActionInProgress(ActiveAction.NONE);
        if (newPathDialog != null) {
            WelveviaGlassPaneManager.instance().remove(newPathDialog);
            WelveviaGlassPaneManager.instance().hideGlass();
        }
    }

    public void setNewPathDialog(StandardDialog dialog) {
        newPathDialog= dialog;
    }
    
    public void setPathSelectionController(PathSelectionController pathSelectionController) {
        this.pathSelectionController= pathSelectionController;
    }
}
