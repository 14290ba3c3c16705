/*
 * Spinner number model that can fire one extra change notification. setEnterflag arms it, and the
 * next setValue notifies listeners and disarms. Next and previous values step by the step size and
 * clamp to the bounds instead of returning null at the ends.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import javax.swing.SpinnerNumberModel;

public class AntiJawsModel extends SpinnerNumberModel {
    /**
     * The flag starts armed, so the first setValue after construction fires the extra
     * notification.
     */
    private boolean enterflag = true;

    public AntiJawsModel(double value, double minimum, double maximum, double stepSize) {
        super(value, minimum, maximum, stepSize);
    }

    @Override
    public void setValue(Object value) {
        // super.setValue notifies only when the value changes. The extra fireStateChanged notifies
        // even for an unchanged value, once per arming.
        super.setValue(value);
        if(enterflag){
            enterflag = false;
            fireStateChanged();
        }
    }

    public void setEnterflag(){
        enterflag = true;
    }

    @Override
    public Object getNextValue() {
        return incrValue(+1);
    }

    @Override
    public Object getPreviousValue() {
        return incrValue(-1);
    }

    /**
     * Example: value 5, step 2, maximum 6 gives a next value of 7, which is above the maximum, so
     * 6 is returned. The bounds are compared against a Double, and the constructor's double
     * arguments are boxed as Double.
     */
    private Number incrValue(int dir) {
        Number newValue = new Double(((Number) getValue()).doubleValue() + getStepSize().doubleValue() * dir);
        if ((getMaximum() != null) && (getMaximum().compareTo(newValue) < 0)) {
            return (Number) getMaximum();
        }
        if ((getMinimum() != null) && (getMinimum().compareTo(newValue) > 0)) {
            return (Number) getMinimum();
        }
        else {
            return newValue;
        }
    }

}
