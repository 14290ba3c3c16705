/*
 * Describes physical meters and faders for tests from injected values rather than hardware: meters
 * come from count properties, and the fader count and numbers come from setters.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.config.Surface;
import com.welvevia.consolepc.meters.domain.DisplayType;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Hardware config model for testing, with meter counts read from properties.
 */
public class MockHardwareConfigModel extends BasicMockModel implements HardwareConfigModel {

    Properties meterProperties;
  
    /**
     * Zero until setNumFaders is called; both getNumFaders overloads return it.
     */
    int numFaders;
    // fader numbers, supplied through the setter
    int[] faderNums;
    
    @Override
    public List<PhysicalMeter> getPhysicalMeters() {
        // A new list on each call, so callers can keep or change it without affecting later
        // results.
        ArrayList<PhysicalMeter> lst = new ArrayList<PhysicalMeter>();
        
        // Meters are appended by type in a fixed order: TFT, PPM mono, PPM stereo, VU mono, VU
        // stereo, phase. For example, TFT.count 2 and Phase.count 1 give two TFT meters followed
        // by one phase meter.
        for (int i=0; i<getIntProperty(meterProperties, "TFT.count"); i++) { lst.add(new PhysicalMeter(DisplayType.TFT_MTR)); }
        for (int i=0; i<getIntProperty(meterProperties, "PPM.Mono.count"); i++) { lst.add(new PhysicalMeter(DisplayType.MC_MTR_PPM_MONO)); }
        for (int i=0; i<getIntProperty(meterProperties, "PPM.Stereo.count"); i++) { lst.add(new PhysicalMeter(DisplayType.MC_MTR_PPM_STEREO)); }
        for (int i=0; i<getIntProperty(meterProperties, "VU.Mono.count"); i++) { lst.add(new PhysicalMeter(DisplayType.MC_MTR_VU_MONO)); }
        for (int i=0; i<getIntProperty(meterProperties, "VU.Stereo.count"); i++) { lst.add(new PhysicalMeter(DisplayType.MC_MTR_VU_STEREO)); }
        for (int i=0; i<getIntProperty(meterProperties, "Phase.count"); i++) { lst.add(new PhysicalMeter(DisplayType.PHASE_METER)); }
        
        return lst;
    }

    @Override
    public int getNumFaders() {
        return numFaders;
    }
    
    /**
     * This method will not produce the expected result.
     * 
     * The same value is returned regardless of the surface.
     */
    @Override
    @Deprecated
    public int getNumFaders(Surface targetSurface) {
        return numFaders;
    }

    public void setMeterProperties(Properties meterProperties) {
        this.meterProperties = meterProperties;
    }
    
    public void setNumFaders(int numFaders) {
        this.numFaders = numFaders;
    }
    
    @Override
    public int[] getFaderNums() {
        // Returns the caller's own array, so changes made to it by either side show through; it is
        // null before setFaderNums is called.
        return faderNums;
    }
    
    /**
     * Sets the fader numbers returned by getFaderNums.
     */
    public void setFaderNums(int[] faderNums) {
        this.faderNums = faderNums;
    }
}
