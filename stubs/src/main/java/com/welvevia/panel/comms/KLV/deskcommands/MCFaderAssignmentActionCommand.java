/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.remotenetwork.RemoteResourceId;
import com.welvevia.util.DeskConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A fader assignment action on paths: what is done, to which paths (and onto which), the new path
 * type and start index of new channels, the remote network and resource of remote paths, and
 * whether the MCS may overwrite (delete) paths without asking again. Made by
 * {@link MCFaderAssignmentActionCommandFactory}.
 */
public class MCFaderAssignmentActionCommand extends AbstractFieldCmd {

    /**
     * The fader assignment actions.
     */
    public enum Action {
        CHANNEL, CLONE, DELETE, MOVE, SWAP, PAIR, UNPAIR, REMOTE_CHANNEL, REMOTE_AUX
    }

    private final Action action;
    private final List<ADVPathKey> fromPaths;
    private final List<ADVPathKey> toPaths;
    private final DeskConstants.PathType pathType;
    private final int startIndex;
    private final String remoteNetworkId;
    private final RemoteResourceId remoteResource;
    private final boolean overwrite;

    MCFaderAssignmentActionCommand(Action action, List<ADVPathKey> fromPaths, List<ADVPathKey> toPaths, DeskConstants.PathType pathType,
                                   int startIndex, String remoteNetworkId, RemoteResourceId remoteResource, boolean overwrite) {
        super(DeskCommand.CommandID.MC_FADER_ASSIGNMENT_ACTION, action, copy(fromPaths), copy(toPaths), pathType, startIndex, remoteNetworkId,
                    remoteResource, overwrite);
        this.action = action;
        this.fromPaths = copy(fromPaths);
        this.toPaths = copy(toPaths);
        this.pathType = pathType;
        this.startIndex = startIndex;
        this.remoteNetworkId = remoteNetworkId;
        this.remoteResource = remoteResource;
        this.overwrite = overwrite;
    }

    private static List<ADVPathKey> copy(List<ADVPathKey> paths) {
        return paths == null ? Collections.<ADVPathKey>emptyList() : Collections.unmodifiableList(new ArrayList<ADVPathKey>(paths));
    }

    public Action getAction() {
        return action;
    }

    public List<ADVPathKey> getFromPaths() {
        return fromPaths;
    }

    public List<ADVPathKey> getToPaths() {
        return toPaths;
    }

    public DeskConstants.PathType getPathType() {
        return pathType;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public String getRemoteNetworkId() {
        return remoteNetworkId;
    }

    public RemoteResourceId getRemoteResource() {
        return remoteResource;
    }

    public boolean isOverwrite() {
        return overwrite;
    }
}
