/*
 * Replaces the console maker's library class of the same name; written from this project's callers.
 */
package com.welvevia.panel.gui.table;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.EventObject;

import javax.swing.JViewport;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;

/**
 * A table that sizes its columns from an AutoColumnWidth model, takes column editors from an
 * EditorModel, keeps the selection for a RowKeeper model and, when asked, tells the model's
 * listeners when cell editing starts, gets its editor and stops.
 */
public class AutoWidthTable extends RowKeeperTable {

    /** Extra pixels added to a column's sampled width for the cell insets. */
    private static final int COLUMN_MARGIN = 8;

    private boolean autoRequestFocusWhenUpdated = true;
    private boolean editorEvents;

    public AutoWidthTable() {
        super();
    }

    public AutoWidthTable(TableModel model) {
        super(model);
        resizeColumns();
    }

    /**
     * Whether the table asks for the focus each time its model changes (default true).
     */
    public void setAutoRequestFocusWhenUpdated(boolean autoRequestFocusWhenUpdated) {
        this.autoRequestFocusWhenUpdated = autoRequestFocusWhenUpdated;
    }

    /**
     * Turns on or off the editor events: StartEditorTableModelEvent, SetEditorTableModelEvent and
     * StopEditorTableModelEvent, sent to the model's TableModelListeners (not to this table).
     */
    public void setEditorEvents(boolean editorEvents) {
        this.editorEvents = editorEvents;
    }

    @Override
    public void setModel(TableModel model) {
        super.setModel(model);
        installEditors();
        // not while JTable's constructor sets the model: a subclass's resizeColumns may read
        // fields that are not assigned yet
        if (defaultRenderersByColumnClass != null) {
            resizeColumns();
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (e == null || e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            installEditors();
            if (defaultRenderersByColumnClass != null) {
                resizeColumns();
            }
        }
        if (autoRequestFocusWhenUpdated && isShowing() && !isTyping()) {
            requestFocusInWindow();
        }
    }

    /**
     * True while the user is typing in a text field of this window (or in this table's editor),
     * where taking the focus would lose keystrokes.
     */
    private boolean isTyping() {
        Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        return owner instanceof JTextComponent || isEditing();
    }

    private void installEditors() {
        TableModel model = getModel();
        if (!(model instanceof EditorModel) || getColumnModel() == null) {
            return;
        }
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            TableCellEditor editor = ((EditorModel) model).getEditor(column.getModelIndex());
            if (editor != null) {
                column.setCellEditor(editor);
            }
        }
    }

