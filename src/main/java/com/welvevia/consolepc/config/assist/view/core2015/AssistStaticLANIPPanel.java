package com.welvevia.consolepc.config.assist.view.core2015;

import com.welvevia.consolepc.config.assist.controller.LANController;
import com.welvevia.consolepc.config.assist.view.common.AssistConstants;
import com.welvevia.panel.gui.PanelFont;
import com.welvevia.util.Cleaner;
import com.welvevia.util.RendererHelper;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 *
 * Step 2 configure static IP on computer panel.
 */
public class AssistStaticLANIPPanel extends JPanel implements CEventListener, Cleaner {
    /**
     * Vertical gap in pixels below the heading, above the "Primary Control Processor" line, and
     * above the list of LAN rows.
     */
    private static final int PADDING = 15;
    private static final int SPACING = 20;
    /**
     * Extra pixels added between LAN rows on top of the font height.
     */
    private static final int GAP = 4;

    //CONTROLLERS
    private LANController lanController;

    /**
     * Overridden from CEventListener. Responds to changes in the lanController and
     * repaints the panel.
     *
     * @param eventType - event type.
     * @param closure   - source caller.
     * @param source    - data.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Only LAN updates are handled. The text is read from lanController on every paint, so a
        // repaint is enough. The panel's size is fixed by its parent, so no revalidate is needed.
        if (eventType == LANController.LAN_UPDATE) {
            repaint();
        }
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
        // Each draw step returns the baseline it ended on and the next step starts below it, so
        // the order of these calls sets the vertical order of the text.
        int endYPos = drawHeading(g2d);
        endYPos = drawLine1(g2d, endYPos);
        endYPos = drawLine2(g2d, endYPos);
        drawIPs(g2d, endYPos + PADDING);
        // Turns antialiasing back off so the hint set above is not left on the graphics context.
        g2d.addRenderingHints(RendererHelper.AALIASOFF);
    }

    private int drawHeading(Graphics2D g2d) {
        g2d.setFont(PanelFont.PC_20);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        // drawString takes a baseline y. Starting at the font height keeps the heading's glyphs
        // inside the top edge.
        int yPos = fontMetrics.getHeight();
        g2d.drawString("2 - Configure Static IP", 0, yPos);
        return yPos + PADDING;
    }

    private int drawLine1(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() + endYPos;
        g2d.drawString("On your computer, set a static IP address which is compatible with chosen LAN port", 0, yPos);
        return yPos;
    }

    private int drawLine2(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        // The extra PADDING separates this sub-heading from the instruction line above.
        int yPos = fontMetrics.getHeight() + endYPos + PADDING;
        g2d.drawString("Primary Control Processor", 0, yPos);
        return yPos;
    }

    private void drawIPs(Graphics2D g2d, int endYPos) {
        if (isLANConfigured()) {//LAN ports set
            drawLANs(g2d, endYPos);
        } else {//LAN ports not set
            drawNoAliasesConfigured(g2d, endYPos);
        }
    }

    private void drawLANs(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() + endYPos;
        // Row step is the font height plus GAP. For example, a 16 px font gives a 20 px step.
        int yposInc = fontMetrics.getHeight() + GAP;
        String addressLbl = "Address:";
        String subnetLbl = "Subnet Mask:";
        // One row per LAN constant, in declaration order. A LAN with a null IP or mask is skipped
        // without leaving a gap, but its label still uses ordinal + 1, so the numbers can jump
        // (LAN 1, LAN 3).
        for (LANController.LAN lan : LANController.LAN.values()) {
            String ipAddress = lanController.getLanIP(lan);
            String subnetMask = lanController.getLanSubnetMask(lan);
            if ((ipAddress != null) && (subnetMask != null)) {
                String address = "LAN " + (lan.ordinal() + 1) + "   " + addressLbl + " " + ipAddress;
                g2d.drawString(address, 0, yPos);
                // The subnet text starts SPACING px after the end of this row's address, so it
                // only lines up across rows when the addresses have equal widths.
                int width = fontMetrics.stringWidth(address);
                g2d.drawString(subnetLbl + " " + subnetMask, width + SPACING, yPos);
                yPos += yposInc;
            }
        }
    }

    private void drawNoAliasesConfigured(Graphics2D g2d, int endYPos) {
        g2d.setFont(PanelFont.PC_13_ITALIC);
        g2d.setColor(AssistConstants.CONTACT_SUPPORT_COLOUR);
        FontMetrics fontMetrics = g2d.getFontMetrics();
        int yPos = fontMetrics.getHeight() + endYPos;
        g2d.drawString("LAN ports are not configured. Please contact Examplecorp support.", 0, yPos);
    }

    /**
     * Checks to see if the LAN ports are configured.
     *
     * @return true if the LAN ports are configured.
     */
    public boolean isLANConfigured() {
        return lanController.isLANConfigured();
    }

    /**
     * lanController needs to know it is on display.
     */
    @Override
    public void activate() {
        // The listener is added before the controller is activated so that an update raised during
        // activation reaches this panel.
        lanController.addEDTListener(this);
        lanController.activate();
    }

    /**
     * When assist exited lanController needs to clean up.
     */
    @Override
    public void cleanup() {
        // Reverses activate(): the controller is cleaned up first, then this panel stops
        // listening.
        lanController.cleanup();
        lanController.removeListener(this);
    }

    //SETTERS//////////////////////
    public void setLanController(LANController lanController) {
        // Must be called before activate(), cleanup() or the first paint, since all of them
        // dereference lanController.
        this.lanController = lanController;
    }
}
