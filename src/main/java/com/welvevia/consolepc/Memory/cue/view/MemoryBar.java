/*
 * Footer button bar with a single "New Mem" button on the left, which opens a dialog for creating
 * a memory. Also acts as a popup host: it stores the popup it is given, passes the parent's
 * outside-click question on to the dialog, and does not close itself on outside clicks.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleConstants;
import com.welvevia.consolepc.Memory.cue.view.common.StyleFooterBarButton;
import com.welvevia.consolepc.Memory.cue.view.common.StyleFooterButtonBar;
import com.welvevia.consolepc.Memory.cue.view.dialog.CueDialog;
import com.welvevia.consolepc.Memory.cue.view.dialog.NewCueOrMemoryDialog;
import com.welvevia.consolepc.Memory.cue.view.popup.ButtonActivatedPopup;
import com.welvevia.consolepc.Memory.cue.view.popup.IButtonActivatedPopup;
import com.welvevia.consolepc.Memory.cue.view.popup.PopupParentClosingHelper;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MemoryBar extends StyleFooterButtonBar implements  IButtonActivatedPopup, PopupParentClosingHelper {
    private ButtonActivatedPopup buttonActivatedPopup;
    private final CueDialog newMemoryDialog;

    public MemoryBar(final CueController cueController) {


        StyleFooterBarButton newMemoryButton = new StyleFooterBarButton("New Mem", ADD);

        // The dialog is built once at construction and reused on every click, so any state it
        // keeps carries over between openings.
        this.newMemoryDialog = new CueDialog(new Dimension(477, 272), new NewCueOrMemoryDialog(cueController, NewCueOrMemoryDialog.Type.Memory, NewCueOrMemoryDialog.Type.DelayedAdd));
        this.newMemoryDialog.setTitleColor(StyleConstants.HEADER_DARK_TOP);

        this.addButtonOnLeft(newMemoryButton);

        newMemoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The dialog is anchored to this bar's root pane at click time, so the bar must
                // already be in a window.
                newMemoryDialog.show(getRootPane());
            }
        });

        // Kept hidden until the button is pressed.
        this.newMemoryDialog.setVisible(false);
    }

    @Override
    public void setButtonActivatedPopup(ButtonActivatedPopup popup) {
        buttonActivatedPopup = popup;
    }


    public boolean parentClosesForOutsideClicks() {
        // The answer comes from the dialog, so it changes with the dialog's state.
        return newMemoryDialog.parentClosesForOutsideClicks();
    }

    @Override
    public boolean thisClosesForOutsideClicks() {
        return false;
    }
}
