package com.welvevia.consolepc.config.lanconfig.view;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.LanSetupData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This class is the LAN settings panel for a particular control processor.
 * It contains three {@link LANSettingsPanel} objects, one for each possible
 * LAN utility panel.
 *
 */
public class ControlProcessorSettings extends JPanel {
    /**
     * An enum which denotes the various control processors.
     */
    public enum ControlProcessorType {
        /**
         * Each processor owns three controller indices, one per LAN utility panel in order.
         * configure() maps 0 or 10 to LAN 1, 1 or 11 to LAN 2, and 2 or 12 to LAN 3, so these
         * values and those checks must change together.
         */
        ONE("Control Processor 1", 0, 1, 2),
        TWO("Control Processor 2", 10, 11, 12);

        // the title to use for the tab
        String title;
        // an array of the controller indices for the control processor
        int[] controlIndices;

        /**
         * Constructor.
         *
         * @param title - the title to use for the tab
         * @param controlIndices - a variable length array of the controller indices
         * for the control processor
         */
        ControlProcessorType(String title, int ... controlIndices) {
            this.title = title;
            // The varargs array is stored and returned as it is, so the order given here is the
            // LAN order.
            this.controlIndices = controlIndices;
        }

        public String getTitle() {
            return title;
        }

        public int[] getControlIndices() {
            return controlIndices;
        }
    }

    // the type of control processor
    private ControlProcessorType type;
    // the model, which updates the panel from data changes
    private ControlProcessorModel controlProcessorModel;
    // the LAN settings panels
    private LANSettingsPanel lan1SettingPanel, lan2SettingPanel, lan3SettingPanel;
    // the separators which are displayed between the LAN settings panels
    private JSeparator separator1, separator2;

    /**
     * Constructor.
     *
     * @param type - the control processor for which the settings are for
     */
    public ControlProcessorSettings(ControlProcessorType type) {
        super();
        setLayout(new GridBagLayout());
        this.type = type;

        JPanel utilityPanel = new JPanel(new GridBagLayout());
        // LAN panels and separators alternate across grid columns 0 to 4. Each separator belongs
        // to the LAN panel on its right and is shown or hidden with it.
        utilityPanel.add(lan1SettingPanel = new LANSettingsPanel(1), new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        utilityPanel.add(separator1 = new JSeparator(SwingConstants.VERTICAL), new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 30, 0, 0), 0, 0));
        utilityPanel.add(lan2SettingPanel = new LANSettingsPanel(2), new GridBagConstraints(2, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));
        utilityPanel.add(separator2 = new JSeparator(SwingConstants.VERTICAL), new GridBagConstraints(3, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 30, 0, 0), 0, 0));
        utilityPanel.add(lan3SettingPanel = new LANSettingsPanel(3), new GridBagConstraints(4, 0, 1, 1, 0.0, 1.0,
            GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 30, 0, 0), 0, 0));

        JPanel anotherUtilityPanel = new JPanel(new GridBagLayout());
        // The wrapper anchors the row of LAN panels at the top left. It keeps their natural width
        // and stretches them only vertically, so the scroll pane scrolls once they are wider than
        // the view.
        anotherUtilityPanel.add(utilityPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));

        JScrollPane scrollPane = new JScrollPane(anotherUtilityPanel);
        scrollPane.setBorder(null);

        add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 10, 0, 0), 0, 0));

        // The model is only created here. It is driven through activate() and cleanup(), and
        // dataChange uses the panels built above.
        controlProcessorModel = new ControlProcessorModel();
    }

    /**
     * Activate the model.
     */
    void activate() {
        controlProcessorModel.activate();
    }

    /**
     * Cleanup method.
     */
    void cleanup() {
        controlProcessorModel.cleanup();
    }

    /**
     *
     * This class is the model for the this control processor's lan settings.
     *
     */
    class ControlProcessorModel extends AbstractDisplayModel {

        @Override
        public Set<ADVKey> getADVKeys() {
            Set<ADVKey> set = new HashSet<ADVKey>();
            // One key is requested per controller index. For example, processor ONE subscribes to
            // LAN setup data for 0, 1 and 2, and TWO subscribes to 10, 11 and 12.
            for (int controlIndex : type.getControlIndices()) {
                set.add(new ADVKey(ADVBaseKey.ADVLanSetupData, controlIndex));
            }
            return set;
        }

        @Override
        public void dataChange(AudioDisplayDataChangeEvent dataChange) {
            // The cast relies on only ADVLanSetupData keys being requested in getADVKeys. The
            // key's index selects the utility panel.
            LanSetupData lanSetupData = (LanSetupData)dataChange.getData();
            int index = dataChange.getEncKey().getIndex();
            configure(lanSetupData, index);
        }
    }

    /**
     * This method configures the ip settings for this control processor, from
     * the given lan settings and index (utility panel).
     *
     * @param lanSetupData - the LAN settings data model for this control process
     * @param index - the utility panel index
     */
    private void configure(final LanSetupData lanSetupData, final int index) {
        try {
            // invokeAndWait runs the update on the Swing event thread and blocks this thread until
            // it finishes.
            SwingUtilities.invokeAndWait(new Runnable() {
                /**
                 * Run method.
                 */
                @Override
                public void run() {
                    long adapterIP = lanSetupData.getAdapterIP();
                    String adapterIPAddressAsString = lanSetupData.getAdapterIPAsString();
                    String adapterSubnetMaskAsString = lanSetupData.getAdapterSubnetMaskAsString();
                    long gateway = lanSetupData.getAdapterGateway();
                    String adapterGatewayAsString = lanSetupData.getAdapterGatewayAsString();

                    // An index outside 0 to 2 and 10 to 12 matches no branch and changes nothing.
                    if (index == 0 || index == 10) {
                        // Visibility always follows the data. Values and routes are refreshed only
                        // while visible, so a hidden panel keeps its last values until it is shown
                        // again.
                        lan1SettingPanel.setVisible(lanSetupData.getVisible());
                        if (lanSetupData.getVisible()) {
                            lan1SettingPanel.setAdapterIPConfig(adapterIP, adapterIPAddressAsString,
                                adapterSubnetMaskAsString, gateway, adapterGatewayAsString);
                            lan1SettingPanel.setStaticRoutes(lanSetupData.getRoutes());
                        }
                    }
                    if (index == 1 || index == 11) {
                        lan2SettingPanel.setVisible(lanSetupData.getVisible());
                        // LAN 1 has no separator; the separator to the left of LAN 2 and LAN 3
                        // toggles with that panel.
                        separator1.setVisible(lanSetupData.getVisible());
                        if (lanSetupData.getVisible()) {
                            lan2SettingPanel.setAdapterIPConfig(adapterIP, adapterIPAddressAsString,
                                adapterSubnetMaskAsString, gateway, adapterGatewayAsString);
                            lan2SettingPanel.setStaticRoutes(lanSetupData.getRoutes());
                        }
                    }
                    if (index == 2 || index == 12) {
                        lan3SettingPanel.setVisible(lanSetupData.getVisible());
                        separator2.setVisible(lanSetupData.getVisible());
                        if (lanSetupData.getVisible()) {
                            lan3SettingPanel.setAdapterIPConfig(adapterIP, adapterIPAddressAsString,
                                adapterSubnetMaskAsString, gateway, adapterGatewayAsString);
                            lan3SettingPanel.setStaticRoutes(lanSetupData.getRoutes());
                        }
                    }
                }
            });
        } catch (Exception ex) {
        }
    }
}
