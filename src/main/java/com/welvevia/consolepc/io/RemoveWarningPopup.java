package com.welvevia.consolepc.io;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.AutoCloseCompassPopup;

/**
 * Asks for confirmation before connected destinations are removed: "Remove" has the patch
 * controller remove them, "Cancel" (or a click elsewhere) closes the popup and removes nothing. Its
 * arrow, at the left end of its top, points at the parent's popup location.
 */
public class RemoveWarningPopup extends AutoCloseCompassPopup {

    private static final long serialVersionUID = 1L;
    public static final String MESSAGE = "Remove the selected patches?";

    private transient PatchPanelControllerInterface controller;

    public RemoveWarningPopup(Dimension dimension) {
        super(dimension, null, ArrowType.NORTH, -1d);
        setLayout(new BorderLayout(5, 5));
        JLabel label = new JLabel(MESSAGE, SwingConstants.CENTER);
        add(label, BorderLayout.CENTER);

        JButton remove = new JButton("Remove");
        remove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                if (controller != null) {
                    controller.removeConnectedDestinationsAction();
                }
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 0));
        buttons.setOpaque(false);
        buttons.add(remove);
        buttons.add(cancel);
        add(buttons, BorderLayout.SOUTH);
    }

    /** The controller whose patches are removed on confirmation. */
    public void setController(PatchPanelControllerInterface controller) {
        this.controller = controller;
    }
}
