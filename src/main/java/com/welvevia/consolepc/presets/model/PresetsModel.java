/*
 * While active, it subscribes to the console message distributor for the keys from the inherited
 * getADVKeys, and it removes that registration in cleanup.
 */
package com.welvevia.consolepc.presets.model;

import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.presets.model.AbstractPresetsModel;

public class PresetsModel extends AbstractPresetsModel {

    public PresetsModel() {

    }

    @Override
    public void activate() {
        ConsoleMsgDistributor.getInstance().addListener(getADVKeys(), this, true);
    }

    @Override
    public void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(getADVKeys(), this, true);
    }
}
