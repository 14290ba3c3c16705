/*
 * Declares a JPanel subtype that adds no fields or behaviour.
 */
package com.welvevia.consolepc.fadersetup.view;

import javax.swing.JPanel;

public class InformationDisplayPanel extends JPanel {
}
