/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.timer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Timer;

/**
 * Makes everything that occults do it together: lit for LIT_MS, dark for DARK_MS, over and over,
 * with the listeners told of each change on the event thread. The timer runs only while someone
 * listens.
 */
public final class OccultStrobeController {

    static final int LIT_MS = 750;
    static final int DARK_MS = 250;

    private static final OccultStrobeController INSTANCE = new OccultStrobeController();

    private final List<Occult> listeners = new CopyOnWriteArrayList<Occult>();
    private final Timer timer;
    private boolean dark;

    private OccultStrobeController() {
        timer = new Timer(LIT_MS, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dark = !dark;
                // the next tick is queued already: restarted, it comes after this phase's own time
                timer.setInitialDelay(dark ? DARK_MS : LIT_MS);
                timer.restart();
                OccultPanelEvent event = new OccultPanelEvent(dark);
                for (Occult o : listeners) {
                    o.occult(event);
                }
            }
        });
    }

    public static OccultStrobeController getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Occult occult) {
        if (!listeners.contains(occult)) {
            listeners.add(occult);
        }
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public synchronized void removeListener(Occult occult) {
        listeners.remove(occult);
        if (listeners.isEmpty()) {
            timer.stop();
        }
    }
}
