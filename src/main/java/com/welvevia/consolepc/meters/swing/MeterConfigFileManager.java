/*
 * Builds the meter options strip: a left column with a button that opens the meter layout presets
 * dialog, and a right column holding apply/revert controls that are shown only while the editable
 * meter configuration differs from the persisted one. The facade, both controllers and the presets
 * dialog must be supplied through the setters before init() runs, and init() must run before
 * realize() or any event arrives. After activate(), controller events drive the panel. A presets
 * update refreshes the dialog, a config update rebuilds the model through the facade, and a config
 * change re-checks whether the controls should show. Each newly built model is passed on to this
 * panel's own change listeners.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.gui.commonoption.ApplyRevertOptionControls;
import com.welvevia.consolepc.meters.MeterConfigFacade;
import com.welvevia.consolepc.meters.controller.EditableMeterConfigController;
import com.welvevia.consolepc.meters.controller.MeterApplyRevertBehaviour;
import com.welvevia.consolepc.meters.domain.MeterConfigModel;
import com.welvevia.consolepc.meters.presets.controller.MeterPresetsController;
import com.welvevia.consolepc.meters.presets.view.MeterPresetsDialog;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.gui.exceptions.MeterAndSurfaceLayoutMismatchException;
import com.welvevia.util.Cleaner;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashSet;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shows options to apply or revert meter configuration changes and to select preset meter layouts.
 */
public class MeterConfigFileManager extends JPanel implements Cleaner, CEventListener {
    /**
     * Gap in pixels between the top of the left column and the presets button.
     */
    private static final int TOP_PADDING = 36;
    private static String imageName = "images/PCSCREENS/OPTIONS/meter_layout_change_message.png";
    private static final ImageIcon configChangedIcon = ImageMgr.getImageIcon(imageName);
    private static final long serialVersionUID = -1253078749327028936L;
    private MeterConfigFacade meterConfigFacade;
    private MeterConfigModel currentModel = null;
    /**
     * Being a set, a listener added twice is notified only once, and the order of notification is
     * not defined.
     */
    private HashSet<ChangeListener> changeListeners = new HashSet<ChangeListener>();
    private MeterPresetsController meterPresetsController;
    private MeterPresetsDialog meterPresetsDialog;
    private EditableMeterConfigController editableMeterConfigController;
    private ApplyRevertOptionControls applyRevertOptionControls;
    private MeterApplyRevertBehaviour meterApplyRevertBehaviour;

    /**
     * Event types are compared by identity against the controllers' constants, and any other type
     * is ignored.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == MeterPresetsController.METER_PRESETS_UPDATED) {
            presetUpdate();
        } else if (eventType == MeterPresetsController.METER_PRESET_ERROR_EVENT) {
            JOptionPane.showMessageDialog(this,
                    meterPresetsController.getError(),
                    "Preset Error",
                    JOptionPane.ERROR_MESSAGE);
        } else if (eventType == EditableMeterConfigController.EDITABLE_METER_CONFIG_UPDATED) {
            meterConfigUpdate();
        } else if (eventType == EditableMeterConfigController.EDITABLE_METER_CONFIG_CHANGED) {
            meterConfigChanged();
        }

    }

    private void meterConfigChanged() {
        handleTainting();
    }

    /**
     * Rebuilds the model from the controller's persisted data. On a layout mismatch the user sees
     * a dialog, and any other runtime failure is only logged. In both cases currentModel and the
     * apply/revert behaviour keep the previous model.
     */
    private void meterConfigUpdate() {
        try {
            MeterConfigModel m = meterConfigFacade.build(editableMeterConfigController.getPersistentTFTData());
            setModel(m);
            meterApplyRevertBehaviour.setMeterConfigModel(m);
        } catch (MeterAndSurfaceLayoutMismatchException ex) {
            JOptionPane.showMessageDialog(this,
                    "<html>The meter file cannot be matched to the current Surface Layout." +
                    "<br/>We recommend creating a new meter file to match the current Surface Layout.</html>",
                    "File Mismatch Error", JOptionPane.ERROR_MESSAGE);
        } catch (RuntimeException ex) {
            WelveviaLogger.getLogger(LoggingCategory.EXCEPTIONS).error(ex.getMessage());
        }
    }

    private void presetUpdate() {
        meterPresetsDialog.updateMeterPresets(meterPresetsController.getMeterPresets());
    }


