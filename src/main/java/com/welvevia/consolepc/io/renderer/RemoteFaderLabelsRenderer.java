/*
 * Builds a component showing a remote fader's label above its remote network name. When the
 * network name is empty, no panel is built and null is returned, so callers must handle a null
 * component. Otherwise a transparent vertical panel holds the centred fader label and a
 * white-on-black rounded label with the network name.
 */
package com.welvevia.consolepc.io.renderer;

import com.welvevia.consolepc.io.model.table.RemoteFaderLabels;
import com.welvevia.panel.gui.labels.RoundedBackgroundLabel;
import com.welvevia.util.StringUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

public class RemoteFaderLabelsRenderer {

    public static final int ROW_HEIGHT = 36;

    public static Component render(RemoteFaderLabels remoteFaderLabels) {

        JPanel panel = null;
        if (StringUtils.isNotEmpty(remoteFaderLabels.getRemoteNetworkName())) {
            panel = new JPanel(new VerticalLayout());
            panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
            // Non-opaque, so whatever lies behind the panel shows through its 2-pixel empty border
            // and the gaps between its labels.
            panel.setOpaque(false);


            // the fader label
            JLabel faderLabel = new JLabel(remoteFaderLabels.getRemoteFaderLabel());
            faderLabel.setHorizontalAlignment(SwingConstants.CENTER);
            panel.add(faderLabel);

            JPanel remoteNetworkNamePanel = new JPanel(new GridBagLayout());
            //now the remote network name
            JLabel remoteNetworkName = new RoundedBackgroundLabel(remoteFaderLabels.getRemoteNetworkName());
            remoteNetworkName.setHorizontalAlignment(SwingConstants.CENTER);
            remoteNetworkName.setBackground(Color.BLACK);
            remoteNetworkName.setForeground(Color.WHITE);
            remoteNetworkName.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
            // Weights of 1.0 give this cell all the spare space.
            remoteNetworkNamePanel.add(remoteNetworkName, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));


            panel.add(remoteNetworkNamePanel);
        }
        return panel;
    }
}
