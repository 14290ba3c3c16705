/*
 * Lazily created singleton that, once activated, listens to the current-downmix model. On each
 * update it passes the current LoRo downmix name to the console, showing the default name as
 * blank. cleanup does nothing, so the registration stays in place.
 */
package com.welvevia.consolepc.config;

import com.welvevia.consolepc.JConsolePC2;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class DownMixCurrentListener implements CEventListener, Cleaner {

    private static DownMixCurrentListener instance;


    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static DownMixCurrentListener getInstance() {
        if (instance == null) {
            instance = new DownMixCurrentListener();
        }
        return instance;
    }

    public void activate() {
        DownMixCurrentModel.getInstance().addEDTListener(this);
    }

    public void cleanup() {
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Matched by identity against the shared event type constant. A null current downmix, its
        // LoRo data or its name would make the chain below throw.
        if (eventType == DownMixCurrentModel.CURRENT_DOWN_MIX_UPDATE) {
            String downmix = DownMixCurrentModel.getInstance().getCurrentDownMixData().getLoRoData().getName().getStringData();
            // The default downmix, the same name as DownMixModel.WELVEVIA_DEFAULT, is shown as an
            // empty string.
            JConsolePC2.setDownmix(downmix.equals("WELVEVIA DEFAULT") ? "" : downmix);
        }


    }
}
