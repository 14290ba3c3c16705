/*
 * Replaces the console maker's library class of the same name; written from this project's
 * callers.
 */
package com.welvevia.panel.comms.KLV.deskcommands;

import com.welvevia.adv.datatypes.ADVPathKey;
import com.welvevia.adv.datatypes.remotenetwork.RemoteBussID;
import com.welvevia.adv.datatypes.remotenetwork.RemoteFaderID;
import com.welvevia.util.DeskConstants;

import java.io.IOException;
import java.util.List;

/**
 * Makes the fader assignment commands.
 */
public final class MCFaderAssignmentActionCommandFactory {

    private MCFaderAssignmentActionCommandFactory() {
    }

    private static MCFaderAssignmentActionCommand create(MCFaderAssignmentActionCommand.Action action, List<ADVPathKey> from,
                                                         List<ADVPathKey> to) throws IOException {
        return new MCFaderAssignmentActionCommand(action, from, to, null, 0, null, null, false);
    }

    /**
     * New channels of the path type on the given faders, numbered from the start index.
     */
    public static MCFaderAssignmentActionCommand createChannelCommand(List<ADVPathKey> from, DeskConstants.PathType pathType,
                                                                      int startIndex) throws IOException {
        return new MCFaderAssignmentActionCommand(MCFaderAssignmentActionCommand.Action.CHANNEL, from, null, pathType, startIndex, null,
                    null, false);
    }

    public static MCFaderAssignmentActionCommand createCloneCommand(List<ADVPathKey> from, List<ADVPathKey> to) throws IOException {
        return create(MCFaderAssignmentActionCommand.Action.CLONE, from, to);
    }

    public static MCFaderAssignmentActionCommand createDeleteCommand(List<ADVPathKey> from) throws IOException {
        return create(MCFaderAssignmentActionCommand.Action.DELETE, from, null);
    }

    public static MCFaderAssignmentActionCommand createMoveCommand(List<ADVPathKey> from, List<ADVPathKey> to) throws IOException {
        return create(MCFaderAssignmentActionCommand.Action.MOVE, from, to);
    }

    public static MCFaderAssignmentActionCommand createSwapCommand(List<ADVPathKey> from, List<ADVPathKey> to) throws IOException {
        return create(MCFaderAssignmentActionCommand.Action.SWAP, from, to);
    }

    public static MCFaderAssignmentActionCommand createPairCommand(List<ADVPathKey> from, List<ADVPathKey> to) throws IOException {
        return create(MCFaderAssignmentActionCommand.Action.PAIR, from, to);
    }

    public static MCFaderAssignmentActionCommand createUnPairCommand(List<ADVPathKey> from, List<ADVPathKey> to) throws IOException {
        return create(MCFaderAssignmentActionCommand.Action.UNPAIR, from, to);
    }

    /**
     * Remote channels of a remote fader of the given remote network, on the given faders.
     */
    public static MCFaderAssignmentActionCommand createRemoteChannelCommand(List<ADVPathKey> from, String remoteNetworkId,
                                                                            RemoteFaderID fader) throws IOException {
        return new MCFaderAssignmentActionCommand(MCFaderAssignmentActionCommand.Action.REMOTE_CHANNEL, from, null, null, 0,
                    remoteNetworkId, fader, false);
    }

    /**
     * Remote auxes of a remote buss of the given remote network, on the given faders.
     */
    public static MCFaderAssignmentActionCommand createRemoteAuxCommand(List<ADVPathKey> from, String remoteNetworkId, RemoteBussID buss)
                throws IOException {
        return new MCFaderAssignmentActionCommand(MCFaderAssignmentActionCommand.Action.REMOTE_AUX, from, null, null, 0, remoteNetworkId,
                    buss, false);
    }

    /**
     * The same action again, now allowed to overwrite (delete) the paths the MCS asked about.
     */
    public static MCFaderAssignmentActionCommand createOverwriteCommand(MCFaderAssignmentActionCommand command) throws IOException {
        return new MCFaderAssignmentActionCommand(command.getAction(), command.getFromPaths(), command.getToPaths(), command.getPathType(),
                    command.getStartIndex(), command.getRemoteNetworkId(), command.getRemoteResource(), true);
    }
}
