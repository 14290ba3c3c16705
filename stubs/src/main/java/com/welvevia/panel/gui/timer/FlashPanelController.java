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
 * Makes everything that flashes flash together: every HALF_PERIOD_MS the listeners get the next
 * half of the cycle, on the event thread. The timer runs only while someone listens.
 */
public final class FlashPanelController {

    static final int HALF_PERIOD_MS = 500;

    private static final FlashPanelController INSTANCE = new FlashPanelController();

    private final List<Flash> listeners = new CopyOnWriteArrayList<Flash>();
    private final Timer timer;
    private boolean flash1;

    private FlashPanelController() {
        timer = new Timer(HALF_PERIOD_MS, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                flash1 = !flash1;
                FlashPanelEvent event = new FlashPanelEvent(flash1);
                for (Flash f : listeners) {
                    f.flash(event);
                }
            }
        });
    }

    public static FlashPanelController getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(Flash flash) {
        if (!listeners.contains(flash)) {
            listeners.add(flash);
        }
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public synchronized void removeListener(Flash flash) {
        listeners.remove(flash);
        if (listeners.isEmpty()) {
            timer.stop();
        }
    }
}
