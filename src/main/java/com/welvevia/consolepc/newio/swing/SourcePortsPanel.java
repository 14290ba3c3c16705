/*
 * Declares an empty panel with no content or behaviour of its own.
 */
package com.welvevia.consolepc.newio.swing;

import javax.swing.JPanel;

public class SourcePortsPanel extends JPanel {

}
