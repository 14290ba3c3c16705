/*
 * Shows a rounded white strip with a text label on the left and a two-button Enable/Disable pair
 * on the right. Each button click is passed to the current EnableBehavior or DisableBehavior.
 * These start as DefaultEnableBehavior and DefaultDisabledbehavior, and subclasses replace them
 * through the setters. The selected state of the two buttons is not linked: every selection setter
 * touches one button only, and setDefaultSelected or the caller must set both to show a single
 * choice.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DefaultDisabledbehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DefaultEnableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EnableBehavior;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;
import com.welvevia.util.RendererHelper;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EnableDisableButtonCombo extends JPanel {

    /**
     * When true, paintComponent strokes a grey rounded outline before filling the background.
     */
    private boolean drawBorder = true;

    /**
     * Tells setDefaultSelected which of the two buttons starts selected.
     */
    protected enum DefaultState {
        ENABLE, DISABLE
    }

    /**
     * Both listeners read these fields when the button is clicked, not when the listener is
     * registered. A behavior replaced after construction therefore takes effect on the next click,
     * and the field must not be null at that moment.
     */
    private EnableBehavior  enableBehavior  = null;
    private DisableBehavior disableBehavior = null;

    private StandardButton enabledButton  = null;
    private StandardButton disabledButton = null;

    private JLabel buttonLabel = null;


    /**
     * Defaults are installed here. A subclass constructor runs after this one and can swap them
     * through setEnableBehavior and setDisableBehavior, as PFLOverpressButtonCombo does.
     */
    public EnableDisableButtonCombo() {

        enableBehavior = new DefaultEnableBehavior();
        disableBehavior = new DefaultDisabledbehavior();

        init();
    }


    private void init() {

        // Size hint only; a parent may still size the panel differently, as the demo main does
        // with 200x50.
        setPreferredSize(new Dimension(540, 80));

        setBackground(ColourPalette.whiteish);

        enabledButton = new StandardButton("Enable");
        disabledButton = new StandardButton("Disable");

        // The buttons copy the panel's own background so they blend with the white fill drawn in
        // paintComponent.
        enabledButton.setBackground(getBackground());
        disabledButton.setBackground(getBackground());

        enabledButton.setFont(PanelFont.PC_12);
        disabledButton.setFont(PanelFont.PC_12);

        GuiUtils.setSideConstant(enabledButton, CornerNames.LEFT);
        GuiUtils.setSideConstant(disabledButton, CornerNames.RIGHT);

        GuiUtils.setupButton(enabledButton);
        GuiUtils.setupButton(disabledButton);

        enabledButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                enableBehavior.doEnable();

            }

        });

        disabledButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                disableBehavior.doDisable();


            }

        });


        buttonLabel = new JLabel("Enable Disable Buttons");

        buttonLabel.setFont(PanelFont.PC_12);

        // Two cells in one row. The label column has weightx 1.0 and takes all extra width, while
        // the button column has weightx 0 and keeps its preferred width at the right edge.
        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        // The same constraints object is reused for both cells, so each cell sets every field it
        // depends on.
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.LINE_START;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.ipadx = 40;
        gbc.insets = new Insets(0, 10, 0, 5);

        add(buttonLabel, gbc);

        // One row with as many columns as children, so the two buttons always get equal widths.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 0));
        buttonPanel.setOpaque(false);

        buttonPanel.add(enabledButton);
        buttonPanel.add(disabledButton);
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.LINE_END;
        gbc.insets = new Insets(10, 5, 10, 10);
        gbc.weightx = 0;
        gbc.weighty = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.ipadx = 40;
        add(buttonPanel, gbc);


    }

    /**
     * Paints its own background instead of calling the superclass. The outline is drawn inside the
     * insets and the fill starts one pixel further in. With width 540 and zero insets, the outline
     * covers x 0 to 539 and the fill covers x 1 to 538, so both edge columns stay grey.
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(RendererHelper.AALIASON);


        if (drawBorder) {
            g2d.setColor(ColourPalette.greyish);
            g2d.setStroke(new BasicStroke(1f));
            g2d.drawRoundRect(getInsets().left, getInsets().top, getWidth() - 1 - getInsets().left - getInsets().right,
                              getHeight() - 1 - getInsets().top - getInsets().bottom, 10, 10);
        }
        //fill background
        g2d.setColor(ColourPalette.whiteish);

        g2d.fillRoundRect(1 + getInsets().left, 1 + getInsets().top, getWidth() - 2 - getInsets().left - getInsets().right,
                          getHeight() - 2 - getInsets().top - getInsets().bottom, 10, 10);

        // Anti-aliasing is switched back off so children painted later with the same Graphics are
        // not affected.
        g2d.setRenderingHints(RendererHelper.AALIASOFF);


    }

    public EnableBehavior getEnableBehavior() {
        return enableBehavior;
    }

    public void setEnableBehavior(EnableBehavior enableBehavior) {
        this.enableBehavior = enableBehavior;
    }

    public DisableBehavior getDisableBehavior() {
        return disableBehavior;
    }

    public void setDisableBehavior(DisableBehavior disableBehavior) {
        this.disableBehavior = disableBehavior;
    }

    public JLabel getButtonLabel() {
        return buttonLabel;
    }

    /**
     * The visible text is replaced by an image rendered in BUTTON_TEXT_GREY_10 style. After this
     * call getButtonLabel().getText() returns an empty string.
     */
    public void setButtonLabelText(String text) {
        buttonLabel.setText("");
        buttonLabel.setIcon(new ImageIcon(TextRenderHelper.renderText(text, TextStyle.BUTTON_TEXT_GREY_10)));

    }

    protected void setEnabledButtonText(String text) {

        enabledButton.setText(text);
    }

    protected void setDisabledButtonText(String text) {
        disabledButton.setText(text);
    }


    /**
     * Changes only the Enable button; the Disable button keeps its state.
     */
    public void setEnabledButtonSelected(boolean flag) {

        enabledButton.setSelected(flag);
    }

    public void setDisabledButtonSelected(boolean flag) {

        disabledButton.setSelected(flag);

    }

    /**
     * Only stores the flag; the new setting appears at the next repaint.
     */
    public void setDrawBorder(boolean flag) {
        this.drawBorder = flag;

    }


    /**
     * Stand-alone demo that places the combo at (10,10) with size 200x50 in a frame using absolute
     * positioning.
     */
    public static void main(String[] args) {

        JFrame frame = new JFrame();

        frame.setSize(new Dimension(600, 600));

        frame.getContentPane().setLayout(null);
        EnableDisableButtonCombo enableDisableButtonCombo = new EnableDisableButtonCombo();

        enableDisableButtonCombo.setPreferredSize(new Dimension(200, 50));
        enableDisableButtonCombo.setBounds(10, 10, 200, 50);
        frame.add(enableDisableButtonCombo);
        frame.setVisible(true);
    }

    /**
     * ENABLE selects the Enable button and deselects Disable; DISABLE does the reverse. Exactly
     * one button ends up selected.
     */
    protected void setDefaultSelected(DefaultState state) {
        boolean enable = state == DefaultState.ENABLE;
        setEnabledButtonSelected(enable);
        setDisabledButtonSelected(!enable);
    }

    public StandardButton getDisabledButton() {
        return disabledButton;
    }

    protected StandardButton getEnabledButton() {
        return enabledButton;
    }
}
