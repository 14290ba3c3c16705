/*
 * Declares six parameterless actions for filtering GPI functions and ports, patching, moving,
 * removing and an emberPlus reset, and extends Cleaner.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

interface GPIPatchPanelControllerInterface extends Cleaner {
    /**
     * Two separate DefaultEventType instances, shared by every implementer.
     */
    public static final EventType UPDATE_BUTTONS = new DefaultEventType();
    public static final EventType UPDATE_LABELS = new DefaultEventType();

    void filterGPIFunctionsAction();

    void filterGPIPortsAction();

    void patchButtonAction();

    void moveFromButtonAction();

    void removeButtonAction();

    void emberPlusResetAllAction();
}
