/*
 * Turns events from the comms-status and automation-snapshot singletons into glass-pane popups.
 * When an event's closure is a GlassPaneable, the popup is either removed or added and shown,
 * depending on its hide flag. Closures of any other type are ignored. activate registers this
 * object as a calling-thread listener on each controller and then activates it. cleanup removes
 * the listener from each controller and cleans it up, in the same order. Both fields hold the
 * controllers' shared getInstance objects, so calls made here act on those same instances.
 */
package com.welvevia.consolepc.io.popups;

import com.welvevia.common.automation.AutomationSyncSnapshotAbstractController;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.GlassPaneable;
import com.welvevia.consolepc.automation.AutomationSyncSnapshotConsolePCController;
import com.welvevia.consolepc.commsstatus.CommsStatusConsolePCController;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class ConsolePCGlasspanePopupController implements Cleaner, CEventListener{

    private CommsStatusConsolePCController commsStatusConsolePCController =
        CommsStatusConsolePCController.getInstance();

    private AutomationSyncSnapshotAbstractController automationSnapshotController = AutomationSyncSnapshotConsolePCController.getInstance();


    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if(closure instanceof GlassPaneable){
            GlassPaneable glassPaneable = (GlassPaneable)closure;

            // A popup that asks to be hidden is only removed. showGlass is called only on the add
            // path.
            if (glassPaneable.isHidePopup()){
                WelveviaGlassPaneManager.instance().remove(glassPaneable);
            }
            else{

                WelveviaGlassPaneManager.instance().add(glassPaneable);
                WelveviaGlassPaneManager.instance().showGlass();

            }    	
        }
    }

    @Override
    public void activate() {
        // Each controller gets its listener before its activate call.
        commsStatusConsolePCController.addCallingThreadListener(this);
        commsStatusConsolePCController.activate();
        
        automationSnapshotController.addCallingThreadListener(this);
        automationSnapshotController.activate();
    } 

    @Override
    public void cleanup() {
        commsStatusConsolePCController.removeListener(this);
        commsStatusConsolePCController.cleanup();
        
        automationSnapshotController.removeListener(this);
        automationSnapshotController.cleanup();
    }
}
