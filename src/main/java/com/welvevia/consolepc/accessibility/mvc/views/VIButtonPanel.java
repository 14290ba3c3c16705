package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.DeskControlId;

import java.util.Timer;
import java.util.TimerTask;

/**
 * VI Button class needs to send command to the Mcs.
 */
public class VIButtonPanel extends VIAbstractButtonPanel {
    @Override
    protected void sendControl(final DeskControlId deskControlId) {
        // the press event is sent after a two second delay
        final Timer timer = new Timer();
        // Each press creates its own Timer, and the task runs on that timer's thread, not the
        // Swing event thread. EMPTY ids send nothing.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (deskControlId != DeskControlId.EMPTY) {
                    ConsoleMsgDistributor.getInstance().sendControlPressEvent(deskControlId, 0, 0, false);
                }
            }
        };
        // The press is sent 2000 ms later.
        timer.schedule(task, 2000L);
    }
}
