/*
 * Shows a titled row of three mutually exclusive buttons, with an arrow strip beneath them, for
 * picking which channel label source has priority. A click sends a label-priority desk command for
 * the button's label value and changes no model data itself. The selection and enabled state
 * follow LABEL_CONFIGURATION_UPDATED events from the model, which enable everything when dynamic
 * channel labels are on and select the button whose label matches the reported priority.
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

/**
 * This panel displays three options from which user input is sent as a DeskMsg
 * which in turn decides which channel label to show.
 */
public class DynamicChannelLabelDisplayPanel extends JPanel implements CEventListener, ActionListener {

    private static final String USER_LABEL_TEXT = "User Label";

    private static final String INHERITED_LABEL_SW_P_08_TEXT = "Inherited Label\0(SW-P-08)";

    private static final String HYDRA_PATCHBAY_SOURCE_LABEL_TEXT = "Hydra Patchbay\0Source Label";

    /**
     * Static, so all instances share the same background colour for their buttons.
     */
    private static Color buttonColor = new Color(0xF0, 0xF0, 0xF0);

    /**
     * Created only after the buttons join the button group, because its arrow count comes from
     * getButtonNumber.
     */
    private final ArrowButtonPanel dynamicChannelLabelDisplayArrowButtonPanel;

    private AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel;

    private Dimension buttonSize;

    private JLabel label;

    private ButtonGroup buttonGroup;

    public DynamicChannelLabelDisplayPanel(
            AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel, Dimension buttonSize) {
        setLayout(new VerticalLayout(0));
        setOpaque(false);
        this.assignmentScreenGlobalDataModel = assignmentScreenGlobalDataModel;
        this.buttonSize = buttonSize;
        // The listener is registered before the buttons exist, so every field used by
        // eventGenerated must be set by the end of this constructor.
        this.assignmentScreenGlobalDataModel.addEDTListener(this);

        label = new JLabel(new ImageIcon(TextRenderHelper.renderText(
                "Dynamic Channel Label Display", TextStyle.BUTTON_TEXT_GREY_10)));
        label.setHorizontalAlignment(SwingConstants.LEFT);

        JPanel labelPanel = new JPanel(new BorderLayout());
        labelPanel.setOpaque(false);
        labelPanel.add(label);

        JPanel buttonPanel = new JPanel();
        GridLayout layout = new GridLayout(1, 4);
        layout.setHgap(0);
        buttonPanel.setLayout(layout);
        buttonPanel.setOpaque(false);
        buttonPanel.setAlignmentY(.5f);

        StandardButton userLabelButton = createButton(USER_LABEL_TEXT, CornerNames.LEFT,
                DeskConstants.DynamicLabels.DYN_LAB_USER);
        StandardButton inheritedLabelButton = createButton(INHERITED_LABEL_SW_P_08_TEXT, CornerNames.MIDDLE,
                DeskConstants.DynamicLabels.DYN_LAB_INHERITED);
        StandardButton hydraPatchbaySourceLabelButton = createButton(HYDRA_PATCHBAY_SOURCE_LABEL_TEXT,
                CornerNames.RIGHT, DeskConstants.DynamicLabels.DYN_LAB_HPB);

        buttonPanel.add(userLabelButton);
        buttonPanel.add(inheritedLabelButton);
        buttonPanel.add(hydraPatchbaySourceLabelButton);

        buttonGroup = new ButtonGroup();
        buttonGroup.add(userLabelButton);
        buttonGroup.add(inheritedLabelButton);
        buttonGroup.add(hydraPatchbaySourceLabelButton);

        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(labelPanel);
        panel.add(Box.createHorizontalGlue());
        panel.add(buttonPanel);

        // getButtonNumber gives 3 here, so the strip draws 2 arrows spaced one button width apart.
        dynamicChannelLabelDisplayArrowButtonPanel = new ArrowButtonPanel(
                getButtonNumber(), (int) buttonSize.getWidth());

        this.add(panel);
        this.add(Box.createVerticalStrut(1));
        this.add(dynamicChannelLabelDisplayArrowButtonPanel);

        this.setFocusable(false);
        this.setRequestFocusEnabled(false);
    }