    /**
     * The facade is handed to the apply/revert behaviour here, so a later setMeterConfigFacade
     * call changes only this panel's field and not the behaviour's. The two columns sit between
     * 10-pixel horizontal struts.
     */
    public final void init() {
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        JPanel leftPanel = new JPanel();
        leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
        leftPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        leftPanel.add(Box.createVerticalStrut(TOP_PADDING));
        initMeterPresets(leftPanel);
        leftPanel.add(Box.createVerticalStrut(5));
        JPanel rightPanel = new JPanel();
        rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
        meterApplyRevertBehaviour = new MeterApplyRevertBehaviour();
        meterApplyRevertBehaviour.setMeterConfigFacade(meterConfigFacade);
        applyRevertOptionControls = new ApplyRevertOptionControls(meterApplyRevertBehaviour, configChangedIcon);
        rightPanel.add(applyRevertOptionControls);
        rightPanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        // Capping the right column at the controls' preferred size stops BoxLayout from stretching
        // it, so spare width goes to the left column.
        rightPanel.setMaximumSize(applyRevertOptionControls.getPreferredSize());
        rightPanel.add(Box.createVerticalStrut(10));


        this.add(Box.createHorizontalStrut(10));
        this.add(leftPanel);
        this.add(rightPanel);
        this.add(Box.createHorizontalStrut(10));
    }

    private void initMeterPresets(JPanel leftPanel) {
        // This needs the presets dialog to be set already, otherwise init() fails here.
        meterPresetsDialog.setSize(new Dimension(600, 650));
        final JButton meterLayoutPresetBtn = new JButton("<html>Meter Layout<br><center>Presets</center></html>");
        meterLayoutPresetBtn.addActionListener
                (new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Centres the dialog on the parent, or on the screen while the parent is
                        // not showing.
                        Component parent = getParent();
                        if (parent != null) {
                            meterPresetsDialog.setLocationRelativeTo(parent);
                        }

                        // The preset list is reloaded from the controller on every click, so the
                        // dialog is current even if no update event has arrived since it was last
                        // shown.
                        meterPresetsDialog.updateMeterPresets(meterPresetsController.getMeterPresets());
                        meterPresetsDialog.setVisible(true);
                        meterPresetsDialog.toFront();
                    }
                });
        // Using the same size for minimum, preferred and maximum keeps the vertical BoxLayout from
        // resizing the button.
        Dimension size = new Dimension(151, 52);
        meterLayoutPresetBtn.setSize(size);
        meterLayoutPresetBtn.setPreferredSize(size);
        meterLayoutPresetBtn.setMinimumSize(size);
        meterLayoutPresetBtn.setMaximumSize(size);
        // Color(int) ignores the top byte, so this colour is opaque.
        meterLayoutPresetBtn.setBackground(new Color(0x00d1d4d7));

        leftPanel.add(meterLayoutPresetBtn);
    }

    /**
     * Brings the visibility of the apply/revert controls into line with the current edit state. It
     * must follow init(), which creates those controls.
     */
    public void realize() {
        handleTainting();
    }

    /**
     * Has the editable meter config model changed from the persisted one.
     *
     * @return True if the editable meter config model has been changed else false.
     */
    private boolean isMeterConfigModelHasChanged() {
        return editableMeterConfigController.isEditableMeterConfigModelHasChanged();
    }

    /**
     * This is called after a config-changed event, after any change reported by the current model,
     * and from realize().
     */
    private void handleTainting() {
        applyRevertOptionControls.setVisible(isMeterConfigModelHasChanged());
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    /**
     * The event's source is the current model rather than this panel. It is null if no config
     * update has succeeded yet.
     */
    public void fireChange() {
        ChangeEvent evt = new ChangeEvent(currentModel);
        for (ChangeListener l : changeListeners) {
            l.stateChanged(evt);
        }
    }

    /**
     * Changes inside the model itself re-check the edit state, so the apply/revert controls appear
     * as soon as an edit makes the model differ. Listeners are notified before the presets dialog
     * receives the new model.
     */
    private void setModel(MeterConfigModel m) {
        currentModel = m;
        m.addChangeListener(
                new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        handleTainting();
                    }
                });
        fireChange();
        meterPresetsDialog.updateMeterConfigModel(m);
    }

    public MeterConfigModel getModel() {
        return currentModel;
    }

    public MeterConfigFacade getMeterConfigFacade() {
        return meterConfigFacade;
    }

    public void setMeterConfigFacade(MeterConfigFacade meterConfigFacade) {
        this.meterConfigFacade = meterConfigFacade;
    }

    /**
     * This panel is registered with each controller before that controller is activated. cleanup()
     * cleans each controller up before removing the panel as its listener.
     */
    @Override
    public void activate() {
        meterPresetsController.addEDTListener(this);
        meterPresetsController.activate();
        editableMeterConfigController.addEDTListener(this);
        editableMeterConfigController.activate();
    }

    @Override
    public void cleanup() {
        meterPresetsController.cleanup();
        meterPresetsController.removeListener(this);
        editableMeterConfigController.cleanup();
        editableMeterConfigController.removeListener(this);
    }

    public void setMeterPresetsController(MeterPresetsController meterPresetsController) {
        this.meterPresetsController = meterPresetsController;
    }

    public void setEditableMeterConfigController(EditableMeterConfigController editableMeterConfigController) {
        this.editableMeterConfigController = editableMeterConfigController;
    }

    public void setMeterPresetsDialog(MeterPresetsDialog meterPresetsDialog) {
        this.meterPresetsDialog = meterPresetsDialog;
    }
}
