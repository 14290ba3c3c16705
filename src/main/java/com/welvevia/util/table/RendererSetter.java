package com.welvevia.util.table;

import com.welvevia.consolepc.io.renderer.WelveviaColumnRenderer;

import java.util.List;

import javax.swing.JTable;

/**
 * interface to allow setting of header icons and renderers for tables
 *
 */

public interface RendererSetter {

    /**
     * Installs header icons and the default cell renderer on the given table.
     */
    void setupTable( JTable newTable );

    WelveviaColumnRenderer getRenderer( List<Integer> columns );

}
