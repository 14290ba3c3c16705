/*
 * Offers two choices after a load message. OK just hides the dialog, while Go To Fader Setup hides
 * it and then opens the fader setup page. Both buttons report to actionPerformed, which picks the
 * branch by action command. Hiding goes through the supplied protection dialog monitor rather than
 * the glass pane manager. The page switch only happens when the root frame passed in is a
 * JConsolePC2; for any other frame that button only hides the dialog.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;
import com.welvevia.common.gui.glasspane.StandardDialog;
import com.welvevia.consolepc.JConsolePC2;
import com.welvevia.consolepc.protection.combined.controller.ProtectionDialogMonitor;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingConstants;

/**
 * Dialog offering to go to the fader setup page.
 * It casts the root frame to a concrete class, so is not extensible.
 */
public class PcInaccessibleLoadDialog extends StandardDialog implements ActionListener {
    /**
     * Action commands tying each button to its branch in actionPerformed; they must match the
     * strings set in FaderSetupOkPanel.
     */
    private static final String FADER_SETUP = "FADER SETUP";
	private static final String CONFIRMATION_OK = "CONFIRMATION_OK";
	/**
	 * Used only to reach the main panel's fader setup page; it may be any JFrame and is checked
	 * with instanceof before use.
	 */
	private JFrame rootFrame;
    private ProtectionDialogMonitor protectionDialogMonitor;

    public PcInaccessibleLoadDialog(boolean showShadow, JFrame rootFrame, ProtectionDialogMonitor protectionDialogMonitor){
        super(showShadow);
        this.rootFrame = rootFrame;
        setDialogButtonPanel(new FaderSetupOkPanel(this));
        this.setMessageStringTextAlignment(SwingConstants.LEFT);
        this.protectionDialogMonitor = protectionDialogMonitor;
        
    }

    public void actionPerformed(ActionEvent e) {
    	// Commands other than the two constants fall through both branches and leave the dialog
    	// showing.
    	if(e.getActionCommand().equals(CONFIRMATION_OK)){
            this.protectionDialogMonitor.hidePaneable(this);
    	} else if(e.getActionCommand().equals(FADER_SETUP)) {
            // The dialog is hidden first, and only then is the page switched.
            protectionDialogMonitor.hidePaneable(this);
            if(rootFrame instanceof JConsolePC2) {
                JConsolePC2 jConsolePC2 = (JConsolePC2) rootFrame;
                jConsolePC2.getMainPanel().showFaderSetupPage();
            }
    	}
    }
    
    /**
     * Glue pushes both buttons to the right: a 150 by 50 fader setup button, a 10-pixel gap, the
     * 100 by 50 OK button, then a 10-pixel right margin.
     */
    private class FaderSetupOkPanel extends DialogButtonPanel{

        public FaderSetupOkPanel(ActionListener control){
        	setBackground(ColourPalette.LIGHT);
            Box horizontalBox = Box.createHorizontalBox();
            this.setLayout(new BorderLayout());

            JButton goToFaderSetupScreenButton = new StandardButton("Go To Fader Setup");
            goToFaderSetupScreenButton.setAlignmentX(1.0f);
            goToFaderSetupScreenButton.setBackground(ColourPalette.AREA_WHITE);
            Dimension goToFaderSetupScreenDim = new Dimension(150,50);
            goToFaderSetupScreenButton.setPreferredSize(goToFaderSetupScreenDim);
            goToFaderSetupScreenButton.setMinimumSize(goToFaderSetupScreenDim);
            goToFaderSetupScreenButton.setSize(goToFaderSetupScreenDim);
            goToFaderSetupScreenButton.setMaximumSize(goToFaderSetupScreenDim);
            goToFaderSetupScreenButton.setActionCommand(FADER_SETUP);
            goToFaderSetupScreenButton.addActionListener(control);

            JButton okButton = new StandardButton("OK");
            okButton.setAlignmentX(1.0f);
            okButton.setBackground(ColourPalette.AREA_WHITE);
            Dimension okDim = new Dimension(100,50);
            okButton.setPreferredSize(okDim);
            okButton.setMinimumSize(okDim);
            okButton.setSize(okDim);
            okButton.setMaximumSize(okDim);
            okButton.addActionListener(control);
            okButton.setActionCommand(CONFIRMATION_OK);

            add(horizontalBox);
            horizontalBox.add(Box.createHorizontalGlue());
            horizontalBox.add(goToFaderSetupScreenButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
            horizontalBox.add(okButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
        }
    }

}
