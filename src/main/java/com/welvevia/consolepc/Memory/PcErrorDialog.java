/*
 * Shows an error message as a glass-pane dialog with one OK button, with the message text left
 * aligned. Pressing OK removes the dialog from the glass pane manager. Unlike PcOkDialog, it does
 * not also hide the glass.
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
 * Dialog used to present error messages on the PC.
 */
public class PcErrorDialog extends StandardDialog implements ActionListener{

    /**
     * Action command set on the OK button; actionPerformed does not check it and removes the
     * dialog for any action.
     */
    private static final String CONFIRMATION_OK = "CONFIRMATION_OK";

    public PcErrorDialog(boolean showShadow){
        super(showShadow);
        setDialogButtonPanel(new OkPanel(this));
        this.setMessageStringTextAlignment(SwingConstants.LEFT);
    }

    /**
     * Only removes this dialog from the glass pane manager; hiding the glass is left to other
     * code.
     */
    public void actionPerformed(ActionEvent e) {
        WelveviaGlassPaneManager.instance().remove(this);
    }
    
    /**
     * Button row: glue pushes a 100 by 50 OK button to the right, with a 10-pixel strut on each
     * side of it.
     */
    private class OkPanel extends DialogButtonPanel {

        public OkPanel(ActionListener control){
        	setBackground(ColourPalette.LIGHT);
            Box horizontalBox = Box.createHorizontalBox();
            this.setLayout(new BorderLayout());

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
            horizontalBox.add(Box.createHorizontalStrut(10));
            horizontalBox.add(okButton);
            horizontalBox.add(Box.createHorizontalStrut(10));
        }
    }
}
