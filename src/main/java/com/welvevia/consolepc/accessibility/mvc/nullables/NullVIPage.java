/*
 * Page shown when accessibility is off. It places the not-available message panel between two
 * horizontal glue struts, which centres it, and ignores any IO protection controller it is given.
 */
package com.welvevia.consolepc.accessibility.mvc.nullables;

import com.welvevia.consolepc.accessibility.mvc.views.AccessibilityNotAvailablePanel;
import com.welvevia.consolepc.accessibility.mvc.views.VIPage;
import com.welvevia.consolepc.protection.combined.controller.IOProtectionController;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class NullVIPage extends VIPage {

    public NullVIPage() {
        JPanel textPanel = new AccessibilityNotAvailablePanel();

        add(Box.createHorizontalGlue());
        add(textPanel);
        add(Box.createHorizontalGlue());

        // BoxLayout keeps no per-child constraints, so setting it after the three adds still lays
        // them out left to right at layout time.
        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    }

    @Override
    public void setIoProtectionController(IOProtectionController ioProtectionController) {
        // null object
    }
}
