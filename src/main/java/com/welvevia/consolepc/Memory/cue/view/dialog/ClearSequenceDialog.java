package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTextDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A confirmation dialog for clearing the sequence. clearing the sequence
 * removes all cues from the list table, but does not remove any memories
 */
public class ClearSequenceDialog extends StyleTextDialog {

    public ClearSequenceDialog(final CueController cueController) {
        super("Clear Sequence", "Clear", "Are you sure you want to clear the sequence?", "",
                "This will permanently remove all cues from this sequence. It",
                "will not remove any memories from the system.");

        // The listener only sends the clear command. The cues leave the sequence, but the memories
        // they refer to stay, as the message says.
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent arg0) {
                cueController.getCueCommands().mcClearSequence();
            }
        });


    }
}
