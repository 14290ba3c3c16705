/*
 * Declares an empty panel with no content or behaviour of its own.
 */
package com.welvevia.consolepc.newio;

import javax.swing.JPanel;

public class InputPatchPanel extends JPanel {
}
