/*
 * A number spinner whose value changes only through setValueByMCS, because the public setValue is
 * overridden to do nothing. The constructor swaps the default editor for one whose text field is a
 * VISpinnerTextField, which receives new values only while the spinner has focus. Every
 * property-change and vetoable-change event is dropped while the spinner is hidden. The accessible
 * context always reports BUSY and ignores the spinner's own change notifications; its refresh
 * method is the route for announcing a value as the description. The remaining fields are flags
 * and a step length that callers set and read.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;

import org.jvnet.substance.utils.SubstanceSpinnerButton;

public class VISpinner extends JSpinner {

    protected static final double COARSEGRAINEDTRAVERSALFACTOR = 5.0;
    boolean valueSetFromMCS;
    boolean coarseGrainedValue = false;
    /**
     * Set by setWaitingForMCSResponse and cleared only by setValueByMCS.
     */
    boolean waitingForMCSResponse = false;
    /**
     * Starts at 0.0 until a caller sets it.
     */
    Number stepLength = 0.0;
    boolean stepSizeChanged = false;

    private final JawsAccessibleJSpinner jawsAccessibleJSpinner = new JawsAccessibleJSpinner();
    private final VIDEfaultEditor viDEfaultEditor = new VIDEfaultEditor(this);


    public VISpinner() {
        this.setEditor(viDEfaultEditor);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (isVisible()) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePropertyChange(String propertyName, char oldValue, char newValue) {
        if (isVisible()) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePropertyChange(String propertyName, int oldValue, int newValue) {
        if (isVisible()) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        if (isVisible()) {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    protected void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException {
        if (isVisible()) {
            // While hidden, no vetoable listener runs, so no PropertyVetoException can come from
            // here.
            super.fireVetoableChange(propertyName, oldValue, newValue);
        }
    }

    public boolean isValueSetFromMCS() {
        return valueSetFromMCS;
    }

    public void setValueSetFromMCS(boolean valueSetFromMCS) {
        this.valueSetFromMCS = valueSetFromMCS;
    }

    public boolean isWaitingForMCSResponse() {
        return waitingForMCSResponse;
    }

    public void setWaitingForMCSResponse() {
        this.waitingForMCSResponse = true;
    }

    public boolean isCoarseGrainedValue() {
        return coarseGrainedValue;
    }

    public void setCoarseGrainedValue(boolean coarseGrainedValue) {
        this.coarseGrainedValue = coarseGrainedValue;
    }

    public Number getStepLength() {
        return stepLength;
    }

    public void setStepLength(Number stepLength) {
        this.stepLength = stepLength;
    }

    public boolean isStepSizeChanged() {
        return stepSizeChanged;
    }

    public void setStepSizeChanged(boolean stepSizeChanged) {
        this.stepSizeChanged = stepSizeChanged;
    }

    public void transferFocus() {
        // Instead of moving on, focus goes into this spinner's own text field. The spinner and its
        // parent become focus cycle roots, which keeps traversal inside them.
        getTextFieldEditor().requestFocusInWindow();
        this.setFocusCycleRoot(true);
        this.getParent().setFocusCycleRoot(true);
    }

    public void setVisible(final boolean aFlag) {
        super.setVisible(aFlag);
        getTextFieldEditor().setVisible(aFlag);
    }

    public boolean hasFocus() {
        // The editor's text field counts as well, so the spinner reports focus while the user is
        // typing in it.
        return super.hasFocus() || getTextFieldEditor().hasFocus();
    }

    public void setValueByMCS(Object value) {
        waitingForMCSResponse = false;
        // Uses the superclass setValue, because this class's own setValue discards values.
        super.setValue(value);
        if (hasFocus()) {
            // The text field is refreshed only while focused. Otherwise only the model holds the
            // new value.
            viDEfaultEditor.updateValue(value);
        }
    }

    public void setValue(Object value) {
    }

    public JFormattedTextField getTextFieldEditor() {
        // Assumes the installed editor is a DefaultEditor, as the constructor's VIDEfaultEditor
        // is.
        return ((DefaultEditor) getEditor()).getTextField();
    }


    @Override
    public AccessibleContext getAccessibleContext() {
        return jawsAccessibleJSpinner;
    }

    private class JawsAccessibleJSpinner extends AccessibleJSpinner {

        @Override
        public AccessibleStateSet getAccessibleStateSet() {
            AccessibleStateSet state = super.getAccessibleStateSet();
            // BUSY is added to the state set built on each call.
            state.add(AccessibleState.BUSY);
            return state;
        }

        @Override
        public void stateChanged(ChangeEvent e) {
        }

        @Override
        public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        }

        public void refresh(Object val) {
            // Calls the superclass firePropertyChange directly, so it bypasses the empty override
            // above and notifies listeners with the value as the new description.
            super.firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY, "", val);
        }
    }

    protected class VIDEfaultEditor extends NumberEditor {

        VISpinnerTextField tf = new VISpinnerTextField();

        public VIDEfaultEditor(final JSpinner spinner) {
            super(spinner);
            // Removes the formatted text field the superclass constructor added as child 0, and
            // puts this class's field in its place.
            remove(0);
            add(tf);
        }

        @Override
        public JFormattedTextField getTextField() {
            // Field initializers run after the superclass constructor, so while NumberEditor is
            // being built tf is still null and the superclass field is returned.
            if (tf == null) {
                return super.getTextField();
            } else {
                return tf;
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void propertyChange(PropertyChangeEvent e) {
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
            if (isVisible()) {
                super.firePropertyChange(propertyName, oldValue, newValue);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void firePropertyChange(String propertyName, char oldValue, char newValue) {
            if (isVisible()) {
                super.firePropertyChange(propertyName, oldValue, newValue);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void firePropertyChange(String propertyName, int oldValue, int newValue) {
            if (isVisible()) {
                super.firePropertyChange(propertyName, oldValue, newValue);
            }
        }

        protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
            if (isVisible()) {
                super.firePropertyChange(propertyName, oldValue, newValue);
            }
        }

        public void updateValue(Object val) {
            tf.updateValue(val, this);
        }
    }

    /**
     * Assumes children 0 and 1 are the Substance arrow buttons.
     */
    public SubstanceSpinnerButton getIncButton() {
        return (SubstanceSpinnerButton) getComponent(0);
    }

    public SubstanceSpinnerButton getDecButton() {
        return (SubstanceSpinnerButton) getComponent(1);
    }

}
