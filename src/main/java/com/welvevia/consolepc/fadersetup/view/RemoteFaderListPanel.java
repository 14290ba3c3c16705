/*
 * Lists remote networks with their faders under the "Remote Faders" headings, drawing on a
 * RemoteNetworksModel. It gives the AbstractRemoteNetworksPanel base the remote channel path type
 * and, for each network, the current and maximum fader counts. populateView runs last in the
 * constructor, after the headings are set.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.util.DeskConstants;

import java.awt.Dimension;

public class RemoteFaderListPanel extends AbstractRemoteNetworksPanel
{
    private static final String LIST_HEADING = "Remote Faders";

    public RemoteFaderListPanel(Dimension dimension,
                                RemoteNetworksModel remoteNetworkModel)
    {
        super(dimension, remoteNetworkModel);

        setHeading(LIST_HEADING);
        setColumnHeading("Network\0Name", "No of\0Faders");

        populateView();
    }

    /**
     * The path type of the remote resources listed by this panel.
     *
     * @return the remote channel path type.
     */
    @Override
    public DeskConstants.PathType getRemotePathType()
    {
        return DeskConstants.PathType.REMOTE_CHANNEL;
    }

    @Override
    public int getResourceListSize(ADVRemoteNetworkPaths path)
    {
        // The current count is the size of the network's fader list; getMaxEntities gives the
        // capacity from getMaxFaders.
        return path.getFaders().size();
    }

    @Override
    public int getMaxEntities(ADVRemoteNetworkPaths networkPaths)
    {
        return networkPaths.getMaxFaders();
    }
}
