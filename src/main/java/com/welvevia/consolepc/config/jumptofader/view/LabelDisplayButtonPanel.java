/*
 * Shows a row of five label-source buttons under a "Label Display" caption, with an
 * ArrowButtonPanel below them. Each button's CustomButtonModel holds the desk label it stands for.
 * A click sends a label priority command to the desk for that label. The button shown as selected,
 * and the first button's text, are set only when the assignment-screen model reports
 * LABEL_CONFIGURATION_UPDATED.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.common.gui.GuiUtils;
import com.welvevia.common.gui.StandardButton;
import com.welvevia.common.gui.TextRenderHelper;
import com.welvevia.common.gui.TextStyle;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.LabelPriorityCommandFactory;
import com.welvevia.util.CornerNames;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.VerticalLayout;

public class LabelDisplayButtonPanel extends JPanel implements CEventListener, ActionListener {
    /**
     * One background colour shared by every button.
     */
    private static Color buttonColor = new Color(240, 240, 240);

    /**
     * Replaces the first button's text while dynamic channel labels are on; see eventGenerated.
     */
    private static final String DYNAMIC_CHANNEL_LABEL_TEXT = "Dynamic\0Channel Label";
    private static final String CHANNEL_LABEL_TEXT =  "Channel Label";
    private static final String SOURCE_ALIAS_LABEL_TEXT = "Source Alias\0Label";
    private static final String SOURCE_LABEL_LOCAL_TEXT = "Source Label\0(Local)";
    private static final String SOURCE_LABEL_NETWORK_TEXT = "Source Label\0(Network)";
    private static final String SOURCE_LABEL_SYSTEM_TEXT = "Source Label\0(System)";

    /**
     * Source of label configuration events. The panel registers with it through addEDTListener
     * while it is being built.
     */
    private AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel;

    private Dimension buttonSize;
    private ArrowButtonPanel arrowButtonPanel;
    private ButtonGroup buttonGroup;
    private StandardButton channelLabelButton;
    private StandardButton sourceAliasLabelButton;
    private StandardButton sourceLocalLabelButton;
    private StandardButton sourceNetworkLabelButton;
    private StandardButton sourceSystemLabelButton;


    public LabelDisplayButtonPanel(AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel, Dimension buttonSize) {
        setLayout(new VerticalLayout(0));
        setOpaque(false);

        JLabel label = new JLabel(new ImageIcon(TextRenderHelper.renderText("Label Display", TextStyle.BUTTON_TEXT_GREY_10)));
        label.setHorizontalAlignment(SwingConstants.LEFT);

        JPanel labelPanel = new JPanel(new BorderLayout());
        labelPanel.setOpaque(false);
        labelPanel.add(label);

        this.assignmentScreenGlobalDataModel = assignmentScreenGlobalDataModel;
        // buttonSize must be set before createButton and ArrowButtonPanel run, because both read
        // it.
        this.buttonSize = buttonSize;

        this.assignmentScreenGlobalDataModel.addEDTListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setOpaque(false);
        buttonPanel.setAlignmentY(0.5f);
        // A GridLayout with a non-zero row count ignores the column count, so all five buttons are
        // laid out in one row.
        GridLayout layout = new GridLayout(1, 4);
        layout.setHgap(0);
        buttonPanel.setLayout(layout);
        // Corner constants are LEFT for the first button, RIGHT for the last and MIDDLE between
        // them; adding the buttons in another order would misplace the rounded ends.
        channelLabelButton = createButton(CHANNEL_LABEL_TEXT,CornerNames.LEFT, DeskConstants.Labels.LABEL_USER_FADER);
        sourceAliasLabelButton = createButton(SOURCE_ALIAS_LABEL_TEXT, CornerNames.MIDDLE, DeskConstants.Labels.LABEL_ALIAS);
        sourceLocalLabelButton = createButton(SOURCE_LABEL_LOCAL_TEXT, CornerNames.MIDDLE, DeskConstants.Labels.LABEL_LOCAL);
        sourceNetworkLabelButton  = createButton(SOURCE_LABEL_NETWORK_TEXT, CornerNames.MIDDLE, DeskConstants.Labels.LABEL_NET_USER);
        sourceSystemLabelButton = createButton(SOURCE_LABEL_SYSTEM_TEXT, CornerNames.RIGHT, DeskConstants.Labels.LABEL_NET_SYSTEM);

        buttonPanel.add(channelLabelButton);
        buttonPanel.add(sourceAliasLabelButton);
        buttonPanel.add(sourceLocalLabelButton);
        buttonPanel.add(sourceNetworkLabelButton);
        buttonPanel.add(sourceSystemLabelButton);

        // The group allows at most one selected model, so selecting one in selectWithLabel clears
        // the previous one.
        buttonGroup = new ButtonGroup();
        buttonGroup.add(channelLabelButton);
        buttonGroup.add(sourceAliasLabelButton);
        buttonGroup.add(sourceLocalLabelButton);
        buttonGroup.add(sourceNetworkLabelButton);
        buttonGroup.add(sourceSystemLabelButton);

        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(labelPanel);
        panel.add(Box.createHorizontalGlue());
        panel.add(buttonPanel);

        // Built after the group is filled, because getButtonNumber counts the group's members
        // (five here).
        arrowButtonPanel = new ArrowButtonPanel(getButtonNumber(), buttonSize.width);

        add(panel);
        add(Box.createVerticalStrut(1));
        add(arrowButtonPanel);
        setFocusable(false);
        setRequestFocusEnabled(false);
    }


    /**
     * Replacing the default model with a CustomButtonModel ties the label to the button.
     * actionPerformed and selectWithLabel cast back to it, so a group member without this model
     * would throw ClassCastException.
     */
    private StandardButton createButton(String name, CornerNames cornerNames, DeskConstants.Labels label) {
        StandardButton button = new StandardButton(name, new StandardButton.Option[] {StandardButton.Option.completeOutline, StandardButton.Option.noShadowSpace});
        button.setModel(new CustomButtonModel(label));
        button.addActionListener(this);
        button.setBackground(buttonColor);
        button.setPreferredSize(buttonSize);
        button.setAlignmentY(0f);
        button.setFocusable(false);
        button.setFocusPainted(false);
        GuiUtils.setSideConstant(button, cornerNames);
        return button;
    }

    /**
     * Counts the buttons in the group.
     */
    public int getButtonNumber() {
        return Collections.list(buttonGroup.getElements()).size();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        StandardButton button = (StandardButton) e.getSource();
        CustomButtonModel customButtonModel = (CustomButtonModel) button.getModel();

        // Only sends the command; the selection is updated later, when the model reports the new
        // configuration.
        sendLabelPriorityCommand(customButtonModel.getLabel());
    }

    /**
     * Sets the button based on the label passed in
     *
     * @param label The label to set the button for.
     */
    private void selectWithLabel(DeskConstants.Labels label) {
        // Stops at the first button whose label matches. If none matches, the current selection
        // stays.
        for (AbstractButton abstractButton : Collections.list(buttonGroup.getElements())) {
            CustomButtonModel customButtonModel = (CustomButtonModel) abstractButton.getModel();
            if (customButtonModel.getLabel().equals(label)) {
                buttonGroup.setSelected(customButtonModel, true);
                break;
            }
        }
    }

    /**
     * Handles what the observable notifies us about
     *
     * @param eventType A enum or event type.
     * @param closure   Set of arguments associated with the types.
     * @param source    A extra arguments above the closure.
     */
    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Other event types are ignored. For this type the closure is cast to
        // ADVAssignmentScreenGlobalData, and the text is set before the selection.
        if (eventType.equals(AssignmentScreenGlobalDataModel.LABEL_CONFIGURATION_UPDATED)) {
            ADVAssignmentScreenGlobalData assignmentScreenGlobalData = (ADVAssignmentScreenGlobalData) closure;
            channelLabelButton.setText(assignmentScreenGlobalData.isDynamicChannelLabelOn() ? DYNAMIC_CHANNEL_LABEL_TEXT : CHANNEL_LABEL_TEXT);
            selectWithLabel(assignmentScreenGlobalData.getChannelLabelPriority());
        }
    }

    /**
     * Sends a label priority command for the given label to the desk.
     */
    private void sendLabelPriorityCommand(DeskConstants.Labels label) {
        // A failed send is logged with its message and not rethrown, so the panel stays as it was.
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(LabelPriorityCommandFactory.createLabelCommand(label));
        } catch (Exception ex) {
            WelveviaLogger.error(LoggingCategory.DESK_SECTION, "Error sending MCPCFaderAssignmentLabelPriorityCmd -> " + ex.getMessage());
        }
    }

    /**
     * Button model that keeps the desk label chosen by its button.
     */
    private static class CustomButtonModel extends DefaultButtonModel {

        private DeskConstants.Labels label;

        public  CustomButtonModel(DeskConstants.Labels label) {
            this.label = label;
        }

        public DeskConstants.Labels getLabel() {
            return label;
        }
    }
}
