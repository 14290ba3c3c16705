/*
 * Builds a rounded white card listing a serial control device's protocol title, its primary and
 * secondary addresses with their aliases, and its local port on the left, with an Enable/Disable
 * button pair on the right. The constructor stores the ControlDevData, installs default behaviors
 * and then calls init, which reads the data only once, so later changes to that object are not
 * shown. Each button click goes to whichever EnableBehavior or DisableBehavior is current. Callers
 * can swap behaviors, relabel the buttons, set their selected state and turn the outline off.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.adv.datatypes.ControlDevData;
import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DefaultDisabledbehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DefaultEnableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.DisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.EnableBehavior;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;
import com.welvevia.util.RendererHelper;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SerialControlEnableDisablePanel extends JPanel {

    private static final String PRIMARY = "Primary Control Processor Address";
    private static final String SECONDARY = "Secondary Control Processor Address";
    private static final String ALIAS = "or";
    private static final String PORT = "Port";

    /**
     * The button listeners read these fields at click time, so replacing a behavior through its
     * setter affects the next click without registering the listeners again.
     */
    private EnableBehavior enableBehavior;
    private DisableBehavior disableBehavior;

    private StandardButton enabledButton;
    private StandardButton disabledButton;
    private boolean drawBorder = true;

    private final ControlDevData controlDevData;

    public SerialControlEnableDisablePanel(ControlDevData controlDevData) {
        super();
        this.controlDevData = controlDevData;
        enableBehavior = new DefaultEnableBehavior();
        disableBehavior = new DefaultDisabledbehavior();
        init();
    }

    private void init() {
        setBackground(ColourPalette.whiteish);
        enabledButton = new StandardButton("Enable");
        disabledButton = new StandardButton("Disable");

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

        JPanel infoPanel = new JPanel();

        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.PAGE_AXIS));
        // Transparent so that the rounded card painted by paintComponent shows behind the rows.
        infoPanel.setOpaque(false);

        Component titlePanel = infoPanel.add(new TitlePanel(controlDevData.getProtocolName() +
                " (" + controlDevData.getProtocolIdName() + ")"));
        infoPanel.add(titlePanel);

        // Rows stack top to bottom: title, primary address, one "or" row per primary alias,
        // secondary address, one per secondary alias, then port. For example, two primary aliases
        // and no secondary aliases give five entry rows under the title.
        infoPanel.add(new EntryPanel(PRIMARY, controlDevData.getPrimaryIp()));
        for (int i = 0; i < controlDevData.getPrimaryAliasListSize(); i++) {
            infoPanel.add(new EntryPanel(ALIAS, controlDevData.getPrimaryAliasName(i)));
        }
        infoPanel.add(new EntryPanel(SECONDARY, controlDevData.getSecondaryIp()));
        for (int i = 0; i < controlDevData.getSecondaryAliasListSize(); i++) {
            infoPanel.add(new EntryPanel(ALIAS, controlDevData.getSecondaryAliasName(i)));
        }
        infoPanel.add(new EntryPanel(PORT, String.valueOf(controlDevData.getLocalPortNumber())));

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        // Only this column gets horizontal weight, so extra width goes to the info panel and the
        // buttons keep their size at the right edge.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 10, 2, 5);
        add(infoPanel, gbc);

        // One row with as many columns as components, so the two buttons get equal widths.
        JPanel buttonPanel = new JPanel(new GridLayout(1, 0));
        buttonPanel.setOpaque(false);
        buttonPanel.add(enabledButton);
        buttonPanel.add(disabledButton);

        //add buttons in panel
        gbc.fill = GridBagConstraints.HORIZONTAL;
        // The same constraints object is reused, so every field from the first add that is not
        // reset here, such as gridwidth, still applies.
        gbc.anchor = GridBagConstraints.NORTHEAST;
        gbc.insets = new Insets(10, 5, 10, 10);
        gbc.weightx = 0.0;
        gbc.weighty = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        // Adds 40 pixels of internal width padding to the button pair beyond its minimum width.
        gbc.ipadx = 40;
        add(buttonPanel, gbc);
    }


    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(RendererHelper.AALIASON);
        // The outline is drawn first and the fill after it, inset one pixel on each side, so the
        // fill leaves the outline's outermost pixels visible. With drawBorder false only the fill
        // is painted. Antialiasing is switched off at the end so the hint is not left on for later
        // painting.
        if (drawBorder) {
            g2d.setColor(ColourPalette.greyish);
            g2d.setStroke(new BasicStroke(1));
            g2d.drawRoundRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, 10, 10);
        }
        g2d.setColor(ColourPalette.whiteish);
        g2d.fillRoundRect(1, 1, this.getWidth() - 2, this.getHeight() - 2, 10, 10);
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

    public void setEnabledButtonText(String text) {
        enabledButton.setText(text);
    }

    public void setDisabledButtonText(String text) {
        disabledButton.setText(text);
    }

    public void setEnabledButtonSelected(boolean flag) {
        enabledButton.setSelected(flag);
    }

    public void setDisabledButtonSelected(boolean flag) {
        disabledButton.setSelected(flag);
    }

    /**
     * Takes effect on the next repaint; this method does not request one.
     */
    public void setDrawBorder(boolean flag) {
        drawBorder = flag;
    }

    // testing
    public static void main(String[] args) {
        // Manual check that shows the panel for a default-constructed ControlDevData in a 640x600
        // window.
        JFrame frame = new JFrame();
        frame.setSize(new Dimension(640, 600));
        EnableDisableButtonCombo enableDisableButtonCombo =
                new EnableDisableButtonCombo();
        enableDisableButtonCombo.setPreferredSize(new Dimension(200, 50));
        SerialControlEnableDisablePanel serialControlEnableDisablePanel =
                new SerialControlEnableDisablePanel(new ControlDevData());
        frame.add(serialControlEnableDisablePanel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
