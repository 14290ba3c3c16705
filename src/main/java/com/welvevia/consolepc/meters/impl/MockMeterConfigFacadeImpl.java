/*
 * Mock meter config facade: build and convert both return null. The setters only store a page
 * factory and a hardware config model, for use by injection.
 */
package com.welvevia.consolepc.meters.impl;

import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;
import com.welvevia.consolepc.meters.model.impl.BasicMockModel;
import com.welvevia.domain.persistent.PersistentTFTData;

import java.util.HashMap;

public class MockMeterConfigFacadeImpl extends BasicMockModel implements MeterConfigFacade {
    HashMap<String, MeterConfigModel> configs = new HashMap<String, MeterConfigModel>();
    MeterConfigModel activeModel = null;
    MeterPageFactory meterPageFactory;
    HardwareConfigModel hardwareConfigModel;

    @Override
    public MeterConfigModel build(PersistentTFTData d) {
        // Returns null for any input, so callers of this mock get no model back from persisted
        // data.
        return null;
    }

    @Override
    public PersistentTFTData convertModelToPersistentTftData(MeterConfigModel m) {
        return null;
    }

    public void setMeterPageFactory(MeterPageFactory meterPageFactory) {
        this.meterPageFactory = meterPageFactory;
    }

    public void setHardwareConfigModel(HardwareConfigModel hardwareConfigModel) {
        this.hardwareConfigModel = hardwareConfigModel;
    }
}
