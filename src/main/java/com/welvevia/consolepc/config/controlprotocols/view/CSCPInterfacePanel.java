/*
 * Builds one rounded card for a single control device: its protocol name with an on/off toggle, a
 * separator, then its local port and CSCP UI version. Clicking the toggle sends a desk command
 * asking for the opposite of the device's current enabled state. The icon is chosen only when the
 * card is built, so the shown state changes only when a new card is made from fresh device data.
 */
package com.welvevia.consolepc.config.controlprotocols.view;

import com.welvevia.adv.datatypes.ControlDevData;
import com.welvevia.consolepc.config.AbstractRoundedCornerPanel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.MCControlDeviceEnableCmd;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.ImageMgr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class CSCPInterfacePanel extends AbstractRoundedCornerPanel {
    /**
     * Fixed label width keeps the toggle at the same x position in every card, whatever the length
     * of the protocol name.
     */
    private static final int INTERFACE_LABEL_WIDTH = 200;

    private static final String PORT_LABEL = "Port :";
    private static final String CSCP_VERSION_LABEL = "CSCP Version :";

    public CSCPInterfacePanel(ControlDevData controlDev) {
        setLayout(new GridBagLayout());
        addInterfaceLabelAndSwitch(controlDev);
        addSeparator();
        addInterfaceData(controlDev);
    }

    private void addInterfaceLabelAndSwitch(ControlDevData controlDev) {
        // Only the width is overridden; the height still comes from the font and text.
        JLabel label = new JLabel(controlDev.getProtocolName()) {
            @Override
            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                d.width = INTERFACE_LABEL_WIDTH;
                return d;
            }
        };

        label.setFont(PanelFont.PC_12_BOLD);
        label.setForeground(Color.BLACK);

        JPanel utilityPanel = new JPanel(new BorderLayout());
        utilityPanel.setOpaque(false);
        utilityPanel.add(label, BorderLayout.WEST);

        CSCPToggle toggle = new CSCPToggle(controlDev);
        utilityPanel.add(toggle, BorderLayout.EAST);

        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so this header spans every column used
        // by the data rows below. Weightx 1 with HORIZONTAL fill stretches it to the card width,
        // which pushes the toggle to the right edge.
        add(utilityPanel,
                new GridBagConstraints(0, 0, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    }

    private void addSeparator() {
        // Also spans to the end of the row, with a zero top inset so it sits directly under the
        // header's 10 px bottom inset.
        add(new JSeparator(SwingConstants.HORIZONTAL),
                new GridBagConstraints(0, 1, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
    }

    private void addInterfaceData(ControlDevData controlDev) {
        // Rows 2 and 3 form a two-column caption and value grid; values get a 30 px left inset as
        // the gap from their captions.
        add(new JLabel(PORT_LABEL),
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 10, 3, 0), 0, 0));

        add(new JLabel(Integer.toString(controlDev.getLocalPortNumber())),
                new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 30, 3, 0), 0, 0));

        // Weighty 1.0 on the last row takes all spare height, so both data rows stay pinned under
        // the separator instead of being centred.
        add(new JLabel(CSCP_VERSION_LABEL),
                new GridBagConstraints(0, 3, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));

        add(new JLabel(Integer.toString(controlDev.getProtocolId().getUiVersion())),
                new GridBagConstraints(1, 3, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
    }

    @Override
    public Dimension getPreferredSize() {
        // Fixed card size: CSCPInterfacesPanel stacks these, so every card is 400 by 110
        // regardless of its contents.
        return new Dimension(400, 110);
    }

    /**
     * Image-only button whose icon shows the device's enabled state.
     */
    private static class CSCPToggle extends JButton {
        private static final ImageIcon TOGGLE_ON_IMAGE =
                ImageMgr.getImageIcon("images/ConsolePC/toggle-switch-on.png");

        private static final ImageIcon TOGGLE_OFF_IMAGE =
                ImageMgr.getImageIcon("images/ConsolePC/toggle-switch-off.png");

        public CSCPToggle(ControlDevData controlDevData) {
            setBorderPainted(false);
            setContentAreaFilled(false);
            setFocusable(false);
            setRequestFocusEnabled(false);
            setFocusPainted(false);
            setPressedIcon(null);
            setRolloverEnabled(false);

            // All four sizes are pinned to the on image's dimensions, so no layout manager can
            // stretch or shrink the button around its icon.
            setSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(),
                    TOGGLE_ON_IMAGE.getIconHeight()));
            setPreferredSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(),
                    TOGGLE_ON_IMAGE.getIconHeight()));
            setMinimumSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(),
                    TOGGLE_ON_IMAGE.getIconHeight()));
            setMaximumSize(new Dimension(TOGGLE_ON_IMAGE.getIconWidth(),
                    TOGGLE_ON_IMAGE.getIconHeight()));

            // The icon is chosen once, here, from the state at construction; the action listener
            // below does not change it.
            setIcon(controlDevData.isEnabled() ? TOGGLE_ON_IMAGE : TOGGLE_OFF_IMAGE);

            addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Copies the device's current enabled flag onto the button's selected state
                    // before the command goes out.
                    setSelected(controlDevData.isEnabled());
                    toggleStateInMCS(controlDevData);
                }
            });
        }

        /**
         * Requests the negated current state: a device reporting enabled true gets an
         * MCControlDeviceEnableCmd carrying false. On IOException the failure is only logged, the
         * icon stays as it was and nothing is retried.
         */
        private void toggleStateInMCS(ControlDevData controlDevData) {
            try {
                ConsoleMsgDistributor.getInstance().sendDeskCommand(
                        new MCControlDeviceEnableCmd(controlDevData,
                                !controlDevData.isEnabled()));
            } catch (IOException e) {
                WelveviaLogger.getLogger(LoggingCategory.COMMUNICATIONS)
                        .error("MCControlDeviceEnableCmd toggleStateInMCS: ", e);
            }
        }
    }
}
