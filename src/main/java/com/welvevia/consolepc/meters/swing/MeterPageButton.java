/*
 * A toggle button for one meter page, labelled with its position under a thumbnail, given the page
 * type's legend as its tooltip, and enabled only when the page is.
 */
package com.welvevia.consolepc.meters.swing;

import com.welvevia.consolepc.meters.domain.MeterPage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

public class MeterPageButton extends JToggleButton {

    MeterPage meterPage;

    public MeterPageButton() {

    }

    /**
     * idx serves as both the label and the action command; MeterThumbnailStrip passes position
     * plus one and subtracts one when it parses the command back.
     */
    public MeterPageButton(MeterPage page, int idx) {
        String idxStr = String.valueOf(idx);
        setMeterPage(page);
        setText(idxStr);
        setActionCommand(idxStr);
    }


    public MeterPage getMeterPage() {
        return meterPage;
    }

    public void setMeterPage(MeterPage meterPage) {
        this.meterPage = meterPage;
        // A loaded icon is used at its own size; 48 by 36 sizes only the placeholder.
        Image icon = createThumbnail(meterPage, 48, 36);
        setIcon(new ImageIcon(icon));
        setToolTipText(meterPage.getDisplayType().getLegend());
        setHorizontalTextPosition(SwingConstants.CENTER);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setEnabled(meterPage.isEnabled());
    }


    /**
     * When the display type has no icon URL, this draws a black placeholder crossed by two red
     * diagonals.
     */
    private Image createThumbnail(MeterPage p, int w, int h) {
        Image img = null;
        String iconUrl = p.getDisplayType().getIconUrl();
        if (iconUrl != null) {
            img = Toolkit.getDefaultToolkit().createImage(MeterPageButton.class.getResource(iconUrl));
        }
        if (img == null) {
            BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
            Graphics graphics = image.getGraphics();
            graphics.setColor(Color.BLACK);
            graphics.fillRect(0, 0, w, h);
            graphics.setColor(Color.RED);
            graphics.drawLine(0, 0, w, h);
            graphics.drawLine(0, h, w, 0);
            img = image;
        }

        return img;
    }


}
