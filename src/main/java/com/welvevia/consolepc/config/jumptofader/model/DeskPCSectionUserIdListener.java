/*
 * Singleton that passes desk section user id updates on to one jump to fader popup. activate adds
 * this object as an EDT listener on its own user id model, activates that model and registers it
 * as a global model. Each update event then pushes the current user area id and the valid user ids
 * to the client given by setClient.
 */
package com.welvevia.consolepc.config.jumptofader.model;

import com.welvevia.adv.datatypes.DeskPCSectionUserIdData;
import com.welvevia.consolepc.GlobalModelMonitor;
import com.welvevia.consolepc.config.jumptofader.view.JumpToFaderPopup;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class DeskPCSectionUserIdListener implements CEventListener, Cleaner {

    private static DeskPCSectionUserIdListener instance;
    /**
     * Owned by this singleton; its data is read back in eventGenerated.
     */
    private DeskPCSectionUserIdModel userModel = new DeskPCSectionUserIdModel();
    private JumpToFaderPopup client;

    public static DeskPCSectionUserIdListener getInstance() {
        if (instance == null) {
            instance = new DeskPCSectionUserIdListener();
        }
        return instance;
    }

    /**
     * Implements the pulic method activate
     * registering this to get EventsFromEDT
     */
    public void activate() {
        userModel.addEDTListener(this);
        userModel.activate();
        GlobalModelMonitor.getInstance().addGlobalModel(userModel);
    }

    /**
     * Empty, so the model stays subscribed for the life of the application.
     */
    public void cleanup() {
        //NoOp
    }

    /**
     * The call back method when the user id data has been updated
     *
     * @param object the source of the event
     */
    public void eventGenerated(EventType eventType, Object closure, Object object) {
        // Events that arrive before setClient is called are ignored, but the model still keeps the
        // latest data.
        if (client != null) {
            if ((eventType).equals(DeskPCSectionUserIdModel.DESK_SECTION_USER_ID_UPDATE)) {
                DeskPCSectionUserIdData data = userModel.getDeskUserIdData();
                // The active user is set before the enabled states, both taken from the same data
                // object.
                client.setActiveUser(data.getCurrentUserAreaId().getValue());
                client.setEnabledStates(data.getValidUserIds());
            }
        }
    }

    public void setClient(JumpToFaderPopup client) {
        this.client = client;
    }
}
