/*
 * Presents a list of ViewDetails as a table whose columns are the views and whose rows are the
 * entries of each view's IO list, so column c, row r holds the r-th IO entry of view c. The row
 * count is the longest list, so a shorter view leaves cells past its end; those return null and
 * log a MISMATCH_DATA error. Lookups it rejects log the top stack frame of a fresh
 * IndexOutOfBoundsException and return null or an empty name rather than throwing. The IO style is
 * stored only for callers to read back.
 */
package com.welvevia.consolepc.io.model.table;

import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.paneldisplaycommon.ports.ViewDetails;
import com.welvevia.util.DeskConstants;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class PortViewTableModel extends AbstractTableModel {

    private static final long serialVersionUID = -472092627033671354L;
    private List<ViewDetails> viewDetails;
    private DeskConstants.IOStyleID ioStyle;

    public PortViewTableModel(DeskConstants.IOStyleID style, List<ViewDetails> editPort) {
        this.viewDetails = editPort;
        this.ioStyle = style;

    }
    @Override
    public int getColumnCount() {
        return viewDetails.size();
    }

    public List<ViewDetails> getViewDetails() {
        return viewDetails;
    }

    /**
     * Swaps the list by reference and fires no TableModelEvent itself.
     */
    public void setViewDetails(List<ViewDetails> viewDetails) {
        this.viewDetails = viewDetails;
    }

    @Override
    public int getRowCount() {
        // Example: IO lists of sizes 3, null and 5 give 5 rows, since a null list counts as 0.
        int maxSize = 0;
        for (ViewDetails view : viewDetails) {
            int rowCount = view.getIoLists() == null ? 0 : view.getIoLists().size();
            if (rowCount > maxSize) {
                maxSize = rowCount;
            }
        }
        return maxSize;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // A column at or past the view count returns null without logging; only a negative column
        // reaches the logging branch below.
        if (columnIndex < viewDetails.size()) {

            ViewDetails view = null;
            if (columnIndex > -1 && columnIndex < viewDetails.size()) {
                view = viewDetails.get(columnIndex);
            } else {
                // The exception is created only so that its first stack frame, this method, can be
                // logged.
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                        exception.getStackTrace()[0]);
                return null;
            }

            // A row past the end of a shorter view, or a view without a list, lands in the else
            // branch; e.g. row 4 of a view with 3 entries.
            if (view.getIoLists() != null && rowIndex < view.getIoLists().size()) {
                return view.getIoLists().get(rowIndex);
            } else {
                IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
                WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                        exception.getStackTrace()[0]);
                return null;
            }
        }
        return null;
    }

    @Override
    public String getColumnName(int col) {
        if (col > -1 && col < viewDetails.size()) {
            return viewDetails.get(col).getViewName();
        }
        IndexOutOfBoundsException exception = new IndexOutOfBoundsException();
        WelveviaLogger.error(LoggingCategory.MISMATCH_DATA,
                exception.getStackTrace()[0]);
        return "";
    }

    /**
     * @return the ioStyle
     */
    public DeskConstants.IOStyleID getIoStyle() {
        return ioStyle;
    }

    /**
     * @param ioStyle
     *            the ioStyle to set
     */
    public void setIoStyle(DeskConstants.IOStyleID ioStyle) {
        this.ioStyle = ioStyle;
    }

}