    /**
     * Counts the buttons in the group, which is 0 before the constructor adds them.
     */
    public int getButtonNumber() {
        return Collections.list(buttonGroup.getElements()).size();
    }

    private StandardButton createButton(String name, CornerNames cornerNames, DeskConstants.DynamicLabels dynamicLabels) {
        StandardButton button = new StandardButton(name,
                new StandardButton.Option[] {StandardButton.Option.completeOutline, StandardButton.Option.noShadowSpace});
        // The custom model carries the label value, so both click handling and selection by label
        // can recover it from the button.
        button.setModel(new CustomButtonModel(dynamicLabels));
        button.addActionListener(this);
        button.setBackground(buttonColor);
        button.setPreferredSize(buttonSize);
        button.setAlignmentY(0f);
        // Marks the button as the left, middle or right piece of the joined button row.
        GuiUtils.setSideConstant(button, cornerNames);
        return button;
    }

    /**
     * Ignores every event type except LABEL_CONFIGURATION_UPDATED and expects its closure to be
     * ADVAssignmentScreenGlobalData.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(AssignmentScreenGlobalDataModel.LABEL_CONFIGURATION_UPDATED)) {
            ADVAssignmentScreenGlobalData assignmentScreenGlobalData = (ADVAssignmentScreenGlobalData) closure;

            enableComponents(assignmentScreenGlobalData.isDynamicChannelLabelOn());
            selectWithLabel(assignmentScreenGlobalData.getDynamicChannelLabelPriority());

        }
    }

    /**
     * The title, arrow strip and all buttons enable or disable together.
     */
    private void enableComponents(boolean enabled) {
        label.setEnabled(enabled);
        dynamicChannelLabelDisplayArrowButtonPanel.setEnabled(enabled);
        for (AbstractButton abstractButton : Collections.list(buttonGroup.getElements())) {
            abstractButton.setEnabled(enabled);
        }
    }

    /**
     * Selects the first button whose model label equals the given value. If none matches, the
     * current selection stays as it is. The parameter hides the title label field.
     */
    private void selectWithLabel(DeskConstants.DynamicLabels label) {
        for (AbstractButton abstractButton : Collections.list(buttonGroup.getElements())) {
            CustomButtonModel customButtonModel = (CustomButtonModel) abstractButton.getModel();
            if (customButtonModel.getLabel().equals(label)) {
                buttonGroup.setSelected(customButtonModel, true);
                break;
            }
        }
    }

    /**
     * Every button's model is a CustomButtonModel, so this cast holds for all three listeners
     * added in createButton.
     */
    public void actionPerformed(ActionEvent e) {
        StandardButton button = (StandardButton) e.getSource();
        CustomButtonModel customButtonModel = (CustomButtonModel) button.getModel();

        sendLabelPriorityCommand(customButtonModel.getLabel());
    }

    /**
     * Any exception from building or sending the command is logged with its message only and then
     * dropped.
     */
    private void sendLabelPriorityCommand(DeskConstants.DynamicLabels label) {
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(LabelPriorityCommandFactory.createDynamicLabelCommand(label));

        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.DESK_SECTION,
                    "Error sending MCPCFaderAssignmentLabelPriorityCmd -> "
                            + e.getMessage());
        }

    }

    /**
     * Plain button model that also stores the label value its button stands for.
     */
    private static class CustomButtonModel extends DefaultButtonModel {
        private DeskConstants.DynamicLabels label;

        public CustomButtonModel(DeskConstants.DynamicLabels label) {
            this.label = label;
        }

        public DeskConstants.DynamicLabels getLabel() {
            return label;
        }
    }
}
