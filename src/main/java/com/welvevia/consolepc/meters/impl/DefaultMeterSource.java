/*
 * Provides a meter source with one option, "Default", and no dynamics metering. Both option hooks
 * are empty because there is no choice to sync.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.adv.datatypes.MeteringTypes;
import com.welvevia.consolepc.meters.domain.MeterSource;

class DefaultMeterSource extends MeterSource {

    public DefaultMeterSource() {
        addOption("Default");
        setDynamicsMode(MeteringTypes.DynamicsMode.NO_DYNAMICS);
    }

    @Override
    public void initOptions() {
    }

    @Override
    public void optionChanged() {
    }
}
