/*
 * Abstract base panel that places a message label above a centred button panel, and builds Confirm
 * and Cancel buttons that call subclass hooks. The constructor fixes the preferred size at 410 by
 * 312 and calls initButtons. It then nests the message panel at the top and the button panel
 * inside a GridBagLayout centre. Subclasses supply cancelAction, confirmAction and setScreenState,
 * and share the protected screenState field.
 */
package com.welvevia.consolepc.Memory;

import com.welvevia.adv.datatypes.MemoryScreenState;
import com.welvevia.adv.datatypes.ShowObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class PcLockOutMemoryPanel extends JPanel {

    protected JButton cancelButton;
    protected JButton confirmButton;
    protected JPanel buttonPanel = new JPanel();
    protected JPanel messagePanel = new JPanel();
    protected JLabel messageLabel = new JLabel();
    Font font;

    /**
     * Starts as STATE_IDLE; the code here never changes it.
     */
    protected MemoryScreenState.ScreenState screenState = MemoryScreenState.ScreenState.STATE_IDLE;

    protected abstract void cancelAction();

    protected abstract void confirmAction();

    public abstract void setScreenState(MemoryScreenState.ScreenState screenState);

    public PcLockOutMemoryPanel(ShowObject show) {
        this.setPreferredSize(new Dimension(410, 312));
        // initButtons runs from this constructor, before any subclass fields are initialised, so
        // an override of it must not rely on subclass state.
        initButtons();

        JPanel panel = new JPanel(new BorderLayout());
        panel.add(this.messagePanel, BorderLayout.NORTH);
        this.messageLabel.setForeground(Color.BLACK);
        messagePanel.add(this.messageLabel);

        JPanel centerPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.anchor = GridBagConstraints.CENTER;
        // Replaces the FlowLayout that initButtons set a few lines earlier; a later initButtons
        // call would set FlowLayout again.
        buttonPanel.setLayout(new GridLayout(1, 1, 5, 5));

        centerPanel.add(this.buttonPanel, gbc);
        panel.add(centerPanel, BorderLayout.CENTER);
        add(panel);
    }

    public void setMessageFont(Font messFont) {
        this.messageLabel.setFont(messFont);
    }

    /**
     * Sets the background of the label only; the panel keeps its own.
     */
    public void setBackGround(Color color) {
        this.messageLabel.setBackground(color);
    }

    /**
     * Also sets this panel's layout to BorderLayout, and clears buttonPanel before new buttons are
     * made, so a repeat call starts from an empty button panel.
     */
    public void initButtons() {
        setLayout(new BorderLayout());
        buttonPanel.removeAll();
        buttonPanel.setBounds(new Rectangle(3, 240, getPreferredSize().width, 70));
        buttonPanel.setLayout(new FlowLayout());

        // The hook fires on mouse press, not on release or click, and only while the button is
        // enabled; only mouse events handled here reach confirmAction.
        confirmButton = new JButton("Confirm") {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
                    confirmAction();
                }
            }
        };

        // Same press-time rule as Confirm, calling cancelAction instead.
        cancelButton = new JButton("Cancel") {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                super.processMouseEvent(e);
                if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
                    cancelAction();
                }
            }
        };
    }

}
