/*
 * Shows one fixed-size "States" button that opens a JumpToFaderPopup, built with this panel as its
 * parent and a south arrow. An EventTooltipPopup on the same button is activated for
 * DYNAMIC_USER_LABEL_PRIORITY_CHANGED. As a PopUpParent, the panel anchors the popup at the middle
 * of its bottom edge, converted to the main frame's root-pane coordinates.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.CompassPointPopup;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.common.gui.glasspane.PopupParentButton;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.util.events.ConsolePCEvents;
import com.welvevia.util.popup.EventTooltipPopup;
import com.welvevia.util.popup.TooltipPopup;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class StatesPanel extends JPanel implements PopUpParent {

    private static final int PANEL_WIDTH = 110;
    private static final int PANEL_HEIGHT = 54;
    private static final int POPUP_WIDTH = 800;
    private static final int POPUP_HEIGHT = 532;
    private static final double ARROW_POS = -.7d;
    private PopupParentButton centerButton;
    private JumpToFaderPopup jumpToFaderPopup;
    private EventTooltipPopup toolTipPopup;

    public StatesPanel() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // The popup gets this panel as parent first, and then the button that launches it.
        jumpToFaderPopup = JumpToFaderPopup.getInstance(POPUP_WIDTH, POPUP_HEIGHT, this, ArrowType.SOUTH, ARROW_POS);

        centerButton = new CenterPopupButton("States      ", jumpToFaderPopup);
        centerButton.setBackground(new Color(180, 190, 200));
        centerButton.setForeground(new Color(20, 20, 20));
        centerButton.setEnabled(true);
        centerButton.setTextAlignment(TextAlignment.Left);
        jumpToFaderPopup.setLaunchButton(centerButton);
        
        toolTipPopup = new EventTooltipPopup(centerButton, ArrowType.SOUTH, TooltipPopup.Duration.MEDIUM, -0.4, ConsolePCEvents.DYNAMIC_USER_LABEL_PRIORITY_CHANGED);
        toolTipPopup.activate();

        // Minimum, preferred and maximum sizes are all equal, so the BoxLayout keeps the button at
        // 110 by 54.
        Dimension btnSize = new Dimension(PANEL_WIDTH, PANEL_HEIGHT);
        centerButton.setSize(btnSize);
        centerButton.setPreferredSize(btnSize);
        centerButton.setMaximumSize(btnSize);
        centerButton.setMinimumSize(btnSize);

        add(centerButton);
    }


    /**
     * Required by PopUpParent; the panel ignores action events.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

    }
    
    /**
     * Converts a screen point to coordinates relative to the main frame's root pane,
     * allowing for the popup border.
     */
    public static void translateForBorder( Point p ){
    	// Changes p in place. After the popup's border adjustment, it subtracts the frame's screen
    	// origin and then the root pane's offset inside the frame.
    	CompassPointPopup.translateForBorder( p );
    	
    	JFrame frame = ParentFrameHolder.instance().getMainFrame();
    	Component root = frame.getRootPane();
    	Point parent = frame.getLocationOnScreen();
    	p.translate( -(int)parent.getX(), -(int)parent.getY() );
    	p.translate( -root.getX(), -root.getY() );
    }

    @Override
    public Point getPopUpLocationOnScreen() {
        Point where = this.getLocationOnScreen();
        translateForBorder( where );
        where.translate(this.getWidth() / 2, this.getHeight());
        return where;
    }
}
