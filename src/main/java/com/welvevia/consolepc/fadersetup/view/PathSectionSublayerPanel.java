/*
 * Empty JPanel subclass that adds no behaviour.
 */
package com.welvevia.consolepc.fadersetup.view;

import javax.swing.JPanel;

public class PathSectionSublayerPanel extends JPanel {
}
