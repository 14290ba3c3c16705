/*
 * Disables one serial control device: on each call it looks up the device data at a fixed index in
 * the controller's protocol list, optionally logs it, and sends MCControlDeviceEnableCmd with
 * false.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.adv.datatypes.ControlDevData;
import com.welvevia.consolepc.config.extControl.controller.WelveviaSerialControlProtocolController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCControlDeviceEnableCmd;

import java.io.IOException;

public class WelveviaSerialProtocolDisableBehavior implements DisableBehavior{
    private final WelveviaSerialControlProtocolController welveviaSerialControlProtocolController;
    /**
     * Position of the device in the controller's protocol list.
     */
    private final int index;


    public WelveviaSerialProtocolDisableBehavior(WelveviaSerialControlProtocolController welveviaSerialControlProtocolController, int index) {
        this.welveviaSerialControlProtocolController = welveviaSerialControlProtocolController;
        this.index = index;
    }

    @Override
    public void doDisable() {
        // Looked up at disable time rather than in the constructor, so the command carries
        // whatever the list holds at that index now.
        ControlDevData controlDevData = welveviaSerialControlProtocolController.getControlProtocolListData().getControlDevData(index);
        // The check skips building the concatenated message when debug logging is off for this
        // category.
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.WELVEVIA_SERIAL_PROTOCOL)){
            WelveviaLogger.debug(LoggingCategory.WELVEVIA_SERIAL_PROTOCOL, this.getClass().getSimpleName() + " Send Disable " + controlDevData);
        }

        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCControlDeviceEnableCmd(controlDevData, false));
        } catch (IOException e) {
            // Send failures are logged under COMMUNICATIONS, not under the serial protocol
            // category.
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
        }
    }
}
