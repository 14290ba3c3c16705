/*
 * Holds the display state of one fader path. Most fields are derived once in the constructor from
 * an ADVPathModelData. Two boolean pairs are folded into single enums: VCA master and slave status
 * become a VCAGroup, and full and partial isolate status become a MemoryIsolate. The label shown
 * on the fader is the port label, or the fader label for aux, main, group and track paths that do
 * not use a tone label. The two constructors that take no data keep the field defaults, and equals
 * compares most of the derived fields together with the source data object.
 */
package com.welvevia.consolepc.fadersetup.model;

import com.welvevia.adv.datatypes.ADVPathModelData;
import com.welvevia.consolepc.fadersetup.Buss;
import com.welvevia.consolepc.fadersetup.MemoryIsolate;
import com.welvevia.consolepc.fadersetup.PatchedSignalType;
import com.welvevia.consolepc.fadersetup.PathWidth;
import com.welvevia.consolepc.fadersetup.VCAGroup;
import com.welvevia.util.DeskConstants;

/**
 * A PathModel stores all of the information about a Path, including the ADVPathModelData
 * object it was built from.
 * 
 */
public class PathModel extends AbstractPathModel {
    private ADVPathModelData advPathModelData;
    /**
     * The defaults in these initialisers apply only to the two constructors that take no
     * ADVPathModelData; the data constructor overwrites every one of them.
     */
    private boolean clone = true;
    private MemoryIsolate isolate = MemoryIsolate.PARTIALLY_ISOLATED;
    private VCAGroup vcaGroup = VCAGroup.INTERMEDIATE;
    private PathWidth pathWidth = PathWidth.FIVE_POINT_ONE;
    private String patchedResourceLabel = "Presenter 1";
    private Buss buss;
    private int faderSectionNumber;
    private PatchedSignalType patchedSignalType = PatchedSignalType.NO_PATCH_SIGNAL;
    /**
     * Left null by the boolean constructor; only the no-arg constructor sets it to CHANNEL, and
     * the data constructor copies it from the data.
     */
    private DeskConstants.PathType pathType;
    private String remoteNetworkName = "";
    private String remoteFaderLabel = "";
    private boolean paired;
    private boolean pairable;
    private String remoteResId = "";

    public PathModel() {
        onScratchLayer = true;
        pathType = DeskConstants.PathType.CHANNEL;
    }

    /**
     * Sets only the scratch layer flag, so pathType and buss stay null.
     */
    public PathModel(boolean isOnScratchLayer) {
        this.onScratchLayer = isOnScratchLayer;
    }

    /**
     * The data object is stored as well as decoded because equals compares it.
     */
    public PathModel(ADVPathModelData advPathModelData) {
        this.advPathModelData = advPathModelData;
        this.clone = advPathModelData.isCloned();
        this.isolate = processIsolate(advPathModelData);
        this.vcaGroup = processVCAGroup(advPathModelData);
        this.pathWidth =  PathWidth.getByFormat(advPathModelData.getFormat());
        this.patchedResourceLabel = chooseResourceLabel(advPathModelData);
        setLocked(advPathModelData.isLocked());
        this.faderSectionNumber = advPathModelData.getFaderSectionNumber();
        setScratchLayer(advPathModelData.isOnScratch());
        setAccessible(advPathModelData.isAccessible());
        // The buss is derived from the path type through Buss.getBussByPathType, and setBuss can
        // replace it later.
        this.buss = Buss.getBussByPathType(advPathModelData.getPathType());
        this.patchedSignalType = PatchedSignalType.getType(advPathModelData.getPatchSignalType());
        this.pathType = advPathModelData.getPathType();
        this.remoteNetworkName = advPathModelData.getRemoteHostName();
        this.remoteFaderLabel  = advPathModelData.getRemoteFaderLabel();
        this.pairable = advPathModelData.isPairable();
        this.paired = advPathModelData.isPaired();
        this.remoteResId     = advPathModelData.getRemoteResId();
    }

    /**
     * Maps the two VCA status flags: both set gives INTERMEDIATE, master only gives MASTER, slave
     * only gives SLAVE, and neither gives NONE.
     */
    private VCAGroup processVCAGroup(ADVPathModelData advPathModelData) {
        VCAGroup result = VCAGroup.NONE;
        boolean vcaMaster = advPathModelData.isVcaMasterStatus();
        boolean vcaSlave  = advPathModelData.isVcaSlaveStatus();

        if (vcaMaster && vcaSlave) {
            result = VCAGroup.INTERMEDIATE;
        } else {
            if (vcaMaster) {
                result = VCAGroup.MASTER;
            } else {
                if (vcaSlave) {
                    result = VCAGroup.SLAVE;
                }
            }
        }
        return result;
    }

