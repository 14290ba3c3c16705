/*
 * Extends the restore-conflict dialog with a third choice, Overwrite, beside Rename and Cancel.
 * The constructor runs the parent's full setup, then rewrites the message, widens both window
 * sizes to 800 and rebuilds the button row as one line of three. Pressing Overwrite sets the
 * overwrite flag, resets the dialog and hides it through cancelAction, so the caller reads
 * isOverwrite after the modal dialog returns.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.panel.comms.KLV.deskcommands.FileConflictResponse;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * Restore Shows on PC with Console
 */
public class RestoreConflictsOverwriteDialog extends RestoreConflictsDialog
{
    private boolean overwrite;

    public RestoreConflictsOverwriteDialog(FileConflictResponse fileConflictResponse, String title)
    {
        super(fileConflictResponse,title);

        conflictMessageLabel.setText(
                "<html>The "
                + getTypeString()
                + " : \" "
                + filename
                + " \"<br>"
                + " is in conflict with the Desks "
                + fileTypeName
                + " "
                + getTypeString()
                + " : \" "
                + filename
                + " \" <br>what would you like to do?</html>");

        // The parent constructor already sized the window with its own dimensions, so these sizes
        // take effect only through the setSize calls that follow and later toggles.
        openDim = new Dimension(800, 550);
        closedDim = new Dimension(800, 230);

        this.setSize(closedDim);
        getContentPane().setSize(openDim);
        final JButton overwriteBtn = new JButton("<html><center>Overwrite"
                + "<br> The "
                + getTypeString()
                + " On The Desk</center></html>");
        overwriteBtn.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                overwrite();
            }
        });

        // removeAll drops only the components; the rename button keeps its mouse adapter and the
        // cancel button its action listener, so they keep their behaviour when added again.
        buttonPanel.removeAll();

        buttonPanel.setLayout(new GridLayout(1, 3, 15, 5));
        buttonPanel.add(saveAsNewButton);
        saveAsNewButton.setText("<html><center>Rename"
                + "<br> The "
                + getTypeString()
                + " Being Restored"
                + "</center></html>");

        buttonPanel.add(overwriteBtn);
        buttonPanel.add(cancelButton);
        cancelButton.setText("<html><center>Cancel"
                + "<br> "
                + getTypeString()
                + " Restore</center></html>");

        buttonPanel.setBounds(46, 125, 700, 45);
        holderPanel.setBounds(0, 0, 800, 550);
        topPanel.setBounds(0, 0, 800, 173);
        bottomPanel.setBounds(0, 173, 800, 323);

    }

    protected void overwrite()
    {
        // This path sets only overwrite, not ok or cancel.
        setOverwrite(true);
        resetDialog();
        cancelAction();
    }


    private void setOverwrite(boolean b)
    {
        overwrite = b;
    }

    public boolean isOverwrite()
    {
        return overwrite;
    }
}
