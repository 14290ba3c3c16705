/*
 * A panel with a label and a single button. addNewControl tags the button with a control key and
 * wires two listeners: the node controller, and an inner listener that announces the press,
 * resolves the key to a DeskControlId and passes it to sendControl for the subclass to act on.
 * Call setLabelText before addNewControl, because the button copies the panel's name and
 * accessible name at that point.
 */
package com.welvevia.consolepc.accessibility.mvc.views;

import com.welvevia.consolepc.accessibility.mvc.controllers.ControlInfo;
import com.welvevia.consolepc.accessibility.mvc.controllers.ControlInfoImpl;
import com.welvevia.consolepc.accessibility.mvc.controllers.ViNodeController;
import com.welvevia.panel.DeskControlId;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Base class for VI panels that contain buttons. Subclasses provide the function to send msg depending on the type of button.
 */
public abstract class VIAbstractButtonPanel extends AbstractViControlPanel {
    private final JButton button = new JButton();
    private final JLabel label = new JLabel();


    public VIAbstractButtonPanel() {
        add(label);
        add(button);
        button.setPreferredSize(new Dimension(100, 50));
    }

    @Override
    public void setLabelText(String text) {
        this.setName(text);
        this.label.setText(text);
        this.getAccessibleContext().setAccessibleName(text);
    }

    @Override
    public JComponent getControl() {
        return button;
    }

    @Override
    public void addNewControl(final String key, final ViNodeController nodeController) {
        button.setName(getName());
        button.getAccessibleContext().setAccessibleName(getName());
        button.putClientProperty("CONTROL_ID_KEY", key);
        button.addActionListener(nodeController);
        // On every press the id map is rebuilt from the controller's current control infos, so the
        // ids reflect the model at press time. The key stored on the event source picks the entry,
        // and a key with no entry passes null to sendControl.
        button.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                // Fires an AccessibleDescription change from "" to "<panel name> pressed" so that
                // a screen reader announces the press.
                VIAbstractButtonPanel.this.getAccessibleContext().firePropertyChange("AccessibleDescription", "", VIAbstractButtonPanel.this.getName() + " pressed");
                Map<String, DeskControlId> controlIdMap = new HashMap<>();
                for (ControlInfo controlInfo : nodeController.getControlInfos()) {
                    // Every control info must be a ControlInfoImpl; any other type throws a
                    // ClassCastException here.
                    ControlInfoImpl controlInfoImpl = (ControlInfoImpl) controlInfo;
                    String id = controlInfoImpl.getId();
                    DeskControlId dkId = nodeController.getControlModel().buildDeskControlId(controlInfoImpl);
                    controlIdMap.put(id, dkId);
                }
                JComponent c = (JComponent) evt.getSource();
                DeskControlId dkId = controlIdMap.get(c.getClientProperty("CONTROL_ID_KEY"));
                sendControl(dkId);
            }
        });

    }

    protected abstract void sendControl(DeskControlId deskControlId);
}
