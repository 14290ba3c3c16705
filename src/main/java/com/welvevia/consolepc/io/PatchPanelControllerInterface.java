/*
 * Actions a patch panel's controller performs for its buttons, column selection and sort toggle,
 * plus the event types it can raise. Each event type is its own DefaultEventType instance, so
 * listeners can tell them apart with ==.
 */
package com.welvevia.consolepc.io;

import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import javax.swing.event.ListSelectionEvent;

public interface PatchPanelControllerInterface extends Cleaner {
    /**
     * Interface fields are implicitly static and final and are created once, so every implementer
     * and listener shares these same instances.
     */
    public static final EventType INSERTS_UPDATE = new DefaultEventType();
    public static final EventType REMOVE_CONN_DEST_BUTTONS_UPDATE = new DefaultEventType();
    public static final EventType PATCHING_BUTTONS_UPDATE = new DefaultEventType();
    public static final EventType TOGGLE_MOVING_UPDATE = new DefaultEventType();
    public static final EventType INPUT_VIEW_UPDATED = new DefaultEventType();
    public static final EventType DSP_LEGS_AVAILABLE_UPDATE = new DefaultEventType();

    public void columnSelectionChangedAction(ListSelectionEvent e);
    public void patchButtonAction();
    public void removeButtonAction();
    public void moveFromButtonAction();
    public void removeConnectedDestinationsAction();
    public void sortInputByPortAction(boolean selected);
}
