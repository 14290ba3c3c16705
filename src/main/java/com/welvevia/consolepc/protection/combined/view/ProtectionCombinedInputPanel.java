/*
 * Assembles the input stage page of the combination dialog from a progress header, an input
 * protection view and a control panel, stacked vertically. The view and the control panel are
 * supplied through setters and only sized and added by init, so both setters must be called before
 * init, or setupComponents fails on a null. The header shows the stage one progress image with
 * Input Sharing and Output Protection captions below it.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.protection.input.view.InputProtectionView;
import com.welvevia.util.ImageMgr;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProtectionCombinedInputPanel extends JPanel
{
    private static final String INPUT_SHARING_LABEL = "Input Sharing";
    private static final String OUTPUT_PROTECTION_LABEL = "Output Protection";
    
    private CombinationInputControlPanel controlPanel;
    private JPanel progressPanel;
    /**
     * Declared as a plain panel, since only its sizes and placement are used here.
     */
    private JPanel inputProtectionView;
    
    protected static final String IMAGE_PREPEND_PATH = "images/PCSCREENS/IOPROTECTION/";
    public static final ImageIcon PROGRESS_1_ICON = ImageMgr.getImageIcon(IMAGE_PREPEND_PATH + "InputProgressStage1.png");

    public void init()
    {
        setupComponents();
    }
    
    private void setupComponents()
    {
        progressPanel = new JPanel();
        // A fixed 76 pixel height; with 242 for the view and 143 for the control panel, the page
        // asks for 461 pixels in total.
        progressPanel.setMinimumSize(new Dimension(973, 76));
        progressPanel.setPreferredSize(new Dimension(973, 76));
        progressPanel.setBackground(new Color(15330796));
        
        progressPanel.add(new JLabel(PROGRESS_1_ICON));
        
        // Create label panel
        JPanel progressLabelsPanel = new JPanel();
        progressLabelsPanel.setLayout(new BoxLayout(progressLabelsPanel, BoxLayout.LINE_AXIS));
        progressLabelsPanel.setPreferredSize(new Dimension(973, 19));
        // The 380 pixel offset and the 55 pixel gap fix where the two captions fall horizontally
        // beneath the image.
        progressLabelsPanel.add(Box.createRigidArea(new Dimension(380, 1)));
        progressLabelsPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(INPUT_SHARING_LABEL, TextStyle.BODY_TEXT))));
        progressLabelsPanel.add(Box.createRigidArea(new Dimension(55, 1)));
        progressLabelsPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(OUTPUT_PROTECTION_LABEL, TextStyle.BODY_TEXT))));

        progressPanel.add(progressLabelsPanel);
        
        inputProtectionView.setPreferredSize(new Dimension(973, 242));
        inputProtectionView.setMinimumSize(new Dimension(973, 242));
        
        // The maximum equals the preferred size, so the vertical BoxLayout never stretches the
        // control panel beyond 143 pixels and spare height goes to the other parts.
        controlPanel.setPreferredSize(new Dimension(973, 143));
        controlPanel.setMaximumSize(new Dimension(973, 143));
        controlPanel.setMinimumSize(new Dimension(973, 143));
        
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(progressPanel);
        add(inputProtectionView);
        add(controlPanel);
    }

    public void setInputProtectionView(InputProtectionView inputProtectionView)
    {
        this.inputProtectionView = inputProtectionView;
    }

    public void setControlPanel(CombinationInputControlPanel controlPanel)
    {
        this.controlPanel = controlPanel;
    }
 
}
