/*
 * Sets up the desk PC's links to the MC at startup, and passes out the shared distributor, config
 * and model objects that the meter code uses. init registers the memory and console distributors
 * as incoming-message handlers on the guardian distributor, then connects each one. The address
 * comes from the mcsAddress field, or failing that from the MCSAddress system property, so
 * setMcsAddress must be called before init to take effect. The getters fetch each object through
 * its getInstance() call on every request instead of keeping references.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.PanelLocation;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.meters.MasterControls;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.ADVPanelListener;
import com.welvevia.panel.comms.GuardianDistributor;
import com.welvevia.panel.comms.MemoryMsgDistributor;

public class MasterControlsDelegate implements MasterControls {
    /**
     * Set through setMcsAddress; when null, init falls back to the MCSAddress system property.
     */
    String mcsAddress;

    public void init() {
        MemoryMsgDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0));
        GuardianDistributor.getInstance().addIncomingMsgHandler(MemoryMsgDistributor.getInstance());
        if (mcsAddress != null) {
            MemoryMsgDistributor.getInstance().startConnection(mcsAddress);
            // Copies the configured address into the system property, so later code that reads
            // MCSAddress sees the same address the connections use.
            System.setProperty("MCSAddress", mcsAddress);
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS)
                        .info("Using MC address from properties file");
        } else {
            // When neither the field nor the property is set, no connection is started, but
            // initComms and handler registration have already run.
            if (System.getProperty("MCSAddress") != null) {
                MemoryMsgDistributor.getInstance().startConnection(System.getProperty("MCSAddress"));
            }
        }
        ConsoleMsgDistributor.getInstance().initComms(new PanelLocation(PanelLocation.DeviceType.DESK_PC, 0), false);
        GuardianDistributor.getInstance().addIncomingMsgHandler(ConsoleMsgDistributor.getInstance());
        // Repeats the memory-distributor address choice, so both distributors connect to the same
        // address.
        if (mcsAddress != null) {
            ConsoleMsgDistributor.getInstance().startConnection(mcsAddress);
            WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS)
                        .info("Using MC address from properties file");
        } else {
            if (System.getProperty("MCSAddress") != null) {
                ConsoleMsgDistributor.getInstance().startConnection(System.getProperty("MCSAddress"));
            }
        }

        HardwareConfig.getInstance();
        // Runs only after both distributors are initialised and registered.
        HardwareConfig.getInstance().requestUpdate();
    }

    /**
     * Does nothing, so connections started in init stay open.
     */
    public void destroy() {
    }

    @Override
    public ConsoleMsgDistributor getConsoleMsgDistributor() {
        return ConsoleMsgDistributor.getInstance();
    }

    @Override
    public GuardianDistributor getGuardianDistributor() {
        return GuardianDistributor.getInstance();
    }

    @Override
    public MemoryMsgDistributor getMemoryMsgDistributor() {
        return MemoryMsgDistributor.getInstance();
    }

    @Override
    public ADVPanelListener getADVPanelListener() {
        return ADVPanelListener.getInstance();
    }

    @Override
    public HardwareConfig getHardwareConfig() {
        return HardwareConfig.getInstance();
    }

    @Override
    public AudioPackDisplayModel getAccessRights() {
        return AudioPackDisplayModel.getInstance();
    }

    public String getMcsAddress() {
        return mcsAddress;
    }

    public void setMcsAddress(String mcsAddress) {
        this.mcsAddress = mcsAddress;
    }
}
