/*
 * Holds one toggle button that switches dynamic channel labels on or off on the desk. A mouse
 * press sends a command asking for the opposite of the current state. The button's shown state
 * changes only when the model reports LABEL_CONFIGURATION_UPDATED, which sets it from
 * isDynamicChannelLabelOn.
 */
package com.welvevia.consolepc.config.jumptofader.view;

import com.welvevia.adv.datatypes.ADVAssignmentScreenGlobalData;
import com.welvevia.consolepc.config.jumptofader.model.AssignmentScreenGlobalDataModel;
import com.welvevia.consolepc.network.ConsoleMsgDistributor;
import com.welvevia.logger.WelveviaLogger;
import com.welvevia.logger.LoggingCategory;
import com.welvevia.panel.comms.KLV.deskcommands.LabelPriorityCommandFactory;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

import java.awt.FlowLayout;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

class DynamicChannelLabelsTogglePanel extends JPanel implements CEventListener {

    private ToggleButton toggleButton;
    private AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel;

    public DynamicChannelLabelsTogglePanel(AssignmentScreenGlobalDataModel assignmentScreenGlobalDataModel) {
        this.assignmentScreenGlobalDataModel = assignmentScreenGlobalDataModel;
        this.assignmentScreenGlobalDataModel.addEDTListener(this);
        setOpaque(false);
        setLayout(new FlowLayout(FlowLayout.RIGHT));

        toggleButton = new CustomToggleButton();
        add(toggleButton);

    }

    /**
     * Mirrors the reported on/off state onto the toggle.
     */
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        if (eventType.equals(AssignmentScreenGlobalDataModel.LABEL_CONFIGURATION_UPDATED)) {
            ADVAssignmentScreenGlobalData data = (ADVAssignmentScreenGlobalData) closure;
            toggleButton.setSelected(data.isDynamicChannelLabelOn());
        }
    }

    /**
     * Any exception from building or sending the command is logged with its message only and then
     * dropped.
     */
    private void sendDynamicsLabStateCommand(DeskConstants.DynLabOn dynLabState) {
        try {
            ConsoleMsgDistributor.getInstance().sendDeskCommand(LabelPriorityCommandFactory.createSwitchDynamicLabelsCommand(dynLabState));
        } catch (Exception e) {
            WelveviaLogger.error(LoggingCategory.DESK_SECTION,
                    "Error sending MCPCFaderAssignmentLabelPriorityCmd -> "
                            + e.getMessage());
        }
    }

    private class CustomToggleButton extends ToggleButton {
        /**
         * The superclass is never called, so the toggle does not flip itself on a click and
         * ignores all other mouse events. Only a press sends OFF when currently selected and ON
         * when not.
         */
        protected void processMouseEvent(MouseEvent e) {
            if (e.getID() == MouseEvent.MOUSE_PRESSED) {
                sendDynamicsLabStateCommand(isSelected() ? DeskConstants.DynLabOn.DYN_CHAN_LAB_OFF : DeskConstants.DynLabOn.DYN_CHAN_LAB_ON);
            }
        }
    }

}
