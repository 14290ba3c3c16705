/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers (CommsStatusConsolePCController).
 */
package com.welvevia.commsstatus.controller;

import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.commsstatus.model.CommsStatusModelController;
import com.welvevia.consolepc.CommsErrorDialog;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;
import com.welvevia.util.event.SwingEventNotifier;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Shows the state of the links to the console over the whole window: a pane for each error (cable,
 * control processor, secondary MCS link), shown while the error lasts and taken away when comms
 * are fine again. Feed it the events of {@link CommsStatusModelController}.
 */
public class CommsStatusController extends SwingEventNotifier implements CEventListener {

    protected final JComponent cableErrorGlassPaneable = createPane("Console connection lost",
                "The connection to the console has been lost. Check the network cable.");
    /** The program's own communications error pane. */
    protected final JComponent controlErrorGlassPaneable = new CommsErrorDialog();
    protected final JComponent secondaryMcsPrimaryLinkGlassPaneable = createPane("Secondary control processor",
                "The secondary control processor has lost its link to the primary.");

    private static StandardDialog createPane(String title, String message) {
        StandardDialog pane = new StandardDialog(true);
        pane.setTitleText(title);
        pane.setMessageText(message);
        return pane;
    }

    /**
     * Shows the pane of an error event, or takes all the panes away on {@code COMMS_OK}; other
     * events change nothing. Works on the event thread.
     */
    @Override
    public void eventGenerated(final EventType eventType, Object closure, Object source) {
        final JComponent pane;
        if (CommsStatusModelController.CABLE_ERROR.equals(eventType)) {
            pane = cableErrorGlassPaneable;
        } else if (CommsStatusModelController.CONTROL_PROCESSOR_ERROR.equals(eventType)) {
            pane = controlErrorGlassPaneable;
        } else if (CommsStatusModelController.SECONDARY_MCS_PRIMARY_LINK_ERROR.equals(eventType)) {
            pane = secondaryMcsPrimaryLinkGlassPaneable;
        } else if (!CommsStatusModelController.COMMS_OK.equals(eventType)) {
            return;
        } else {
            pane = null;
        }
        Runnable update = new Runnable() {
            public void run() {
                WelveviaGlassPaneManager glass = WelveviaGlassPaneManager.instance();
                glass.remove((Object) cableErrorGlassPaneable);
                glass.remove((Object) controlErrorGlassPaneable);
                glass.remove((Object) secondaryMcsPrimaryLinkGlassPaneable);
                if (pane != null) {
                    glass.add((Object) pane);
                    glass.showGlass();
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            update.run();
        } else {
            SwingUtilities.invokeLater(update);
        }
    }
}
