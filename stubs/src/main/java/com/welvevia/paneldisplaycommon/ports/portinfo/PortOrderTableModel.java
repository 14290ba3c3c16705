// Replaces the console maker's library class of the same name; written from this project's callers.
package com.welvevia.paneldisplaycommon.ports.portinfo;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.InputPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.paneldisplaycommon.ports.IOList;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The ports of one IO list, one row each, for putting them in sets and ordering them there. The
 * columns are those of {@link PortOrderCols}; the mic open column is filled for input lists only.
 */
public class PortOrderTableModel extends AbstractTableModel implements PortSetTableModel {

    /** The type of the lists whose ports have mic open busses. */
    public static final String INPUT_TYPE = "input";

    private final List<ListEntity> entities = new ArrayList<ListEntity>();
    private String type;

    /**
     * @param type the type of list shown ("input" or "output")
     */
    public PortOrderTableModel(String type) {
        this.type = type;
    }

    /**
     * Shows the ports of another list.
     */
    public void changeToList(IOList list, String type) {
        this.type = type;
        entities.clear();
        if (list != null) {
            entities.addAll(list.getListItems());
        }
        fireTableDataChanged();
    }

    /**
     * @return the entry of the row, or null when there is no such row
     */
    public ListEntity getListEntity(int row) {
        return row > -1 && row < entities.size() ? entities.get(row) : null;
    }

    /**
     * @return the row of the entry, or -1 when it is not in the list
     */
    public int getRowForEntity(ListEntity entity) {
        return entities.indexOf(entity);
    }

    @Override
    public SetListEntity getFirstPortOfSet(int setNumber) {
        for (ListEntity entity : entities) {
            if (entity.getPortSetId() == setNumber && entity.getPortSetPos() == 0) {
                return entity;
            }
        }
        return null;
    }

    @Override
    public int getRowCount() {
        return entities.size();
    }

    @Override
    public int getColumnCount() {
        return PortOrderCols.values().length;
    }

    @Override
    public String getColumnName(int column) {
        return PortOrderCols.values()[column].toString();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ListEntity entity = getListEntity(rowIndex);
        if (entity == null) {
            return "";
        }
        GenericPortDescriptor port = entity.getPortDesc();
        switch (PortOrderCols.values()[columnIndex]) {
            case SET:
                // Entries in no set (0xFFFF) show "-".
                return entity.getPortSetId() == IOList.NO_SET ? "-" : Integer.toString(entity.getPortSetId());
            case LEFT_PORT_NAME:
                return entity.getName();
            case DESC:
                return port == null ? "" : port.getDesc();
            case LOCATION:
                return port == null ? "" : port.getRemoteName();
            case MIC_OPEN:
                return INPUT_TYPE.equals(type) && port instanceof InputPortDescriptor
                        ? ((InputPortDescriptor) port).getMicOpenDesc() : "";
            default:
                return "";
        }
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
}
