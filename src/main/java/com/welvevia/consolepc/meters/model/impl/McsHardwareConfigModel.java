/*
 * Builds the meter and fader layout of a multi-console system from the shared HardwareConfig.
 * activate registers this model as a listener and asks for an update. When the CONFIG_UPDATED
 * event arrives, eventGenerated stores the current HardwareConfig instance, and the query methods
 * read that stored config. Physical meters come from each fader block's meter panel list, or from
 * a single fader-TFT entry for a block that has none; fader counts and numbers come from the panel
 * types in each block.
 */
package com.welvevia.consolepc.meters.model.impl;

import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.MeterPanelConfig;
import com.welvevia.adv.datatypes.PanelData;
import com.welvevia.config.Surface;
import com.welvevia.consolepc.config.FaderBlock;
import com.welvevia.consolepc.config.HardwareConfig;
import com.welvevia.consolepc.meters.MasterControls;
import com.welvevia.consolepc.meters.domain.ConnectionType;
import com.welvevia.consolepc.meters.domain.DisplayType;
import com.welvevia.consolepc.meters.domain.PhysicalMeter;
import com.welvevia.consolepc.meters.model.HardwareConfigModel;
import com.welvevia.panel.PanelType;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hardware config model for multi-console systems.
 */
public class McsHardwareConfigModel extends BasicMockModel implements HardwareConfigModel, CEventListener {
    /**
     * Must be injected before activate, which reaches the hardware config through it.
     */
    MasterControls masterControls;
    
    /**
     * Reused by every getPhysicalMeters call: the list is cleared, refilled and returned as the
     * same instance, so a caller holding an earlier result sees it change.
     */
    ArrayList<PhysicalMeter> listModel = new ArrayList<PhysicalMeter>();
    
    /**
     * Null until the first CONFIG_UPDATED event, so getPhysicalMeters, both getNumFaders overloads
     * and getFaderNums depend on activate having run and the update having arrived.
     */
    HardwareConfig savedConfig;
    
    @Override
    public void setListening(boolean listening) {
        if (listening) {
            activate();
        } else {
            cleanup();
        }
    }
    
    public void activate() {
        cleanup();
        // listen first, so the reply to the request is not missed; then get the config
        masterControls.getHardwareConfig().addEDTListener(this);
        masterControls.getHardwareConfig().requestUpdate();
    }
    
    public void cleanup() {
        
    }
    
    @Override
    public Set<ADVKey> getADVKeys() {
        return new HashSet<ADVKey>();
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Other event types are ignored, and the previously saved config stays in place.
        if (eventType.equals(HardwareConfig.CONFIG_UPDATED)) {
            savedConfig = HardwareConfig.getInstance();
        }
    }

    /**
     * Get a list of meters that are live in the system
     * 
     * analyze meter panel config information and determine which panels in use 
     * create a PhysicalMeter for each connected panel
     */
    @Override
    public List<PhysicalMeter> getPhysicalMeters() {
        listModel.clear();
        
        for (FaderBlock block : savedConfig.getFaders()) {
            // A block with meter panels yields one PhysicalMeter per panel config; a block without
            // any yields exactly one fader-TFT entry.
            if (block.getMeterConfig().isEmpty() == false) {
                for(MeterPanelConfig m : block.getMeterConfig()) {
                    PhysicalMeter.ConsoleType consoleType = PhysicalMeter.ConsoleType.APOLLO;
                    // determine console type of this meter panel by examining the block's panels
                    Surface targetSurface = savedConfig.isPrimarySurface(block) ? Surface.PRIMARY : Surface.SECONDARY;
                    // The console type starts as APOLLO and becomes ARTEMIS if any panel in this
                    // block that is assigned to this block's number is a UTAH_FADER or UTAH_MON
                    // panel; the result is the same for every meter of the block.
                    for (PanelData d : block.getPanels()) {
                        if (d.getFaderBlock() == block.getBlockNumber() && 
                                (d.getType().equals(PanelType.UTAH_FADER) || d.getType().equals(PanelType.UTAH_MON))) {
                            consoleType = PhysicalMeter.ConsoleType.ARTEMIS;
                        }
                    }
                    // create meter
                    PhysicalMeter pm = new PhysicalMeter();
                    // map deprecated values to current ones
                    pm.setConnectionType(ConnectionType.unDeprecate(m.getConnectionType()));
                    pm.setDisplayType(DisplayType.unDeprecate(m.getDisplayType()));
                    pm.setFaderSectionNumber(m.getFaderSectionNumber());
                    pm.setPortNumber(m.getPortNumber());
                    pm.setSlotIndex(m.getSlotIndex());
                    pm.setConsoleType(consoleType);                    
                    pm.setSurface(targetSurface);
                    // set PoE switch according to surface
                    if (pm.getSurface() == Surface.PRIMARY) {
                        pm.setPoeSwitch(1);
                    } else {
                        pm.setPoeSwitch(7);
                    }
                    listModel.add(pm);
                }
            } else {
                // faderTFT
                PhysicalMeter pm = new PhysicalMeter();
                pm.setConnectionType(ConnectionType.FADER_TFT);
                pm.setDisplayType(DisplayType.NO_MTR);
                // set surface
                pm.setSurface(savedConfig.isPrimarySurface(block) ? Surface.PRIMARY : Surface.SECONDARY);
                listModel.add(pm);
            }           
        } 
        
        return listModel;
    }

    /**
     * Sum number of faders from all fader blocks.
     */
    @Override
    public int getNumFaders() {
        
        int numFaders = 0;
        
        // Counts faders across every block on both surfaces by adding each panel type's fader
        // count; for example, two blocks of one 8-fader panel each give 16.
        for (FaderBlock block : savedConfig.getFaders()) {
            for (PanelType pt : block.getPanelTypes()) {
                numFaders += pt.getNumFaders();
            }
        }
        
        return numFaders;
    }
    
    /**
     * Returns the number of fader blocks on the given surface.
     */
    @Override
    public int getNumFaders(Surface targetSurface) {
        return savedConfig.getFaders(targetSurface).size();
    }
    
    /**
     * Returns an array of all fader numbers.
     */
    @Override
    public int[] getFaderNums() {
        // Grows the array by each panel type's fader count and numbers those faders consecutively
        // from the block's first fader number. Example: a block starting at 1 with panel types of
        // 8 and 4 faders gives 1 to 12, and a following block starting at 25 with one 8-fader
        // panel appends 25 to 32.
        int[] faderNums = new int[0];
        for (FaderBlock block : savedConfig.getFaders()) {
            // Reset for each block, so numbering restarts at that block's own first fader number.
            int offset = 0;
            for (PanelType pt : block.getPanelTypes()) {
                int length = faderNums.length;
                faderNums = Arrays.copyOf(faderNums, length + pt.getNumFaders()); 
                for (int i = 0; i< pt.getNumFaders(); i++) {
                    faderNums[length + i] = block.getFirstFaderNumber() + offset + i; 
                }   
                offset += pt.getNumFaders();
            }
        }
        return faderNums;
    }
    
    public void setMasterControls(MasterControls masterControls) {
        this.masterControls = masterControls;
    }
    
}
