/*
 * Builds the output stage control strip of the combination dialog: a select-all tick box, a
 * centred two-line message, and a button row with Back, a red input change warning, Load and
 * Cancel All. init only delegates to setupComponents, which creates every component and attaches
 * whatever listeners the fields hold at that moment, so the four listener setters must run before
 * init. The three state setters act on components created there and need init first. The warning
 * starts hidden; callers later switch its visibility and the enabled state of Load.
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
 * Class to generate the Control panel seen during Output Protection in the combination popup dialog.
 * Contains a Select All tick box, back, load and cancel Buttons and a warning message indicating that inputs have
 * been changed (pending send command).
 */
public class CombinationOutputControlPanel extends JPanel
{
    protected static final String BACK_BUTTON_NAME = "BACK_BUTTON_NAME";
    protected static final String LOAD_BUTTON_NAME = "LOAD_BUTTON_NAME";
    protected static final String CANCEL_BUTTON_NAME = "CANCEL_BUTTON_NAME";
    protected static final String SELECT_ALL_CHECK_NAME = "OUTPUT_SELECT_ALL_CHECK";

    public static final String MESSAGE_LINE_1 = "You attempted to change the patching for some protected destinations (in use by someone else)";
    public static final String MESSAGE_LINE_2 = "Please select what you would like to do.";
    public static final String INPUT_CHANGE_PRESENT_MESSAGE = "You have made Input Changes.";
    
    private static final String SELECT_ALL_LABEL = "Select All";
    
    /**
     * Read only once, inside setupComponents; changing it after init leaves the button's listener
     * as it was.
     */
    private ActionListener backButtonActionListener; 
    private ActionListener cancelButtonActionListener; 
    private ActionListener loadButtonActionListener;
    private ActionListener selectAllActionListener; 

    private StandardButton backButton;
    private StandardButton loadButton;
    private StandardButton cancelButton;
    private JLabel inputChangeLabel;
    private JCheckBox selectAllCheck;

    public void init()
    {
        setupComponents();
    }
    
    public void setBackButtonActionListener(ActionListener backButtonActionListener)
    {
        this.backButtonActionListener = backButtonActionListener;
    }

    public void setCancelButtonActionListener(ActionListener cancelButtonActionListener)
    {
        this.cancelButtonActionListener = cancelButtonActionListener;
    }

    public void setLoadButtonActionListener(ActionListener loadButtonActionListener)
    {
        this.loadButtonActionListener = loadButtonActionListener;
    }

    public void setSelectAllActionListener(ActionListener selectAllActionListener)
    {
        this.selectAllActionListener = selectAllActionListener;
    }

    public void setSelectAllTickState(boolean state)
    {
        selectAllCheck.setSelected(state);
    }

    /**
     * An invisible component gets zero size in the X axis BoxLayout, and the horizontal glue
     * before the label takes up the freed width, so Load and Cancel All stay right aligned either
     * way.
     */
    public void setInputChangeLabelVisible(boolean state)
    {
        inputChangeLabel.setVisible(state);
    }

    /**
     * The button keeps its listener; while disabled it simply stops firing LOAD.
     */
    public void setLoadButtonEnabledState(boolean state)
    {
        loadButton.setEnabled(state);
    }
    
    private void setupComponents()
    {
        JPanel selectAllPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel messagePanel = new JPanel();
        
        // Both heights are overwritten later: 30 for the select-all row and 70 for the button row,
        // which also gets a 70 pixel minimum.
        selectAllPanel.setPreferredSize(new Dimension(973, 140));
        buttonPanel.setPreferredSize(new Dimension(973, 80));
        
        backButton = new StandardButton("\u25c4 Back");
        backButton.setName(BACK_BUTTON_NAME);
        backButton.setBackground(Color.WHITE);
        backButton.setPreferredSize(new Dimension(100, 50));
        backButton.setActionCommand("BACK");
        backButton.addActionListener(backButtonActionListener);
        
        loadButton = new StandardButton("Load");
        loadButton.setName(LOAD_BUTTON_NAME);
        loadButton.setBackground(Color.WHITE);
        loadButton.setPreferredSize(new Dimension(100, 50));
        loadButton.setActionCommand("LOAD");
        loadButton.addActionListener(loadButtonActionListener);
        
        cancelButton = new StandardButton("Cancel All");
        cancelButton.setName(CANCEL_BUTTON_NAME);
        cancelButton.setBackground(Color.WHITE);
        cancelButton.setPreferredSize(new Dimension(100, 50));
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(cancelButtonActionListener);

        
        // The table renderer is reused as a live check box so the select-all box shows the same
        // tick icons as the table cells; a click fires SELECT_ALL.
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
        
        // Text is rendered to images, so the message cannot be restyled through the label's font.
        JLabel message1 = new JLabel(new ImageIcon(TextRenderHelper.renderText(MESSAGE_LINE_1, TextStyle.BODY_TEXT)));
        JLabel message2 = new JLabel(new ImageIcon(TextRenderHelper.renderText(MESSAGE_LINE_2, TextStyle.BODY_TEXT)));
        message1.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        message2.setAlignmentX(JLabel.CENTER_ALIGNMENT);
        messagePanel.add(message1);
        messagePanel.add(message2);
        messagePanel.setAlignmentX(JPanel.CENTER_ALIGNMENT);
        
        //
        // Input Change Warning Label
        //
        inputChangeLabel = new JLabel(new ImageIcon(TextRenderHelper.renderText(INPUT_CHANGE_PRESENT_MESSAGE, TextStyle.RED_12)));
        
        //
        // Button Panel
        //
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setPreferredSize(new Dimension(973, 70));
        buttonPanel.setMinimumSize(new Dimension(973, 70));
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.add(Box.createRigidArea(new Dimension(15,1)));
        buttonPanel.add(backButton);
        // Glue takes all spare width, so Back stays at the 15 pixel left margin while the warning,
        // Load and Cancel All are pushed right; the fixed parts total 15 + 100 + 100 + 100 + 20 +
        // 100 + 25 = 460 pixels plus the warning's width.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(inputChangeLabel);
        // Keeps a fixed 100 pixel gap between the warning text and Load, whether or not the
        // warning is shown.
        buttonPanel.add(Box.createRigidArea(new Dimension(100,1)));
        buttonPanel.add(loadButton);
        // The 70 pixel height of this spacer makes the row at least 70 high, while the buttons
        // themselves ask for 50.
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 70)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(25,1)));
        buttonPanel.setBorder(new MatteBorder(1,0,0,0, Color.BLACK));
        
        // Make sure input change warning label is hidden at this point
        inputChangeLabel.setVisible(false);
    }
}
