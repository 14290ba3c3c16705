/*
 * Builds the outputs page of the combined protection dialog by stacking three rows vertically: a
 * progress strip, an injected output protection view and an injected control panel. The progress
 * strip shows a stage image with two rendered captions beneath it. Both injected components are
 * set through the setters and must be in place before init is called, because the layout step
 * resizes and adds them directly.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.protection.output.view.OutputProtectionView;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main panel for the combined view 'outputs' dialog.
 *
 */
public class ProtectionCombinedOutputPanel extends JPanel {
    private static final String INPUT_SHARING_LABEL = "Input Sharing";
    private static final String OUTPUT_PROTECTION_LABEL = "Output Protection";

    /**
     * Supplied through setControlPanel; setupComponents fixes its size to 973 by 143, so the
     * BoxLayout cannot stretch or shrink it.
     */
    private CombinationOutputControlPanel controlPanel;
    private JPanel progressPanel;
    private JPanel outputProtectionView;

    // Progress bar pictures 
    protected static final String IMAGE_PREPEND_PATH = "images/PCSCREENS/IOPROTECTION/";
    /**
     * Loaded once, when the class is initialised, and shared by every instance of the panel.
     */
    public static final ImageIcon PROGRESS_2_ICON = ImageMgr.getImageIcon(IMAGE_PREPEND_PATH + "OutputProgressStage2.png");


    /**
     * Call only after both setters; if either injected component is still null, setupComponents
     * throws a NullPointerException when it sets that component's size.
     */
    public void init() {
        setupComponents();
    }

    private void setupComponents() {
        progressPanel = new JPanel();
        // All three rows use a width of 973, which matches the dialog width in
        // ProtectionDialog.DIALOG_SIZE, so the rows line up in the vertical stack.
        progressPanel.setMinimumSize(new Dimension(973, 76));
        progressPanel.setPreferredSize(new Dimension(973, 76));
        progressPanel.setBackground(new Color(0x00E9EDEC));
        progressPanel.add(new JLabel(PROGRESS_2_ICON));

        JPanel progressLabelsPanel = new JPanel();
        progressLabelsPanel.setLayout(new BoxLayout(progressLabelsPanel, BoxLayout.X_AXIS));
        progressLabelsPanel.setPreferredSize(new Dimension(973, 19));
        // Fixed-width rigid areas place the captions horizontally: 380 pixels before the first
        // caption and 55 pixels between the two, so each caption falls under its stage of the
        // progress image.
        progressLabelsPanel.add(Box.createRigidArea(new Dimension(380, 1)));
        progressLabelsPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(
                INPUT_SHARING_LABEL, TextStyle.BODY_TEXT))));
        progressLabelsPanel.add(Box.createRigidArea(new Dimension(55, 1)));
        progressLabelsPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(
                OUTPUT_PROTECTION_LABEL, TextStyle.BODY_TEXT))));
        progressPanel.add(progressLabelsPanel);

        outputProtectionView.setPreferredSize(new Dimension(973, 242));
        outputProtectionView.setMinimumSize(new Dimension(973, 242));

        controlPanel.setPreferredSize(new Dimension(973, 143));
        controlPanel.setMaximumSize(new Dimension(973, 143));
        controlPanel.setMinimumSize(new Dimension(973, 143));

        // The order of the add calls sets the top-to-bottom order: progress strip, then output
        // view, then controls.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(progressPanel);
        add(outputProtectionView);
        add(controlPanel);
    }

    public void setOutputProtectionView(OutputProtectionView outputProtectionView) {
        this.outputProtectionView = outputProtectionView;
    }

    public void setControlPanel(CombinationOutputControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }
}
