/*
 * Builds the control strip shown under the output protection table: a select-all check box with a
 * label, two lines of message text, and a row holding the load and cancel buttons, stacked
 * vertically. The three action listeners are injected through setters but are attached only while
 * init builds the components, so they must be set before init. The tick-state and enabled-state
 * setters need init to have run first.
 */
package com.welvevia.consolepc.protection.output.view;

import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.protection.combined.view.CheckBoxRenderer;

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

public class OutputControlPanel extends JPanel {
    private static final String SELECT_ALL_LABEL = "Select All";

    /**
     * These names are given to the controls with setName, so the controls can be found by name
     * from this package or from subclasses.
     */
    protected static final String CANCEL_BUTTON_NAME = "CANCEL";
    protected static final String SELECT_ALL_CHECK_NAME = "OUTPUT_SELECT_ALL_CHECK";
    protected static final String LOAD_BUTTON_NAME = "LOAD_BUTTON_NAME";

    private ActionListener loadButtonActionListener;
    private ActionListener cancelButtonActionListener;
    private ActionListener selectAllActionListener;

    private StandardButton loadButton;
    private StandardButton cancelButton;
    private JCheckBox selectAllCheck;

    public OutputControlPanel() {
    }

    /**
     * Creates the components and attaches whatever listeners are set at this moment; a listener
     * set after this is stored but never reaches its control.
     */
    public void init() {
        setupComponents();
    }

    /**
     * Calling setSelected from code fires no action event, so the select-all listener is not run
     * by this call.
     */
    public void setSelectAllTickState(boolean state) {
        selectAllCheck.setSelected(state);
    }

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
        final JPanel selectAllPanel = new JPanel();
        final JPanel buttonPanel = new JPanel();
        final JPanel messagePanel = new JPanel();

        selectAllPanel.setPreferredSize(new Dimension(973, 140));
        buttonPanel.setPreferredSize(new Dimension(973, 80));

        loadButton = new StandardButton("Accept\0Changes", new StandardButton.Option[0]);
        loadButton.setName(LOAD_BUTTON_NAME);
        loadButton.setBackground(Color.WHITE);
        loadButton.setPreferredSize(new Dimension(100, 50));
        // The action commands LOAD, CANCEL and SELECT_ALL let a listener shared by several
        // controls tell them apart.
        loadButton.setActionCommand("LOAD");
        loadButton.addActionListener(loadButtonActionListener);

        cancelButton = new StandardButton("Cancel All", new StandardButton.Option[0]);
        cancelButton.setName(CANCEL_BUTTON_NAME);
        cancelButton.setBackground(Color.WHITE);
        cancelButton.setPreferredSize(new Dimension(100, 50));
        cancelButton.setActionCommand("CANCEL");
        cancelButton.addActionListener(cancelButtonActionListener);

        selectAllCheck = new CheckBoxRenderer();
        selectAllCheck.setName(SELECT_ALL_CHECK_NAME);
        selectAllCheck.setActionCommand("SELECT_ALL");
        selectAllCheck.addActionListener(selectAllActionListener);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(selectAllPanel);
        add(messagePanel);
        add(buttonPanel);

        // This 30-pixel height replaces the 140 set earlier, so the select-all row ends up 30
        // pixels high.
        selectAllPanel.setPreferredSize(new Dimension(973, 30));
        selectAllPanel.setLayout(new BoxLayout(selectAllPanel, BoxLayout.X_AXIS));
        // The 18 and 22 pixel gaps place the box and its label, and the 933-pixel gap at the end
        // pushes both to the left.
        selectAllPanel.add(Box.createRigidArea(new Dimension(18, 1)));
        selectAllPanel.add(selectAllCheck);
        selectAllPanel.add(Box.createRigidArea(new Dimension(22, 1)));
        // The label is text drawn into an image by TextRenderHelper, so changing it means
        // rendering a new image.
        selectAllPanel.add(new JLabel(new ImageIcon(TextRenderHelper.renderText(SELECT_ALL_LABEL,
                TextStyle.BODY_TEXT))));
        selectAllPanel.add(Box.createRigidArea(new Dimension(933, 1)));

        messagePanel.setPreferredSize(new Dimension(973, 30));
        messagePanel.setLayout(new BoxLayout(messagePanel, BoxLayout.Y_AXIS));
        final JLabel message1 = new JLabel(new ImageIcon(TextRenderHelper.renderText("You attempted to change the patching for some protected destinations (in use by someone else)",
                TextStyle.BODY_TEXT)));
        final JLabel message2 = new JLabel(
                new ImageIcon(TextRenderHelper.renderText("Please select what you would like to do.",
                        TextStyle.BODY_TEXT)));
        // An alignment of 0.5 on both labels and on the panel centres the two message lines.
        message1.setAlignmentX(0.5f);
        message2.setAlignmentX(0.5f);
        messagePanel.add(message1);
        messagePanel.add(message2);
        messagePanel.setAlignmentX(0.5f);

        buttonPanel.setPreferredSize(new Dimension(973, 70));
        buttonPanel.setMinimumSize(new Dimension(973, 70));
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        // The gaps and buttons add up to the panel width: 728 + 100 + 20 + 100 + 25 = 973. This
        // places both buttons at the right, with a 25-pixel margin.
        buttonPanel.add(Box.createRigidArea(new Dimension(728, 1)));
        buttonPanel.add(loadButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(20, 70)));
        buttonPanel.add(cancelButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(25, 1)));
        // A one-pixel black line on the top edge alone separates the buttons from the message
        // above.
        buttonPanel.setBorder(new MatteBorder(1, 0, 0, 0, Color.BLACK));

    }
}
