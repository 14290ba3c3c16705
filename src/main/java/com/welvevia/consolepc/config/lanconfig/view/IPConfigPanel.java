package com.welvevia.consolepc.config.lanconfig.view;

import com.welvevia.consolepc.config.AbstractRoundedCornerPanel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.RendererHelper;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * This class is the panel which displays IP address configuration details.
 * It can be used/set up to display the settings for both an adapter or a static
 * route. It uses an enum, {@link ConfigType}, to do this.
 *
 */
public class IPConfigPanel extends AbstractRoundedCornerPanel {

    /**
     * An enum which denotes the type of configuration needed from this panel.
     */
    public enum ConfigType {
        /**
         * The label becomes the bold heading at the top of the panel.
         */
        ADAPTER_SETTINGS("Adapter Settings"),
        STATIC_ROUTE("Static Route");

        // the label to use for this type
        String label;

        /**
         * Constructor.
         *
         * @param label - the label to use for the type
         */
        ConfigType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    // some default labels
    private static final String IP_ADDRESS_LABEL = "IP Address :";
    private static final String SUBNET_MASK_LABEL = "Subnet Mask :";
    private static final String GATEWAY_LABEL = "Gateway :";

    // the configuration type for this panel
    private ConfigType configType;
    // the labels for the IP address, subnet mask and gateway
    private JLabel ipAddressLabel, subnetMaskLabel, gatewayLabel;

    /**
     * Constructor.
     *
     * @param configType - the configuration type to use to build the panel
     */
    public IPConfigPanel(ConfigType configType) {
        super();
        setLayout(new GridBagLayout());
        this.configType = configType;
        addConfigLabel();
        addConfigInfo();
    }

    /**
     * Add a label to the panel which details the configuration type.
     */
    private void addConfigLabel() {
        JLabel label = new JLabel(configType.getLabel(), SwingUtilities.LEFT);
        label.setFont(PanelFont.PC_12_BOLD);
        label.setForeground(Color.BLACK);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the heading spans both columns of
        // row 0.
        add(label, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
    }

    /**
     * Add the labels for the IP address, subnet mask and gateway.
     */
    private void addConfigInfo() {
        // Captions sit in column 0 and values in column 1, in rows 1 to 3. The value labels stay
        // empty until the setters are called.
        add(new JLabel(IP_ADDRESS_LABEL), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 0), 0, 0));
        add(ipAddressLabel = new JLabel(), new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 50, 3, 0), 0, 0));
        add(new JLabel(SUBNET_MASK_LABEL), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 3, 0), 0, 0));
        add(subnetMaskLabel = new JLabel(), new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 50, 3, 0), 0, 0));
        // Only the gateway row has weighty 1.0, so spare height falls to the last row and the rows
        // above stay packed under the heading.
        add(new JLabel(GATEWAY_LABEL), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        add(gatewayLabel = new JLabel(), new GridBagConstraints(1, 3, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 50, 0, 0), 0, 0));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D)g;
        // Antialiasing is on only for the rounded outline and fill, and is switched off again
        // before returning.
        g2d.setRenderingHints(RendererHelper.AALIASON);

        g2d.setColor(ColourPalette.greyish);
        g2d.setStroke(new BasicStroke(1));
        // Subtracting 1 keeps the 1-pixel stroke inside the bounds. For example, at 350 by 100 the
        // outline spans x 0 to 349 and y 0 to 99.
        g2d.drawRoundRect(0, 0, getWidth()-1, getHeight()-1, 10, 10);

        g2d.setColor(ColourPalette.whiteish);
        // The fill starts one pixel in, so it covers the inside but not the outline. Children
        // paint after paintComponent, so the labels appear on top of it.
        g2d.fillRoundRect(1, 1, getWidth()-2, getHeight()-2, 10, 10);
        g2d.setRenderingHints(RendererHelper.AALIASOFF);
    }

    @Override
    public Dimension getPreferredSize() {
        // The preferred size is fixed whatever the label text is.
        return new Dimension(350, 100);
    }

    /**
     * Set the IP address value.
     *
     * @param ipAddress - the value to set
     */
    public void setIPAddress(String ipAddress) {
        ipAddressLabel.setText(ipAddress);
    }

    /**
     * Set the subnet mask value.
     *
     * @param subnetMask - the value to set
     */
    public void setSubnetMask(String subnetMask) {
        subnetMaskLabel.setText(subnetMask);
    }

    /**
     * Set the gateway value.
     *
     * @param gateway - the value to set
     */
    public void setGateway(String gateway) {
        gatewayLabel.setText(gateway);
    }
}
