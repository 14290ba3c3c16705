/*
 * A page panel that adds no pages when its components are initialised.
 */
package com.welvevia.consolepc;

public class ShowOptionsPanel extends WelveviaPagePanel {
    @Override
    protected void initComponents() {
    }
}
