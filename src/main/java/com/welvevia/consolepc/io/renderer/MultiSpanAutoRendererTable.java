package com.welvevia.consolepc.io.renderer;

import com.welvevia.panel.gui.table.MultiSpanCellTable;
import com.welvevia.util.table.RendererSetter;

import java.util.ArrayList;

import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class MultiSpanAutoRendererTable extends MultiSpanCellTable {

    /**
     * JTable's constructor calls setModel before this initialiser runs, so the flag is false then
     * and both renderer steps are skipped.
     */
    private boolean isAutoRenderActive = false;

    public MultiSpanAutoRendererTable() {
        isAutoRenderActive = true;
    }

    @Override
    public synchronized void setModel(TableModel model) {
        // Must run on the event dispatch thread; this is checked only when assertions are enabled.
        assert SwingUtilities.isEventDispatchThread();
        // Reset first so a renderer installed for the previous model does not survive if the new
        // model installs none.
        removeRenderer();
        super.setModel(model);
        // Runs after super.setModel so setupTable sees this table already holding the new model.
        setRenderer(model);

    }

    /**
     * Remove any existing renderer.  Do this to prevent old renderers sticking around if you swtich
     * from type of model to another.
     */
    private void removeRenderer() {
        if (isAutoRenderActive) {
            setDefaultRenderer(Object.class, new DefaultTableCellRenderer());
        }

    }

    /**
     * Cast model to a renderer setter and set up table.
     * If not implmented then set up with a label based table renderer.
     *
     * @param model
     */
    private void setRenderer(TableModel model) {
        if (isAutoRenderActive) {
            if (model instanceof RendererSetter) {
                ((RendererSetter) model).setupTable(this);
            } else {
                setDefaultRenderer();
            }
        }
    }

    // Default renderer
    private void setDefaultRenderer() {
        setDefaultRenderer(Object.class, new StandardTableRenderer(new ArrayList<Integer>()));
    }


}
