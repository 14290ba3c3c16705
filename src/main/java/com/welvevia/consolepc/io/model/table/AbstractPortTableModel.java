package com.welvevia.consolepc.io.model.table;

import com.welvevia.adv.datatypes.GenericPortDescriptor;
import com.welvevia.adv.datatypes.ListEntity;
import com.welvevia.adv.datatypes.RemotePortID;
import com.welvevia.adv.datatypes.SetListEntity;
import com.welvevia.consolepc.io.comparator.PortListComparator;
import com.welvevia.consolepc.io.comparator.SetListComparator;
import com.welvevia.panel.gui.table.AutoColumnWidth;
import com.welvevia.paneldisplaycommon.ports.IOList;
import com.welvevia.paneldisplaycommon.ports.portinfo.PortSetTableModel;
import com.welvevia.patch.PatchSource;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.table.AbstractTableModel;

/**
 * Base for port tables. listEntities lookups run under modelUpdateLock, and subclasses take the
 * same lock through lockModel and unlockModel.
 */
public abstract class AbstractPortTableModel extends AbstractTableModel
        implements AutoColumnWidth, RendererSetter, PortTableModel, PortSetTableModel {

    private static final long serialVersionUID = -6023937383880922974L;

    public enum SortOrder
    {
        Alpha,
        Numeric
    }

    protected List<ListEntity> listEntities = new ArrayList<ListEntity>();

    protected DeskConstants.IOView view;
    protected final ReentrantLock modelUpdateLock = new ReentrantLock();
    protected Comparator<SetListEntity> sortAlpha = new SetListComparator(this);
    protected Comparator<ListEntity> sortNumeric = new PortListComparator(this);
    protected SortOrder sortOrder = SortOrder.Alpha;

    abstract public void updateEntities(IOList ioList);

    abstract public void sort(SortOrder sortOrder);

    @Override
    abstract public RemotePortID getPortIDAtRowCol(int row, int column);

    abstract public GenericPortDescriptor getEditablePortAtRow(int row);

    /**
     * Returns the first row whose port ID at the column equals entity. The loop ends at the first
     * match, and -1 is returned if no row matches. A null port ID in a scanned cell
     * throws NullPointerException.
     */
    public int getRowForObject(Object entity, int column) {
        int row = -1;
        modelUpdateLock.lock();
        try {
            for (int i = 0; row == -1 && i < this.getRowCount(); i++) {
                Object entityToCheck = this.getPortIDAtRowCol(i, column);
                if (entityToCheck.equals(entity)) {
                    row = i;
                }
            }
        } finally {
            modelUpdateLock.unlock();
        }
        return row;
    }

    /**
     * @param portKey The id of the remote port that holds the port descriptor.
     * @return The GenericPortDescriptor with the specified portid or null if not found in model.
     */
    public GenericPortDescriptor getEditablePort(RemotePortID portKey) {
        modelUpdateLock.lock();
        try {
            GenericPortDescriptor port = null;
            // The first matching entry wins; later entries with the same ID are ignored.
            for (ListEntity listEntity : listEntities) {
                if (listEntity.getRemotePortID().equals(portKey)) {
                    port = listEntity.getPortDesc();
                    break;
                }
            }
            return port;
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * @param setNumber The id of the port set.
     * @return The ListEntity which is the first port of the set specified or null if not found.
     */
    @Override
    public ListEntity getFirstPortOfSet(int setNumber) {
        modelUpdateLock.lock();
        try {
            for (ListEntity entity : listEntities) {
                // Position 0 within a set marks its first port.
                if (entity.getPortSetId() == setNumber && entity.getPortSetPos() == 0) {
                    return entity;
                }
            }
            return null;
        } finally {
            modelUpdateLock.unlock();
        }
    }

    /**
     * The result is indexed [row][col] in the order given, and repeated indexes repeat entries.
     * This reads without taking modelUpdateLock.
     */
    public ArrayList<ArrayList<PatchSource>> fetchPatchSources(int[] rows, int[] cols) {
        ArrayList<ArrayList<PatchSource>> sources = new ArrayList<ArrayList<PatchSource>>();
        for (int row : rows) {
            ArrayList<PatchSource> rowSource = new ArrayList<PatchSource>();
            for (int col : cols) {
                rowSource.add(getPortIDAtRowCol(row, col));
            }
            sources.add(rowSource);
        }
        return sources;
    }

    protected void lockModel() {
        modelUpdateLock.lock();
    }

    protected void unlockModel() {
        modelUpdateLock.unlock();
    }

    /**
     * Return the current view shown by this table model.
     *
     * @return the current view
     */

    public DeskConstants.IOView getView() {
        return view;
    }

    /**
     * Sets the view that is shown by this table model.
     *
     * @param view the view of the underlying data
     */
    public void setView(DeskConstants.IOView view) {
        this.view = view;
        // Fires a structure change, so listeners rebuild columns as well as rows for the new view.
        fireTableStructureChanged();
    }

    public List<ListEntity> getListEntities() {
        // Returns the live list, not a copy.
        return listEntities;
    }

    /**
     * Only records the order. Rows are reordered only when sort(SortOrder) is called.
     */
    public void setSortOrder(SortOrder sortOrder) {
        this.sortOrder = sortOrder;
    }
}
