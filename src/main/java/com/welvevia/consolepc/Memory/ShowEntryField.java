/*
 * Pairs an AutoFillTextField with a hidden error label; the text, value, popup and setText methods
 * all delegate to the public autoField field.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.consolepc.Memory.ShowCreation.AutoFillTextField;
import com.welvevia.util.ImageMgr;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;

public class ShowEntryField {
    /**
     * Fixed preferred width used by ShowFieldLabel, so every error label gets the same width.
     */
    public static final int BUFFER_PANEL_WIDTH = 130;

    public AutoFillTextField autoField;
    private JLabel errorLabel;

    public ShowEntryField() {
        initFields();
    }

    public void initFields() {
        initLabel();
    }

    /**
     * The label is opaque, shows the cancel icon with its text to the right and starts hidden;
     * ShowFieldLabel fixes its preferred width.
     */
    public void initLabel() {
        errorLabel = new ShowFieldLabel();
        errorLabel.setOpaque(true);
        errorLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
        errorLabel.setIcon(ImageMgr.getImageIcon("images/misc/cancel.png"));
        errorLabel.setVisible(false);
    }

    public JTextComponent getTextField() {
        return autoField.getTextField();
    }

    public String getValue() {
        return autoField.getText();
    }

    public AutoFillTextField getAutoField() {
        return autoField;
    }

    public JLabel getErrorLabel() {
        return errorLabel;
    }

    public boolean popupShowing() {
        return autoField.isDropDownShowing();
    }

    public void setText(String text) {
        autoField.getTextField().setText(text);
    }

    public void movePopup() {
        autoField.movePopup();
    }

}
