/*
 * Adds to TableModel a way to order the model by a column, to turn sorting off, and to ask whether
 * a column may be sorted.
 */
package com.welvevia.consolepc.io.model.table;

import javax.swing.SortOrder;
import javax.swing.table.TableModel;

public interface SortableModel extends TableModel {

    void orderModel(int column, SortOrder sortOrder);

    void disableSorting();
    
    boolean isColumnSortable(int index);
}
