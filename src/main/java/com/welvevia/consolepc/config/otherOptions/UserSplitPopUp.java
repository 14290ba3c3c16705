/*
 * Shows a popup of three stacked user buttons whose clicks go to the current PopUpParent. One
 * instance is cached statically. Each getInstance call moves the button listeners to the given
 * parent, then rebuilds the content: a spacer, a MainPanel grid and a spacer. popupOff disposes
 * the cached instance.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextAlignment;
import com.welvevia.common.gui.glasspane.ArrowType;
import com.welvevia.common.gui.glasspane.AutoCloseCompassPopup;
import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.CornerNames;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class UserSplitPopUp extends AutoCloseCompassPopup {
    


    /**
     * Shared instance reused by every getInstance call.
     */
    private static UserSplitPopUp instance;

    /**
     * The buttons are built during field initialization. The index passed to buildButton chooses
     * the top, middle or bottom edge styling.
     */
    private JButton userOneBtn = buildButton(USER_1, 0);
    private JButton userTwoBtn = buildButton(USER_2, 1);
    private JButton userThreeBtn = buildButton(USER_3, 2);
    /**
     * Replaced with a new MainPanel on every getInstance call.
     */
    private static MainPanel mainPanel;

    public static final String USER_1 = "User 1";
    public static final String USER_2 = "User 2";
    public static final String USER_3 = "User 3";

    public UserSplitPopUp(int cWidth, int cHeight, PopUpParent parent, ArrowType arrowtype) {
        super(new Dimension(cWidth, cHeight), parent, arrowtype);
    }

    /**
     * Uses a north-pointing arrow.
     */
    public static UserSplitPopUp getInstance (int cWidth, int cHeight,
                                              PopUpParent parent) {
        return getInstance(cWidth, cHeight, parent, ArrowType.NORTH);
    }

    public static UserSplitPopUp getInstance (int cWidth, int cHeight,
                                              PopUpParent parent,
                                              ArrowType type) {
        // The size and arrow type are applied only when the instance is first created, and later
        // calls ignore them.
        if (instance == null) {
            instance = new UserSplitPopUp(cWidth, cHeight, parent, type);
        }

        // Removing the old parent's listener before adding the new one leaves each button with a
        // single parent listener. Without it, repeated calls would stack listeners and deliver
        // each click several times.
        instance.userOneBtn.removeActionListener(instance.popUpParent);
        instance.userTwoBtn.removeActionListener(instance.popUpParent);
        instance.userThreeBtn.removeActionListener(instance.popUpParent);
        instance.popUpParent = parent;
        instance.userOneBtn.addActionListener(instance.popUpParent);
        instance.userTwoBtn.addActionListener(instance.popUpParent);
        instance.userThreeBtn.addActionListener(instance.popUpParent);

        instance.setLayout(new BoxLayout(instance, BoxLayout.Y_AXIS));
        instance.setOpaque(false);
        instance.setBackground(ColourPalette.TRANSPARENT_WHITE);
        // Clearing the content first keeps repeated calls from adding duplicate panels and
        // spacers.
        instance.removeAll();

        // The vertical BoxLayout stacks children in the order added: a 4-pixel gap, the button
        // panel, then a 10-pixel gap.
        instance.add(Box.createRigidArea(new Dimension(1,4)));      

        mainPanel = instance.new MainPanel(instance.getInnerDimension());
        instance.add(mainPanel, BorderLayout.CENTER);

        instance.add(Box.createRigidArea(new Dimension(1, 10)));
        instance.setVisible(false);
        
        return instance;
    }

    /**
     * Puts the three buttons into equal-height rows. The GridBag constraints with weight 1 and
     * fill BOTH stretch them over the inner area, with insets of 4 top, 9 left, 0 bottom and 8
     * right.
     */
    class MainPanel extends JPanel {

        public MainPanel(Dimension dimension) {
            setPreferredSize(dimension);

            setLayout(new GridBagLayout());

            JPanel buttons = new JPanel(new GridLayout(3, 1));

            buttons.add(userOneBtn);
            buttons.add(userTwoBtn);
            buttons.add(userThreeBtn);

            add(buttons, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 9, 0, 8), 0, 0));

        }
    }

    /**
     * Calls dispose on the cached popup if one has been created.
     */
    public static void disposeInstance() {
        if (instance != null) {
            instance.dispose();
        }
    }


    public PopUpParent getPopUpParent  () {
        return popUpParent;
    }
    
    /**
     * Lets the caller enable or disable each user's button separately.
     */
    public void userOneBtnsetEnabled(boolean bln) {
        userOneBtn.setEnabled(bln);
    }
    
    public void userTwoBtnsetEnabled(boolean bln) {
        userTwoBtn.setEnabled(bln);
    }
    
    public void userThreeBtnsetEnabled(boolean bln) {
        userThreeBtn.setEnabled(bln);
    }

	public void popupOn() {
		
	}

	/**
	 * Closing the popup disposes the shared instance. Opening it needs no extra work.
	 */
	public void popupOff() {
		 disposeInstance();
	}
	
	 /**
	  * Each button first gets middle-of-column styling, which index 0 overrides to top and index 2
	  * overrides to bottom. setAlignmentX(0.5f) centres the button horizontally in its column.
	  */
	 private StandardButton buildButton(String name, int index) {
	        StandardButton button = new StandardButton(name, new StandardButton.Option[]{StandardButton.Option.completeOutline});
	        button.setBackground(this.getBackground());
	        button.setTextAlignment(TextAlignment.Centre);
	        button.setAlignmentX(0.5f);
	        GuiUtils.setSideConstant(button, CornerNames.MIDDLE_OF_COLUMN);
	        if(index == 0) GuiUtils.setSideConstant(button, CornerNames.TOP);	        
	        if(index == 2) GuiUtils.setSideConstant(button, CornerNames.BOTTOM);
	        return button;
	    }
 

}
