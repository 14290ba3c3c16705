/*
 * Modal dialog that renames an existing meter preset. As with the create dialog,
 * setMeterPresetsController must come before init, because init gives the controller to the key
 * listener on the label field. updateSelectedPreset loads the preset's label into the field and
 * colours it red when PresetUtils.isDuplicate reports that label against the controller's current
 * list. Done sends an edit command with the preset's id and the field's text, calls
 * resetClusterButtons on the owning MeterPresetsDialog, then hides. The field is not cleared here;
 * the next updateSelectedPreset overwrites it.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.adv.datatypes.UINT64;
import com.welvevia.consolepc.meters.presets.controller.MeterPresetsController;
import com.welvevia.consolepc.meters.presets.data.MeterPreset;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.panel.gui.editors.MaxLengthDocument;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class EditMeterPresetDialog extends JDialog implements ActionListener {

    private static final int FILE_NAME_FIELD_LENGTH = 70;
    private JTextField presetLabelField;
    private static final String DONE = "Done";
    private static final String CANCEL = "Cancel";
    /**
     * Order matters: index 0 is Done and index 1 is Cancel in actionPerformed.
     */
    private static final String[] LEGENDS = { DONE, CANCEL };
    private ButtonCluster cluster;
    private MeterPresetsController meterPresetsController;
    private MeterPreset meterPreset;
    private MeterPresetsDialog meterPresetsDialog;

    public EditMeterPresetDialog() {
        super(new JFrame(), "Edit Meter Layout Preset Label");
        setModal(true);
        setResizable(false);
    }

    /**
     * Must run after setMeterPresetsController, since configureKeyListener passes the controller
     * field as it is at this moment.
     */
    public void init() {
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createMeterNamePanel());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createButtonPanel());
        outerPanel.add(Box.createHorizontalStrut(5));
        outerPanel.add(mainPanel);
        outerPanel.add(Box.createHorizontalStrut(5));
        // Runs after both panel builders, because the listener needs presetLabelField and cluster
        // already built.
        configureKeyListener();
        add(outerPanel);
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
        // Caps the height so the vertical BoxLayout does not stretch the field.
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
        // Only Cancel is enabled at first; Done starts disabled.
        cluster.setEnabled(true, new String[]{ CANCEL });
        cluster.setMaximumSize(new Dimension(180, 60));
        cluster.setAlignmentX(Component.RIGHT_ALIGNMENT);
        panel.add(Box.createHorizontalGlue());
        panel.add(cluster);
        outerPanel.add(panel);
        return outerPanel;
    }

    private void configureKeyListener() {
        presetLabelField.addKeyListener(new PresetNameKeyListener(DONE, cluster, meterPresetsController, presetLabelField));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int buttonIndex = cluster.getIndex(e.getActionCommand());
        if(buttonIndex == 0) {
            doEdit();
        } else if(buttonIndex == 1) {
            doCancel();
        }
    }

    private void doEdit() {
            // Uses the id of the preset set by updateSelectedPreset, which must have run first,
            // together with the label as it stands in the field.
            ConsoleMsgDistributor.getInstance().sendDeskCommand(PresetCommandFactory.createEditPresetCommand(meterPreset.getPreset().getId(),
                    presetLabelField.getText(), "", new UINT64(0L)));
        // setMeterPresetsDialog must have been called, or this throws a NullPointerException.
        meterPresetsDialog.resetClusterButtons();
        setVisible(false);
    }

    private void doCancel() {
        setVisible(false);
    }

    public void updateSelectedPreset(MeterPreset meterPreset) {
        this.meterPreset = meterPreset;
        presetLabelField.setText(meterPreset.getPreset().getLabel());
        // Checks the unchanged label against the controller's list; this needs the controller to
        // be set.
        if(PresetUtils.isDuplicate(meterPreset.getPreset().getLabel(), meterPresetsController.getMeterPresets())) {
            // The background is only ever set to red here; this class never sets it back.
            presetLabelField.setBackground(Color.red);
        }
        // Focus goes to the field so the user can edit the label straight away.
        presetLabelField.requestFocus();
    }

    public void setMeterPresetsDialog(MeterPresetsDialog meterPresetsDialog) {
        this.meterPresetsDialog = meterPresetsDialog;
    }

    public void setMeterPresetsController(MeterPresetsController meterPresetsController) {
        this.meterPresetsController = meterPresetsController;
    }
}
