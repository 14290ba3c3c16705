package com.welvevia.consolepc.config.assist.view.oldcore;

import com.welvevia.adv.datatypes.IPAliasData;
import com.welvevia.consolepc.config.assist.view.common.AssistConstants;
import com.welvevia.consolepc.config.ipalias.controller.IPAliasController;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.Cleaner;
import com.welvevia.util.RendererHelper;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 *
 * Step 2 configure static IP on computer panel.
 */
public class AssistStaticAliasIPPanel extends JPanel implements CEventListener, Cleaner {
    private static final int PADDING = 15;
    private static final int SPACING = 20;
    /**
     * Height in pixels reserved for the heading and the two instruction lines. LINE_HEIGHT is
     * reserved per alias row when sizing.
     */
    private static final int INIT_HEIGHT = 75;
    private static final int LINE_HEIGHT = 18;

    //CONTROLLERS
    private IPAliasController ipAliasController;

    /**
     * Width used only for the preferred and maximum size. Set by setPanelWidth and 0 until then.
     */
    private int width;

    /**
     * Overridden from CEventListener. Responds to changes in the ipAliasController and
     * updates the Layout.
     *
     * @param eventType - event type.
     * @param closure   - source caller.
     * @param source    - data.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType == IPAliasController.IP_ALIAS_UPDATE) {
            // Resizing as well as repainting, because the number of alias rows decides the panel
            // height.
            update();
        }
    }

    private void update() {
        updateSize();
        // Makes the enclosing BoxLayout lay out again with the new preferred and maximum size.
        revalidate();
        // A new address or mask with the same number of aliases leaves the size as it was, so the
        // layout alone would not draw it.
        repaint();
    }

    private void updateSize() {
        int aliases = ipAliasController.getAliasCount();
        // With no aliases one line is still reserved, for the "no aliases" message.
        int numberOfLines = aliases == 0 ? 1 : aliases;
        // Height = 75 + 15 + rows * 18 + 15. For example, 3 aliases give 159 and 0 aliases give
        // 123.
        setPreferredSize(new Dimension(width, INIT_HEIGHT + PADDING + (numberOfLines * LINE_HEIGHT) + PADDING));
        setMaximumSize(new Dimension(width, INIT_HEIGHT + PADDING + (numberOfLines * LINE_HEIGHT) + PADDING));
    }

    /**
     * This is what draws the panel.  The other methods called here do the layout.
     *
     * @param g the graphics context to paint on.
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;
        g2d.addRenderingHints(RendererHelper.AALIASON);
        int endYPos = drawHeading(g2d);
        endYPos = drawLine1(g2d, endYPos);
        endYPos = drawLine2(g2d, endYPos);
        // PADDING separates the alias list from the instruction text.
        drawIPs(g2d, endYPos + PADDING);
        g2d.addRenderingHints(RendererHelper.AALIASOFF);
    }

    private int drawHeading(Graphics2D g2d) {
        g2d.setFont(PanelFont.PC_20);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight();
        g2d.drawString("2 - Configure Static IP", 0, yPos);
        return yPos + PADDING;
    }

    private int drawLine1(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() + endYPos;
        g2d.drawString("On your computer, set a static IP address which is compatible with one of the", 0, yPos);
        return yPos;
    }

    private int drawLine2(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        // No extra PADDING here, unlike the heading, because this line continues the sentence on
        // the line above.
        int yPos = fontMetrics.getHeight() + endYPos;
        g2d.drawString("following primary control module aliases:.", 0, yPos);
        return yPos;
    }

    private void drawIPs(Graphics2D g2d, int endYPos) {
        if (isAliasesConfigured()) {//Aliases set
            drawAliases(g2d, endYPos);
        } else {//Aliases not set
            drawNoAliasesConfigured(g2d, endYPos);
        }
    }

    private void drawAliases(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() + endYPos;
        int yposInc = fontMetrics.getHeight();
        String addressLbl = "Address:";
        String subnetLbl = "Subnet Mask:";
        // The count is read again on each pass. Index i maps directly to getAliasIpData(i).
        for (int i = 0; i < ipAliasController.getAliasCount(); i++) {
            IPAliasData data = ipAliasController.getIpAliasListData().getAliasIpData(i);
            String address = addressLbl + " " + data.getAliasIpAddress();
            g2d.drawString(address, 0, yPos);
            // The subnet text starts SPACING px after this row's address, so its position varies
            // with the address width.
            int width = fontMetrics.stringWidth(address);
            g2d.drawString(subnetLbl + " " + data.getNetMask(), width + SPACING, yPos);
            yPos += yposInc;
        }
    }

    private void drawNoAliasesConfigured(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13_ITALIC);
        g2d.setColor(AssistConstants.CONTACT_SUPPORT_COLOUR);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() + endYPos;
        g2d.drawString("There are no aliases configured. Please contact Examplecorp support.", 0, yPos);
    }

    /**
     * Checks to see if there are some ip aliases configured.
     *
     * @return true if at least one alias is configured.
     */
    public boolean isAliasesConfigured() {
        // True only when the controller reports at least one alias.
        return (ipAliasController.getAliasCount() > 0) ? true : false;
    }

    /**
     * ipAliasController needs to know it is on display.
     */
    @Override
    public void activate() {
        // The listener is added before the controller is activated so that an alias update raised
        // during activation reaches this panel.
        ipAliasController.addEDTListener(this);
        ipAliasController.activate();
    }

    /**
     * When assist exited ipAliasController needs to clean up.
     */
    @Override
    public void cleanup() {
        // Reverses activate(): the controller is cleaned up first, then this panel stops
        // listening.
        ipAliasController.cleanup();
        ipAliasController.removeListener(this);
    }

    //SETTERS///////////////////////
    public void setPanelWidth(int panelWidth) {
        // Must be called before the first alias update, otherwise the computed sizes have width 0.
        this.width = panelWidth;
    }

    public void setIpAliasController(IPAliasController ipAliasController) {
        this.ipAliasController = ipAliasController;
    }
}
