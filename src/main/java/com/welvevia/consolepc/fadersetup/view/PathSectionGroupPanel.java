/*
 * Panel that stacks its children from top to bottom with a vertical BoxLayout.
 */
package com.welvevia.consolepc.fadersetup.view;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class PathSectionGroupPanel extends JPanel {
    private static final long serialVersionUID = -4592900945432881790L;

    public PathSectionGroupPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }
}
