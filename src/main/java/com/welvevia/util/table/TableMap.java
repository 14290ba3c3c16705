/*
 * Presents another AbstractWelveviaTableModel through this one by forwarding reads, writes and
 * display hints to it, and passes the wrapped model's change events on to this map's listeners.
 * Cell and column-name access is checked against the wrapped model. A bad index or a missing model
 * is logged as an error, and the call then returns null or an empty string, or drops the write,
 * instead of throwing. Row and column counts read as zero while no model is set. getModelIndex
 * follows nested maps down to the innermost model.
 */
package com.welvevia.util.table;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;

import java.awt.Color;
import java.awt.Font;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/*
 * In some instances it is necessary to have a TableModel built on another TableModel.  A
 * common situation is when the TableModel is a subset of another TableModel.  In this case
 * the TableMap class maps a table model to another table model.
 */
public class TableMap extends AbstractWelveviaTableModel implements TableModelListener {

    /**
     * Null until setModel is called. Only the counts, getValueAt and setValueAt check for that, so
     * the other forwarding methods need a model to be set first.
     */
    protected AbstractWelveviaTableModel model;

    public AbstractWelveviaTableModel getModel() {
        return model;
    }

    /**
     * Registers this map as a listener so that changes in the wrapped model reach this map's
     * listeners. Replacing the model removes the listener from the previous one.
     */
    public void setModel(AbstractWelveviaTableModel model) {
        if (this.model != null) {
            this.model.removeTableModelListener(this);
        }
        this.model = model;
        model.addTableModelListener(this);
    }

    /**
     * The exception is never thrown. It is created only so that its first stack frame, this
     * method, can be logged as the location.
     */
    public Object getValueAt(int aRow, int aColumn) {
        if (model == null || aRow >= model.getRowCount() || aRow < 0 ||
                aColumn >= model.getColumnCount() || aColumn < 0) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                    exception.getStackTrace()[0]);
            return null;
        } else
            return model.getValueAt(aRow, aColumn);
    }

    /**
     * A missing model and an out-of-range index are logged separately, and in both cases the value
     * is not written.
     */
    public void setValueAt(Object aValue, int aRow, int aColumn) {

        if (model == null) {
            NullPointerException exception = new NullPointerException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                    exception.getStackTrace()[0]);
        } else if (aRow >= model.getRowCount() || aRow < 0 ||
                aColumn >= model.getColumnCount() || aColumn < 0) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                    exception.getStackTrace()[0]);

        } else
            model.setValueAt(aValue, aRow, aColumn);
    }

    public int getRowCount() {
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return (model == null) ? 0 : model.getColumnCount();
    }

    /**
     * An out-of-range column gives an empty name.
     */
    public String getColumnName(int aColumn) {
        if (aColumn >= model.getColumnCount() || aColumn < 0) {
            IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
            WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                    exception.getStackTrace()[0]);
            return "";

        } else
            return model.getColumnName(aColumn);
    }

    /**
     * These forwarding methods pass their indexes straight to the wrapped model without any bounds
     * check.
     */
    public Class<?> getColumnClass(int aColumn) {
        return model.getColumnClass(aColumn);
    }

    public double getRelativeColumnWidthGuide(int col) {
        return model.getRelativeColumnWidthGuide(col);
    }

    public Object getColumnWidthGuide(int col) {
        return model.getColumnWidthGuide(col);
    }

    public double getRelativeTotal() {
        return model.getRelativeTotal();
    }

    public boolean isRowAssignable(int row) {
        return model.isRowAssignable(row);
    }

    public Color getCellColour(int row, int col) {
        return model.getCellColour(row, col);
    }

    public Font getCellFont(int row, int col) {
        return model.getCellFont(row, col);
    }

    /**
     * The index is passed down through each nested TableMap and comes back unchanged from the
     * innermost model that is not a map. A nested map that overrides this method decides the
     * translation at its level.
     */
    public int getModelIndex(int viewIndex) {
        int modelIndex;
        if (model instanceof TableMap) {
            modelIndex = ((TableMap) model).getModelIndex(viewIndex);
        } else
            modelIndex = viewIndex;

        return modelIndex;
    }

    /**
     * Forwards the wrapped model's event unchanged, so listeners receive its row and column
     * indexes as they are.
     */
    public void tableChanged(TableModelEvent e) {
        fireTableChanged(e);
    }

}
