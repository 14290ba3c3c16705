/*
 * Holds a fixed-size row with an isolate button on the left and a patch-locking button on the
 * right, under a blank label, and forwards presses of either button to the listener. The buttons
 * are handed out through getters so callers can change their display. removeIsolateButton rebuilds
 * both buttons instead of removing one. After that call, references taken earlier from the getters
 * are no longer the buttons on screen or the sources actionPerformed recognises.
 */
package com.welvevia.consolepc.io.view;

import com.welvevia.util.CornerNames;
import com.welvevia.util.GuiUtils;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LockFilterPanel extends JPanel
        implements LockFilter, ActionListener
{
    /**
     * Built from the class's simple name, giving "LockFilterPanel_LockButton" and
     * "LockFilterPanel_IsolateButton".
     */
    public final static String LOCK_BUTTON_NAME = LockFilterPanel.class.getSimpleName() + "_LockButton";
    public final static String ISOLATE_BUTTON_NAME = LockFilterPanel.class.getSimpleName() + "_IsolateButton";

    private static final Dimension PANEL_BUTTON_SIZE = new Dimension(150, 89);

    private PatchLockingButton lockButton;
    private IsolateButton isolateButton;

    private JPanel   buttons;
    private LockFilterListener listener;

    public LockFilterPanel(LockFilterListener listener)
    {
        // Rejected up front because actionPerformed calls the listener without checking it.
        if (listener == null) throw new NullPointerException();

        this.listener = listener;

        BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
        setLayout(boxLayout);

        JLabel displayLabel = new JLabel();
        displayLabel.setHorizontalAlignment(SwingConstants.CENTER);
        displayLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
        // A single space keeps the label one text line high while showing no title.
        displayLabel.setText(" ");

        add(displayLabel);
        add(Box.createVerticalStrut(2));

        buttons = new JPanel();
        buttons.setSize(PANEL_BUTTON_SIZE);
        buttons.setMinimumSize(PANEL_BUTTON_SIZE);
        buttons.setMaximumSize(PANEL_BUTTON_SIZE);
        buttons.setPreferredSize(PANEL_BUTTON_SIZE);
        // One row with the column count derived from the components, so adding isolate then lock
        // places them left to right, matching the LEFT and RIGHT side constants.
        GridLayout gridLayout = new GridLayout(1, 0);
        gridLayout.setHgap(2);
        buttons.setLayout(gridLayout);

        add(buttons);

        createLockButton();
        GuiUtils.setSideConstant(lockButton, CornerNames.RIGHT);

        createIsolateButton();
        GuiUtils.setSideConstant(isolateButton, CornerNames.LEFT);

        buttons.add(isolateButton);
        buttons.add(lockButton);

    }

    private void createIsolateButton()
    {
        isolateButton = new IsolateButton();
        isolateButton.setName(ISOLATE_BUTTON_NAME);
        isolateButton.setFocusable(false);
        isolateButton.setRequestFocusEnabled(false);
        isolateButton.addActionListener( this  );
    }

    private void createLockButton()
    {
        lockButton = new PatchLockingButton();
        lockButton.setName(LOCK_BUTTON_NAME);
        lockButton.setFocusable(false);
        lockButton.setRequestFocusEnabled(false);
        SunBug4783068Fixer.attach(lockButton);
        lockButton.addActionListener( this  );
    }

    public void removeIsolateButton()
    {
        // Both buttons are recreated, and the new ones do not receive the side constants set in
        // the constructor.
        buttons.removeAll();
        createLockButton();
        createIsolateButton();

        // The hidden isolate button is still added, and GridLayout counts hidden components, so
        // the lock button keeps the right-hand cell.
        isolateButton.setVisible(false);

        buttons.add(isolateButton);
        buttons.add(lockButton);
    }

    public void actionPerformed( ActionEvent e )
    {
        // Sources are matched by identity against the current button fields.
        if( e.getSource() == lockButton )
        {
            listener.lockButtonAction();
        }
        else if(e.getSource() == isolateButton)
        {
            listener.isolateButtonAction();
        }
    }

    public PatchLockingButton getLockButton()
    {
        return lockButton;
    }

    @Override
    public IsolateButton getIsolateButton()
    {
        return isolateButton;
    }
}
