/*
 * Contract between an input patch panel view and its controller. The view calls the action methods
 * in response to user gestures such as table selection, mouse presses, layer, width and view
 * buttons. The controller announces changes through the EventType constants, which views listen
 * for to refresh sources, destinations, channel buttons, labels and the lock and isolate buttons.
 * TypePatchPanel tells the IO page apart from the fixed options page.
 */
package com.welvevia.consolepc.io;

import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

public interface InputPatchPanelControllerInterface extends PatchPanelControllerInterface {
    /**
     * Chosen when the controller is created; IOPanel builds its input page with IO.
     */
    public enum TypePatchPanel {
        IO,
        FIXED_OPTIONS
        ;

        public boolean isIO() {
            return this == TypePatchPanel.IO;
        }

    }

    //***************** API ***************************************
    //Actions
    void tableSelectionChanged(AutoWidthTable table);

    void inputTableMousePressedAction();

    void tableMouseDoubleClickedAction(JTable table);

    void input12Action(boolean chA);

    void lockAction();

    void isolateAction();

    void channelAction(DeskConstants.SublayerFilterTypes type);

    void channelDoAction(DeskConstants.SublayerFilterTypes type);

    /**
     * The Do variants pair with the state's doSubLayer and doBussWidth, which the state marks as
     * destination selection filters, while channelAction and chWidthAction pair with subLayer and
     * bussWidth.
     */
    void chWidthAction(DeskConstants.ChannelFilterTypes bussWidth);

    void channelDoWidthAction(DeskConstants.ChannelFilterTypes bussWidth);

    void outputViewButtonAction(DeskConstants.IOView view);

    void inputViewButtonAction(DeskConstants.IOView view);

    void filterSourceAction(JPanel filterPanel, Component viewport);

    void layerAction(JPanel layerPanel, Component viewPort);

    void sortOutputByPortAction(boolean sortByPort);

    void destinationListSelectionAction();

    void sourceListSelectionAction();

    //Events
    public static final EventType INIT_PANELS_UPDATE = new DefaultEventType();
    /**
     * Interface fields are implicitly public static final, so each constant is one instance
     * created once when the interface is initialised, and each is a separate object.
     */
    public static final EventType SOURCE_UPDATE = new DefaultEventType();
    public static final EventType DEST_UPDATE = new DefaultEventType();
    public static final EventType REFRESH_CHANNEL_BUTTONS_UPDATE = new DefaultEventType();
    public static final EventType REFRESH_CHANNEL_LABEL_UPDATE = new DefaultEventType();
    public static final EventType REFRESH_OP_CHANNEL_BUTTONS_UPDATE = new DefaultEventType();
    public static final EventType REFRESH_OP_CHANNEL_LABEL_UPDATE = new DefaultEventType();
    public static final EventType PATCH_DESTINATION_UPDATE = new DefaultEventType();
    public static final EventType PATCH_SOURCE_UPDATE = new DefaultEventType();
    public static final EventType INSERT_RETURN_LIST_UPDATE = new DefaultEventType();
    public static final EventType LOCK_BUTTON_UPDATE = new DefaultEventType();
    public static final EventType ISOLATE_BUTTON_UPDATE = new DefaultEventType();

}
