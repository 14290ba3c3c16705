/*
 * Builds the input stage control strip of the combination dialog: a select-all tick box, a centred
 * two-line message and Next and Cancel All buttons, stacked top to bottom. Listeners are held in
 * fields and attached only when init creates the components, so the three listener setters must be
 * called before init; setting one afterwards does not reach the existing button.
 * setSelectAllTickState works on the box that init creates, so init must run first. Each component
 * gets a fixed name and an action command (NEXT, CANCEL, SELECT_ALL) that a shared listener can
 * use to tell the sources apart.
 */
package com.welvevia.consolepc.protection.combined.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

/**
 * Class to generate the Control panel seen during input protection in the combination popup dialog.
 * Contains a Select All tick box and Next, Cancel buttons.
 */
public class CombinationInputControlPanel extends JPanel
{
    protected static final String NEXT_BUTTON_NAME = "NEXT_BUTTON";
    protected static final String SELECT_ALL_CHECK_NAME = "INPUT_SELECT_ALL_CHECK";
    protected static final String CANCEL_BUTTON_NAME = "CANCEL_BUTTON";
    
    public static final String MESSAGE_LINE_1 = "You attempted to change the settings for some shared resources (in use by someone else)";
    public static final String MESSAGE_LINE_2 = "Please select what you would like to do.";

    private static final String SELECT_ALL_LABEL = "Select All";
    
    /**
     * Held until init; a null here leaves the button with no listener, since addActionListener
     * ignores null.
     */
    private ActionListener nextButtonActionListener; 
    private ActionListener cancelButtonActionListener;
    private ActionListener selectAllActionListener; 

    private StandardButton nextButton;
    private StandardButton cancelButton;
    private JCheckBox selectAllCheck;
    
    public CombinationInputControlPanel()
    {

    }
    
    public void init()
    {
        JPanel selectAllPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel messagePanel = new JPanel();
        
        // Both heights are overwritten later in init, to 30 for the select-all row and 70 for the
        // button row, so only those later values take effect.
        selectAllPanel.setPreferredSize(new Dimension(973, 140));
        buttonPanel.setPreferredSize(new Dimension(973, 80));
        
        nextButton = new StandardButton("Next \u25ba");
        nextButton.setName(NEXT_BUTTON_NAME);
        nextButton.setBackground(Color.WHITE);
        nextButton.setPreferredSize(new Dimension(100, 50));
        nextButton.setActionCommand("NEXT");
        nextButton.addActionListener(nextButtonActionListener);
        
        cancelButton = new StandardButton("Cancel All");
        cancelButton.setName(CANCEL_BUTTON_NAME);
        cancelButton.setBackground(Color.WHITE);
        cancelButton.setPreferredSize(new Dimension(100, 50));
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(cancelButtonActionListener);

        
        // The table renderer is reused as a live check box so the select-all box shows the same
        // tick icons as the table cells; a click fires SELECT_ALL to the stored listener.
        selectAllCheck = new CheckBoxRenderer();
        selectAllCheck.setName(SELECT_ALL_CHECK_NAME);
        selectAllCheck.setActionCommand("SELECT_ALL");
        selectAllCheck.addActionListener(selectAllActionListener);
        
        // Layout main panel
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        
        // Add all 3 sections of panel to main panel
        add(selectAllPanel);
        add(messagePanel);
        add(buttonPanel);
        
        //
        // Select All Panel
        //
        selectAllPanel.setPreferredSize(new Dimension(973, 30));
        selectAllPanel.setLayout(new BoxLayout(selectAllPanel, BoxLayout.X_AXIS));
        selectAllPanel.add(Box.createRigidArea(new Dimension(18,1)));
        selectAllPanel.add(selectAllCheck);
        selectAllPanel.add(Box.createRigidArea(new Dimension(22,1)));
        selectAllPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(SELECT_ALL_LABEL, TextStyle.BODY_TEXT))));
        selectAllPanel.add(Box.createRigidArea(new Dimension(933,1)));
        
        //
        // Message Panel
        //
        messagePanel.setPreferredSize(new Dimension(973, 30));
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        
        JLabel message1 = new JLabel(new ImageIcon(TextRenderHelper.renderText(MESSAGE_LINE_1, TextStyle.BODY_TEXT)));
        JLabel message2 = new JLabel(new ImageIcon(TextRenderHelper.renderText(MESSAGE_LINE_2, TextStyle.BODY_TEXT)));
        // The labels and the message panel are all centred on the X axis, so the two lines sit
        // centred inside the vertical BoxLayout.
        message1.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        message2.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        messagePanel.add(message1);
        messagePanel.add(message2);
        messagePanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        
        //
        // Button Panel
        //
        buttonPanel.setPreferredSize(new Dimension(973, 70));
        buttonPanel.setMinimumSize(new Dimension(973, 70));
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // The 728 pixel spacer pushes the buttons right: 728 + 100 + 20 + 100 + 25 = 973, exactly
        // the panel width, so Cancel All ends at a 25 pixel right margin.
        buttonPanel.add(Box.createRigidArea(new Dimension(728,1)));
        buttonPanel.add(nextButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 70)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(25,1)));
        // A one pixel black line along the top edge only, separating the buttons from the message
        // above.
        buttonPanel.setBorder(new MatteBorder(1,0,0,0, Color.BLACK));                
    }
    
    public void setNextButtonActionListener(ActionListener nextButtonActionListener)
    {
        this.nextButtonActionListener = nextButtonActionListener;
    }

    public void setCancelButtonActionListener(ActionListener cancelButtonActionListener)
    {
        this.cancelButtonActionListener = cancelButtonActionListener;
    }

    public void setSelectAllActionListener(ActionListener selectAllActionListener)
    {
        this.selectAllActionListener = selectAllActionListener;
    }

    /**
     * Changes only the displayed state; setSelected does not fire the check box's action listener,
     * so SELECT_ALL is not sent back. Needs init to have run first.
     */
    public void setSelectAllTickState(boolean state)
    {
        selectAllCheck.setSelected(state);
    }
    
}
