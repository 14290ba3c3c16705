/*
 * Tab pane look that gives every tab a height of at least 40 pixels.
 */
package com.welvevia.consolepc.meters.swing.source;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

public class MeterSourceTabbedPaneUI extends BasicTabbedPaneUI {
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        int x = super.calculateTabHeight(tabPlacement, tabIndex, fontHeight);
        // Example: a computed height of 22 becomes 40, while 48 stays 48.
        if (x < 40) {
            x = 40;
        }
        return x;
    }

}
