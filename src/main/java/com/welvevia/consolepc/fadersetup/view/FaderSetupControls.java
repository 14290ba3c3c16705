/*
 * Empty JPanel subclass that adds no fields, layout or painting.
 */
package com.welvevia.consolepc.fadersetup.view;

import javax.swing.JPanel;

public class FaderSetupControls extends JPanel {

}
