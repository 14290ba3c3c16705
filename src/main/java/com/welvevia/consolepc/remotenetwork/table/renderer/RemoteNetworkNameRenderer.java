/*
 * Renders the NAME column as a centered HTML label. It looks up the entity for the row in the
 * table model and adds a red "Independent" line under the name when the entity reports it is
 * independent.
 */
package com.welvevia.consolepc.remotenetwork.table.renderer;

import com.welvevia.consolepc.remotenetwork.model.RemoteNetworkEntity;
import com.welvevia.consolepc.remotenetwork.table.RemoteNetworkTableModel;
import com.welvevia.consolepc.remotenetwork.view.RemoteNetworksView;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class RemoteNetworkNameRenderer extends DefaultListCellRenderer implements TableCellRenderer {
    private RemoteNetworkTableModel model;

    public RemoteNetworkNameRenderer(RemoteNetworksView.RemoteNetworkTable remoteNetworkTable, RemoteNetworkTableModel remoteNetworkTableModel) {
        this.model = remoteNetworkTableModel;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        JLabel entry = null;

        if(value != null) {
            // The view row is converted to a model row, so the entity lookup matches the row shown
            // even when the table is sorted.
            entry = new JLabel(getFormattedText((String) value, table.convertRowIndexToModel(row)));
            entry.setHorizontalAlignment(SwingConstants.CENTER);
        }

        return entry;
    }

    private String getFormattedText(String name, int row) {
        String fText = "<html><p align=center>" + name;
        RemoteNetworkEntity entity = model.queryTableEntities(row);
        // The extra line is added only when the row still exists and the entity is independent.
        if(entity != null && entity.isIndependent()) {
            fText += "<br><b><font size=2 style=\"color:red;\" >Independent</font></style>";
        }
        fText += " </p></html>";
        return fText;
    }
}
