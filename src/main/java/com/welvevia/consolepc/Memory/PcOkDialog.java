/*
 * Shows a warning or confirmation message with a single OK button, with the text left aligned.
 * Pressing OK removes the dialog from the glass pane manager and then hides the glass.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.WelveviaGlassPaneManager;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.SwingConstants;

/**
 * Dialog used to present warning/confirmation messages on the PC.
 */
public class PcOkDialog extends StandardDialog implements ActionListener{

    /**
     * Set on the OK button but never checked; every action closes the dialog.
     */
    private static final String CONFIRMATION_OK = "CONFIRMATION_OK";

    public PcOkDialog(boolean showShadow){
        super(showShadow);
        setDialogButtonPanel(new OkPanel(this));
      	this.setMessageStringTextAlignment(SwingConstants.LEFT);
    }

    /**
     * The dialog is removed from the manager first, and only then is the glass hidden.
     */
    public void actionPerformed(ActionEvent e) {
        WelveviaGlassPaneManager.instance().remove(this);
        WelveviaGlassPaneManager.instance().hideGlass();
        
    }
    
    private class OkPanel extends DialogButtonPanel {

        /**
         * Adding a component that already has a parent moves it, so the box ends with glue, then
         * the 100 by 50 OK button pushed right, then a 10 by 10 rigid area as a right margin.
         */
        public OkPanel(ActionListener control){
            setBackground(ColourPalette.LIGHT);
            Box horizontalBox = Box.createHorizontalBox();
            JButton okButton = new StandardButton("OK");
            Dimension okDim = new Dimension(100,50);
            add(horizontalBox);
            horizontalBox.add(okButton);
            this.setLayout(new BorderLayout());
            okButton.setBackground(ColourPalette.AREA_WHITE);
            okButton.setPreferredSize(okDim);
            okButton.setMinimumSize(okDim);
            okButton.setSize(okDim);
            okButton.setMaximumSize(okDim);
            okButton.addActionListener(control);
            okButton.setActionCommand(CONFIRMATION_OK);
            okButton.setAlignmentX(1.0f);
            horizontalBox.add(Box.createHorizontalGlue());
            horizontalBox.add(okButton);
            horizontalBox.add(Box.createRigidArea(new Dimension(10,10)));
            add(horizontalBox);
        }
    }
}
