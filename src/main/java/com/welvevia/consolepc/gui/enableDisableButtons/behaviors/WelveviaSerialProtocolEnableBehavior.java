/*
 * Enables one serial control device by fetching its data from the controller's protocol list at
 * the stored index and sending MCControlDeviceEnableCmd with true through the distributor
 * singleton.
 */
package com.welvevia.consolepc.gui.enableDisableButtons.behaviors;

import com.welvevia.adv.datatypes.ControlDevData;
import com.welvevia.consolepc.config.extControl.controller.WelveviaSerialControlProtocolController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCControlDeviceEnableCmd;

import java.io.IOException;

public class WelveviaSerialProtocolEnableBehavior implements EnableBehavior{

    private final WelveviaSerialControlProtocolController welveviaSerialControlProtocolController;
    /**
     * List position of the device this behavior acts on.
     */
    private final int index;


    public WelveviaSerialProtocolEnableBehavior(WelveviaSerialControlProtocolController welveviaSerialControlProtocolController, int index) {
        this.welveviaSerialControlProtocolController = welveviaSerialControlProtocolController;
        this.index = index;
    }

    @Override
    public void doEnable() {
        // Fetched on each call, so changes made to the list after construction are picked up.
        ControlDevData controlDevData = welveviaSerialControlProtocolController.getControlProtocolListData().getControlDevData(index);
        // Guarded so the string concatenation only runs when serial protocol debug logging is on.
        if (WelveviaLogger.isDebugEnabled(LoggingCategory.WELVEVIA_SERIAL_PROTOCOL)){
            WelveviaLogger.debug(LoggingCategory.WELVEVIA_SERIAL_PROTOCOL, this.getClass().getSimpleName() + " Send Enable " + controlDevData);
        }

        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(new MCControlDeviceEnableCmd(controlDevData, true));
        } catch (IOException e) {
            // Failures go to the COMMUNICATIONS category at info level and are swallowed.
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS).info(e);
        }
    }
}
