/*
 * Builds a fixed-size panel that stacks an image above a row of two buttons and forwards each
 * press to the ApplyRevertBehaviour it was given: apply on the left, revert on the right. The
 * constructor stores the behaviour and icon, then init copies the icon's image and dimensions into
 * fields before building any child. This order matters because the image panel and the button row
 * are both sized from those fields. Button clicks arrive as Swing action events and call apply or
 * revert on the shared behaviour. The panel holds no other state.
 */
package com.welvevia.consolepc.gui.commonoption;

import com.welvevia.consolepc.gui.commonoption.gui.behaviours.ApplyRevertBehaviour;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ApplyRevertOptionControls extends JPanel {
    /**
     * The html prefix makes Swing render the label as HTML, so the br puts the text on two centred
     * lines inside the button.
     */
    private static final String APPLY = "<html><center>Apply new layout<br>to surface";

    private static final String REVERT = "<html><center>Revert to current<br>surface layout";

    /**
     * Extra height added to the icon height when sizing the button row in init.
     */
    private static final int BUTTON_HEIGHT = 28;
    /**
     * Cached by init from the icon. The image panel paints this image, and imageWidth and
     * imageHeight size both the image panel and the button row.
     */
    private Image configChangedImage;
    private int imageWidth;
    private int imageHeight;
    private ApplyRevertBehaviour applyRevertBehaviour;

    private ImageIcon configChangedImageIcon;

    /**
     * Constructor
     * @param applyRevertBehaviour apply/revert behaviour
     * @param configChangedImageIcon image to be displayed
     */
    public ApplyRevertOptionControls(ApplyRevertBehaviour applyRevertBehaviour, ImageIcon configChangedImageIcon) {
        this.applyRevertBehaviour = applyRevertBehaviour;
        this.configChangedImageIcon = configChangedImageIcon;
        init();
    }

    /**
     * Sets layout and all panel's components
     */
    private void init() {
        // These three fields must be set before initImagePanel and the button row are built, since
        // both read imageWidth and imageHeight.
        configChangedImage = configChangedImageIcon.getImage();
        imageWidth = configChangedImageIcon.getIconWidth();
        imageHeight = configChangedImageIcon.getIconHeight();

        // Y_AXIS stacks the children top to bottom in the order they are added: image, a 10-pixel
        // strut, then the buttons.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(initImagePanel());
        add(Box.createVerticalStrut(10));

        // One row with two columns and a 5-pixel horizontal gap, so the buttons share the width
        // equally. Add order puts apply on the left.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 2, 5, 0));
        buttonPanel.add(initApplyButton());
        buttonPanel.add(initRevertButton());
        // Size, preferred, minimum and maximum are all set to the same value, so BoxLayout neither
        // stretches nor shrinks the row. For example, a 200x100 icon gives a 200x128 row.
        Dimension size = new Dimension(imageWidth, imageHeight + BUTTON_HEIGHT);
        buttonPanel.setSize(size);
        buttonPanel.setPreferredSize(size);
        buttonPanel.setMinimumSize(size);
        buttonPanel.setMaximumSize(size);

        add(buttonPanel);

        // Pins the whole panel to its preferred size, which is the sum of the children plus the
        // strut, so an enclosing layout keeps it at that size.
        setSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
        setMaximumSize(getPreferredSize());
    }

    /**
     * Create image panel
     * @return image container panel
     */
    private JPanel initImagePanel() {
        // Anonymous panel that paints the cached image at its top-left corner after super clears
        // the background. Passing this as the ImageObserver lets it repaint as image data arrives.
        JPanel configChangedPanel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                Graphics2D g2d = (Graphics2D) g;
                g2d.drawImage(configChangedImage, 0, 0, this);
            }
        };
        // Preferred and minimum size match the icon so the image area is never squeezed below the
        // picture.
        Dimension size = new Dimension(imageWidth, imageHeight);
        configChangedPanel.setSize(size);
        configChangedPanel.setPreferredSize(size);
        configChangedPanel.setMinimumSize(size);
        return configChangedPanel;
    }

    /**
     * Create apply button
     * @return apply button
     */
    private JButton initApplyButton() {
        JButton applyButton = new JButton();
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click runs apply on the behaviour supplied to the constructor.
                applyRevertBehaviour.apply();
            }
        });
        applyButton.setText(APPLY);
        // A fixed background colour visually separates apply from revert.
        applyButton.setBackground(new Color(0x98E8A5));
        return applyButton;
    }

    /**
     * Create revert button
     * @return revert button
     */
    private JButton initRevertButton() {
        JButton revertButton = new JButton();
        revertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Each click runs revert on the same behaviour instance.
                applyRevertBehaviour.revert();
            }
        });
        revertButton.setText(REVERT);
        revertButton.setBackground(new Color(0xE0C7C9));
        return revertButton;
    }
}
