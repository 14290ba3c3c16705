/*
 * Keeps a fixed icon and hides it whenever an OccultPanelEvent reports isOccult1, showing it again
 * on any other event or when resetImage is called.
 */
package com.welvevia.util;

import com.welvevia.panel.gui.timer.Occult;
import com.welvevia.panel.gui.timer.OccultPanelEvent;

import javax.swing.Icon;
import javax.swing.JButton;

public class OccultButton extends JButton implements Occult
{
    private Icon iconImage;

    public void occult(OccultPanelEvent e)
    {
        if (e.isOccult1())
        {
            setIcon(null);
        }
        else
        {
            setIcon(iconImage);
        }
    }

    public OccultButton(Icon image)
    {
        iconImage = image;
    }

    public void resetImage()
    {
        setIcon(iconImage);
    }
}
