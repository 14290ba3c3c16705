/*
 * Singleton that reacts to comms status events from the comms PC status model. Cable, control
 * processor and secondary MCS primary link errors first trigger comms-lost handling on the
 * attached IO protection controller, and then the base class handles every event. activate
 * registers the instance with the model controller and cleanup removes it again. The instance is
 * built when the class initialises, and the constructor calls getSize on the main frame, so the
 * main frame must already be available at that point.
 */
package com.welvevia.consolepc.commsstatus;

import com.welvevia.commsstatus.controller.CommsStatusController;
import com.welvevia.commsstatus.model.CommsPCStatusModel;
import com.welvevia.commsstatus.model.CommsStatusModelController;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.Cleaner;
import com.welvevia.util.access.AccessManager;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import javax.swing.JFrame;

public class CommsStatusConsolePCController extends CommsStatusController implements Cleaner, CEventListener {
    private static final CommsStatusConsolePCController instance = new CommsStatusConsolePCController();
    /**
     * Null until setIoProtectionController is called; while null, the error events get only the
     * base-class handling.
     */
    private IOProtectionController ioProtectionController;


    public static CommsStatusConsolePCController getInstance() {
        return instance;
    }

    private CommsStatusConsolePCController(){
        JFrame mainFrame = ParentFrameHolder.instance().getMainFrame();

        // Each of the three inherited glass panes is sized to the main frame's bounds as they are
        // at construction; later frame resizes are not applied here.
        cableErrorGlassPaneable.setPreferredSize(mainFrame.getSize());
        cableErrorGlassPaneable.setBounds(mainFrame.getBounds());

        controlErrorGlassPaneable.setPreferredSize(mainFrame.getSize());
        controlErrorGlassPaneable.setBounds(mainFrame.getBounds());

        secondaryMcsPrimaryLinkGlassPaneable.setPreferredSize(mainFrame.getSize());
        secondaryMcsPrimaryLinkGlassPaneable.setBounds(mainFrame.getBounds());
    }


    @Override
    public void activate() {
        CommsPCStatusModel.getInstance().getCommsStatusModelController().addCallingThreadListener(this);
    }

    @Override
    public void cleanup() {
        CommsPCStatusModel.getInstance().getCommsStatusModelController().removeListener(this);
    }


    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(CommsStatusModelController.CABLE_ERROR)
                || eventType.equals(CommsStatusModelController.CONTROL_PROCESSOR_ERROR)
                || eventType.equals(CommsStatusModelController.SECONDARY_MCS_PRIMARY_LINK_ERROR)) {
            // Any of the three error types counts as comms lost, and the handler may be called
            // again for each repeated error event.
            if (ioProtectionController != null) {
                ioProtectionController.doCommsLost();
            }
        }

        super.eventGenerated(eventType, closure, source);

        // On COMMS_OK, only a technical or administrator user is reset, and the event is then
        // re-fired to this class's own listeners, with this class as its source.
        if (eventType.equals(CommsStatusModelController.COMMS_OK) &&
                (AccessManager.getChecker().isTechnical() || AccessManager.getChecker().isAdministrator())) {
            AccessManager.resetUser();
            fireEventChanged(eventType, closure, this);
        }
    }

    public void setIoProtectionController(IOProtectionController ioProtectionController) {
        this.ioProtectionController = ioProtectionController;
    }
}
