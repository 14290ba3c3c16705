/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.adv.datatypes;

import java.util.ArrayList;
import java.util.List;

import com.welvevia.util.DeskConstants;

/**
 * One input port whose settings a patch would change while another console shares it: the port,
 * its type, the shared resource (name and alias), the consoles that share it, and the existing
 * and new gain, sample rate conversion and phantom power.
 */
public class ADVInputPortConflictData extends ADVData {

    private final RemotePortID portId;
    private final DeskConstants.IOTypeID ioTypeID;
    private final ADVString sharedResourceName;
    private final ADVString sharedResourceAlias;
    private final List<ADVString> sharedList;
    private final INT16 existingGain;
    private final INT16 newGain;
    private final ADVBoolean existingSrc;
    private final ADVBoolean newSrc;
    private final ADVBoolean existingPhantom;
    private final ADVBoolean newPhantom;

    public ADVInputPortConflictData(RemotePortID portId, DeskConstants.IOTypeID ioTypeID, String sharedResourceName,
            String sharedResourceAlias, List<String> sharedWith, int existingGain, int newGain, boolean existingSrc,
            boolean newSrc, boolean existingPhantom, boolean newPhantom) {
        this.portId = portId;
        this.ioTypeID = ioTypeID;
        this.sharedResourceName = new ADVString(sharedResourceName);
        this.sharedResourceAlias = new ADVString(sharedResourceAlias);
        this.sharedList = new ArrayList<ADVString>();
        for (String name : sharedWith) {
            this.sharedList.add(new ADVString(name));
        }
        this.existingGain = new INT16(existingGain);
        this.newGain = new INT16(newGain);
        this.existingSrc = new ADVBoolean(existingSrc);
        this.newSrc = new ADVBoolean(newSrc);
        this.existingPhantom = new ADVBoolean(existingPhantom);
        this.newPhantom = new ADVBoolean(newPhantom);
    }

    public RemotePortID getPortId() {
        return portId;
    }

    public DeskConstants.IOTypeID getIOTypeID() {
        return ioTypeID;
    }

    public ADVString getSharedResourceName() {
        return sharedResourceName;
    }

    public ADVString getSharedResourceAlias() {
        return sharedResourceAlias;
    }

    /** The consoles that share the port. */
    public List<ADVString> getSharedList() {
        return sharedList;
    }

    /** The gain in the console's raw units. */
    public INT16 getExistingGain() {
        return existingGain;
    }

    public INT16 getNewGain() {
        return newGain;
    }

    public ADVBoolean getExistingSrc() {
        return existingSrc;
    }

    public ADVBoolean getNewSrc() {
        return newSrc;
    }

    public ADVBoolean getExistingPhantom() {
        return existingPhantom;
    }

    public ADVBoolean getNewPhantom() {
        return newPhantom;
    }
}
