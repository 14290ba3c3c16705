/*
 * Confirmation dialog for overwriting a memory: the constructor wires the dialog's action to
 * cueController.updateMemory, and setMemory fills in the message text, which the constructor
 * leaves unset.
 */
package com.welvevia.consolepc.Memory.cue.view.dialog;

import com.welvevia.adv.datatypes.MemoryObject;
import com.welvevia.consolepc.Memory.cue.controller.CueController;
import com.welvevia.consolepc.Memory.cue.view.common.StyleTextDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirmation modal for overwriting a memory
 */
public class UpdateMemoryDialog extends StyleTextDialog
{
    public UpdateMemoryDialog(final CueController cueController)
    { 
        super("Update Memory",
                "Save", 
                "Cancel");
         addActionListener(new ActionListener(){
             public void actionPerformed(ActionEvent e)
             {
                 cueController.updateMemory();
             }
         });
    }
    
    public void setMemory(MemoryObject memoryObject)
    {
        // Label and description each get their own argument wrapped in bold tags, placed between
        // the question and the warning that other cues referencing this memory are affected.
        setText("Are you sure you want to overwrite this memory?", 
                "", 
                "<b>"+memoryObject.getLabel().getStringData()+"</b>", 
                "<b>"+memoryObject.getDescription().getStringData()+"</b>",
                "", 
                "This will affect other cues that also reference this memory.");
    }
}
