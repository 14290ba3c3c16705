/*
 * Builds the panel shown under the input protection table: a "Select All" check box with its
 * label, a two-line message about shared resources, and Accept Changes and Cancel All buttons. No
 * listeners are created here. Callers supply them through the setters and must do so before init,
 * because setupComponents attaches whatever the listener fields hold at that moment. Afterwards,
 * setSelectAllTickState and setLoadButtonEnabledState drive the widgets, and they need init to
 * have run first, since the components are null until then.
 */
package com.welvevia.consolepc.protection.input.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.protection.combined.view.CheckBoxRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.MatteBorder;

public class InputControlPanel extends JPanel {

    private static final String SELECT_ALL_LABEL = "Select All";
    protected static final String CANCEL_BUTTON_NAME = "CANCEL";
    protected static final String SELECT_ALL_CHECK_NAME = "INPUT_SELECT_ALL_CHECK";
    protected static final String LOAD_BUTTON_NAME = "LOAD_BUTTON_NAME";

    private ActionListener loadButtonActionListener;
    private ActionListener cancelButtonActionListener;
    private ActionListener selectAllActionListener;
    private StandardButton loadButton;
    private StandardButton cancelButton;
    private JCheckBox selectAllCheck;

    /**
     * All dependencies should be setup at this point.
     */
    public void init() {
        setupComponents();
    }

    /**
     * Called by SelectAllCheckMonitor when a table's selection changes; it requires init to have
     * created selectAllCheck.
     */
    public void setSelectAllTickState(boolean state) {
        selectAllCheck.setSelected(state);
    }

    /**
     * Requires init to have run, as loadButton is created in setupComponents.
     */
    public void setLoadButtonEnabledState(boolean state) {
        loadButton.setEnabled(state);
    }

    public void setLoadButtonActionListener(ActionListener loadButtonActionListener) {
        this.loadButtonActionListener = loadButtonActionListener;
    }

    public void setCancelButtonActionListener(ActionListener cancelButtonActionListener) {
        this.cancelButtonActionListener = cancelButtonActionListener;
    }

    public void setSelectAllActionListener(ActionListener selectAllActionListener) {
        this.selectAllActionListener = selectAllActionListener;
    }

    private void setupComponents() {


        JPanel selectAllPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel messagePanel = new JPanel();


        selectAllPanel.setPreferredSize(new Dimension(973,140));
        buttonPanel.setPreferredSize(new Dimension(973,80));

        loadButton = new StandardButton("Accept\0Changes", new StandardButton.Option[0]);
        loadButton.setName(LOAD_BUTTON_NAME);
        loadButton.setBackground(Color.WHITE);
        loadButton.setPreferredSize(new Dimension(100, 50));
        loadButton.setActionCommand("LOAD");
        // The listener is read from the field now, so one set after init is never attached to this
        // button.
        loadButton.addActionListener(loadButtonActionListener);

        cancelButton = new StandardButton("Cancel All", new StandardButton.Option[0]);
        cancelButton.setName(CANCEL_BUTTON_NAME);
        cancelButton.setBackground(Color.WHITE);
        cancelButton.setPreferredSize(new Dimension(100, 50));
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(cancelButtonActionListener);

        // A CheckBoxRenderer serves as the check box, and it is stored in the JCheckBox field.
        selectAllCheck = new CheckBoxRenderer();
        selectAllCheck.setName(SELECT_ALL_CHECK_NAME);
        selectAllCheck.setActionCommand("SELECT_ALL");
        // A null listener is ignored by the check box, so an unset select-all listener leaves the
        // box with no action.
        selectAllCheck.addActionListener(selectAllActionListener);

        // Stacks three rows from top to bottom: select-all row, message, buttons.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(selectAllPanel);
        add(messagePanel);
        add(buttonPanel);

        // This replaces the 140-pixel height set above, so the select-all row ends up 30 pixels
        // high.
        selectAllPanel.setPreferredSize(new Dimension(973,30));
        selectAllPanel.setLayout(new BoxLayout(selectAllPanel, BoxLayout.X_AXIS));

        // Rigid areas give fixed gaps: 18 pixels before the check box, 22 between box and label,
        // and 933 after the label, which pushes both to the left edge.
        selectAllPanel.add(Box.createRigidArea(new Dimension(18, 1)));
        selectAllPanel.add(selectAllCheck);
        selectAllPanel.add(Box.createRigidArea(new Dimension(22, 1)));
        selectAllPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(SELECT_ALL_LABEL, TextStyle.BODY_TEXT))));
        selectAllPanel.add(Box.createRigidArea(new Dimension(933, 1)));

        messagePanel.setPreferredSize(new Dimension(973,30));
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));

        JLabel message1 = new JLabel(new ImageIcon(TextRenderHelper.
            renderText("You attempted to change the settings for some shared resources (in use by someone else)",
                       TextStyle.BODY_TEXT)));
        JLabel message2 = new JLabel(new ImageIcon(TextRenderHelper.renderText("Please select what you would like to do.",
                                                                               TextStyle.BODY_TEXT)));
        // Both message lines and their panel are centred within the vertical box layout.
        message1.setAlignmentX(Component.CENTER_ALIGNMENT);
        message2.setAlignmentX(Component.CENTER_ALIGNMENT);
        messagePanel.add(message1);
        messagePanel.add(message2);
        messagePanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        // This replaces the earlier 80-pixel height with 70; the minimum is set too, so the layout
        // cannot shrink the row below 70.
        buttonPanel.setPreferredSize(new Dimension(973,70));
        buttonPanel.setMinimumSize(new Dimension(973,70));

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // The widths add up to 728 + 100 + 20 + 100 + 25 = 973. At their preferred sizes, the two
        // buttons fill the panel's 973-pixel width, sit at the right, and keep a 25-pixel margin.
        buttonPanel.add(Box.createRigidArea(new Dimension(728, 1)));
        buttonPanel.add(loadButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 70)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(25, 1)));
        // Draws a one-pixel black line along the top edge only, separating the buttons from the
        // message.
        buttonPanel.setBorder(new MatteBorder(1, 0, 0, 0, Color.BLACK));

    }

}
