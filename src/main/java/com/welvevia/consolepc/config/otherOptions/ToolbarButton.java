/*
 * A toggle button drawn entirely from icons, with its label painted over the default icon: a
 * shadow first, then the text, centred on the default icon's size. Availability controls both
 * behaviour and looks. The model refuses selection while unavailable, and setAvailable installs or
 * clears the rollover, pressed and selected icons. Until setAvailable(true) is called, the button
 * shows no state icons, paints disabled text and cannot be selected. The item listener keeps the
 * pressed icon matched to the selection.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.util.RendererHelper;

import java.awt.AlphaComposite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 *
 * Toolbar button component, that renders the text in the button for the default icons.
 *
 *
 */

@SuppressWarnings("serial")
class ToolbarButton extends JToggleButton implements ItemListener
{
    private String text;
    /**
     * Read once from the default icon, which must be non-null. These values set the preferred size
     * and centre the text.
     */
    int defaultIconWidth;
    int defaultIconHeight;

    private Icon rolloverIcon;
    private Icon pressedIcon;
    private Icon selectedIcon;
    private Icon selectedRolloverIcon;
    private Icon selectedPressedIcon;

    /**
     * False at construction, which is why a new button cannot be selected.
     */
    private boolean available;
    
    public ToolbarButton(String text, 
                         Icon defaultIcon, 
                         Icon rolloverIcon, 
                         Icon pressedIcon, 
                         Icon selectedIcon, 
                         Icon selectedRolloverIcon, 
                         Icon selectedPressedIcon) 
    {
        super(defaultIcon);

        // Installing this model makes setSelected check availability.
        setModel(new ToolbarToggleButtonModel());
        setBorderPainted(false);
        setFocusPainted(false);
        setRolloverEnabled(true);

        this.rolloverIcon =  rolloverIcon;

        this.pressedIcon = pressedIcon;

        this.selectedIcon = selectedIcon;

        this.selectedRolloverIcon = selectedRolloverIcon;

        this.selectedPressedIcon = selectedPressedIcon;

        setContentAreaFilled(false);

        this.text = text;

        defaultIconWidth  = defaultIcon.getIconWidth();
        defaultIconHeight = defaultIcon.getIconHeight();

        addItemListener(this);
    }


    @Override
    public void paintComponent(Graphics g) 
    {
        Graphics2D g2 = (Graphics2D)g;
        
        super.paintComponent(g2);
        drawText(g2);
    }
    
    public void drawText(Graphics g) 
    {
        g.setFont(DefaultWelveviaToolbar.TOOLBAR_BUTTON_TEXT_FONT);
        
        FontMetrics metrics = getFontMetrics(g.getFont());

        Rectangle2D rect = metrics.getStringBounds(text, g);
        
        Graphics2D g2d = (Graphics2D)g;
        
        g2d.setRenderingHints(RendererHelper.AALIASON);
        // Centres the text on the default icon. For example, an 80 by 40 icon and text 30 wide and
        // 12 high give x = 40 - 15 = 25 and y = 20 + 6 - 2 = 24.
        int x = ((defaultIconWidth / 2) - ((int) rect.getWidth()) / 2);
        int y = ((defaultIconHeight / 2) + ((int) rect.getHeight()) / 2)-2;
        
        // Draw a shadow first
        g2d.setColor(DefaultWelveviaToolbar.SHADOW_COLOUR);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.75f));
        // The shadow is drawn one pixel above the text at 75% opacity, then the text is drawn over
        // it at full opacity.
        g.drawString(text, x, y-1);
        
        // Now the text                
        g2d.setColor(isAvailable() ? DefaultWelveviaToolbar.PRIMARY_COLOUR : DefaultWelveviaToolbar.DISABLED_TEXT_COLOUR);
        g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
        g.drawString(text, x, y);
        // Antialiasing is switched back off, so the settings do not carry into later painting on
        // the same Graphics.
        g2d.setRenderingHints(RendererHelper.AALIASOFF);
    }
    
    public void setAvailable(boolean available) 
    {
        this.available = available;
        setRolloverIcon(available ? rolloverIcon : null);
        // The pressed icon depends on the current selection: the selected variant when selected,
        // the plain one otherwise.
        setPressedIcon(available ? (isSelected() ? selectedPressedIcon : pressedIcon) : null);
        setSelectedIcon(available ? selectedIcon : null);
        setRolloverSelectedIcon(available ? selectedRolloverIcon : null);
        
        repaint();     
    }
    
    public boolean isAvailable() 
    {
        return(this.available);       
    }    

    @Override
    public Dimension getPreferredSize() 
    {
        return new Dimension(defaultIconWidth,defaultIconHeight);
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Runs on every selection change so that pressing shows the right variant.
        setPressedIcon(isSelected() ? selectedPressedIcon : pressedIcon);
    }
    
    class ToolbarToggleButtonModel extends JToggleButton.ToggleButtonModel
    {
        @Override
        public void setSelected(boolean b)
        {
            // Selecting succeeds only while available, but deselecting always succeeds. For
            // example, setSelected(true) on an unavailable button leaves it unselected.
            super.setSelected(b && available);
        }
    }
}
