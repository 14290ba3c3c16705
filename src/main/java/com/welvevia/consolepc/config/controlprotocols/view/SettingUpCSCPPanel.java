/*
 * Builds the Swing panel that explains how to set up CSCP connections. It shows a title, three
 * lines of guidance text and two control processor panels side by side, placed row by row on a
 * GridBagLayout. The constructor fills rows 0 to 4. Row 5, the fader override button combo, is
 * only added when setExtControlFaderOverrideController is called. activate and cleanup pass
 * straight through to both processor panels, the combo and the controller, so that setter must run
 * before either of them, or they reach null fields.
 */
package com.welvevia.consolepc.config.controlprotocols.view;

import com.welvevia.consolepc.config.extControl.controller.ExtControlFaderOverrideController;
import com.welvevia.consolepc.gui.EtchedLabel;
import com.welvevia.consolepc.gui.enableDisableButtons.CSCPFaderOverrideButtonCombo;
import com.welvevia.panel.gui.PanelFont;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class SettingUpCSCPPanel extends JPanel
{
    private static final String TITLE = "Setting Up CSCP";
    private static final String USE_PORT_NUMBER_TEXT = "\u2022 Use the Port Number for the appropriate CSCP interface shown to the right";
    private static final String IP_ADDRESS_USED_LINE1_TEXT = "\u2022 The IP Address used for a CSCP Connection depends on the LAN Port to";
    private static final String IP_ADDRESS_USED_LINE2_TEXT = "which the controller is connected";

    /**
     * One panel per control processor, created in addControlProcessorConfigData and kept so
     * activate and cleanup can reach them.
     */
    private ControlProcessorPanel controlProcessorPanel1;
    private ControlProcessorPanel controlProcessorPanel2;
    private ExtControlFaderOverrideController extControlFaderOverrideController;
    private CSCPFaderOverrideButtonCombo cscpFaderOverrideButtonCombo;

    public SettingUpCSCPPanel()
    {
        super(new GridBagLayout());

        addTitle();
        addPortNumberText();
        addUseIPAddressText();
        addControlProcessorConfigData();
    }

    private void addTitle()
    {
        EtchedLabel titleLabel = new EtchedLabel();
        titleLabel.setText(TITLE);
        titleLabel.setFont(PanelFont.PC_14_BOLD);
        // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the title spans every column of row
        // 0; the text rows below use the same value and span the full width too.
        add(titleLabel,
            new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                   new Insets(10, 10, 0, 0), 0, 0));
    }

    private void addPortNumberText()
    {
        JLabel portNumberTextLabel = new JLabel(USE_PORT_NUMBER_TEXT);
        add(portNumberTextLabel,
            new GridBagConstraints(0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(30, 10, 0, 0), 0, 0));
    }

    private void addUseIPAddressText()
    {
        JLabel ipAddressUsedLine1TextLabel = new JLabel(IP_ADDRESS_USED_LINE1_TEXT);
        add(ipAddressUsedLine1TextLabel,
            new GridBagConstraints(0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                   new Insets(15, 10, 0, 0), 0, 0));

        JLabel ipAddressUsedLine2TextLabel = new JLabel(IP_ADDRESS_USED_LINE2_TEXT);
        add(ipAddressUsedLine2TextLabel,
            new GridBagConstraints(0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                   new Insets(0, 20, 0, 0), 0, 0));
    }

    private void addControlProcessorConfigData()
    {
        controlProcessorPanel1 = new ControlProcessorPanel(ControlProcessorPanel.Type.CONTROL_PROCESSOR_1);
        // Both panels sit in row 4 with weighty 1.0, so that row takes all spare height. The
        // second panel's weightx 1.0 gives column 1 all spare width, which keeps both panels
        // packed to the left.
        add(controlProcessorPanel1,
            new GridBagConstraints(0, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                   new Insets(15, 10, 0, 0), 0, 0));

        controlProcessorPanel2 = new ControlProcessorPanel(ControlProcessorPanel.Type.CONTROL_PROCESSOR_2);
        add(controlProcessorPanel2,
            new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                   new Insets(15, 15, 0, 0), 0, 0));
    }

    public void activate()
    {
        controlProcessorPanel1.activate();
        controlProcessorPanel2.activate();
        cscpFaderOverrideButtonCombo.activate();
        extControlFaderOverrideController.activate();
    }

    public void cleanup()
    {
        controlProcessorPanel1.cleanup();
        controlProcessorPanel2.cleanup();
        cscpFaderOverrideButtonCombo.cleanup();
        extControlFaderOverrideController.cleanup();
    }

    /**
     * Stores the controller and builds the combo around it in row 5, below the stretched row 4;
     * activate and cleanup rely on both fields set here.
     */
    public void setExtControlFaderOverrideController(ExtControlFaderOverrideController extControlFaderOverrideController)
    {
        this.extControlFaderOverrideController = extControlFaderOverrideController;

        //add the CSCP Fader Override Button Combo
        add(cscpFaderOverrideButtonCombo = new CSCPFaderOverrideButtonCombo(extControlFaderOverrideController),
            new GridBagConstraints(0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                                   new Insets(30, 10, 0, 0), 0, 0));
    }
}
