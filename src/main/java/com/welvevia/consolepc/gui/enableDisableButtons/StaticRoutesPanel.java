/*
 * Shows a static route's target and gateway as two labeled rows inside a rounded white card with
 * an optional outline. The data is read once in init, and the card is drawn in paintComponent.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.adv.datatypes.StaticRouteData;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.RendererHelper;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class StaticRoutesPanel extends JPanel {
    private static final String TARGET = "Target";
    private static final String GATEWAY = "Gateway";

    private final StaticRouteData staticRouteData;
    private boolean drawBorder = true;

    public StaticRoutesPanel(StaticRouteData staticRouteData) {
        super();
        this.staticRouteData = staticRouteData;
        init();
    }

    private void init() {
        // The preferred size is fixed at 480 by 80, so it does not depend on the content.
        setPreferredSize(new Dimension(480, 80));
        setBackground(ColourPalette.whiteish);
        JPanel infoPanel = new JPanel();

        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.PAGE_AXIS));
        // Opaque with the card colour, so its own background covers the card fill behind the rows.
        infoPanel.setBackground(ColourPalette.whiteish);

        // Both rows pass the same 60x20 and 160x20 sizes, so the two rows have the same shape.
        infoPanel.add(new EntryPanel(TARGET,
                staticRouteData.getTarget(),
                new Dimension(60, 20),
                new Dimension(160, 20)));
        infoPanel.add(new EntryPanel(GATEWAY,
                staticRouteData.getGateway(),
                new Dimension(60, 20),
                new Dimension(160, 20)));

        this.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        // With fill NONE the info panel keeps its preferred size. Anchor WEST with weightx 1.0
        // puts it at the left, centred vertically, with the spare width to its right.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 10, 2, 5);
        add(infoPanel, gbc);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(RendererHelper.AALIASON);
        // The outline is drawn first, then a fill inset one pixel on each side so the outline's
        // outer pixels stay visible. The hints are set back to off afterwards.
        if (drawBorder) {
            g2d.setColor(ColourPalette.greyish);
            g2d.setStroke(new BasicStroke(1));
            g2d.drawRoundRect(0, 0, this.getWidth() - 1, this.getHeight() - 1, 10, 10);
        }
        g2d.setColor(ColourPalette.whiteish);
        g2d.fillRoundRect(1, 1, this.getWidth() - 2, this.getHeight() - 2, 10, 10);
        g2d.setRenderingHints(RendererHelper.AALIASOFF);
    }

    public void setDrawBorder(boolean flag) {
        drawBorder = flag;
    }

    // testing
    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(new Dimension(640, 600));
        StaticRoutesPanel staticRoutesPanel =
                new StaticRoutesPanel(new StaticRouteData());
        frame.add(staticRoutesPanel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
