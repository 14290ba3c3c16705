/*
 * Hosts a given JPanel inside a compass-point popup on the main frame's layered pane. The
 * constructor places the panel in a GridBagLayout, sizes it to the inner dimension and adds the
 * popup, hidden, at layer 1100. showPopup asks the PopUpParent for a screen point, shifts it for
 * the arrow and shows the popup, and hidePopup hides it. Subclasses such as ButtonActivatedPopup
 * override popupOff.
 */
package com.welvevia.consolepc.Memory.cue.view.popup;

import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.CompassPointPopup;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.panel.ParentFrameHolder;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * Arrow pointing to a parent component
 */
public class CuePopup extends CompassPointPopup
{

    private JPanel panel;

    /**
     * Set once through setPopupOnOff; once it is non-null, later calls are ignored.
     */
    private IPopupOnOff popupOnOff = null;

    /**
     * create with a panel to show as a popup
     */
    public CuePopup(Dimension dimension, PopUpParent parent,
                    ArrowType arrowType, double maxOverlap, JPanel panel)
    {
        super(dimension, parent, arrowType, maxOverlap);
        this.panel = panel;
        setShowShadow(false);
        setOpaqueBorder(false);
        setLayout(new GridBagLayout());
        setOpaque(false);
        setVisible(false);

        // The panel fills the single grid cell, inset by 8 at the top and 9 on the left.
        GridBagConstraints panCons = new GridBagConstraints(0, 0,
                                                            1, 1,
                                                            1.0, 1.0,
                                                            GridBagConstraints.CENTER,
                                                            GridBagConstraints.BOTH,
                                                            new Insets(8, 9, 0, 0),
                                                            0, 0);

        add(panel, panCons);


        // Runs after add so the panel's preferred size matches the space inside the popup frame.
        panel.setPreferredSize(getInnerDimension());

        ParentFrameHolder.instance().getMainFrame().getLayeredPane().add(this, Integer.valueOf(1100));
    }
    
    public void setPopupOnOff(IPopupOnOff popupOnOff )
    {
        if(this.popupOnOff == null)
        {
            this.popupOnOff = popupOnOff;
        }
    }

    public void showPopup()
    {
        Point p = popUpParent.getPopUpLocationOnScreen();
        translateForCompass(p);
        setLocation(p);
        setVisible(true);
    }
    
    public void hidePopup()
    {
        setVisible(false);
    }
    
    /**
     * Empty here; ButtonActivatedPopup overrides it.
     */
    public void popupOff(){}

    /**
     * toString call giving the simple class name of the contained panel.
     *
     * @return the panel's simple class name
     */
    @Override
    public String toString()
    {
        return panel.getClass().getSimpleName();
    }

    



}
