/*
 * Button panel with Save and Cancel buttons of a fixed 100 by 50 size, laid out in a horizontal
 * box after a 190-pixel rigid area with a 10-pixel gap between them. Both buttons report to the
 * same listener, which tells them apart by the SAVE or CANCEL action command.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.glasspane.DialogButtonPanel;

import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.JButton;

public class SaveCancelPanel  extends DialogButtonPanel
{
    public static final  String SAVE           = "SAVE";
    public static final  String CANCEL         = "CANCEL";

    public SaveCancelPanel(ActionListener control)
    {
        super();
        Box horizontalBox = Box.createHorizontalBox();

         final JButton saveButton = new StandardButton("Save");
         // Giving preferred, minimum, maximum and current size the same value stops the box layout
         // from stretching or shrinking the buttons.
         Dimension buttonDim = new Dimension(100, 50);
         saveButton.setPreferredSize(buttonDim);

         saveButton.setMinimumSize(buttonDim);
         saveButton.setSize(buttonDim);
         saveButton.setMaximumSize(buttonDim);
         saveButton.setActionCommand(SAVE);
         saveButton.addActionListener(control);

         final JButton cancelButton = new StandardButton("Cancel");
         cancelButton.setPreferredSize(buttonDim);

         cancelButton.setMinimumSize(buttonDim);
         cancelButton.setSize(buttonDim);
         cancelButton.setMaximumSize(buttonDim);
         cancelButton.addActionListener(control);
         cancelButton.setActionCommand(CANCEL);
         this.add(horizontalBox);

         horizontalBox.add(Box.createRigidArea(new Dimension(190, 40)));
         horizontalBox.add(saveButton);
         horizontalBox.add(Box.createHorizontalStrut(10));
         horizontalBox.add(cancelButton);
    }
}
