/*
 * A panel with one remove button under a "Connected Destinations" label, centred. Any action event
 * from the button calls only removeActionPerformed on the listener given to the constructor.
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RemoveButtonPanel extends JPanel implements RemoveButtonPanelInterface, ActionListener {

    public static final String REMOVE_BUTTON_TEXT = "<HTML><CENTER>Remove</CENTER></HTML>";

    private static Dimension BUTTON_SIZE = new Dimension(60, 89);

    private final Image enabledBinImage = ImageMgr.getImage("images/PCSCREENS/IO_PATCH/binEnabled.png");
    private final Image disabledBinImage = ImageMgr.getImage("images/PCSCREENS/IO_PATCH/binDisabled.png");

    private JButton removeButton;
    private RemoveButtonPanelListener listener;

    public RemoveButtonPanel(RemoveButtonPanelListener listener) {
        // The listener is required, so actionPerformed can call it without a check.
        if (listener == null) {
            throw new NullPointerException();
        }
        this.listener = listener;
        FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER, 0, 1);
        setLayout(flowLayout);
        setSize(235, 81);

        JLabel titleLabel = new JLabel("Connected Destinations");
        add(titleLabel);

        // The field must be assigned before setupButton runs. setupButton passes the field
        // removeButton, not its parameter, to SunBug4783068Fixer.attach, and the two are the same
        // object only in this order.
        removeButton = new RemoveButton();
        setupButton(removeButton);
        add(removeButton);
    }

    /**
     * Here the shared setup also sets the background, name and text. In PatchButtonPanel the
     * button subclass does this itself.
     */
    private void setupButton(JButton button) {
        button.setPreferredSize(BUTTON_SIZE);
        button.setMinimumSize(BUTTON_SIZE);
        button.setMaximumSize(BUTTON_SIZE);

        button.setRolloverEnabled(false);
        button.setFocusPainted(false);
        // With hasalpha true and a top byte of zero, this red has an alpha of 0.
        Color col = new Color(0xff0000, true);
        button.setBackground(col);
        button.setName("removeButton");
        button.setText(REMOVE_BUTTON_TEXT);

        button.setFocusable(false);
        button.setRequestFocusEnabled(false);
        button.addActionListener(this);
        SunBug4783068Fixer.attach(removeButton);
    }

    public JButton getRemoveButton() {
        return removeButton;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // There is no check of the source, since this panel is registered only on its one button.
        listener.removeActionPerformed();
    }

    private class RemoveButton extends JButtonNoPadding {
        /**
         * The bin icon is drawn on top of the text at (20, 56) every time, with no check of the
         * text.
         */
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2d = (Graphics2D)g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.drawImage(removeButton.isEnabled() ? enabledBinImage : disabledBinImage, 20, 56, null);
        }
    }
}
