/*
 * Shows one fader block as an "Add User Split" button, a two-row grid that callers fill with the
 * fader rack, a fader range label and a user label, and lets the user assign User 1, 2 or 3 to the
 * block through a UserSplitPopUp. Pressing the button runs splitAction, which closes this panel's
 * open popup or opens one. When opening, it disables the user buttons already taken by panels up
 * to this one in the primary-then-secondary list from userSectionsPanel. The popup's choice comes
 * back through actionPerformed into buttonAction. buttonAction writes the user and this panel's
 * fader block number into one of the three slots of the shared UserSplitModel, then refreshes the
 * model and the screen. setFaderBlockNumber must be called before the button is used, since
 * buttonAction reads that number.
 */
package com.welvevia.consolepc.config.otherOptions;

import com.welvevia.common.gui.glasspane.PopUpParent;
import com.welvevia.consolepc.UserSplitData;
import com.welvevia.panel.ParentFrameHolder;
import com.welvevia.panel.gui.WelveviaPanelFont;
import com.welvevia.panel.gui.colours.ColourPalette;
import com.welvevia.util.ImageMgr;
import com.welvevia.util.swing.SunBug4783068Fixer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * The SplitPanel is a temporary panel on which the UserButton layouts will be placed to provide visual feedback on
 * where the user splits are being placed.
 * The panel is also responsible for launching the UserSplitpopUp.
 */
class SplitPanel extends JPanel implements PopUpParent
{
    private static final Color SPLIT_BUTTON_COLOUR = new Color(102, 205, 170);

    /**
     * Starts disabled and only setButtonEnabled changes that. Its screen position also anchors the
     * popup through getPopUpLocationOnScreen.
     */
    private final transient JButton addUsersplitButton;

    /**
     * Supplies the primary and secondary panel lists used for indexing and popup button states. It
     * also provides the screen refresh and the User 1 info label.
     */
    private final transient UserSectionsPanel userSectionsPanel;

    private final transient JPanel welveviaPanel;

    private final transient JLabel faderRangeLabel = new JLabel();
    private final transient JLabel userLabel;
    
    private transient boolean split;
    
    /**
     * The user split this panel holds, if any. Other panels read it in their own splitAction to
     * disable users already placed at or before them.
     */
    private transient UserSectionsPanel.UserSplit usersplit;

    /**
     * The number of this panel's fader block across both surfaces, as the user splits count
     * blocks: a secondary block counts on from the second surface start.
     */
    private transient int faderBlockNumber;
    
    /**
     * Shared model with three ordered split slots, each holding a user id and a fader block
     * number.
     */
    private final transient UserSplitModel userSplitModel;
    /**
     * Kept so that a second press can tell whether the visible popup belongs to this panel.
     */
    private transient UserSplitPopUp userSplitPopUp;

    /**
     * The width and height are passed both to getInstance and to setSize before showing.
     */
    private static final int POPUP_WIDTH = 370;
    private static final int POPUP_HEIGHT = 235;

