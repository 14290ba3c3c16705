/*
 * Wraps a multi-gain spinner and turns its buttons and keys into messages sent through
 * ConsoleMsgDistributor. The arrow buttons and the plain Up and Down keys send a relative rotate
 * of one step. Shift with an arrow key sends the step times
 * VISpinner.COARSEGRAINEDTRAVERSALFACTOR. Enter sends the typed value, either as an absolute value
 * clamped to the signed short range or, in increments-only mode, as a halved and capped rotate
 * delta. addNewControl must run before any of these fire, because it stores the node controller
 * and the control key that the actions use to resolve the DeskControlId.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.HydraGainSpinnerHandler;
import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.DeskControlId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.JTextComponent;

/**
 * VI Gain Spinner class.
 * Sends rotate and absolute values to the Mcs from the spinner's keys and buttons.
 */
public class VIGainSpinnerPanel extends AbstractViControlPanel {
    private final VISpinnerMultipleGains spinnerPanelMultipleGains = new VISpinnerMultipleGains();
    private AbstractButton upButton;
    private AbstractButton downButton;
    private ViNodeController nodeController;
    /**
     * Clamps the absolute value that the Enter action sends.
     */
    private ShortRangeLimiter shortRangeLimiter;


    /**
     * Default Constructor.
     */
    public VIGainSpinnerPanel() {
        shortRangeLimiter = new ShortRangeLimiter();
        this.setOpaque(true);
        spinnerPanelMultipleGains.setPreferredSize(new Dimension(140, 50));
        spinnerPanelMultipleGains.setBackground(this.getBackground());
        add(spinnerPanelMultipleGains);

        // Put action on incr and decr buttons
        upButton = spinnerPanelMultipleGains.getIncButton();
        downButton = spinnerPanelMultipleGains.getDecButton();

        // The arrow buttons share the fine-step actions bound to the plain Up and Down keys.
        upButton.addActionListener(getAction(false, true));
        downButton.addActionListener(getAction(false, false));
    }

    @Override
    public void setLabelText(String text) {
        setName(text);
        this.getAccessibleContext().setAccessibleName(text);
        spinnerPanelMultipleGains.setNameComponents(text);
    }

    @Override
    public void updateAccessibilityText(String text) {
        this.getAccessibleContext().setAccessibleName(text);
    }

    @Override
    public JComponent getControl() {
        return spinnerPanelMultipleGains;
    }

    @Override
    public void addNewControl(String key, ViNodeController nodeController) {
        this.nodeController = nodeController;
        spinnerPanelMultipleGains.putClientProperty("CONTROL_ID_KEY", key);
        spinnerPanelMultipleGains.getTextFieldEditor().setName(key);
        addListeners(spinnerPanelMultipleGains.getTextFieldEditor());
        // The bindings go into the editor field's focused input map, so they work only while the
        // editor has focus.
        setupKeyBoardActionsForRangeTraversal();
    }

