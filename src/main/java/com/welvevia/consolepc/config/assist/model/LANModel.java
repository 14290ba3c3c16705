/*
 * Keeps the latest LanSetupData for each LAN in a map, where updateLanData replaces any earlier
 * entry and getLanSetupData returns null for a LAN never stored.
 */
package com.welvevia.consolepc.config.assist.model;

import com.welvevia.adv.datatypes.LanSetupData;
import com.welvevia.consolepc.config.assist.controller.LANController;

import java.util.HashMap;
import java.util.Map;

public class LANModel {
    private Map<LANController.LAN,LanSetupData> lanData = new HashMap<LANController.LAN,LanSetupData>();

    public void updateLanData( LANController.LAN lan , LanSetupData lanSetupData ){
        lanData.put( lan, lanSetupData );
    }

    public LanSetupData getLanSetupData(LANController.LAN lan){
        return lanData.get(lan);
    }
}
