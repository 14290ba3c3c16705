/*
 * Drives a VISpinner whose step size depends on where the current value lies in a table of
 * thresholds. setRanges installs the table and takes the model's minimum and maximum from the
 * first and last thresholds. setControl binds the spinner to that model and hooks the arrow keys
 * and both arrow buttons, so the step is recomputed for the direction pressed. setDataObject
 * divides incoming values by the conversion factor, and convertForMCS multiplies them back.
 * setControl must run before setDataObject, which uses the spinner.
 */
package com.welvevia.consolepc.accessibility.mvc.controllers;

import com.welvevia.adv.datatypes.INT16;
import com.welvevia.adv.datatypes.INT32;
import com.welvevia.consolepc.accessibility.mvc.views.AntiJawsModel;
import com.welvevia.consolepc.accessibility.mvc.views.VISpinner;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SpinnerNumberModel;

import org.jvnet.substance.utils.SubstanceSpinnerButton;

/**
 * Abstract class with common functionality for all spinners with variable step sizes.
 * @see com.welvevia.consolepc.accessibility.mvc.controllers.EQGainSpinnerHandler
 * for an example of a concrete subclass
 *
 */
abstract public class AbstractVariableStepSpinnerHandler extends AbstractDataHandlingStrategy implements SpinnerHandler {
    protected VISpinner spinner;
    /**
     * Rows of {threshold, step} in ascending threshold order; a value takes the step of the first
     * row whose threshold lies above it.
     */
    private double[][] ranges;
    /**
     * Divisor from MCS units to spinner units; the default of 1 passes values through unchanged.
     */
    private double conversion = 1;

    /**
     * Created along with the handler, so a subclass constructor can call setRanges before any
     * control is attached.
     */
    protected AntiJawsModel model = new AntiJawsModel(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, 1);

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
        double value = convertForSpinner(dataObject);
        // The from-MCS flag is raised for just this one setValueByMCS call and lowered straight
        // afterwards.
        spinner.setValueSetFromMCS(true);
        spinner.setValueByMCS(value);
        spinner.setValueSetFromMCS(false);
        // Jaws don't speak every value that scrolls by whilst the slider is moving
        // as this is too much. Instead speak this value
        if(spinner.isCoarseGrainedValue()){
            spinner.getAccessibleContext().setAccessibleDescription(Double.toString(value));
        }
        // The updater receives the converted spinner value, not the raw data object, together with
        // the spinner's visibility.
        VIStatusNotifierUpdater updater = getVIStatusNotifierUpdater();
        if(updater != null){
            updater.updateStatusNotifier(value, spinner.isVisible());
        }
    }

    public void setControl(final JComponent jComponent) {
        spinner = (VISpinner) jComponent;
        spinner.setModel(model);
        // Up selects the increment rule and Down the decrement rule; the Shift clauses cover the
        // same key codes as the plain checks.
        spinner.getTextFieldEditor().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_UP
                        || (e.getKeyCode() == KeyEvent.VK_UP) && e.isShiftDown()) {
                    setStepSize(true);
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN
                        || (e.getKeyCode() == KeyEvent.VK_DOWN) && e.isShiftDown()) {
                    setStepSize(false);
                }
            }
        });
        Component[] components = spinner.getComponents();
        // Expects the spinner's first two children to be the Substance increment and decrement
        // buttons, in that order; otherwise the casts throw.
        SubstanceSpinnerButton inc = ((SubstanceSpinnerButton) components[0]);
        SubstanceSpinnerButton dec = ((SubstanceSpinnerButton) components[1]);
        inc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setStepSize(true);
            }
        });
        dec.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setStepSize(false);
            }
        });
        inc.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                setStepSize(true);
                super.mousePressed(e);
            }
        });
        dec.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                setStepSize(false);
                super.mousePressed(e);
            }
        });
    }

    public void setRanges(double[][] rangeValues) {
        ranges = rangeValues;
        // The minimum is the first row's threshold and the maximum the last row's, so rows must be
        // sorted ascending; {{-3,0},{3,0.1}} gives a range of -3 to 3.
        model.setMinimum(ranges[0][0]);
        model.setMaximum(ranges[ranges.length - 1][0]);
    }

    /**
     * Uses strict less-than, so a value exactly on a threshold takes the next row's step when
     * going up. With {{20,0},{50,1},{100,2}}, 50 going up gives 2. A value at or above the last
     * threshold gives 0.
     */
    public double findStepSizeForIncrement(double value) {
        for (int i = 0; i < ranges.length; i++) {
            double range[] = ranges[i];
            if (value < range[0]) {
                return range[1];
            }
        }
        return 0;
    }

    /**
     * Uses less-or-equal, so a value on a threshold keeps that row's step going down: 50 gives 1
     * with the same table. A value above the last threshold gives 0.
     */
    public double findStepSizeForDecrement(double value) {
        for (int i = 0; i < ranges.length; i++) {
            double range[] = ranges[i];
            if (value <= range[0]) {
                return range[1];
            }
        }
        return 0;
    }

    private void setStepSize(boolean up) {
        // Assumes the current model value is a Double and the model is a SpinnerNumberModel.
        double value = (Double) spinner.getValue();
        SpinnerNumberModel numberModel = ((SpinnerNumberModel) spinner.getModel());
        double oldStepSize = numberModel.getStepSize().doubleValue();
        double newStepSize = up ? findStepSizeForIncrement(value) : findStepSizeForDecrement(value);
        numberModel.setStepSize(newStepSize);
        spinner.setStepLength(numberModel.getStepSize());
        // Tells the spinner whether the step actually changed, compared with the step in place
        // before this call.
        spinner.setStepSizeChanged(newStepSize != oldStepSize);
    }

    protected void setConversion(double conversion) {
        this.conversion = conversion;
    }

    /**
     * Number, INT32 and INT16 values are divided by conversion, and any other type, including
     * null, yields 0.0. For example, 250 with conversion 1000 gives 0.25.
     */
    public Double convertForSpinner(Object preConvert) {
        double convert = 0;
        if (preConvert instanceof Number) {
            convert = ((Number) preConvert).doubleValue() / conversion;
        } else if (preConvert instanceof INT32) {
            convert = ((INT32) preConvert).getValue() / conversion;
        } else if (preConvert instanceof INT16) {
            convert = ((INT16) preConvert).getValue() / conversion;
        }
        return new Double(convert);
    }

    /**
     * Multiplies and rounds to the nearest integer. Example: 12.57 × 10 = 125.7 gives 126.
     */
    public int convertForMCS(double preConvert) {
        return (int) Math.round(preConvert * conversion);
    }
}
