/*
 * Shows one control processor card listing up to three LAN adapters and their IP addresses. The
 * Type chosen at construction sets the label and the three ADVLanSetupData indices the inner model
 * subscribes to. Each update stores one LAN's visibility and IP text in shared fields, then
 * rebuilds the visible rows on the Swing event thread. activate and cleanup start and stop that
 * subscription.
 */
package com.welvevia.consolepc.config.controlprotocols.view;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.LanSetupData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.config.AbstractRoundedCornerPanel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.PanelFont;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ControlProcessorPanel extends AbstractRoundedCornerPanel {
    private static final String LAN1_LABEL = "LAN 1";
    private static final String LAN2_LABEL = "LAN 2";
    private static final String LAN3_LABEL = "LAN 3";

    /**
     * Shown in place of an address when the adapter IP is zero.
     */
    private static String NOT_SET_INDICATOR = "Not Set";

    /**
     * Written by the model in dataChange and read by the rebuild runnable, which runs after those
     * writes on the event thread.
     */
    private boolean showLAN1;
    private boolean showLAN2;
    private boolean showLAN3;
    private String lan1AdapterIP;
    private String lan2AdapterIP;
    private String lan3AdapterIP;
    private JPanel lanDataPanel;
    private ControlProcessorModel controlProcessorModel;
    Type type;

    /**
     * Each constant pairs a card label with the ADV indices of its LAN 1, 2 and 3 setup data, in
     * that order.
     */
    enum Type {
        CONTROL_PROCESSOR_1("Control Processor 1", 0, 1, 2),
        CONTROL_PROCESSOR_2("Control Processor 2", 10, 11, 12);

        String label;
        int[] controlIndices;

        Type(String label, int... controlIndices) {
            this.label = label;
            this.controlIndices = controlIndices;
        }

        public String getLabel() {
            return label;
        }

        public int[] getControlIndices() {
            return controlIndices;
        }
    }

    public ControlProcessorPanel(Type type) {
        setLayout(new GridBagLayout());
        this.type = type;
        controlProcessorModel = new ControlProcessorModel();

        lanDataPanel = new JPanel(new GridBagLayout());
        lanDataPanel.setOpaque(false);

        addControlProcessorLabel();

        // Gridwidth and gridheight 0 are REMAINDER, so the LAN panel fills the rest of the card
        // below the label; weights of 1 take spare space while NONE fill keeps it top-left.
        add(lanDataPanel,
                new GridBagConstraints(0, 1, 0, 0, 1, 1, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
    }

    private void addControlProcessorLabel() {
        JLabel label = new JLabel(type.getLabel(), SwingConstants.LEFT);
        label.setFont(PanelFont.PC_12_BOLD);
        label.setForeground(Color.BLACK);
        add(label,
                new GridBagConstraints(0, 0, 0, 1, 1, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(10, 10, 10, 0), 0, 0));
    }

    /**
     * Rebuilds only the LANs currently marked visible and packs them upward. The row counter
     * advances after each shown LAN 1 or 2, so with LAN 1 hidden, LAN 2 lands on row 0 and LAN 3
     * on row 1. Blocks until the event thread finishes.
     */
    private void updateLANConfigInfo() {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                @Override
                public void run() {
                    lanDataPanel.removeAll();

                    int row = 0;
                    if (showLAN1) {
                        lanDataPanel.add(new JLabel(LAN1_LABEL),
                                new GridBagConstraints(0, row, 1, 1, 0.0, 0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
                        lanDataPanel.add(new JLabel(lan1AdapterIP),
                                new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 70, 3, 0), 0, 0));
                    }

                    if (showLAN2) {
                        lanDataPanel.add(new JLabel(LAN2_LABEL),
                                new GridBagConstraints(0, row, 1, 1, 0.0, 0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 3, 0), 0, 0));
                        lanDataPanel.add(new JLabel(lan2AdapterIP),
                                new GridBagConstraints(1, row++, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 70, 3, 0), 0, 0));
                    }

                    // LAN 3 is always the last possible row, so only it gets weighty 1.0 and no
                    // bottom inset, absorbing spare height so the rows above stay at the top.
                    if (showLAN3) {
                        lanDataPanel.add(new JLabel(LAN3_LABEL),
                                new GridBagConstraints(0, row, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                        lanDataPanel.add(new JLabel(lan3AdapterIP),
                                new GridBagConstraints(1, row, 1, 1, 0, 1.0, GridBagConstraints.NORTHWEST,
                                        GridBagConstraints.NONE, new Insets(0, 70, 0, 0), 0, 0));
                    }

                    revalidate();
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(220, 100);
    }

    public void activate() {
        controlProcessorModel.activate();
    }

    public void cleanup() {
        controlProcessorModel.cleanup();
    }

    class ControlProcessorModel extends AbstractDisplayModel {
        public void dataChange(AudioDisplayDataChangeEvent dataChange) {
            // The key index says which LAN changed; the payload is cast to LanSetupData without a
            // check.
            final int index = dataChange.getEncKey().getIndex();
            final LanSetupData lanSetupData = (LanSetupData) dataChange.getData();

            // Both processors' index sets are handled, so one model class serves either Type; for
            // example, index 11 updates LAN 2 for CONTROL_PROCESSOR_2. Any other index falls to
            // default and only triggers a rebuild with unchanged fields.
            switch (index) {
                case 0:
                case 10:
                    showLAN1 = lanSetupData.getVisible();
                    // An adapter IP of 0 shows the Not Set text rather than a formatted address.
                    lan1AdapterIP = (lanSetupData.getAdapterIP() == 0) ?
                            NOT_SET_INDICATOR : lanSetupData.getAdapterIPAsString();
                    break;
                case 1:
                case 11:
                    showLAN2 = lanSetupData.getVisible();
                    lan2AdapterIP = (lanSetupData.getAdapterIP() == 0) ?
                            NOT_SET_INDICATOR : lanSetupData.getAdapterIPAsString();
                    break;
                case 2:
                case 12:
                    showLAN3 = lanSetupData.getVisible();
                    lan3AdapterIP = (lanSetupData.getAdapterIP() == 0) ?
                            NOT_SET_INDICATOR : lanSetupData.getAdapterIPAsString();
                    break;
                default:
                    break;
            }

            // Rebuilds all rows after every update, even when only one of the three LANs changed.
            updateLANConfigInfo();
        }

        public Set<ADVKey> getADVKeys() {
            Set<ADVKey> hashSet = new HashSet<ADVKey>();

            // Three keys per panel, for example indices 10, 11 and 12 for CONTROL_PROCESSOR_2.
            for (int controlIndex : type.getControlIndices()) {
                hashSet.add(new ADVKey(ADVBaseKey.ADVLanSetupData, controlIndex));
            }

            return hashSet;
        }
    }
}
