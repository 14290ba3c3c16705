/*
 * Holds a label and a non-editable combo box. Each call to addNewControl appends one item, the
 * given name, but only the first node controller passed in becomes the box's action listener. The
 * box's accessible context drops any property change whose old value is null.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;

import javax.accessibility.AccessibleContext;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * VI combo box class.
 * Accessible property changes are only fired when there is an old value.
 */
public class VIComboBoxPanel extends AbstractViControlPanel {
    private final JawsComboBox comboBox = new JawsComboBox();
    private final JLabel label = new JLabel();
    private ViNodeController nodeController;


    public VIComboBoxPanel() {
        add(label);
        add(comboBox);
        comboBox.setEditable(false);
    }

    @Override
    public void setLabelText(String text) {
        // The panel's name is always "Load Memory", whatever text is passed. Only the label and
        // the accessible name use the text, and the combo box copies the fixed name.
        this.setName("Load Memory");
        this.label.setText(text);
        this.getAccessibleContext().setAccessibleName(text);
        this.comboBox.setName(getName());
    }

    @Override
    public void addNewControl(String name, ViNodeController nodeController) {
        comboBox.addItem(name);
        setNodeController(nodeController);
    }

    private void setNodeController(ViNodeController nodecontroller) {
        // only the first controller is kept and registered as listener
        if (this.nodeController == null) {
            this.nodeController = nodecontroller;
            comboBox.addActionListener(nodeController);
        }
    }

    @Override
    public JComponent getControl() {
        return comboBox;
    }

    class JawsComboBox extends JComboBox {

        @Override
        public AccessibleContext getAccessibleContext() {
            if (accessibleContext == null) {
                accessibleContext = new JawsAccessibleJComboBox();
            }
            return accessibleContext;
        }

        class JawsAccessibleJComboBox extends AccessibleJComboBox {

            @Override
            public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
                // For example, a change reported with a null old value, as a first selection can
                // be, is not announced.
                if (oldValue != null) {
                    super.firePropertyChange(propertyName, oldValue, newValue);
                }
            }

        }

    }


}
