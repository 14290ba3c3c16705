/*
 * Holds one row of input protection data. The row's identity is a ProtectionDataKey built from the
 * remote port and change type index, while the other values are shown in the table columns.
 * Ordering, equality and hashing all go through that key only. So two instances that differ in
 * settings or sharing details, but have the same key, count as the same row, for example when the
 * table model checks selection with List.contains.
 */
package com.welvevia.consolepc.protection.input.model;

import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.consolepc.protection.NaturalOrderString;
import com.welvevia.panel.comms.KLV.deskcommands.ProtectionDataKey;
import com.welvevia.util.DeskConstants;

import java.util.List;

public class InputProtectionData implements Comparable<InputProtectionData> {

    private ProtectionDataKey key;
    private String overwriteSettings;
    private String currentSettings;
    private NaturalOrderString sharedAlias;
    private NaturalOrderString sharedResource;
    private List<String> sharedWith;
    private DeskConstants.IOTypeID ioTypeId;

    public InputProtectionData(RemotePortID remotePort,
                               Integer changeTypeIndex,
                               String overwriteSettings,
                               String currentSettings,
                               String sharedAlias,
                               String sharedResource,
                               List<String> sharedWith,
                               DeskConstants.IOTypeID ioTypeId) {
        // The key object built here is the one returned by getKey and used as the map key in
        // InputProtectionModel. A later setChangeTypeIndex therefore alters the identity of a row
        // that is already stored there.
        this.key = new ProtectionDataKey(remotePort, changeTypeIndex);
        this.overwriteSettings = overwriteSettings;
        this.currentSettings = currentSettings;
        // Wrapped so that these columns sort in natural order.
        this.sharedAlias = new NaturalOrderString(sharedAlias);
        this.sharedResource = new NaturalOrderString(sharedResource);
        this.sharedWith = sharedWith;
        this.ioTypeId = ioTypeId;
    }

    public ProtectionDataKey getKey() {
        return key;
    }


    public RemotePortID getRemotePortId() {
        return key.getRemotePortId();
    }


    public String getOverwriteSettings() {
        return overwriteSettings;
    }


    public String getCurrentSettings() {
        return currentSettings;
    }

    public NaturalOrderString getSharedAlias() {
        return sharedAlias;
    }


    public NaturalOrderString getSharedResource() {
        return sharedResource;
    }


    public List<String> getSharedWith() {
        return sharedWith;
    }

    public DeskConstants.IOTypeID getIOTypeID() {
        return ioTypeId;
    }

    @Override
    public String toString() {
        return "InputProtectionData [key=" + key + ", overwriteSettings=" + overwriteSettings + ", currentSettings=" + currentSettings
               + ", sharedAlias=" + sharedAlias + ", sharedResource=" + sharedResource + ", sharedWith=" + sharedWith + ", ioTypeId="
               + ioTypeId + "]";
    }

    /**
     * Delegates to the key, so this changes what equals, hashCode and compareTo see for this row.
     */
    public void setChangeTypeIndex(Integer changeType) {
        key.setChangeTypeIndex(changeType);
        
    }

    @Override
    public int compareTo(InputProtectionData comp) {
        // Ordering is delegated entirely to the key; the display fields play no part.
        return key.compareTo(comp.getKey());
    }

    /**
     * Equality is defined for InputProtectionData by the underlying ProtectionDataKey.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // The classes must match exactly, so null or an instance of any subclass compares unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        InputProtectionData compareObj = (InputProtectionData) obj;
        return this.getKey().equals(compareObj.getKey());
    }

    @Override
    public int hashCode() {
        // Uses the key's hash so that it agrees with equals, which also looks only at the key.
        return this.getKey().hashCode();
    }

    

}
