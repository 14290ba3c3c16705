/*
 * Pairs a label with a check box whose accessible context fires property changes only while the
 * box has focus. Changes made while focus is elsewhere are therefore not announced. addNewControl
 * names the box after the panel, tags it with the control key and registers the node controller as
 * its action listener, so setLabelText should run first for the name to be copied.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;

import javax.accessibility.AccessibleContext;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * VI Check box class. Accessible property changes are only fired while the check box has focus.
 */
public class VICheckBoxPanel extends AbstractViControlPanel {
    private final JCheckBox checkBox = new JawsCheckBox();
    private final JLabel label = new JLabel();


    public VICheckBoxPanel() {
        add(label);
        add(checkBox);

    }

    @Override
    public void setLabelText(String text) {
        this.setName(text);
        this.label.setText(text);
        // Both the check box and the panel carry the label text as their accessible name, so
        // either one reads the same until addNewControl or updateAccessibilityText changes it.
        this.checkBox.getAccessibleContext().setAccessibleName(text);
        this.getAccessibleContext().setAccessibleName(text);
    }
    

    @Override
    public void updateAccessibilityText(String text) {
        // Only the panel's accessible name changes here; the check box and the visible label keep
        // their earlier text.
        this.getAccessibleContext().setAccessibleName(text);
    }

    @Override
    public JComponent getControl() {
        return checkBox;
    }

    @Override
    public void addNewControl(String key, ViNodeController nodeController) {
        checkBox.setName(getName());
        checkBox.putClientProperty("CONTROL_ID_KEY", key);
        checkBox.addActionListener(nodeController);
        // Sets the check box's accessible name to the key, which overwrites the label text that
        // setLabelText gave it.
        checkBox.getAccessibleContext().setAccessibleName(key);
    }

    class JawsCheckBox extends JCheckBox {


        @Override
        public AccessibleContext getAccessibleContext() {
            // The context is created on the first request and stored in the inherited field, so
            // every later call returns the same focus-filtering instance.
            if (accessibleContext == null) {
                accessibleContext = new JawsAccessibleJCheckBox();
            }
            return accessibleContext;
        }

        class JawsAccessibleJCheckBox extends AccessibleJCheckBox {

            @Override
            public void setAccessibleName(String name) {
                super.setAccessibleName(name);
            }

            @Override
            public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
                // A change fired while another component has focus is dropped, not queued for
                // later.
                if (JawsCheckBox.this.hasFocus()) {
                    super.firePropertyChange(propertyName, oldValue, newValue);
                }
            }

        }

    }


}
