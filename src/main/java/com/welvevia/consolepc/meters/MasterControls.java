/*
 * Single access point for the console, guardian and memory message distributors, the panel
 * listener, the hardware configuration and the audio pack display model.
 */
package com.welvevia.consolepc.meters;

import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.audiopack.model.AudioPackDisplayModel;
import com.welvevia.panel.comms.ADVPanelListener;
import com.welvevia.panel.comms.GuardianDistributor;
import com.welvevia.panel.comms.MemoryMsgDistributor;

/**
 * Gives access to the MemoryMsgDistributor, GuardianDistributor, ConsoleMsgDistributor,
 * ADVPanelListener, AudioPackDisplayModel and HardwareConfig.
 */
public interface MasterControls {
    public MemoryMsgDistributor getMemoryMsgDistributor();
    public GuardianDistributor getGuardianDistributor();
    public ConsoleMsgDistributor getConsoleMsgDistributor();
    public ADVPanelListener getADVPanelListener();
    /**
     * Despite its name, this returns the AudioPackDisplayModel. It is the only accessor whose name
     * does not match its return type.
     */
    public AudioPackDisplayModel getAccessRights();
    public HardwareConfig getHardwareConfig();
}
