/*
 * Keeps a map from network keys to desk names, fed by desk-name-change messages, and turns device
 * addresses into display labels. activate registers advKeys with ConsoleMsgDistributor so that
 * dataChange receives updates, and cleanup removes the same registration, so the two calls should
 * be paired. Each update replaces the whole map and fires a change event to this notifier's
 * listeners. getDeskName and getHPBDeskName read the current map and fall back to numeric or
 * "Unknown" labels when a key is missing.
 */
package com.welvevia.consolepc.io.model;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.MCSDeskNamesCmd;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.event.DataChangeListener;
import com.welvevia.util.Cleaner;
import com.welvevia.util.VirtualHID;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventNotifier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DeskNamesModel extends EventNotifier implements DataChangeListener,
        Cleaner {
    /**
     * Created eagerly at class load, and getInstance always returns this object, although the
     * public constructor still allows other instances with their own map.
     */
    private static DeskNamesModel instance = new DeskNamesModel();

    /**
     * Subscription keys shared by activate and cleanup, so the add and remove calls use the same
     * collection.
     */
    private final Collection<ADVKey> advKeys = new ArrayList<ADVKey>();

    /**
     * Replaced rather than merged on each update, so a reference taken from getMap earlier keeps
     * the old map.
     */
    private Map<Long, String> deskNames = new HashMap<Long, String>();

    public DeskNamesModel() {
        advKeys.add(new ADVKey(ADVBaseKey.ADVDeskNameChange));
    }

    public static DeskNamesModel getInstance() {
        return instance;
    }


    /**
     * Returns the field itself, not a copy, so it stops matching the current names after the next
     * update.
     */
    public Map<Long, String> getMap() {
        return deskNames;
    }

    /**
     * Only the desk-name-change key swaps the map, but the debug log and the change event run for
     * every event delivered, whatever its key.
     */
    public void dataChange(AudioDisplayDataChangeEvent dataChange) {
        if (dataChange.getADVBaseKey() == ADVBaseKey.ADVDeskNameChange) {
            MCSDeskNamesCmd sendCommand = (MCSDeskNamesCmd) dataChange.getData();
            deskNames = sendCommand.getDeskNames();
        }
        if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
            WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("DeskNamesModel update --> " + deskNames);
        }
        fireEventChanged(new DefaultEventType());
    }

    @Override
    public int getPanelId() {
        return 0;
    }

    public int getSectionId() {
        return 0;
    }

    public String getDeskName(long address) {
        VirtualHID virtHid = new VirtualHID(address);
        if (!virtHid.isValid()) {
            // For an invalid address the label is the low 12 bits in decimal, so 0x1234 gives
            // "564".
            return "" + (address & 0x0FFF);
        } else {
            // Masks out the two network bytes and sums them into the map key, so address
            // 0x0A140305 gives key 0x0A140000, the same key getHPBDeskName builds.
            long iNetworkByte1 = (address & (0xFF << 24));
            long iNetworkByte2 = (address & (0xFF << 16));
            iNetworkByte2 = (iNetworkByte2 & (0xFF0000));
            long hid = iNetworkByte2 + iNetworkByte1;
            if (WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).isDebugEnabled()) {
                WelveviaLogger.getLogger(LoggingCategory.CONSOLE_NETWORK).debug("Getting virtHid  deskNames--> " + deskNames + ", with hid --> " + hid);
            }
            String hidAsString = deskNames.get(hid);
            // When no name is stored, the label falls back to networkByte1.networkByte2.type taken
            // from the VirtualHID.
            if (hidAsString == null) {
                if (WelveviaLogger.getLogger(LoggingCategory.IO_PROTECTION).isDebugEnabled()) {
                    WelveviaLogger.getLogger(LoggingCategory.IO_PROTECTION).debug("LOOKUP FAILED with hid --> "+hid+"  virtualHid --> " + virtHid + " DESK NAMES == " + deskNames);
                }
                hidAsString = virtHid.getNetworkByte1() + "." + virtHid.getNetworkByte2() + "." + virtHid.getType();

            }
            // Both the found name and the fallback get the unit id appended after " - ".
            hidAsString = hidAsString + " - " + virtHid.getUnitId();
            return hidAsString;
        }

    }

    /**
     * Looks up the desk name for the network part (top two octets) of the address,
     * or "Unknown" if there is none.
     * @param address long
     * @return String
     */
    public String getHPBDeskName(long address){
        // For example, 0x0A140305 gives first 0x0A and second 0x14, which are shifted back into
        // key 0x0A140000.
        long first  = (address >> 24) & 0xFF;
        long second = (address >> 16) & 0xFF;
        long iFirstOctet = (first << 24);
        long iSecondOctet = (second << 16);
        long hid = (iFirstOctet + iSecondOctet);


        String strDeskname = deskNames.get(hid);
        if (strDeskname == null) {
             strDeskname = "Unknown";
        }
        return strDeskname;
    }


    @Override
    public void cleanup() {
        ConsoleMsgDistributor.getInstance().removeListener(advKeys, this, true);
    }

    @Override
    public void activate() {
        ConsoleMsgDistributor.getInstance().addListener(advKeys, this, true);
    }

    @Override
    public String toString() {
        return " " + this.getClass().getSimpleName() + " ,  --> " + deskNames;
    }
}
