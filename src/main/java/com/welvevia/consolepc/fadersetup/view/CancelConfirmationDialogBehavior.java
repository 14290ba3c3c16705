/*
 * Closes whichever confirmation dialog was last passed to the setter. ConfirmationDialogBehavior
 * passes in each dialog it shows, and passes null once its own Cancel or tidy path has removed
 * that dialog, so a later call here only writes a debug log.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

/**
 * Closes the confirmation dialog, if one is set, and hides the glass pane.
 */
public class CancelConfirmationDialogBehavior implements DialogBehavior {

    /**
     * Null until set. It is also null after ConfirmationDialogBehavior's cancel or tidy path,
     * which means that dialog is already off the glass pane.
     */
    private StandardDialog confirmationDialog;

    public CancelConfirmationDialogBehavior() {
        super();
    }

    @Override
    public void doDialogBehavior() {
        doCancelDialog();
    }

    private void doCancelDialog() {
        if (confirmationDialog != null) {
            WelveviaGlassPaneManager.instance().remove(confirmationDialog);
            WelveviaGlassPaneManager.instance().hideGlass();
        } else {
            if (WelveviaLogger.isDebugEnabled(LoggingCategory.FADER_SETUP)) {
                WelveviaLogger.debug(LoggingCategory.FADER_SETUP, "Can't close confirmation dialog, as it's null");
            }
        }
    }

    public void setConfirmationDialog(StandardDialog dialog) {
        confirmationDialog = dialog;
    }
    
}
