/*
 * Confirmation dialog for renumbering the cue sequence: the listener added to the StyleTextDialog
 * calls the controller's mcRenumberSequence, which backs the message that all cues get integers
 * starting with 1.
 */
package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTextDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Cue Recall Modal for RenumberSequence
 */
public class RenumberCuesDialog extends StyleTextDialog
{
    public RenumberCuesDialog(final CueController cueController)
    {
        super("Re-number Sequence",
                "Re-number", 
                "Are you sure you want to renumber the sequence?",
                "",
                "This will renumber all cues with integers starting with 1.");
        // The controller parameter is final so this anonymous listener can capture it.
        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                cueController.getCueCommands().mcRenumberSequence();
            }
        });
    }
}