    /**
     * Partial isolate wins whenever it is set, even together with full isolate. Full isolate on
     * its own gives FULLY_ISOLATED, and neither flag gives NOT_ISOLATED.
     */
    private MemoryIsolate processIsolate(ADVPathModelData advPathModelData) {
        MemoryIsolate result = MemoryIsolate.NOT_ISOLATED;
        boolean fullIsolate = advPathModelData.isIsolatedStatus();
        boolean partialIsolate = advPathModelData.isPartialIsolateStatus();

        if (fullIsolate && !partialIsolate) {
            result = MemoryIsolate.FULLY_ISOLATED;
        } else {
            if (partialIsolate) {
                result = MemoryIsolate.PARTIALLY_ISOLATED;
            }

        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public boolean isPairable() {
        return pairable;
    }

    @Override
    public boolean isPaired() {
        return paired;
    }

    @Override
    public boolean isClone() {
        return clone;
    }

    @Override
    public PatchedSignalType getPatchedSignalType() {
        return patchedSignalType;
    }

    @Override
    public MemoryIsolate getIsolate() {
        return isolate;
    }

    @Override
    public VCAGroup getVCAGroup() {
        return vcaGroup;
    }

    @Override
    public PathWidth getPathWidth() {
        return pathWidth;
    }

    public int getFaderSectionNumber() {
        return faderSectionNumber;
    }

    /**
     * Returns the label chosen by chooseResourceLabel when built from data, or the default label
     * otherwise.
     */
    @Override
    public String getFaderLabel() {
        return patchedResourceLabel;
    }

    void setPatchedResourceLabel(String patchedResourceLabel) {
        this.patchedResourceLabel = patchedResourceLabel;
    }

    @Override
    public Buss getBuss() {
        return buss;
    }

    /**
     * Package-private alias that returns the same field as getBuss.
     */
    Buss getBus() {
        return buss;
    }

    public void setBuss(Buss buss) {
        this.buss = buss;
    }

    @Override
    public DeskConstants.PathType getPathType() {
        return pathType;
    }

    public String getRemoteFaderLabel() {
        return remoteFaderLabel;
    }

    @Override
    public String getRemoteNetworkName() {
        return remoteNetworkName;
    }

    public String getRemoteResId() {
        return remoteResId;
    }

    /**
     * Starts from the port label and uses the fader label instead only for AUX, MAIN, GROUP or
     * TRACK paths whose label type is not TONE_LABEL, and only if the fader label is not the empty
     * string. For example, a GROUP path with fader label "Drums" shows "Drums", while a CHANNEL
     * path always shows its port label.
     */
    private String chooseResourceLabel(ADVPathModelData advPathModelData) {
        String resourceLabel = advPathModelData.getPortLabel();
        if (isType(advPathModelData.getPathType(),DeskConstants.PathType.AUX,DeskConstants.PathType.MAIN,DeskConstants.PathType.GROUP,DeskConstants.PathType.TRACK) &&
            advPathModelData.getLabelType() != DeskConstants.LabelType.TONE_LABEL) {
            String faderLabel = advPathModelData.getFaderLabel();
            if(!"".equals(faderLabel)) {
                resourceLabel = faderLabel;
            }
        }
        return resourceLabel;
    }


    /**
     * Linear search of the varargs list by identity, which works for enum constants; an empty list
     * returns false.
     */
    private boolean isType(DeskConstants.PathType typeToMatch, DeskConstants.PathType... theTypes) {
        for (DeskConstants.PathType theType: theTypes) {
            if (typeToMatch == theType) {
                return true;
            }
        }
        return  false;
    }

    @Override
    public String toString() {
        return "PathModel{" +
               "clone=" + clone +
               ", isolate=" + isolate +
               ", vcaGroup=" + vcaGroup +
               ", pathWidth=" + pathWidth +
               ", patchedResourceLabel='" + patchedResourceLabel + '\'' +
               ", buss=" + buss +
               ", faderSectionNumber=" + faderSectionNumber +
               ", patchedSignalType=" + patchedSignalType +
               ", pathType=" + pathType +
               ", remoteNetworkName='" + remoteNetworkName + '\'' +
               ", remoteFaderLabel='" + remoteFaderLabel + '\'' +
               ", paired=" + paired +
               ", pairable=" + pairable +
               '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same class, so an instance of a subclass never equals a plain
        // PathModel.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PathModel pathModel = (PathModel) o;

        if (clone != pathModel.clone) {
            return false;
        }
        if (faderSectionNumber != pathModel.faderSectionNumber) {
            return false;
        }
        if (paired != pathModel.paired) {
            return false;
        }
        if (pairable != pathModel.pairable) {
            return false;
        }
        // Null-safe comparison of the source data; two models built without data are equal on this
        // field. The remote resource id and any state held by the superclass are not compared.
        if (advPathModelData != null ? !advPathModelData.equals(pathModel.advPathModelData) : pathModel.advPathModelData != null) {
            return false;
        }
        if (isolate != pathModel.isolate) {
            return false;
        }
        if (vcaGroup != pathModel.vcaGroup) {
            return false;
        }
        if (pathWidth != pathModel.pathWidth) {
            return false;
        }
        if (buss != pathModel.buss) {
            return false;
        }
        if (patchedSignalType != pathModel.patchedSignalType) {
            return false;
        }
        if (pathType != pathModel.pathType) {
            return false;
        }
        if (patchedResourceLabel != null ? !patchedResourceLabel.equals(pathModel.patchedResourceLabel) : pathModel.patchedResourceLabel != null) {
            return false;
        }
        if (remoteNetworkName != null ? !remoteNetworkName.equals(pathModel.remoteNetworkName) : pathModel.remoteNetworkName != null) {
            return false;
        }
        return remoteFaderLabel != null ? remoteFaderLabel.equals(pathModel.remoteFaderLabel) : pathModel.remoteFaderLabel == null;

    }
}
