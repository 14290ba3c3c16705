/*
 * Shows a titled vertical list of CSCPInterfacePanel cards, one per control device in the
 * console's device configuration list. While activated, the inner model subscribes to the
 * ADVControlDevConfigList key, and each update replaces every card on the Swing event thread.
 * CSCPPanel calls activate and cleanup to start and stop that subscription.
 */
package com.welvevia.consolepc.config.controlprotocols.view;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.adv.ADVKey;
import com.welvevia.adv.datatypes.ADVControlDevConfigListData;
import com.welvevia.adv.datatypes.ControlDevData;
import com.welvevia.consolepc.AbstractDisplayModel;
import com.welvevia.consolepc.gui.EtchedLabel;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.event.AudioDisplayDataChangeEvent;
import com.welvevia.panel.gui.PanelFont;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CSCPInterfacesPanel extends JPanel {
    private static final String TITLE = "CSCP Interfaces";
    private CSCPInterfacesModel cscpInterfacesModel;
    private JPanel cscpInterfacesPanel;

    public CSCPInterfacesPanel() {
        setLayout(new GridBagLayout());
        cscpInterfacesModel = new CSCPInterfacesModel();
        cscpInterfacesPanel = new JPanel();

        addTitle();

        // Row 2 leaves row 1 empty under the title; GridBagLayout gives a row with no components
        // no height.
        add(cscpInterfacesPanel,
                new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    }

    private void addTitle() {
        EtchedLabel titleLabel = new EtchedLabel();
        titleLabel.setText(TITLE);
        titleLabel.setFont(PanelFont.PC_14_BOLD);

        // A gridwidth of 0 (REMAINDER) lets the title span the whole row.
        add(titleLabel, new GridBagConstraints(0, 0, 0, 1, 0, 0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(10, 0, 0, 0), 0, 0));
    }

    /**
     * Blocks the calling thread until the event thread has rebuilt the cards. For example, three
     * devices give a 3 by 1 GridLayout with 15 px gaps, so 3 x 110 + 2 x 15 = 360 px tall. An
     * empty list gives 0 rows, which GridLayout accepts, and leaves the panel empty.
     */
    private void updateCSCPInterfaces(final List<ControlDevData> controlDevData) {
        try {
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Every old card is discarded, so each toggle is built from the latest device
                    // data rather than updated in place.
                    cscpInterfacesPanel.removeAll();
                    cscpInterfacesPanel.setLayout(
                            new GridLayout(controlDevData.size(), 1, 0, 15));
                    for (ControlDevData controlDev : controlDevData) {
                        cscpInterfacesPanel.add(new CSCPInterfacePanel(controlDev));
                    }
                    revalidate();
                }
            });
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.EXCEPTIONS, "updateCSCPInterfaces: ", e);
        }
    }

    void activate() {
        cscpInterfacesModel.activate();
    }

    void cleanup() {
        cscpInterfacesModel.cleanup();
    }

    private class CSCPInterfacesModel extends AbstractDisplayModel {
        public void dataChange(AudioDisplayDataChangeEvent dataChange) {
            // The payload is cast unchecked, matching the single key returned by getADVKeys.
            ADVControlDevConfigListData controlDevConfigListData =
                    (ADVControlDevConfigListData) dataChange.getData();

            updateCSCPInterfaces(controlDevConfigListData.getControlDevDataList());
        }

        public Set<ADVKey> getADVKeys() {
            Set<ADVKey> hashSet = new HashSet<ADVKey>();
            hashSet.add(new ADVKey(ADVBaseKey.ADVControlDevConfigList));
            return hashSet;
        }
    }
}