    /**
     * Sets each column's preferred width from the model's width guide, never narrower than its
     * header. Does nothing unless the model is an AutoColumnWidth.
     */
    public void resizeColumns() {
        TableModel model = getModel();
        // the renderers are not there yet while JTable's constructor sets the model
        if (!(model instanceof AutoColumnWidth) || getColumnModel() == null || defaultRenderersByColumnClass == null) {
            return;
        }
        AutoColumnWidth widths = (AutoColumnWidth) model;
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            int modelIndex = column.getModelIndex();
            if (modelIndex >= model.getColumnCount()) {
                continue;
            }
            int headerWidth = 0;
            if (getTableHeader() != null) {
                TableCellRenderer headerRenderer = column.getHeaderRenderer();
                if (headerRenderer == null) {
                    headerRenderer = getTableHeader().getDefaultRenderer();
                }
                if (headerRenderer != null) {
                    Component c = headerRenderer.getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, i);
                    headerWidth = c.getPreferredSize().width;
                }
            }
            int cellWidth = 0;
            Object guide = widths.getColumnWidth(modelIndex);
            if (guide instanceof Number) {
                cellWidth = ((Number) guide).intValue();
            } else if (guide != null && !"".equals(guide)) {
                // the table's renderer may read the row's data: a plain one while there is no row
                TableCellRenderer renderer = getRowCount() > 0 ? getDefaultRenderer(Object.class) : new DefaultTableCellRenderer();
                if (renderer != null) {
                    Component c = renderer.getTableCellRendererComponent(this, guide, false, false, 0, i);
                    cellWidth = c.getPreferredSize().width + COLUMN_MARGIN;
                }
            }
            int width = Math.max(headerWidth, cellWidth);
            if (width > 0) {
                column.setPreferredWidth(width);
            }
        }
    }

    /**
     * Scrolls the enclosing viewport so that the cell is in the middle of the view.
     */
    public void scrollToCenter(int row, int column) {
        if (!(getParent() instanceof JViewport)) {
            return;
        }
        JViewport viewport = (JViewport) getParent();
        Rectangle cell = getCellRect(row, column, true);
        Rectangle view = viewport.getViewRect();
        int x = cell.x + cell.width / 2 - view.width / 2;
        int y = cell.y + cell.height / 2 - view.height / 2;
        x = Math.max(0, Math.min(x, getWidth() - view.width));
        y = Math.max(0, Math.min(y, getHeight() - view.height));
        viewport.setViewPosition(new Point(x, y));
    }

    /**
     * Selects rows rows from startRow, and the columns from the first to the last given.
     */
    public void changeSelection(int startRow, int rows, int[] cols) {
        if (rows > 0 && cols.length > 0) {
            getSelectionModel().setSelectionInterval(startRow, startRow + rows - 1);
            getColumnModel().getSelectionModel().setSelectionInterval(cols[0], cols[cols.length - 1]);
        }
    }

    @Override
    public boolean editCellAt(int row, int column, EventObject e) {
        boolean editing = super.editCellAt(row, column, e);
        if (editing && editorEvents) {
            fireEditorEvent(new SetEditorTableModelEvent(getModel(), convertRowIndexToModel(row), convertColumnIndexToModel(column)));
        }
        return editing;
    }

    @Override
    public Component prepareEditor(TableCellEditor editor, int row, int column) {
        if (editorEvents) {
            fireEditorEvent(new StartEditorTableModelEvent(getModel(), convertRowIndexToModel(row), convertColumnIndexToModel(column)));
        }
        return super.prepareEditor(editor, row, column);
    }

    @Override
    public void removeEditor() {
        boolean wasEditing = isEditing();
        int row = getEditingRow();
        int column = getEditingColumn();
        super.removeEditor();
        if (wasEditing && editorEvents) {
            int modelRow = row >= 0 && row < getRowCount() ? convertRowIndexToModel(row) : row;
            int modelColumn = column >= 0 && column < getColumnCount() ? convertColumnIndexToModel(column) : column;
            fireEditorEvent(new StopEditorTableModelEvent(getModel(), modelRow, modelColumn));
        }
    }

    /**
     * Hands the event to the model's listeners other than this table, so that it is not taken as
     * a change of the data.
     */
    private void fireEditorEvent(TableModelEvent event) {
        TableModel model = getModel();
        if (!(model instanceof AbstractTableModel)) {
            return;
        }
        TableModelListener[] listeners = ((AbstractTableModel) model).getTableModelListeners();
        for (int i = listeners.length - 1; i >= 0; i--) {
            if (listeners[i] != this) {
                listeners[i].tableChanged(event);
            }
        }
    }

    /**
     * Sent when the editor of a cell is about to be put in place: the edit starts.
     */
    public static class StartEditorTableModelEvent extends TableModelEvent {
        public StartEditorTableModelEvent(TableModel source, int row, int column) {
            super(source, row, row, column);
        }
    }

    /**
     * Sent once the editor is in place and shows the cell's value.
     */
    public static class SetEditorTableModelEvent extends TableModelEvent {
        public SetEditorTableModelEvent(TableModel source, int row, int column) {
            super(source, row, row, column);
        }
    }

    /**
     * Sent when the edit ends, stopped or cancelled.
     */
    public static class StopEditorTableModelEvent extends TableModelEvent {
        public StopEditorTableModelEvent(TableModel source, int row, int column) {
            super(source, row, row, column);
        }
    }
}
