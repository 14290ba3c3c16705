/*
 * Keeps one cluster button in step with whether the text typed in a preset-name field is usable. A
 * name is usable when it is non-empty, accepted by TextValidtor.validateName, and matches no
 * existing preset label after trimming. Each key release re-checks the text, sets the button's
 * state and colours the field; Enter fires the button's action only when the check passes.
 */
package com.welvevia.consolepc.meters.presets.view;

import com.welvevia.consolepc.meters.presets.controller.MeterPresetsController;
import com.welvevia.util.helpers.TextValidtor;
import com.welvevia.util.swing.ButtonCluster;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

public class PresetNameKeyListener
    implements KeyListener {

    /**
     * Legend and action command of the single cluster button that this listener enables and fires.
     */
    private String clusterEvent;
    private ButtonCluster cluster;
    private MeterPresetsController meterPresetsController;
    private JTextField newPresetNameField;

    public PresetNameKeyListener(final String clusterEvent,
                                 final ButtonCluster cluster,
                                 final MeterPresetsController meterPresetsController,
                                 final JTextField newPresetNameField) {
        this.clusterEvent = clusterEvent;
        this.cluster = cluster;
        this.meterPresetsController = meterPresetsController;
        this.newPresetNameField = newPresetNameField;
    }

    @Override
    public void keyPressed(final KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // The listener must be attached to a JTextField, or this cast throws.
            JTextField src = (JTextField) e.getComponent();
            boolean enabled = !isDuplicate(src.getText()) && src.getText().length() > 0 &&
                TextValidtor.validateName(src.getText());
            if (enabled) {
                cluster.fireActionPerformed(clusterEvent);
            }
        }
    }

    @Override
    public void keyReleased(final KeyEvent e) {
        // Enter is handled in keyPressed, and Up and Down leave the text unchanged, so these keys
        // skip the re-check.
        if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
            // do nothing
        }
        else {
            JTextField src = (JTextField) e.getComponent();
            updateFields(src.getText());
        }
    }

    @Override
    public void keyTyped(final KeyEvent e) {
    }

    private boolean isDuplicate(final String text) {
        return PresetUtils.isDuplicate(text, meterPresetsController.getMeterPresets());
    }


    private void updateFields(final String text) {
        boolean enabled = !isDuplicate(text) && text.length() > 0 &&
            TextValidtor.validateName(text);
        cluster.setEnabled(enabled, clusterEvent);
        // Empty text disables the button but leaves the field white; only rejected non-empty text
        // turns it red.
        if (!enabled && text.length() != 0) {
            newPresetNameField.setBackground(Color.red);
        }
        else {
            newPresetNameField.setBackground(Color.white);
        }
    }
}
