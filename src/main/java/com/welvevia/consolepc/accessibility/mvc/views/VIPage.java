package com.welvevia.consolepc.accessibility.mvc.views;

import javax.swing.JPanel;

/**
 * Base panel for VI pages. Being IOProtectionAware, it can enable/disable its controls when io protection changes.
 */
public abstract class VIPage extends JPanel implements IOProtectionAware {
}