    /**
     * Constructor
     */
    SplitPanel(UserSectionsPanel userSectionsPanel,  UserSplitModel userSplitModel)
    {
        this.userSectionsPanel = userSectionsPanel;

        setBackground(ColourPalette.greyLightColour);
        this.userSplitModel=userSplitModel;

        SpringLayout springLayout = new SpringLayout();

        setLayout(springLayout);
        addUsersplitButton = new JButton();
        addUsersplitButton.setFont(WelveviaPanelFont.PC_12);
        addUsersplitButton.setBackground(SPLIT_BUTTON_COLOUR);
        addUsersplitButton.setText("<html><p align=center>  Add<br>User Split</p><html>");
        SunBug4783068Fixer.attach(addUsersplitButton);
        // Disabled until setButtonEnabled(true) is called, so the popup cannot be opened earlier.
        addUsersplitButton.setEnabled(false);
        add(addUsersplitButton);
        // The four edges are fixed against the panel's top and left, giving a box 85 wide (5 to
        // 90) and 60 high (0 to 60).
        springLayout.putConstraint(SpringLayout.SOUTH, addUsersplitButton, 60, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, addUsersplitButton, 0, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, addUsersplitButton, 90, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, addUsersplitButton, 5, SpringLayout.WEST, this);


        // Set up the welvevia panel to house the fader rack.
        // This needs to be smaller than the panel to allow room to forward the fader
        welveviaPanel = new JPanel();        
        // Two rows with any number of columns. The fader rack is added by callers through
        // getWelveviaPanel.
        GridLayout gridLayout = new GridLayout(2, 0);
        // Leaves 15 pixels between the two rows of the fader rack.
        gridLayout.setVgap(15);
        welveviaPanel.setLayout(gridLayout);        
        // Non-opaque so the panel's grey background and the guide lines drawn in paintComponent
        // show through around the rack.
        welveviaPanel.setOpaque(false);        

        add(welveviaPanel);

        // Fixes the rack area to x 20 to 78 and y 102 to 318, which is 58 wide and 216 high.
        springLayout.putConstraint(SpringLayout.SOUTH, welveviaPanel, 318, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, welveviaPanel, 102, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, welveviaPanel, 78, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, welveviaPanel, 20, SpringLayout.WEST, this);

        faderRangeLabel.setHorizontalAlignment(JLabel.CENTER);
        faderRangeLabel.setFont(WelveviaPanelFont.PC_12);
        add(faderRangeLabel);
        
        // The label spans x 0 to 94 and y 240 to 430, so it overlaps the lower part of the rack
        // area.
        springLayout.putConstraint(SpringLayout.SOUTH, faderRangeLabel, 430, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, faderRangeLabel, 240, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, faderRangeLabel, 94, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, faderRangeLabel, 0, SpringLayout.WEST, this);
        
        // The action runs only while the button is enabled.
        addUsersplitButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (addUsersplitButton.isEnabled())
                {
                    splitAction(addUsersplitButton);
                }
            }
        });
        
        
        userLabel = new JLabel();
        add(userLabel);
        
        // Always starts with the User 1 label image; getUserLabel lets other code change the icon.
        userLabel.setIcon(ImageMgr.getImageIcon("images/sidecar/" + "Label_User1.png"));
        
        // Spans x 20 to 94 and y 240 to 490, the same top edge as the fader range label.
        springLayout.putConstraint(SpringLayout.SOUTH, userLabel, 490, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.NORTH, userLabel, 240, SpringLayout.NORTH, this);
        springLayout.putConstraint(SpringLayout.EAST, userLabel, 94, SpringLayout.WEST, this);
        springLayout.putConstraint(SpringLayout.WEST, userLabel, 20, SpringLayout.WEST, this);
    }
    
    /**
     * Returns the {@link JPanel} to which the fader rack should be added.
     */
    protected JPanel getWelveviaPanel()
    {
        return welveviaPanel;
    }
    
    /**
     * The action to take place when the add usersplit button is pressed.
     */
    private void splitAction(JButton launchButton)
    {
        // Works as a toggle. A second press hides and disposes the popup only if it is visible and
        // was opened with this panel as its parent. In every other case a popup is opened for this
        // panel.
        if (userSplitPopUp != null && userSplitPopUp.isVisible() && equals(userSplitPopUp.getPopUpParent()))
        {
            userSplitPopUp.setVisible(false);
            userSplitPopUp.dispose();
        }
        else
        {
            userSplitPopUp = UserSplitPopUp.getInstance(POPUP_WIDTH, POPUP_HEIGHT, this);
            userSplitPopUp.setLaunchButton(launchButton);
            // Primary panels come first, then secondary ones, so an index counts across both
            // surfaces.
            ArrayList<SplitPanel> combinedSplitPanelNoDanglyList = new ArrayList<SplitPanel>();
            combinedSplitPanelNoDanglyList.addAll(userSectionsPanel.getPriSplitPanelNoDanglyList());
            combinedSplitPanelNoDanglyList.addAll(userSectionsPanel.getSecSplitPanelNoDanglyList());
            
            // This is -1 if the panel is in neither list. The loop below then runs zero times and
            // all three users stay enabled.
            int startIndex = combinedSplitPanelNoDanglyList.indexOf(this);
            
            // All three are enabled first, so the loop only needs to switch off users that are
            // already taken.
            userSplitPopUp.userOneBtnsetEnabled(true);
            userSplitPopUp.userTwoBtnsetEnabled(true);
            userSplitPopUp.userThreeBtnsetEnabled(true);
            
            // The loop covers every panel up to and including this one. For example, with
            // startIndex 2 and User 1 at panel 0 and User 3 at panel 2, only User 2 stays enabled.
            // For the very first panel the loop is skipped and all three stay enabled.
            if (startIndex != 0) 
            {
                for (int i=0; i<=startIndex; i++)
                {
                    UserSectionsPanel.UserSplit userSplit = combinedSplitPanelNoDanglyList.get(i).getUsersplit();
                    
                    if (userSplit != null)
                    {
                        switch(userSplit)
                        {
                            case USER_1_SPLIT:
                                userSplitPopUp.userOneBtnsetEnabled(false);
                            break;
                            case USER_2_SPLIT:
                                userSplitPopUp.userTwoBtnsetEnabled(false);
                            break;
                            case USER_3_SPLIT:
                                userSplitPopUp.userThreeBtnsetEnabled(false);
                            break;
                            default:
                            break;
                        }
                    }
                }
            }
            
          
            // The size is set again before showing, using the same constants as getInstance.
            userSplitPopUp.setSize(new Dimension(POPUP_WIDTH, POPUP_HEIGHT));
            
            userSplitPopUp.setVisible(true);
            userSplitPopUp.showPopup();
        }
    }
    
    /**
     * Checks whichever list holds this panel, the secondary one when the panel is not primary.
     * paintComponent uses the result to leave out the divider after the last panel of each
     * surface.
     */
    private boolean isLastIndex()
    {
        return (userSectionsPanel.getPriSplitPanelNoDanglyList().indexOf(this) == -1 ? 
                getListIndex() == userSectionsPanel.getSecSplitPanelNoDanglyList().size() - 1 : 
                getListIndex() == userSectionsPanel.getPriSplitPanelNoDanglyList().size() - 1);
    }
    
    /**
     * Returns the index in the primary list if present, otherwise the index in the secondary list,
     * which may be -1.
     */
    private int getListIndex()
    {
        return (userSectionsPanel.getPriSplitPanelNoDanglyList().indexOf(this) == -1 ? 
                userSectionsPanel.getSecSplitPanelNoDanglyList().indexOf(this) : 
                userSectionsPanel.getPriSplitPanelNoDanglyList().indexOf(this));               
    }
    
    /**
     * Action to carryout when buttons are pressed.
     * @param e 
     */
    private void buttonAction(ActionEvent e)
    {
        // Assumes splitAction has already opened a popup; userSplitPopUp must be non-null here.
        userSplitPopUp.dispose();
        
        // This panel's block number, not its place in the lists: a block without a split panel
        // still counts. For example, the third secondary block with a start of 8 gives 2 + 8 = 10,
        // one block numbering across both surfaces.
        int startIndex = getFaderBlockNumber();
        
        // Counts the splits placed on earlier blocks, which picks the slot to fill. For example,
        // with splits at blocks 3 and 7: block 10 gives 2 and fills slot three, while block 5
        // gives 1 and fills slot two. Three or more earlier splits match no branch, and only the
        // refresh below runs.
        List<UserSplitData> users = userSplitModel.fetchSortedList();
        int numSplits = 0;
        
        for (UserSplitData userSplitData : users) 
        {
            if (userSplitData.getFaderBlockNumber() < startIndex) 
            {
                numSplits = numSplits + 1;
            }
        }
        
        // The command text maps to a user id: "User 1", "User 2" and "User 3" give USER_ONE_ID,
        // USER_TWO_ID and USER_THREE_ID. Every later slot whose block is at or after this one is
        // reset, so the slots stay in block order.
        if (e.getActionCommand().equals("User 1"))
        {
            if (numSplits == 0) 
            {
                userSplitModel.setUserOne(UserSplitModel.USER_ONE_ID, startIndex);
                if (startIndex <= userSplitModel.getUserTwo().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserTwo().resetSplitData();
                }
                
                if (startIndex <= userSplitModel.getUserThree().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserThree().resetSplitData();
                }
            }
            else if(numSplits == 1)
            {
                userSplitModel.setUserTwo(UserSplitModel.USER_ONE_ID, startIndex);
                if (startIndex <= userSplitModel.getUserThree().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserThree().resetSplitData();
                }
            }
            else if (numSplits == 2) 
            {
                userSplitModel.setUserThree(UserSplitModel.USER_ONE_ID, startIndex);
            }
            
        }
        else if (e.getActionCommand().equals("User 2"))
        {
            if (numSplits == 0) 
            {
                userSplitModel.setUserOne(UserSplitModel.USER_TWO_ID, startIndex);
                if (startIndex <= userSplitModel.getUserTwo().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserTwo().resetSplitData();
                }
                
                if (startIndex <= userSplitModel.getUserThree().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserThree().resetSplitData();
                }
            }
            else if(numSplits == 1)
            {
                userSplitModel.setUserTwo(UserSplitModel.USER_TWO_ID, startIndex);
                if (startIndex <= userSplitModel.getUserThree().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserThree().resetSplitData();
                }
                
            }
            else if (numSplits == 2) 
            {
                userSplitModel.setUserThree(UserSplitModel.USER_TWO_ID, startIndex);
            }
            
        }
        else if (e.getActionCommand().equals("User 3"))
        {
            if (numSplits == 0) 
            {
                userSplitModel.setUserOne(UserSplitModel.USER_THREE_ID, startIndex);
                if (startIndex <= userSplitModel.getUserTwo().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserTwo().resetSplitData();
                }
                
                if (startIndex <= userSplitModel.getUserThree().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserThree().resetSplitData();
                }
            }
            else if(numSplits == 1)
            {
                userSplitModel.setUserTwo(UserSplitModel.USER_THREE_ID, startIndex);
                if (startIndex <= userSplitModel.getUserThree().getFaderBlockNumber()) 
                {
                    userSplitModel.getUserThree().resetSplitData();
                }
            }
            else if (numSplits == 2) 
            {
                userSplitModel.setUserThree(UserSplitModel.USER_THREE_ID, startIndex);
            }
            
        }
        
        // Runs after any slot change, and also when no branch matched, so the screen always
        // reflects the model.
        userSplitModel.checkForLocalChanges();
        userSectionsPanel.updateScreen();
        // True when any of the three slots holds USER_ONE_ID. The User 1 info label is shown only
        // while no slot does.
        boolean hasUserOne = ((userSplitModel.getUserOne().getUser() == UserSplitModel.USER_ONE_ID)||(userSplitModel.getUserTwo().getUser() == UserSplitModel.USER_ONE_ID)||(userSplitModel.getUserThree().getUser() == UserSplitModel.USER_ONE_ID));
        userSectionsPanel.getUserOneInfoLabel().setVisible(!hasUserOne);
    }

    /**
     * Returns true if this section is a split section.
     * @return true if this section is a split section.
     */
    public boolean isSplit()
    {
        return split;
    }
    
    /**
     * Sets the true if this section is a split section.
     * @param split true if this section is a split section.
     */
    public void setSplit(boolean split)
    {
        this.split = split;
    }

    /**
     * Set the number of this panel's fader block across both surfaces.
     * @param faderBlockNumber
     */
    public void setFaderBlockNumber(int faderBlockNumber)
    {
        this.faderBlockNumber = faderBlockNumber;
    }

    int getFaderBlockNumber()
    {
        return faderBlockNumber;
    }

    /**
     * Set the fader range label.
     * @param faderRange 
     */
    public void setFaderRangeLabel(String faderRange)
    {
        faderRangeLabel.setFont(WelveviaPanelFont.PC_12);
        faderRangeLabel.setText(faderRange);
    }
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        
        // A copy of the Graphics object keeps the stroke and paint changes from leaking into later
        // painting; it is disposed at the end.
        Graphics2D g2d = (Graphics2D) g.create();     

        // Here we draw the user line icon
        // At the bottom just draw a line
        g2d.setPaint(ColourPalette.greyExtraLightColour);
        g2d.setStroke(new BasicStroke(3));
        // The vertical line runs down from just below the button. The horizontal line at y 90
        // leads to the arrow head.
        g2d.drawLine(6, 58, 6, 320);
        g2d.drawLine(6, 90, 80, 90);       

        // Lastly we draw on an arrow head, nothing fancy but effective
        int xpos = 80;
        int ypos = 83;
        
        // The points are (81,84), (81,96) and (87,90), a right-pointing triangle whose tip meets
        // the horizontal line at y 90.
        int closedXPoints[] = { 1 + xpos, 1 + xpos, 7 + xpos};
        int closedYPoints[] = { 1 + ypos, 14 + ypos - 1, 7 + ypos };
        
        Polygon closedTriangle = new Polygon(closedXPoints, closedYPoints, 3);
        g2d.fillPolygon(closedTriangle);
        
       // The divider is skipped on the last panel of its list, so a surface never ends with a
       // divider.
       if (! isLastIndex()) 
       {
            // Now draw the divider between panels which is like a super highlight/super shadow combo
            g2d.setStroke(new BasicStroke(1));
            g2d.setPaint(new Color(225, 229, 232)); // bit brighter
            // A lighter line at width minus 7 and a darker one at width minus 6 form the divider.
            // Both stop 9 pixels above the bottom.
            g2d.drawLine(getWidth()- 7, 0, getWidth() - 7, getHeight() - 9);
            g2d.setPaint(new Color(164, 170, 175)); // darker
            g2d.drawLine(getWidth() - 6, 0, getWidth() - 6, getHeight() - 9);
        }
        g2d.dispose();
    }          
    
    /**
     * Translates the parsed in location to take into account the border of the parent
     * @param p
     */
    private void translateForBorder(Point p)
    {
        // Converts the screen point in place to coordinates relative to the main frame's root
        // pane. It subtracts the frame's screen origin, then the root pane's offset inside the
        // frame.
        JFrame frame = ParentFrameHolder.instance().getMainFrame();
        Component root = frame.getRootPane();
        Point parent = frame.getLocationOnScreen();

        p.translate(-(int)parent.getX(), -(int)parent.getY());
        p.translate(-root.getX(), -root.getY());
    }

    @Override
    public Point getPopUpLocationOnScreen()
    {
        // The result is the horizontal centre of the button's bottom edge, in root pane
        // coordinates. For example, an 85 by 60 button is shifted by 42 and 60.
        Point where = addUsersplitButton.getLocationOnScreen();
        translateForBorder(where);
        where.translate(addUsersplitButton.getWidth()/2, addUsersplitButton.getHeight());
        return where;
    }

    /**
     * Receives the popup's user choice. The action command must be "User 1", "User 2" or "User 3"
     * for any slot to change.
     */
    public void actionPerformed(ActionEvent e)
    {
        buttonAction(e);
    }
    
    public void setUsersplit(UserSectionsPanel.UserSplit usersplit)
    {
        this.usersplit = usersplit;
    }

    private UserSectionsPanel.UserSplit getUsersplit()
    {
        return usersplit;
    }
    
    /**
     * @return the userLabel
     */
    public JLabel getUserLabel()
    {
        return userLabel;
    }

    /**
     * Set the button enabled property.
     * @param enabled 
     */
    public void setButtonEnabled(boolean enabled) {
        // The only call that enables the add button.
        addUsersplitButton.setEnabled(enabled);
    }
}
