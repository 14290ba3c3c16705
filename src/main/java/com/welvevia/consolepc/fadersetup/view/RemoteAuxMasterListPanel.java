/*
 * Lists remote networks with their aux masters under the "Remote Aux Master" headings, drawing on
 * a RemoteNetworksModel. It gives the AbstractRemoteNetworksPanel base the remote aux path type
 * and, for each network, the current and maximum aux counts. populateView runs last in the
 * constructor, after the headings are set.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.adv.datatypes.remotenetwork.ADVRemoteNetworkPaths;
import com.welvevia.consolepc.fadersetup.model.RemoteNetworksModel;
import com.welvevia.util.DeskConstants;

import java.awt.Dimension;

public class RemoteAuxMasterListPanel extends AbstractRemoteNetworksPanel
{

    private static final String LIST_HEADING = "Remote Aux Master";

    public RemoteAuxMasterListPanel(Dimension dimension,
                                    RemoteNetworksModel remoteNetworkModel)
    {
        super(dimension, remoteNetworkModel);

        setHeading(LIST_HEADING);
        setColumnHeading("Network\0Name", "No of Aux\0Masters");

        populateView();
    }

    /**
     * The path type of the remote resources listed by this panel.
     *
     * @return the remote aux path type.
     */
    @Override
    public DeskConstants.PathType getRemotePathType()
    {
        return DeskConstants.PathType.REMOTE_AUX;
    }

    @Override
    public int getResourceListSize(ADVRemoteNetworkPaths path)
    {
        // The current count is the size of the network's aux list; getMaxEntities gives the
        // capacity from getMaxAuxes.
        return path.getAuxes().size();
    }

    @Override
    public int getMaxEntities(ADVRemoteNetworkPaths networkPaths)
    {
        return networkPaths.getMaxAuxes();
    }
}
