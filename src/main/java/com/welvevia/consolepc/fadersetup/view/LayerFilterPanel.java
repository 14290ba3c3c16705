/*
 * Declares a JPanel subtype that holds a layer filter model field and has no behaviour.
 */
package com.welvevia.consolepc.fadersetup.view;

import com.welvevia.consolepc.fadersetup.model.LayerFilterModel;

import javax.swing.JPanel;

public class LayerFilterPanel extends JPanel {
    private LayerFilterModel layerFilterModel;


}
