package com.welvevia.consolepc.io.renderer;

import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * This class is an auto width table but also sets the cell renderers for the columns
 * 
 */
public class AutoRendererTable extends AutoWidthTable {
    /**
     * JTable's constructor can call setModel before this field is set. Because it is false during
     * construction, renderer swapping only starts once the constructor body sets it true.
     */
    private boolean isAutoRenderActive = false;

    public AutoRendererTable() {
        super();
        isAutoRenderActive = true;
    }

    @Override
    public synchronized void setModel(TableModel model) {
        assert SwingUtilities.isEventDispatchThread();
        // A plain renderer is installed before the model changes, so the previous model's renderer
        // is not kept with the new model.
        removeRenderer();
        super.setModel(model);
        setRenderer(model);
    }

    /**
     * Replace the current default renderer with a plain one before the model changes
     */
    private void removeRenderer() {
        if (isAutoRenderActive) {
            setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
        }
    }

    /**
     * Set the table's renderer based on the new table model
     * @param model
     */
    private void setRenderer(TableModel model) {
        if (isAutoRenderActive) {
            // Models that implement RendererSetter configure the table themselves. Any other model
            // gets a StandardTableRenderer with no highlighted columns.
            if (model instanceof RendererSetter) {
                ((RendererSetter)model).setupTable(this);
            } else {
                setDefaultRenderer();
            }
        }
    }

    private void setDefaultRenderer() {
        setDefaultRenderer(Object.class, new StandardTableRenderer(new ArrayList<Integer>()));
    }
}
