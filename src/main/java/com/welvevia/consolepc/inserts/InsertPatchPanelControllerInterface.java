/*
 * Package-private contract for the insert patch panel controller, layered on
 * PatchPanelControllerInterface. It adds activate and cleanup, the event types fired to the view,
 * and callbacks for filtering, patching and table selection. Each event type is a separate
 * DefaultEventType instance created once when the interface is initialised.
 */
package com.welvevia.consolepc.inserts;

import com.welvevia.consolepc.io.PatchPanelControllerInterface;
import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

interface InsertPatchPanelControllerInterface extends PatchPanelControllerInterface {

    /**
     * Attaches the sub-controllers and the destination-model listener. cleanup() reverses it.
     */
    public void activate();

    public void cleanup();

    /** Event fired to notify view layers such as filter panels and sub fader panels of updates*/
    public static final EventType INIT_PANELS_UPDATE = new DefaultEventType();
    public static final EventType INSERTS_UPDATE = new DefaultEventType();
    public static final EventType FADERS_UPDATE = new DefaultEventType();
    /**
     * Fired each time moving mode is switched on or off.
     */
    public static final EventType MOVING_UPDATE = new DefaultEventType();
    /**
     * Fired after the Patch, Remove and Move From enabled flags are recomputed.
     */
    public static final EventType PATCHING_BUTTONS_UPDATE = new DefaultEventType();
    /**
     * Fired after the remove-connected-destinations flag is recomputed, including when the flag
     * ends up false.
     */
    public static final EventType REMOVE_CONN_DEST_BUTTONS_UPDATE = new DefaultEventType();

    //-------------------------------Input functionality-------------------------------------//
    public void filterSourcesAction(JPanel view);

    //-------------------------------Filter functionality-------------------------------------//
    public void channelAction(DeskConstants.SublayerFilterTypes subLayer);
    public void chWidthAction(DeskConstants.ChannelFilterTypes channelWidth);
    public void layerAction(JPanel view, JLabel destinationsLabel);

    //-----------------------------------Patching---------------------------------------//
    public void patchButtonAction();
    public void removeButtonAction();
    public void moveFromButtonAction();
    public void removeConnectedDestinationsAction();

    //---------------------Table models change functionality-----------------------------//
    public void tableSelectionChanged(AutoWidthTable table);

    public void inputTableMouseDoubleClickedAction(JTable table, int col, int row);
}
