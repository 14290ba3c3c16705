/*
 * Holds a dark time value that spinUp and spinDown step by one within 1 to 60, and sends the
 * stored value to the desk as a DarkTime surface illumination command.
 */
package com.welvevia.consolepc.config;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.IlluminationType;
import com.welvevia.panel.comms.KLV.deskcommands.SurfaceIlluminationCmd;
import com.welvevia.panel.gui.SpinnerHelper;

import java.io.IOException;

public class DarkSpinnerHelper implements SpinnerHelper {

    /**
     * MIN and MAX bound only the spin methods; setValue stores any value unchanged.
     */
    private static int MIN = 1;
    private static int MAX = 60;
    private int value = MIN;

    public void spinUp() {
        int curVal = Integer.valueOf(getValue());
        if (curVal < MAX) {
            curVal = curVal + 1;
        } else {
            curVal = MAX;
        }

        setValue(curVal);
    }

    public void spinDown() {
        int curVal = Integer.valueOf(getValue());
        if (curVal > MIN) {
            curVal = curVal - 1;
        } else {
            curVal = MIN;
        }

        setValue(curVal);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void sendMessage(int value) {
        // The command is built from getValue(). An IOException is logged at info level and not
        // rethrown, so the caller gets no sign of the failure.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new SurfaceIlluminationCmd(IlluminationType.DarkTime, getValue()));
        } catch (IOException e) {
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info("Send Dark Time command " + getValue(), e);

        }
    }
}
