package com.welvevia.consolepc.config.lanconfig.view;

import com.welvevia.consolepc.config.lanconfig.view.ControlProcessorSettings.ControlProcessorType;
import com.welvevia.util.Cleaner;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * This class is the LAN configuration panel.
 *
 */
public class LANConfigPanel extends JPanel implements Cleaner {
    // the control processor settings objects
    private ControlProcessorSettings controlProcessor1Settings, controlProcessor2Settings;

    /**
     * Initialise this class (the GUI).
     */
    public void init() {
        setLayout(new BorderLayout());

        JTabbedPane tabbedPane = new JTabbedPane();
        // Tabs are added in this order, so tab index 0 is processor ONE and index 1 is TWO,
        // matching the setTabComponentAt calls below.
        controlProcessor1Settings = new ControlProcessorSettings(ControlProcessorType.ONE);
        controlProcessor2Settings = new ControlProcessorSettings(ControlProcessorType.TWO);
        tabbedPane.add(controlProcessor1Settings);
        tabbedPane.add(controlProcessor2Settings);
        // These calls must follow the add calls, because the tab index has to exist already.
        tabbedPane.setTabComponentAt(0, new TabTitleLabel(ControlProcessorType.ONE.getTitle()));
        tabbedPane.setTabComponentAt(1, new TabTitleLabel(ControlProcessorType.TWO.getTitle()));

        add(tabbedPane, BorderLayout.CENTER);
    }

    /**
     * This class is a custom label, for setting the properties of a tab title.
     */
    class TabTitleLabel extends JLabel {
        /**
         * Constructor.
         *
         * @param title - the tab title to use
         */
        public TabTitleLabel(String title) {
            super(title);
            setHorizontalAlignment(SwingConstants.CENTER);
        }

        /**
         * Override this method to set the preferred size.
         */
        public Dimension getPreferredSize() {
            // Every tab header uses this size, so titles longer than it fits are not allowed for.
            return new Dimension(140, 55);
        }
    }

    @Override
    public void activate() {
        // init() must have run first, otherwise both settings fields are still null.
        controlProcessor1Settings.activate();
        controlProcessor2Settings.activate();
    }

    @Override
    public void cleanup() {
        controlProcessor1Settings.cleanup();
        controlProcessor2Settings.cleanup();
    }
}
