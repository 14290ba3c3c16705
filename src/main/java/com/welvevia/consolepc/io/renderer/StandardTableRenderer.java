package com.welvevia.consolepc.io.renderer;

import com.welvevia.adv.datatypes.DestinationInformation;

import java.awt.Component;
import java.util.List;

import javax.swing.JTable;

/**
 * MultiSpanAutoRendererTable uses this as the fallback renderer for models that set up none of
 * their own. It has no pre-rendering step and always reports NotDefined.
 */
public class StandardTableRenderer extends DefaultTableRenderer {

    public StandardTableRenderer(List<Integer> centreColumns) {
        super(centreColumns);
    }

    /**
     * Do any other pre cellrenderer work required, Eg Icons etc. Could be changed to return any sort of object really.
     *
     * @param table
     * @param value
     * @param row   Model row
     */
    @Override
    protected Component preTableCellRendererComponent(JTable table, Object value, int row) {
        return null;
    }


    @Override
    protected DestinationInformation.IOHydraStatus getPortStatus(JTable table, int row, int column) {
        return DestinationInformation.IOHydraStatus.NotDefined;
    }

}
