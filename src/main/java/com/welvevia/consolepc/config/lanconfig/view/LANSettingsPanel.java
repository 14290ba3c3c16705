package com.welvevia.consolepc.config.lanconfig.view;

import com.welvevia.adv.datatypes.IPDetails;
import com.welvevia.adv.datatypes.IPRoute;
import com.welvevia.consolepc.gui.EtchedLabel;
import com.welvevia.panel.gui.PanelFont;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.Box;
import javax.swing.JPanel;

/**
 * This class is the panel which displays the LAN settings for a particular
 * utility panel. The LAN settings has an adapter settings panel, along with
 * one or more static routes panels. Because of this, the
 * {@link IPConfigPanel.ConfigType} is used throughout the panel.
 *
 */
public class LANSettingsPanel extends JPanel {

    // the label prefix to use for LAN labels
    private static final String LAN_LABEL_PREFIX = "LAN ";

    // the indicator string when an IP address hasn't been set
    private static final String NOT_SET_INDICATOR = "Not Set";

    // the panel which hold the adapter and static route panels
    private JPanel utilityPanel = new JPanel(new BorderLayout(0, 10));
    // the adapter settings and static routes panel
    private IPConfigPanel adapterSettings;
    /**
     * This panel is emptied and refilled on every setStaticRoutes call.
     */
    private JPanel staticRoutesPanel;

    /**
     * Constructor.
     *
     * @param lanNumber - the LAN number this panel is for
     */
    public LANSettingsPanel(int lanNumber) {
        super(new GridBagLayout());

        // utilityPanel uses a BorderLayout, so these three calls fill north, center and south. The
        // LAN label goes above the adapter settings and the strut goes below them.
        addLANLabel(lanNumber);
        addAdapterSettings();
        addSpaceBeforeStaticRoutes();
        add(utilityPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        staticRoutesPanel = new JPanel();
        // Routes sit in row 1 with weighty 1.0 and a north anchor, so spare height collects below
        // them and they stay directly under the adapter settings.
        add(staticRoutesPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    }

    /**
     * Add the label which indicates the LAN number, to the UI.
     *
     * @param lanNumber - the LAN number this panel is for
     */
    private void addLANLabel(int lanNumber) {
        EtchedLabel label = new EtchedLabel();
        label.setText(LAN_LABEL_PREFIX + lanNumber);
        label.setFont(PanelFont.PC_14_BOLD);
        utilityPanel.add(label, BorderLayout.NORTH);
    }

    /**
     * Add the adapter settings panel to the UI.
     */
    private void addAdapterSettings() {
        adapterSettings = new IPConfigPanel(IPConfigPanel.ConfigType.ADAPTER_SETTINGS);
        utilityPanel.add(adapterSettings, BorderLayout.CENTER);
    }

    /**
     * Add some space before the static routes panels.
     */
    private void addSpaceBeforeStaticRoutes() {
        // The strut adds 16 pixels below the adapter settings, on top of the 10-pixel vertical gap
        // of utilityPanel's BorderLayout.
        utilityPanel.add(Box.createVerticalStrut(16), BorderLayout.SOUTH);
    }

    /**
     * Set up the details for the adapter settings panel, using the given
     * configuration values.
     *
     * @param adapterIP - the adapter's IP address (as a long)
     * @param adapterIPAddressAsString - the adapter's IP address (as a String)
     * @param adapterSubnetMaskAsString - the adapter's subnet mask (as a String)
     * @param gateway - the adapter's gateway address (as a long)
     * @param adapterGatewayAsString - the adapter's gateway address (as a String)
     */
    public void setAdapterIPConfig(long adapterIP, String adapterIPAddressAsString,
            String adapterSubnetMaskAsString, long gateway, String adapterGatewayAsString) {
        // set the IP address
        adapterSettings.setIPAddress(adapterIP == 0 ? NOT_SET_INDICATOR : adapterIPAddressAsString);
        // set the subnet mask
        adapterSettings.setSubnetMask(adapterSubnetMaskAsString);
        // set the gateway
        adapterSettings.setGateway(gateway == 0 ? NOT_SET_INDICATOR : adapterGatewayAsString);
    }

    /**
     * Set up the static route panels from the given routes list. Each route
     * looks up it's configuration values (for the IP address, subnet mask and
     * gateway) from the {@link IPDetails} held in each {@link IPRoute} object.
     *
     * @param routes - the list of static routes
     */
    public void setStaticRoutes(List<IPRoute> routes) {
        // remove any static route panels from the panel
        staticRoutesPanel.removeAll();
        // set up the UI to support the given number of static routes
        staticRoutesPanel.setLayout(new GridLayout(routes.size(), 1, 0, 10));
        // now set up the various static route panels with the configuration
        // values
        for (IPRoute ipRoute : routes) {
            // Each route gets a new panel, and old ones were removed above, so repeated updates do
            // not pile up. Unlike the adapter settings, no Not Set substitution is made here; the
            // strings are shown as given.
            IPConfigPanel staticRoutePanel = new IPConfigPanel(IPConfigPanel.ConfigType.STATIC_ROUTE);
            IPDetails ipDetails = ipRoute.getIPDetails();
            staticRoutePanel.setIPAddress(ipDetails.getIPAsString());
            staticRoutePanel.setSubnetMask(ipDetails.getSubnetMaskAsString());
            staticRoutePanel.setGateway(ipDetails.getGatewayAsString());
            // Panels are added in list order, one per row of the GridLayout, which was sized to
            // routes.size().
            staticRoutesPanel.add(staticRoutePanel);
        }
        staticRoutesPanel.revalidate();
        staticRoutesPanel.repaint();
    }
}
