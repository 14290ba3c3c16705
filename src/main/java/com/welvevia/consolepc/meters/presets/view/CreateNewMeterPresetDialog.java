/*
 * Modal dialog that takes a label and creates a meter layout preset from the layout held in a
 * MeterConfigModel. Set-up order matters. setMeterPresetsController and setMeterConfigFacade come
 * first. Then init builds the UI and passes the controller to the key listener on the label field.
 * updateMeterConfigModel must run before Create is pressed. Create sends two desk commands in
 * turn: the current layout as an editable layout update, then a new-preset command in the meter
 * preset folder. The label field is cleared after either button.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.adv.datatypes.UINT64;
import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.presets.MeterPresetConstants;
import com.welvevia.consolepc.meters.presets.controller.MeterPresetsController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.EditableMeterLayoutUpdateCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class CreateNewMeterPresetDialog extends JDialog implements ActionListener {
    /**
     * Passed to MaxLengthDocument as the length limit of the label field.
     */
    private static final int FILE_NAME_FIELD_LENGTH = 70;
    private JTextField presetLabelField;
    private static final String CREATE = "Create";
    private static final String CANCEL = "Cancel";
    /**
     * Order matters: actionPerformed treats index 0 as Create and index 1 as Cancel.
     */
    private static final String[] LEGENDS = { CREATE, CANCEL };
    private ButtonCluster cluster;
    private MeterPresetsController meterPresetsController;
    private MeterConfigFacade meterConfigFacade;
    private MeterConfigModel meterConfigModel;

    /**
     * Owned by a new JFrame of its own; being modal, setVisible(true) blocks the caller until the
     * dialog is hidden.
     */
    public CreateNewMeterPresetDialog() {
        super(new JFrame(), "Create a New Meter Layout Preset");
        setModal(true);
        setResizable(false);
    }

    /**
     * Must run after setMeterPresetsController, because configureTextFieldKeyListener hands over
     * the controller field as it is at that moment, which would be null if it were not yet set.
     */
    public void init() {
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createLabelPanel());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createMeterNamePanel());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createButtonPanel());

        outerPanel.add(Box.createHorizontalStrut(5));
        outerPanel.add(mainPanel);
        outerPanel.add(Box.createHorizontalStrut(5));
        // Placed after both panel builders, since it needs presetLabelField and cluster to exist;
        // calling it earlier would throw a NullPointerException.
        configureTextFieldKeyListener();
        add(outerPanel);
    }

    private JPanel createLabelPanel() {
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        // The HTML wrapper lets the JLabel honour the line break.
        JLabel informationLabel = new JLabel("<html>This preset will be created from the meter layout that is shown on the PC<br>application. This might not be the same layout that is active on the surface.</html>");
        Font font = informationLabel.getFont().deriveFont(13f);
        informationLabel.setFont(font);
        informationLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
        panel.add(Box.createHorizontalStrut(5));
        panel.add(informationLabel);

        outerPanel.add(panel);
        return outerPanel;
    }

    private JPanel createMeterNamePanel() {
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.setBorder(new TitledBorder("Meter Layout Preset label"));
        presetLabelField = new JTextField();
        presetLabelField.setDocument(new MaxLengthDocument(FILE_NAME_FIELD_LENGTH));
        Font font = presetLabelField.getFont().deriveFont(18f);
        presetLabelField.setFont(font);
        // Caps the panel height so the vertical BoxLayout does not stretch the text field to fill
        // spare space.
        panel.setMaximumSize(new Dimension(600, 30));
        panel.add(presetLabelField);

        outerPanel.add(panel);
        return outerPanel;
    }

    private JPanel createButtonPanel() {
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BorderLayout());
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        cluster = new ButtonCluster();
        cluster.setHorizontalGap(10);
        cluster.setLegends(LEGENDS);
        cluster.setActions(LEGENDS);
        cluster.addActionListener(this);
        // Only Cancel is enabled at first; Create starts disabled.
        cluster.setEnabled(true, new String[]{ CANCEL });
        cluster.setMaximumSize(new Dimension(180, 60));
        cluster.setAlignmentX(Component.RIGHT_ALIGNMENT);
        // The glue takes the spare width, pushing the cluster to the right edge.
        panel.add(Box.createHorizontalGlue());
        panel.add(cluster);
        outerPanel.add(panel);
        return outerPanel;
    }

    private void configureTextFieldKeyListener() {
        presetLabelField.addKeyListener(new PresetNameKeyListener(CREATE, cluster, meterPresetsController, presetLabelField));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Maps the action command back to its place in LEGENDS: "Create" gives 0 and "Cancel"
        // gives 1. Any other command does nothing except clear the field.
        int buttonIndex = cluster.getIndex(e.getActionCommand());
        if(buttonIndex == 0) {
            doCreate();
        } else if(buttonIndex == 1) {
            doCancel();
        }
        // Runs after doCreate has already read the text, so the next showing starts with an empty
        // label.
        presetLabelField.setText("");
    }

    private void doCreate() {
        try {
            // The layout shown on the PC is sent before the create command, matching the
            // information label's statement that the preset is made from that layout;
            // meterConfigModel and meterConfigFacade must be set by now.
            ConsoleMsgDistributor.getInstance().sendDeskCommand(
                    new EditableMeterLayoutUpdateCmd(meterConfigFacade.convertModelToPersistentTftData(meterConfigModel)));
            // The preset goes into the meter preset folder under the label typed in the field.
            ConsoleMsgDistributor.getInstance().sendDeskCommand(
                    PresetCommandFactory.createNewPresetCommand(MeterPresetConstants.METER_PRESET_FOLDER_ID, presetLabelField.getText(), "", new UINT64(0L)));
        } catch (IOException ex) {
            // An IOException from either step is printed and reported to the user, and the dialog
            // still closes.
            ex.printStackTrace();
            JOptionPane.showMessageDialog(this, "The meter layout preset could not be created.",
                    "Create a New Meter Layout Preset", JOptionPane.ERROR_MESSAGE);
        }
        // Reached on success and after an error, so the dialog hides either way.
        setVisible(false);
    }

    private void doCancel() {
        setVisible(false);
    }

    public void updateFocus() {
        // Puts the caret in the label field so the user can type at once when the dialog opens.
        presetLabelField.requestFocus();
    }

    public void updateMeterConfigModel(MeterConfigModel meterConfigModel) {
        // Read only when Create is pressed, so the latest model passed here is the one converted
        // and sent.
        this.meterConfigModel = meterConfigModel;
    }

    public void setMeterPresetsController(MeterPresetsController meterPresetsController) {
        this.meterPresetsController = meterPresetsController;
    }

    public void setMeterConfigFacade(MeterConfigFacade meterConfigFacade) {
        this.meterConfigFacade = meterConfigFacade;
    }
}
