package com.welvevia.util.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Shows a {@link DialogPanel} in a modal dialog centred on the parent component and waits until it
 * is closed.
 */
public final class ModalDialog {

    /** The action returned when the dialog is cancelled or closed. */
    public static final String CANCEL = "Cancel";
    /** The action of the OK button of {@link #doModal(DialogPanel)}. */
    public static final String OK = "OK";

    private static Component parent;

    private ModalDialog() {
    }

    /** Sets the component that later dialogs are centred on and owned by. */
    public static void setParent(Component c) {
        parent = c;
    }

    public static Component getParent() {
        return parent;
    }

    /**
     * Shows {@code panel} with OK and Cancel buttons.
     *
     * @return true when OK was pressed
     */
    public static boolean doModal(DialogPanel panel) {
        ButtonCluster buttons = new ButtonCluster(new String[] {OK});
        buttons.setEnabled(true, OK);
        return OK.equals(doModal(panel, buttons));
    }

    /**
     * Shows {@code panel} with the buttons of {@code cluster} and a Cancel button; the dialog
     * closes when any of them is pressed (or the cluster fires).
     *
     * @return the action of the button pressed, or {@link #CANCEL} when cancelled or closed
     */
    public static String doModal(DialogPanel panel, ButtonCluster cluster) {
        Window owner = parent == null ? null : SwingUtilities.getWindowAncestor(parent);
        if (owner == null && parent instanceof Window) {
            owner = (Window) parent;
        }
        final JDialog dialog = new JDialog(owner, panel.getTitle(), JDialog.DEFAULT_MODALITY_TYPE);
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final String[] result = {CANCEL};

        ActionListener closer = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                result[0] = e.getActionCommand();
                dialog.dispose();
            }
        };
        cluster.addActionListener(closer);
        JButton cancel = new JButton(CANCEL);
        cancel.setActionCommand(CANCEL);
        cancel.addActionListener(closer);

        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        // A cluster that is already part of the panel stays where it is.
        boolean placeCluster = cluster.getParent() == null;
        if (placeCluster) {
            south.add(cluster);
        }
        south.add(cancel);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(panel.getVisualComponent(), BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(parent);

        panel.initFields();
        try {
            dialog.setVisible(true);
        } finally {
            cluster.removeActionListener(closer);
            // The cluster belongs to the caller, who may show it again.
            if (placeCluster) {
                south.remove(cluster);
            }
        }
        return result[0];
    }
}
