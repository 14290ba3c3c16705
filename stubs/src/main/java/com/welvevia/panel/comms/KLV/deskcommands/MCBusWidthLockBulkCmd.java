/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.UINT16;
import com.welvevia.util.DeskConstants;
import java.io.IOException;
import java.util.List;

/**
 * Locks or unlocks the width of several busses of one path type.
 */
public class MCBusWidthLockBulkCmd extends AbstractFieldCmd {

    private final DeskConstants.PathType pathType;
    private final boolean widthLocked;
    private final List<UINT16> bussIndexList;

    public MCBusWidthLockBulkCmd(DeskConstants.PathType pathType, boolean widthLocked, List<UINT16> bussIndexList) throws IOException {
        super(DeskCommand.CommandID.MC_BUS_WIDTH_LOCK_BULK, pathType, widthLocked, bussIndexList);
        this.pathType = pathType;
        this.widthLocked = widthLocked;
        this.bussIndexList = bussIndexList;
    }

    public DeskConstants.PathType getPathType() {
        return pathType;
    }

    public boolean isWidthLocked() {
        return widthLocked;
    }

    public List<UINT16> getBussIndexList() {
        return bussIndexList;
    }
}
