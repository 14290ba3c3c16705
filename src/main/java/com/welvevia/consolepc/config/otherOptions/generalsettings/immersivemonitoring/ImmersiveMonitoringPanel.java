/*
 * Lays out the immersive monitoring setting in a vertical stack: a Monitoring heading panel that
 * holds the enable/disable combo, followed by a read-only help text describing how the Main LS and
 * Misc LS 1 outputs and External Inputs 143 and 144 must be set up. activate and cleanup pass
 * straight through to the combo, which starts and stops its model.
 */
package com.welvevia.consolepc.config.otherOptions.generalsettings.immersivemonitoring;

import com.welvevia.consolepc.gui.enableDisableButtons.EnableDisableHeadingPanel;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.Cleaner;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ImmersiveMonitoringPanel extends JPanel implements Cleaner {

    /**
     * Created with the panel, but it only receives model updates once activate has run.
     */
    private final ImmersiveMonitoringButtonCombo immersiveMonitoringButtonCombo = new ImmersiveMonitoringButtonCombo();

    public ImmersiveMonitoringPanel() {
        init();
    }

    private void init() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        // The heading panel takes a list of rows; this setting adds one.
        List<JPanel> list = new ArrayList<>();
        list.add(immersiveMonitoringButtonCombo);

        EnableDisableHeadingPanel immersiveMonitoringHeadingPanel = new EnableDisableHeadingPanel(list, "Monitoring");
        add(immersiveMonitoringHeadingPanel);

        // Not editable, with no border or background and in gray italic, so the text reads as a
        // note under the heading rather than an input.
        JTextArea immersiveMonitoringTextArea = new JTextArea();
        immersiveMonitoringTextArea.setEditable(false);
        immersiveMonitoringTextArea.setBorder(BorderFactory.createEmptyBorder());
        immersiveMonitoringTextArea.setOpaque(false);
        immersiveMonitoringTextArea.setForeground(Color.GRAY);
        immersiveMonitoringTextArea.setFont(PanelFont.PC_13_ITALIC);
        immersiveMonitoringTextArea.setAlignmentY(JButton.TOP_ALIGNMENT);
        // Lines wrap at word boundaries so the long paragraphs fit the panel width instead of
        // running off one line.
        immersiveMonitoringTextArea.setLineWrap(true);
        immersiveMonitoringTextArea.setWrapStyleWord(true);

        immersiveMonitoringTextArea.append("Enabling immersive monitoring will link the Main LS output and the Misc LS 1 output, ");
        immersiveMonitoringTextArea.append("allowing 5.1.2 or 5.1.4 sources from an external renderer to pass through monitor system 1.\n");
        immersiveMonitoringTextArea.append("\n");
        immersiveMonitoringTextArea.append("When enabled, you must set the width of External Input 143 to 5.1, and the width of ");
        immersiveMonitoringTextArea.append("External Input 144 to stereo (for 5.1.2), or 5.1 (for 5.1.4). The low level 5.1 legs of the 5.1.x ");
        immersiveMonitoringTextArea.append("render must be connected to external input 143, and the .2 or .4 height legs must be ");
        immersiveMonitoringTextArea.append("connected to external input 144. You can label the External Inputs appropriately.\n");
        immersiveMonitoringTextArea.append("\n");
        immersiveMonitoringTextArea.append("To monitor the render, choose External Input 143 as the source for Main LS, and External ");
        immersiveMonitoringTextArea.append("Input 144 as the source for Misc LS 1. Both outputs will follow the Main LS controls.");

        // The appends above move the caret to the end of the text; resetting it to 0 puts it back
        // at the start.
        immersiveMonitoringTextArea.setCaretPosition(0);

        // This replaces the empty border set earlier, adding 10 pixels of space above and to the
        // left of the text.
        immersiveMonitoringTextArea.setBorder(BorderFactory.createEmptyBorder(
                10,
                10,
                0,
                0));

        add(immersiveMonitoringTextArea);
    }

    @Override
    public void activate() {
        // Only the combo needs activating; the heading and text are static.
        immersiveMonitoringButtonCombo.activate();
    }

    @Override
    public void cleanup() {
        immersiveMonitoringButtonCombo.cleanup();
    }
}
