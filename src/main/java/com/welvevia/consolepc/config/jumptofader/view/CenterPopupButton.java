/*
 * Pop-up parent button whose label is rendered as an image, drawn left-aligned, with a text colour
 * that depends on the button state.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.common.gui.glasspane.CompassPointPopup;
import com.welvevia.common.gui.glasspane.PopupParentButton;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;

public class CenterPopupButton extends PopupParentButton {

    public CenterPopupButton(String string, CompassPointPopup compassPointPopup) {
        super(string, compassPointPopup);
        setTextAlignment(TextAlignment.Left);
    }

    /**
     * Selected and disabled buttons both use white 11-point text; only an enabled, unselected
     * button uses grey.
     */
    protected void paintText(Graphics2D g2) {
        BufferedImage textImage;
        if (isSelected()) {
            textImage = TextRenderHelper.renderText(getText(), TextStyle.BUTTON_TEXT_WHITE_11);
        } else if (isEnabled()) {
            textImage = TextRenderHelper.renderText(getText(), TextStyle.BUTTON_TEXT_GREY_11);
        } else {
            textImage = TextRenderHelper.renderText(getText(), TextStyle.BUTTON_TEXT_WHITE_11);
        }
        
        Point p = TextAlignment.Left.getPosition(this, textImage);
        g2.drawImage(textImage, (int) p.getX(), (int) p.getY(), null);
    }
}
