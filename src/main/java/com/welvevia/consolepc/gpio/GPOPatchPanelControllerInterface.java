/*
 * Declares the button actions and the test-column query a GPO patch panel view calls on its
 * controller, and the two event types the controller fires to make the view refresh its buttons
 * and labels.
 */
package com.welvevia.consolepc.gpio;

import com.welvevia.util.Cleaner;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

interface GPOPatchPanelControllerInterface extends Cleaner{

    EventType UPDATE_BUTTONS = new DefaultEventType();
    
    EventType UPDATE_LABELS = new DefaultEventType();

    public void srcListSelButtonAction();

    public void patchButtonAction();

    public void removeButtonAction();

    public void moveFromButtonAction();

    public void filterGpoPortsAction();

    public boolean isTestColumn(int column);



}
