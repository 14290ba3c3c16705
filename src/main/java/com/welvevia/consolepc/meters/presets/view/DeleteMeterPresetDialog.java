/*
 * Modal dialog that asks the user to confirm deleting one meter preset. Unlike the create and edit
 * dialogs, it builds its UI in the constructor. Before Delete is pressed, the caller must set the
 * preset with updateSelectedPreset, which also shows its label, and set the owning
 * MeterPresetsDialog. Delete sends a delete command for the preset's id, calls resetClusterButtons
 * on the owning dialog and hides itself. Cancel only hides.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.consolepc.meters.presets.data.MeterPreset;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.panel.comms.KLV.deskcommands.PresetCommandFactory;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeleteMeterPresetDialog extends JDialog implements ActionListener {

    private static final String DELETE = "Delete";
    private static final String CANCEL = "Cancel";
    private static final String[] LEGENDS = { DELETE, CANCEL};
    private ButtonCluster cluster;
    private JLabel presetLabel;
    private MeterPreset meterPreset;
    private MeterPresetsDialog meterPresetsDialog;

    public DeleteMeterPresetDialog() {
        super(new JFrame(), "Delete Meter Layout Preset");
        setModal(true);
        setResizable(false);
        // The UI is built here, so presetLabel exists before updateSelectedPreset writes to it.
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
        JLabel areYouSureLabel = new JLabel("Are you sure you want to delete");
        Font font = areYouSureLabel.getFont().deriveFont(13f);
        areYouSureLabel.setFont(font);
        // Placeholder text; updateSelectedPreset replaces it before the dialog is shown.
        presetLabel = new JLabel("SOME PRESET");
        // The custom UI keeps the closing quote and question mark visible when a long label is cut
        // to fit.
        presetLabel.setUI(new MeterPresetLabelUI());
        presetLabel.setFont(font);
        // The fixed preferred width of 150 is what makes long preset labels get clipped by
        // MeterPresetLabelUI.
        presetLabel.setPreferredSize(new Dimension(150, 40));
        panel.setAlignmentX(Component.LEFT_ALIGNMENT);

        panel.add(areYouSureLabel);
        panel.add(Box.createHorizontalStrut(2));
        panel.add(presetLabel);

        JPanel yAxisPanel = new JPanel();
        yAxisPanel.setLayout(new BoxLayout(yAxisPanel, BoxLayout.Y_AXIS));
        yAxisPanel.add(panel);
        yAxisPanel.add(Box.createVerticalStrut(10));
        JLabel informationLabel = new JLabel("<html> This will delete the selected meter layout preset and prevent you from applying it<br>to any shows in the future. This will not affect the meter layouts of any existing<br> shows.</html>");
        informationLabel.setFont(font);
        yAxisPanel.add(informationLabel);
        yAxisPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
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
        // Both buttons are enabled from the start, since confirming needs no input.
        cluster.setEnabled(true, new String[]{ CANCEL, DELETE });
        cluster.setMaximumSize(new Dimension(180, 60));
        cluster.setAlignmentX(Component.RIGHT_ALIGNMENT);
        panel.add(Box.createHorizontalGlue());
        panel.add(cluster);
        outerPanel.add(panel);
        return outerPanel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Index 0 is Delete and index 1 is Cancel, following the order of LEGENDS.
        int buttonIndex = cluster.getIndex(e.getActionCommand());
        if(buttonIndex == 0) {
            doDelete();
        } else if(buttonIndex == 1) {
            doCancel();
        }
    }

    private void doDelete() {
        // meterPreset must have been set by updateSelectedPreset, or this throws a
        // NullPointerException.
        ConsoleMsgDistributor.getInstance().sendDeskCommand(PresetCommandFactory.createDeletePresetCommand(meterPreset.getPreset().getId()));
        // setMeterPresetsDialog must have been called, as the owning dialog is told before this
        // one hides.
        meterPresetsDialog.resetClusterButtons();
        setVisible(false);
    }

    private void doCancel() {
        setVisible(false);
    }

    public void updateSelectedPreset(MeterPreset meterPreset) {
        this.meterPreset = meterPreset;
        // Quotes the label and adds a question mark to finish the prompt, e.g. label Vocals shows
        // as "Vocals"? after "Are you sure you want to delete".
        presetLabel.setText("\"" + meterPreset.getPreset().getLabel() + "\"?");
    }

    public void setMeterPresetsDialog(MeterPresetsDialog meterPresetsDialog) {
        this.meterPresetsDialog = meterPresetsDialog;
    }

}