    /**
     * Adds listeners to the supplied text field.
     * @param newField New text field with no listeners.
     */
    private void addListeners(final JTextField newField) {
        newField.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                // Selecting the whole text on focus means the first typed entry replaces the shown
                // value rather than adding to it.
                setTextSelected(newField);
            }
        });
        newField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // After Enter the text is selected again, ready for the next entry.
                setTextSelected(newField);
            }
        });
    }

    /**
     * Ensures all text is selected in a text field.
     * @param field Text field to select.
     */
    private void setTextSelected(JTextField field) {
        field.setText(field.getText());
        field.selectAll();
    }

    /**
     * Sets up all of the keyboard actions.
     */
    private void setupKeyBoardActionsForRangeTraversal() {
        setUpCoarseGrainedActions();
        setUpFineGrainedActions();
        setUpEnterActions();
    }

    private void setUpCoarseGrainedActions() {
        JTextComponent tc = spinnerPanelMultipleGains.getTextFieldEditor();
        InputMap im = tc.getInputMap();

        //The key strokes are put to the editor's InputMap:
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK, false), "shiftUp");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK, false), "shiftDown");

        //... and the Actions put to the ActionMap:
        ActionMap am = tc.getActionMap();
        am.put("shiftUp", getAction(true, true));
        am.put("shiftDown", getAction(true, false));
    }

    private void setUpFineGrainedActions() {
        JTextComponent tc = spinnerPanelMultipleGains.getTextFieldEditor();
        InputMap im = tc.getInputMap();

        //The key strokes are put to the editor's InputMap:
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, false), "up");
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, false), "down");

        //... and the Actions put to the ActionMap:
        ActionMap am = tc.getActionMap();
        am.put("up", getAction(false, true));
        am.put("down", getAction(false, false));
    }

    private void setUpEnterActions() {
        JTextComponent tc = spinnerPanelMultipleGains.getTextFieldEditor();
        InputMap im = tc.getInputMap();

        // Enter maps to the action from getEnterAction, which sends the typed value instead of
        // stepping it.
        im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false), "enter");
        ActionMap am = tc.getActionMap();
        am.put("enter", getEnterAction());
    }

    /**
     * Returns a coarse grain or a fine grain action.
     *
     * @param coarse Coarse grain action.
     * @param up     Up or down action.
     * @return The corresponding generated action.
     */
    private Action getAction(final boolean coarse, final boolean up) {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // set the step according to what action is coming.
                SpinnerNumberModel model = (SpinnerNumberModel) spinnerPanelMultipleGains.getModel();
                // The step is truncated to a whole number: a step of 2 sends 2 on a fine press and
                // 2 times the coarse factor on a Shift press, while a step of 0.5 sends 0.
                int stepSize = model.getStepSize().intValue();
                int sendStep = stepSize;
                if (coarse) {
                    sendStep *= VISpinner.COARSEGRAINEDTRAVERSALFACTOR;
                }
                // Writes the truncated whole-number step back to the model; the coarse multiplier
                // affects only the value sent.
                model.setStepSize(stepSize);

                // Nothing is sent while the spinner reports that its value was set by the MCS.
                if (!spinnerPanelMultipleGains.isValueSetFromMCS()) {
                    // Up sends a positive count and down a negative one. The spinner's own value
                    // is not changed here; it follows whatever the MCS reports back.
                    int value = up ? sendStep : -sendStep;
                    Object controlId = spinnerPanelMultipleGains.getClientProperty("CONTROL_ID_KEY");
                    DeskControlId deskControlId = nodeController.getDeskControlId(controlId);
                    ConsoleMsgDistributor.getInstance().sendShaftRotateValueEvent(deskControlId, 0, 0, value);
                    WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, deskControlId + " sendShaftRotateValue  " + value);

                }
            }
        };
    }

    /**
     * Returns the action for the Enter key.
     *
     * @return Action to generate.
     */
    private Action getEnterAction() {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    // The controller's data handling strategy must be a HydraGainSpinnerHandler,
                    // which converts displayed values to MCS units.
                    HydraGainSpinnerHandler gsh = (HydraGainSpinnerHandler) nodeController.getDataHandlingStrategy();

                    if(!spinnerPanelMultipleGains.isOnlyIncrementsMode()) {
                        // read the value in the textfield

                        Object value = spinnerPanelMultipleGains.getTextFieldEditor().getFormatter().stringToValue(spinnerPanelMultipleGains.getTextFieldEditor().getText());
                        Object controlId = spinnerPanelMultipleGains.getClientProperty("CONTROL_ID_KEY");
                        DeskControlId deskControlId = nodeController.getDeskControlId(controlId);


                        // The "#.###" pattern with Locale.ROOT rounds to at most three decimals
                        // with a '.' separator and no grouping, so Double.valueOf can parse the
                        // result; for example, -3.14159 becomes -3.142.
                        DecimalFormat twoDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        double dVal = Double.valueOf(twoDForm.format(value));
                        int valueMcs = gsh.convertForMCS(dVal);

                        // For example, a converted 40000 is sent as 32767 and -40000 as -32768.
                        valueMcs = shortRangeLimiter.limitValue(valueMcs);

                        ConsoleMsgDistributor.getInstance().sendShaftAbsoluteValueEvent(deskControlId, 0, 0, valueMcs);
                        WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, deskControlId + " sendShaftAbsoluteValue  " + valueMcs);
                    } else {
                        Object controlId = spinnerPanelMultipleGains.getClientProperty("CONTROL_ID_KEY");
                        DeskControlId deskControlId = nodeController.getDeskControlId(controlId);
                        // read the value in the textfield
                        Object value = spinnerPanelMultipleGains.getTextFieldEditor().getFormatter().stringToValue(spinnerPanelMultipleGains.getTextFieldEditor().getText());
                        DecimalFormat twoDForm = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
                        double dVal = Double.valueOf(twoDForm.format(value));
                        int typed = gsh.convertForMCS(dVal);
                        // The spinner's current value must be a Double for this cast to work.
                        int displayedValue = gsh.convertForMCS((Double) spinnerPanelMultipleGains.getValue());
                        // For example, if the typed value converts to 20 and the shown value to 7,
                        // the delta is 13; integer halving gives 6, and -13 would give -6, before
                        // the cap is applied.
                        int delta = typed - displayedValue;

                        // the difference is halved before it is sent as rotate increments
                        delta = delta / 2;

                        delta = limitNumberIncrements(delta);

                        ConsoleMsgDistributor.getInstance().sendShaftRotateValueEvent(deskControlId, 0, 0, delta);
                        WelveviaLogger.debug(LoggingCategory.ACCESSIBILITY_MODULE, deskControlId + " sendShaftRotateValue " + delta);

                    }
                } catch (ParseException e1) {
                    WelveviaLogger.error(LoggingCategory.ACCESSIBILITY_MODULE, "Exception in getEnterAction: ", e1);
                }
            }

        };
    }


    /**
     * Limits the number of increments to send to the MCS.
     *
     * @param delta Increments to send.
     * @return Limited or unchanged increments, depending on the starting size.
     */
    private int limitNumberIncrements(int delta) {
        // Keeps the delta within plus or minus LIMIT_NUMBER_INCREMENTS and leaves smaller values
        // unchanged.
        if (delta > HydraGainSpinnerHandler.LIMIT_NUMBER_INCREMENTS) {
            delta = HydraGainSpinnerHandler.LIMIT_NUMBER_INCREMENTS;
        } else if (delta < -HydraGainSpinnerHandler.LIMIT_NUMBER_INCREMENTS) {
            delta = -HydraGainSpinnerHandler.LIMIT_NUMBER_INCREMENTS;
        }
        return delta;
    }

    @Override
    public void updateControls(String srcName) {
        // Checks this panel's direct children and matches srcName against each child's name,
        // ignoring case.
        for (Component comp : this.getComponents()) {
            if (srcName.equalsIgnoreCase(comp.getName())) {
                // A matching child must be a VISpinnerMultipleGains; a child of any other type
                // throws a ClassCastException.
                VISpinnerMultipleGains child = (VISpinnerMultipleGains) comp;
                JTextField textField = child.getTextFieldEditor();
                textField.requestFocusInWindow();
                // The editor takes focus and its text is selected, so typing replaces the current
                // value.
                textField.selectAll();
            }
        }
    }

    @Override
    public JComponent[] getFocusComps() {
        // Only the editor text field is offered as a focus target, not the spinner's buttons.
        return new JComponent[]{spinnerPanelMultipleGains.getTextFieldEditor()};
    }

    @Override
    public void enableControl(boolean enabled) {
        super.enableControl(enabled);
        for (JComponent control : this.getFocusComps()) {
            // Disabling hides the editor field rather than only greying it out, and enabling shows
            // it again.
            control.setVisible(enabled);
        }
    }

    /**
     * Utility class to limit a value to the signed short range.
     */
    protected static class ShortRangeLimiter {
        /*
        Setting the ranges here for signed short.
         */
        protected static final int MAX_LIMIT_SIGNED_SHORT_RANGE = 32767;
        protected static final int MIN_LIMIT_SIGNED_SHORT_RANGE = -32768;

        /**
         * Values outside the signed short range are clamped and all others pass through unchanged:
         * 32768 becomes 32767, -32769 becomes -32768, and 100 stays 100.
         */
        protected int limitValue(int typed) {
            int out = typed;
            if(typed > MAX_LIMIT_SIGNED_SHORT_RANGE) {
                out = MAX_LIMIT_SIGNED_SHORT_RANGE;
            }
            else if(typed < MIN_LIMIT_SIGNED_SHORT_RANGE) {
                out = MIN_LIMIT_SIGNED_SHORT_RANGE;
            }
            return out;
        }

    }

}
