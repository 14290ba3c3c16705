/*
 * Large button showing a cue's number, its description and a small hint. The Outer type shows
 * "(press to load)" in grey text, and the Inner type shows "(press to reload)" in white text. Text
 * is rendered to images with TextRenderHelper and drawn in paintComponent at fixed offsets.
 */
package com.welvevia.consolepc.Memory.cue.view;

import com.welvevia.adv.datatypes.memseq.CueData;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class CueButton extends StandardButton {

    BufferedImage pressText;
    BufferedImage numberText;
    String nameText = "";
    TextStyle textStyle;

    public enum CueButtonType {Outer, Inner};

    public CueButton(CueData cueData, Color bg, CueButtonType cbt) {
        super("");

        String press = cbt == CueButtonType.Outer ? "(press to load)" : "(press to reload)";
        textStyle = cbt == CueButtonType.Outer ? TextStyle.BUTTON_TEXT_GREY_18_PC : TextStyle.BUTTON_TEXT_WHITE_18_PC;
        pressText = TextRenderHelper.renderText(press, TextStyle.BUTTON_TEXT_GREY_12_PC);
        setBackground(bg);

        if(cueData != null) {
            setCue(cueData);
        }
    }

    /**
     * Declared final because the constructor calls it, so a subclass cannot override it during
     * construction. It returns this for chaining, and a null cue renders empty text.
     */
    public final CueButton setCue(CueData cueData) {
        numberText = TextRenderHelper.renderText(cueData == null ? "" : cueData.getLabel().toString(), this.textStyle);
        nameText = cueData == null ? "" : cueData.getDescription();
        return this;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;

        g2.drawImage(pressText, getWidth() - pressText.getWidth() - 15, 10, null);
        g2.drawImage(numberText, 15, 37, null);
        // The name is rendered again on every paint to fit the current width minus 27 pixels,
        // which is 15 on the left and 12 on the right.
        g2.drawImage(TextRenderHelper.renderTextInWidth(nameText, textStyle, getWidth() - 27), 15, 60, null);

    }

}
