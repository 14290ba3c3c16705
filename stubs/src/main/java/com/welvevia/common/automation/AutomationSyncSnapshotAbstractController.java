/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.automation;

import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

/**
 * Covers the window with a "please wait" dialog while the console runs an automation sync
 * snapshot. When the model reports a change, the controller marks its dialog to be shown (sync
 * running) or hidden, and fires AUTOMATION_SYNC_SNAPSHOT_POPUP with the dialog as closure for
 * whoever puts it on the glass pane. Subclasses say which model they read and how they listen to it.
 */
public abstract class AutomationSyncSnapshotAbstractController extends SwingEventNotifier implements CEventListener, Cleaner {

    public static final EventType AUTOMATION_SYNC_SNAPSHOT_POPUP = new DefaultEventType();

    static final String TITLE = "Automation Sync";
    static final String MESSAGE = "The console is synchronising automation.\nPlease wait.";
    static final int DIALOG_WIDTH = 460;
    static final int DIALOG_HEIGHT = 180;

    /** The dialog covering the window; subclasses size it to their window. */
    protected final StandardDialog dialog;

    protected AutomationSyncSnapshotAbstractController() {
        dialog = new StandardDialog(true);
        dialog.setTitleText(TITLE);
        dialog.setMessageText(MESSAGE);
        dialog.setInnerPanelSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        dialog.setHidePopup(true);
    }

    /**
     * The model whose state decides whether the dialog shows.
     */
    public abstract AutomationSyncSnapshotModelInterface getAutomationSyncSnapshotModel();

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        boolean started = getAutomationSyncSnapshotModel().isAutomationSyncSnapshotStarted();
        boolean wasShowing = !dialog.isHidePopup();
        if (started != wasShowing) {
            dialog.setHidePopup(!started);
            fireEventChanged(AUTOMATION_SYNC_SNAPSHOT_POPUP, dialog, this);
        }
    }
}
