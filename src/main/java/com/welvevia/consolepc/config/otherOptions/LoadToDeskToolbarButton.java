/*
 * Extends a toolbar button with an attention flag. setAttentionState picks between the normal and
 * attention icon sets. While the flag is on, drawText replaces the single caption with a two-line
 * "Save &" / "Load to Desk" caption. setAvailable and itemStateChanged put the attention pressed
 * icon back in place, and setAvailable the rollover icon too, when the flag is on.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.RendererHelper;

import java.awt.AlphaComposite;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ItemEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

class LoadToDeskToolbarButton extends ToolbarButton {

    /**
     * Drives both the icon choice and the caption; it starts false, so the button begins with
     * normal icons and text.
     */
    boolean attentionState = false;


    public LoadToDeskToolbarButton(String text,
                                   Icon defaultIcon,
                                   Icon rolloverIcon,
                                   Icon pressedIcon,
                                   Icon selectedIcon,
                                   Icon selectedRolloverIcon,
                                   Icon selectedPressedIcon) {

        super(text, defaultIcon, rolloverIcon, pressedIcon,
                selectedIcon, selectedRolloverIcon, selectedPressedIcon);
    }


    public void setAttentionState(boolean attentionState) {
        this.attentionState = attentionState;

        // While unavailable, the button shows the plain icon with no pressed or rollover variants,
        // whatever the attention state.
        if (!isAvailable()) {
            this.setIcon(DefaultWelveviaToolbar.FILEBAR_LTD_IMAGE);
            this.setPressedIcon(null);
            this.setRolloverIcon(null);
        } else {
            // Each of the three icons is chosen by the flag, so turning attention off restores the
            // normal set.
            this.setIcon((this.attentionState ? DefaultWelveviaToolbar.FILEBAR_LTD_ATTENTION_IMAGE : DefaultWelveviaToolbar.FILEBAR_LTD_IMAGE));
            this.setPressedIcon((this.attentionState ? DefaultWelveviaToolbar.FILEBAR_LTD_ATTENTION_PRESSED_IMAGE : DefaultWelveviaToolbar.FILEBAR_LTD_PRESSED_IMAGE));
            this.setRolloverIcon((this.attentionState ? DefaultWelveviaToolbar.FILEBAR_LTD_ATTENTION_ROLLOVER_IMAGE : DefaultWelveviaToolbar.FILEBAR_LTD_ROLLOVER_IMAGE));
        }
        // Repaint so the caption, which also depends on the flag, is redrawn.
        repaint();
    }

    public boolean isAttentionState() {
        return attentionState;
    }


    @Override
    public void setAvailable(boolean toggle) {
        super.setAvailable(toggle);
        // Applies only when becoming available with attention on. The attention icons are set
        // after the superclass call, so they are the ones left in place.
        if (toggle && attentionState) {
            setRolloverIcon(DefaultWelveviaToolbar.FILEBAR_LTD_ATTENTION_ROLLOVER_IMAGE);
            setPressedIcon(DefaultWelveviaToolbar.FILEBAR_LTD_ATTENTION_PRESSED_IMAGE);
        }
    }

    @Override
    public void drawText(Graphics g) {
        // Without attention, the base class caption is drawn unchanged.
        if (!attentionState) {
            super.drawText(g);
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setFont(DefaultWelveviaToolbar.TOOLBAR_BUTTON_TEXT_FONT);
        g2.setRenderingHints(RendererHelper.AALIASON);
        FontMetrics fm = getFontMetrics(g2.getFont());

        String text = "Save &";
        Rectangle2D r = fm.getStringBounds(text, g);

        // Centres the text on the icon: an icon width of 80 and a text width of 40 give x = 40 -
        // 20 = 20.
        int x = (defaultIconWidth / 2) - (((int) r.getWidth()) / 2);
        int y = (defaultIconHeight / 2) - 2;

        // Each line is drawn twice: first a 75% opaque shadow one pixel higher, then the main text
        // at full opacity.
        g2.setColor(DefaultWelveviaToolbar.SHADOW_COLOUR);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .75f));
        g2.drawString(text, x, y - 1);

        g2.setColor(isAvailable() ? DefaultWelveviaToolbar.PRIMARY_COLOUR : DefaultWelveviaToolbar.DISABLED_TEXT_COLOUR);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.drawString(text, x, y);


        text = "Load to Desk";
        r = fm.getStringBounds(text, g);

        x = (defaultIconWidth / 2) - (((int) r.getWidth()) / 2);
        // The second baseline sits about one text height below the centre: an icon height of 60
        // and a text height of 15 give 30 + 7 + 7 = 44.
        y = (defaultIconHeight / 2) + ((int) r.getHeight() / 2) + ((int) r.getHeight() / 2);


        g2.setColor(DefaultWelveviaToolbar.SHADOW_COLOUR);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, .75f));
        g.drawString(text, x, y - 1);

        g2.setColor(isAvailable() ? DefaultWelveviaToolbar.PRIMARY_COLOUR : DefaultWelveviaToolbar.DISABLED_TEXT_COLOUR);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.drawString(text, x, y);
        // Anti-aliasing is switched off again after drawing; the composite is left at full
        // opacity.
        g2.setRenderingHints(RendererHelper.AALIASOFF);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // In attention state and not selected, the superclass handler is skipped and only the
        // attention pressed icon is reapplied.
        if (attentionState && !isSelected()) {
            setPressedIcon(DefaultWelveviaToolbar.FILEBAR_LTD_ATTENTION_PRESSED_IMAGE);
        } else {
            super.itemStateChanged(e);
        }
    }
}
