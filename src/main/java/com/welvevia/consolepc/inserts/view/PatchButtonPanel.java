/*
 * A Swing panel with a "Connected Sources" label and three fixed-size buttons: patch, move-from
 * and remove. Each click goes to the one PatchButtonPanelListener given to the constructor.
 * setupButton registers the panel as the action listener of every button, and actionPerformed
 * picks the callback by comparing the event source with the stored button fields. The remove and
 * move-from buttons paint an icon over their HTML text, choosing the enabled or disabled image
 * from the button's state. The patch button changes its background whenever it is enabled or
 * disabled. The getters let callers enable, disable or relabel the buttons.
 */
package com.welvevia.consolepc.inserts.view;

import com.welvevia.util.ImageMgr;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PatchButtonPanel extends JPanel implements PatchButtonPanelInterface, ActionListener {

    public static final String REMOVE_BUTTON_TEXT = "<HTML><CENTER>Remove</CENTER></HTML>";
    public static final String MOVE_FROM_BUTTON_TEXT = "<HTML><CENTER>Move<P>From <BR><BR> </CENTER></HTML>";
    public static final String MOVE_TO_BUTTON_TEXT = "<HTML><CENTER>Move<P>To<BR><BR> </CENTER></HTML>";
    public static final String CANCEL_BUTTON_TEXT = "<HTML><CENTER>Cancel<BR> </CENTER></HTML>";
    public static final String PATCH_BUTTON_TEXT = "<HTML><CENTER>Patch</CENTER></HTML>";

    /**
     * Shared by all three buttons and applied as preferred, minimum and maximum size, so the
     * layout keeps each at 60x89 instead of fitting it to its HTML text.
     */
    private static Dimension BUTTON_SIZE = new Dimension(60, 89);

    /**
     * Loaded once per panel; the inner button classes read these fields when they paint to pick
     * the enabled or disabled icon.
     */
    private final Image enabledBinImage = ImageMgr.getImage("images/PCSCREENS/IO_PATCH/binEnabled.png");
    private final Image disabledBinImage = ImageMgr.getImage("images/PCSCREENS/IO_PATCH/binDisabled.png");
    private final Image enabledMoveImage = ImageMgr.getImage("images/PCSCREENS/IO_PATCH/moveEnabled.png");
    private final Image disabledMoveImage = ImageMgr.getImage("images/PCSCREENS/IO_PATCH/moveDisabled.png");

    private JButton patchButton;
    private JButton removeButton;
    private JButton moveFromButton;

    private PatchButtonPanelListener listener;

    public PatchButtonPanel(PatchButtonPanelListener listener) {
        // The listener is required, so actionPerformed can call it without a null check.
        if (listener == null) {
            throw new NullPointerException();
        }
        this.listener = listener;
        // Right-aligned with no horizontal gap and a one-pixel vertical gap, so the label and the
        // button group sit flush against each other.
        FlowLayout flowLayout = new FlowLayout(FlowLayout.RIGHT, 0, 1);
        setLayout(flowLayout);

        JLabel titleLabel = new JLabel("Connected Sources");
        titleLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 20));
        add(titleLabel);

        // The buttons sit in their own panel so the struts below set the spacing: 20 pixels after
        // patch and 10 pixels between move-from and remove.
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
        add(buttonPanel);
        setSize(235, 81);

        // The order of the adds sets the order on screen from left to right: patch, move-from,
        // remove.
        patchButton = new PatchButton();
        setupButton(patchButton);
        buttonPanel.add(patchButton);

        buttonPanel.add(Box.createHorizontalStrut(20));

        moveFromButton = new MoveFromButton();
        setupButton(moveFromButton);
        buttonPanel.add(moveFromButton);

        buttonPanel.add(Box.createHorizontalStrut(10));

        removeButton = new RemoveButton();
        setupButton(removeButton);
        buttonPanel.add(removeButton);
    }

    /**
     * Turning off focus means a click neither takes keyboard focus nor draws a focus ring. Each
     * button sends its actions back to this panel, which is why actionPerformed must tell them
     * apart.
     */
    private void setupButton(JButton button) {
        button.setPreferredSize(BUTTON_SIZE);
        button.setMinimumSize(BUTTON_SIZE);
        button.setMaximumSize(BUTTON_SIZE);

        button.setRolloverEnabled(false);
        button.setFocusPainted(false);
        button.setRequestFocusEnabled(false);
        button.setFocusable(false);
        SunBug4783068Fixer.attach(button);
        button.addActionListener(this);
    }


    @Override
    public void actionPerformed(ActionEvent e) {
        // Sources are compared by identity with the fields; an event from any other source is
        // ignored.
        if (e.getSource() == patchButton) {
            listener.patchActionPerformed();
        }
        else if (e.getSource() == removeButton) {
            listener.removeActionPerformed();
        }
        else if (e.getSource() == moveFromButton) {
            listener.moveFromActionPerformed();
        }
    }

    @Override
    public JButton getPatchButton() {
        return patchButton;
    }

    @Override
    public JButton getRemoveButton() {
        return removeButton;
    }

    @Override
    public JButton getMoveFromButton() {
        return moveFromButton;
    }


    /**
     * Because hasalpha is true and the top byte of 0xff0000 is zero, this background colour has an
     * alpha of 0.
     */
    private class RemoveButton extends JButtonNoPadding {
        RemoveButton() {
            super();
            Color col = new Color(0xff0000, true);
            this.setBackground(col);
            this.setName("removeButton");
            this.setText(REMOVE_BUTTON_TEXT);
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D)g;
            // The bin icon is drawn only while the text is still the remove text. If a caller
            // swaps in other text, such as CANCEL_BUTTON_TEXT, only the text shows.
            if (REMOVE_BUTTON_TEXT.equals(this.getText())) {
                g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // Drawn after super.paintComponent so it lies on top of the label, at offset (20,
                // 56). The enabled state is read through the outer field removeButton, which
                // refers to this same button once the constructor has assigned it.
                g2d.drawImage(
                    removeButton.isEnabled() ? enabledBinImage : disabledBinImage,
                    20, 56, null);
            }
        }
    }

    private class PatchButton extends JButtonNoPadding {
        private Color PATCH_GREEN = (new Color(180, 255, 175));

        PatchButton() {
            super();
            this.setName("patchButton");
            this.setText(PATCH_BUTTON_TEXT);
        }

        /**
         * The background changes only through this override, so it is light green when enabled and
         * gray when disabled. Until setEnabled is first called, the button keeps its default
         * background.
         */
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled);
            super.setBackground(enabled ? PATCH_GREEN : Color.GRAY);
        }
    }

    private class MoveFromButton extends JButtonNoPadding {
        MoveFromButton() {
            super();
            this.setText(MOVE_FROM_BUTTON_TEXT);
            this.setName("moveFromButton");
        }

        /**
         * Unlike the remove button, this button draws its move icon at (6, 60) whatever its text
         * is.
         */
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);

            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

            g2d.drawImage(
                moveFromButton.isEnabled() ? enabledMoveImage : disabledMoveImage,
                6, 60, null);
        }
    }
}
