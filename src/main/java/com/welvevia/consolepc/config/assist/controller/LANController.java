/*
 * Listens for the LAN setup data of three LAN adapters and stores each one in a LANModel by
 * adapter. It fires LAN_UPDATE once every adapter index has reported at least once. The queries
 * for old core, configured state, IP address and subnet mask all read the LANModel. setLanModel
 * must be called before any data arrives or any query is made.
 */
package com.welvevia.consolepc.config.assist.controller;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.LanSetupData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.assist.model.LANModel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

public class LANController extends AbstractDisplayModel {
    
    public static enum LAN {
        LAN_1,
        LAN_2,
        LAN_3;

        /**
         * Returns null for a negative index or one of 3 or more.
         */
        public static LAN getLANByIndex(int index) {
            LAN returnLAN = null;
            if (index >= 0 && index < LAN.values().length) {
                returnLAN = LAN.values()[index];
            }

            return returnLAN;
        }

    };
   
    /**
     * A single event type shared by all instances; listeners compare it by identity.
     */
    public static final EventType LAN_UPDATE = new DefaultEventType();
    private LANModel lanModel;
    /**
     * One bit per adapter index that has delivered data; bits are never cleared, so once all are
     * set, every later data change fires LAN_UPDATE again.
     */
    private BitSet updateMonitorBitSet = new BitSet(LAN.values().length);
        
    @Override
    public Set<ADVKey> getADVKeys() {
        // One ADVLanSetupData key per LAN, with indexes 0, 1 and 2.
        Set<ADVKey> keys = new HashSet<ADVKey>();
        for (LAN lan : LAN.values()) {
            keys.add(new ADVKey(ADVBaseKey.ADVLanSetupData, lan.ordinal()));
        }
        return keys;
    }

    @Override
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        LanSetupData lanSetupData = (LanSetupData)dataChange.getData();
        int index = dataChange.getEncKey().getIndex();
        // The bit is set before the index is checked, so an index outside 0–2 still counts toward
        // the cardinality below, although its data is not stored.
        updateMonitorBitSet.set(index);
        if (WelveviaLogger.getLogger(LoggingCategory.LAN).isDebugEnabled()) {
           WelveviaLogger.getLogger(LoggingCategory.LAN).debug("Index " + index + " address " + lanSetupData.getAdapterIPAsString() + 
                " subnet " + lanSetupData.getAdapterSubnetMaskAsString() + " isVisible " + lanSetupData.getVisible() + " bits set out of " + LAN.values().length + " " + updateMonitorBitSet);
        }
        LAN lan = LAN.getLANByIndex(index);
        if (lan != null) {
           lanModel.updateLanData(lan, lanSetupData);
        }
        // For example, after indexes 0 and 2 the cardinality is 2 and nothing fires; when index 1
        // arrives it becomes 3 and LAN_UPDATE fires.
        if (updateMonitorBitSet.cardinality() == LAN.values().length) {
            fireEventChanged(LAN_UPDATE);
        }
    }
    
    public boolean isOldCore() {
        // A missing record counts as not visible, so this returns true before any data for LAN 2
        // or LAN 3 has arrived.
        return !isLanVisible(LAN.LAN_2) && !isLanVisible(LAN.LAN_3);
    }
    
    private boolean isLanVisible(LAN lan) {
        LanSetupData lanSetupData = lanModel.getLanSetupData(lan);
        return lanSetupData != null && lanSetupData.getVisible();
    }

    /**
     * True when at least one adapter has stored data with a non-null IP string.
     */
    public boolean isLANConfigured() {
        return isLANConfigured(LAN.LAN_1) || isLANConfigured(LAN.LAN_2) || isLANConfigured(LAN.LAN_3);
    }
    
    private boolean isLANConfigured(LAN lan) {
        LanSetupData lanSetupData = lanModel.getLanSetupData(lan);
        return lanSetupData != null && lanSetupData.getAdapterIPAsString() != null;
    }
    
    public String getLanIP(LAN lan) {
        LanSetupData lanSetupData = lanModel.getLanSetupData(lan);
        // Null when no data has been stored for that LAN yet, the same as when the adapter reports
        // no IP.
        return lanSetupData != null ? lanSetupData.getAdapterIPAsString() : null;
    }
    
    public String getLanSubnetMask(LAN lan) {
        LanSetupData lanSetupData = lanModel.getLanSetupData(lan);
        return lanSetupData != null ? lanSetupData.getAdapterSubnetMaskAsString() : null;
    }
    

    public void setLanModel(LANModel lanModel) {
        this.lanModel = lanModel;
    }
}
