/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.common.gui.dirop;

import com.welvevia.adv.datatypes.DirOpPatchTableEntry;
import com.welvevia.adv.datatypes.DirectOutputView;
import com.welvevia.panel.comms.IncomingMsgHandler;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * The direct output properties of one path: a table of its direct outputs (label and legs) and the
 * delay resources left, kept up to date from the DirOpPopupModel while open.
 */
public class DirOpPopupDialog extends JDialog implements CEventListener {

    static final String[] COLUMNS = {"Output", "Label", "Legs"};
    static final int MAX_OUTPUTS = 8;

    private final DirOpPopupModel model;
    private final DefaultTableModel tableModel = new DefaultTableModel(COLUMNS, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    private final JLabel resourceLabel = new JLabel();

    /**
     * @param owner   the main frame
     * @param model   the popup's model, which the caller registers with the handler while the
     *                dialog is open
     * @param handler the message handler that model is registered with
     * @param modal   whether the dialog blocks the frame
     */
    public DirOpPopupDialog(Frame owner, DirOpPopupModel model, IncomingMsgHandler handler, boolean modal) {
        super(owner, modal);
        this.model = model;
        buildComponents();
        refresh();
        model.addEDTListener(this);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                DirOpPopupDialog.this.model.removeListener(DirOpPopupDialog.this);
            }
        });
        setSize(new Dimension(520, 360));
        setLocationRelativeTo(owner);
    }

    private void buildComponents() {
        JPanel content = new JPanel(new BorderLayout(0, 8));
        content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JTable table = new JTable(tableModel);
        table.setFont(PanelFont.PC_12);
        table.setRowHeight(24);
        content.add(new JScrollPane(table), BorderLayout.CENTER);
        resourceLabel.setFont(PanelFont.PC_12);
        JButton close = new JButton("Close");
        close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel bottom = new JPanel(new BorderLayout());
        bottom.add(resourceLabel, BorderLayout.WEST);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(close);
        bottom.add(buttons, BorderLayout.EAST);
        content.add(bottom, BorderLayout.SOUTH);
        setContentPane(content);
    }

    public void eventGenerated(EventType eventType, Object closure, Object source) {
        refresh();
    }

    private void refresh() {
        DirectOutputView view = model.getView();
        tableModel.setRowCount(0);
        if (view == null) {
            setTitle("Direct Outputs");
        } else {
            setTitle("Direct Outputs - " + view.getViewLabel() + " " + view.getLabel());
            for (int i = 0; i < MAX_OUTPUTS; i++) {
                List<DirOpPatchTableEntry> legs = view.getEntries(i);
                String label = view.getLabel(i);
                if ((label == null || label.length() == 0) && (legs == null || legs.isEmpty())) {
                    continue;
                }
                tableModel.addRow(new Object[] {String.valueOf(i + 1), label, legText(legs)});
            }
        }
        String resources = model.getDelayResourceString();
        resourceLabel.setText(resources.length() == 0 ? "" : "Delay resources available: " + resources);
    }

    private static String legText(List<DirOpPatchTableEntry> legs) {
        if (legs == null || legs.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (DirOpPatchTableEntry leg : legs) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            String legLabel = leg.getLegLabel();
            String port = leg.getPortAliasLabel();
            sb.append(legLabel == null ? "" : legLabel);
            if (port != null && port.length() > 0) {
                sb.append(" \u2192 ").append(port);
            }
        }
        return sb.toString();
    }
}
