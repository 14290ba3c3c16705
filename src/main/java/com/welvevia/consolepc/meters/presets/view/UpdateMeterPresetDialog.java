/*
 * Modal confirmation dialog that overwrites a chosen preset with the meter layout held by the PC
 * application. The widgets are built in the constructor, so updateSelectedPreset can fill in the
 * quoted preset name at any later point. updateMeterConfigModel, setMeterConfigFacade and
 * setMeterPresetsDialog supply the model, its converter and the parent whose buttons get reset.
 * Update sends the converted layout and then the preset update command before hiding the dialog;
 * Cancel only hides it.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.presets.data.MeterPreset;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.EditableMeterLayoutUpdateCmd;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.BorderLayout;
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

public class UpdateMeterPresetDialog extends JDialog
    implements ActionListener {

    private static final String UPDATE = "Update";
    private static final String CANCEL = "Cancel";
    /**
     * actionPerformed dispatches on position in this array, with Update at 0 and Cancel at 1.
     */
    private static final String[] LEGENDS = {UPDATE, CANCEL};

    private ButtonCluster cluster;
    private JLabel presetLabel;
    private MeterPreset meterPreset;
    private MeterConfigFacade meterConfigFacade;
    private MeterConfigModel meterConfigModel;
    private MeterPresetsDialog meterPresetsDialog;

    public UpdateMeterPresetDialog() {
        super(new JFrame(), "Update Meter Layout Preset");
        setModal(true);
        setResizable(false);
        init();
    }

    private void init() {

        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createInformationPanel());
        mainPanel.add(Box.createVerticalStrut(10));
        mainPanel.add(createButtonPanel());

        outerPanel.add(Box.createHorizontalStrut(5));
        outerPanel.add(mainPanel);
        outerPanel.add(Box.createHorizontalStrut(5));

        add(outerPanel);
    }

    private JPanel createInformationPanel() {
        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BorderLayout());

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        JLabel areYouSureLabel = new JLabel("Are you sure you want to update");
        Font font = areYouSureLabel.getFont().deriveFont(13.0f);
        areYouSureLabel.setFont(font);

        // Placeholder text. MeterPresetsDialog.onUpdate replaces it through updateSelectedPreset
        // before the dialog is shown.
        presetLabel = new JLabel("SOME PRESET");
        presetLabel.setUI(new MeterPresetLabelUI());
        presetLabel.setFont(font);
        presetLabel.setPreferredSize(new Dimension(150, 40));

        panel.setAlignmentX(0.0f);
        panel.add(areYouSureLabel);
        panel.add(Box.createHorizontalStrut(2));
        panel.add(presetLabel);

        JPanel yAxisPanel = new JPanel();
        yAxisPanel.setLayout(new BoxLayout(yAxisPanel, BoxLayout.Y_AXIS));

        yAxisPanel.add(panel);
        yAxisPanel.add(Box.createVerticalStrut(10));

        JLabel informationLabel = new JLabel(
            "<html> This will update the selected preset with the meter layout that is shown on the PC" +
                "<br>application. This might not be the same layout that is active on the surface</html>");
        informationLabel.setFont(font);

        yAxisPanel.add(informationLabel);

        yAxisPanel.setAlignmentX(0.0f);
        outerPanel.add(yAxisPanel);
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
        // Both buttons stay enabled because the preset was already chosen in the parent dialog.
        cluster.setEnabled(true, CANCEL, UPDATE);
        cluster.setMaximumSize(new Dimension(180, 60));
        cluster.setAlignmentX(1.0f);

        panel.add(Box.createHorizontalGlue());
        panel.add(cluster);

        outerPanel.add(panel);

        return outerPanel;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        int buttonIndex = cluster.getIndex(e.getActionCommand());
        if(buttonIndex == 0) {
            doUpdate();
        } else if(buttonIndex == 1) {
            doCancel();
        }
    }

    private void doUpdate() {
        try {
            // Nothing is sent until updateMeterConfigModel has supplied a model. The dialog still
            // closes and resets the parent's buttons either way, unless a send fails.
            if(meterConfigModel != null) {
                // The converted layout is sent before the update command for meterPreset's id.
                // Both meterPreset and meterConfigFacade must already be set.
                ConsoleMsgDistributor.getInstance().sendDeskCommand(
                    new EditableMeterLayoutUpdateCmd(meterConfigFacade.convertModelToPersistentTftData(meterConfigModel)));
                ConsoleMsgDistributor.getInstance().sendDeskCommand(
                    PresetCommandFactory.createUpdatePresetCommand(meterPreset.getPreset().getId()));
            }
        }
        catch (IOException e) {
            // When a send fails, the error is logged and shown, and the early return leaves this
            // dialog open with the parent's buttons untouched.
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(e.getMessage());
            JOptionPane.showMessageDialog(this, "The preset could not be updated: " + e.getMessage(),
                "Update Meter Layout Preset", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The parent drops back to New-only before this dialog hides.
        meterPresetsDialog.resetClusterButtons();
        setVisible(false);
    }

    /**
     * Cancel leaves the parent's buttons and selection as they were.
     */
    private void doCancel() {
        setVisible(false);
    }

    public void updateSelectedPreset(final MeterPreset meterPreset) {
        this.meterPreset = meterPreset;
        // The quoted name ends the "Are you sure you want to update" sentence; for example, a
        // preset labelled Mix shows as "Mix"?.
        presetLabel.setText("\"" + meterPreset.getPreset().getLabel() + "\"?");
    }


    /**
     * Only the reference is stored. Conversion happens in doUpdate, so the result reflects the
     * model's state at the moment Update is pressed.
     */
    public void updateMeterConfigModel(final MeterConfigModel meterConfigModel) {
        this.meterConfigModel = meterConfigModel;
    }


    public void setMeterPresetsDialog(final MeterPresetsDialog meterPresetsDialog) {
        this.meterPresetsDialog = meterPresetsDialog;
    }

    public void setMeterConfigFacade(MeterConfigFacade meterConfigFacade) {
        this.meterConfigFacade = meterConfigFacade;
    }
}
