/*
 * Content panel for a CueDialog, showing a bold text message above OK and Cancel buttons. Both
 * buttons hide the hosting dialog through this panel's own listener, and addActionListener adds
 * further listeners to OK only, so Cancel just closes. setCueDialog must run before any button
 * press, since it stores the dialog that actionPerformed hides and sets that dialog's title. show
 * moves focus to Cancel unless setOkDefault(true) was called.
 */
package com.welvevia.consolepc.Memory.cue.view.common;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.consolepc.Memory.cue.view.dialog.CueDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.ICueDialog;
import com.welvevia.panel.gui.colours.ColourPalette;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

public class StyleTextDialog extends JPanel implements ICueDialog, ActionListener {

    private static final Dimension BUTTON_SIZE = new Dimension(100, 40);

    private CueDialog cueDialog = null;

    private StyleLabel textLabel = new StyleLabel();

    private StandardButton okButton;
    private StandardButton cancelButton;

    private String title;

    private boolean isOkDefault = false;

    public StyleTextDialog(String title, String okText) {
        StyleLayout layout = new StyleLayout(this);
        setBackground(ColourPalette.AREA_WHITE);
        setFocusCycleRoot(true);

        okButton = new StandardButton(okText, StandardButton.Option.underlineFocus);
        cancelButton = new StandardButton("Cancel", StandardButton.Option.underlineFocus);
        this.title = title;

        textLabel.setFont(textLabel.getFont().deriveFont(Font.BOLD));

        cancelButton.setPreferredSize(BUTTON_SIZE);
        cancelButton.setBackground(StyleConstants.BUTTON_BG);

        okButton.setPreferredSize(BUTTON_SIZE);
        okButton.setBackground(StyleConstants.BUTTON_BG);

        layout.add(textLabel).onLeft(StyleLayout.Pad.DOUBLE).atTop(StyleLayout.Pad.DOUBLE);
        // OK sits left of Cancel with matching tops, while Cancel is right-aligned with the text
        // and placed under it, so the buttons line up at the label's right edge.
        layout.add(okButton).leftOf(cancelButton).topAlignedWithIt();
        layout.add(cancelButton).rightAlignedWith(textLabel, StyleLayout.Pad.NEGATIVE).underIt(StyleLayout.Pad.DOUBLE);

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public StyleTextDialog(String title, String okText, String... text) {
        this(title, okText);
        setText(text);
    }

    public void setText(String... text) {
        textLabel.setText(text);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        cueDialog.hide();
    }

    public void addActionListener(ActionListener actionListener) {
        okButton.addActionListener(actionListener);
    }

    @Override
    public void setCueDialog(CueDialog cueDialog) {
        this.cueDialog = cueDialog;
        // The title is fixed at construction and pushed to the dialog each time one is attached.
        cueDialog.setTitleText(title);
    }

    public void setOkDefault(boolean isOkDefault) {
        this.isOkDefault = isOkDefault;
    }

    @Override
    public void show() {
        (isOkDefault ? okButton : cancelButton).requestFocus();
    }

}
