/*
 * Displays one IP alias from IPAliasData inside a rounded white box. A title row with the alias
 * name is followed by three name/value rows: the control processor address, the alias address and
 * the netmask. The rows are stacked vertically and pinned to the box's left edge.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.adv.datatypes.IPAliasData;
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

public class IPAliasPanel extends JPanel {

    private static final String PRIMARY = "Primary Control Processor Address";
    private static final String SECONDARY = "Secondary Control Processor Address";
    private static final String ALIAS_ADDRESS = "Alias Address";
    private static final String ALIAS_NETMASK = "Alias Netmask";

    private boolean drawBorder = true;

    /**
     * Read only during init; later changes to this object are not shown on screen.
     */
    private final IPAliasData ipAliasData;

    public IPAliasPanel(IPAliasData ipAliasData) {
        this.ipAliasData = ipAliasData;
        init();
    }

    private void init() {
        setPreferredSize(new Dimension(480, 80));
        setBackground(ColourPalette.whiteish);

        JPanel infoPanel = new JPanel();
        infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.PAGE_AXIS));
        infoPanel.setOpaque(false);

        infoPanel.add(infoPanel.add(new TitlePanel(ipAliasData.getAliasName())));

        //set the dimensions for and add the address and netmask panels
        Dimension nameDim = new Dimension(225, 20);
        // All three rows share these sizes so their name and value columns line up. The value
        // column is 160 wide here, against 150 in EntryPanel's default.
        Dimension ipDim = new Dimension(160, 20);

        // isPrimary only chooses the row label; getMcsIp supplies the value in both cases.
        if(ipAliasData.isPrimary()) {
            infoPanel.add(new EntryPanel(PRIMARY, ipAliasData.getMcsIp(), nameDim, ipDim));
        }
        else { infoPanel.add(new EntryPanel(SECONDARY, ipAliasData.getMcsIp(), nameDim, ipDim)); }
        infoPanel.add(new EntryPanel(ALIAS_ADDRESS, ipAliasData.getAliasIpAddress(), nameDim, ipDim));
        infoPanel.add(new EntryPanel(ALIAS_NETMASK, ipAliasData.getNetMask(), nameDim, ipDim));

        // Set layout for panel
        setLayout(new GridBagLayout());

        // Set Constraints for this panel layout
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridwidth = 1;
        // With fill NONE and anchor WEST, the info panel keeps its preferred size at the left. The
        // weights leave any extra space to its right and below.
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets = new Insets(2, 10, 2, 5);

        // Add the info panel to this panel
        add(infoPanel, gbc);
    }

    /**
     * Same outline-then-fill painting as EnableDisableButtonCombo, but it ignores the insets and
     * always starts at (0,0).
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        g2d.setRenderingHints(RendererHelper.AALIASON);

        if(drawBorder) {
            g2d.setColor(ColourPalette.greyish);
            g2d.setStroke(new BasicStroke(1f));
            g2d.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 10, 10);
        }

        // Fill background
        g2d.setColor(ColourPalette.whiteish);
        g2d.fillRoundRect(1, 1, getWidth() - 2, getHeight() - 2, 10, 10);
        g2d.setRenderingHints(RendererHelper.AALIASOFF);
    }

    /**
     * Stored only; the new setting appears at the next repaint.
     */
    public void setDrawBorder(boolean flag) {
        this.drawBorder = flag;
    }

    public static void main(String[] args) {
        JFrame frame = new JFrame();
        frame.setSize(new Dimension(640, 600));

        IPAliasPanel ipAliasPanel = new IPAliasPanel(new IPAliasData(true));

        frame.add(ipAliasPanel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setVisible(true);
    }
}
