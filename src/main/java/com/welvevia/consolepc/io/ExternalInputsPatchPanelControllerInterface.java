/*
 * Defines the actions the external inputs patch panel can request from its controller, on top of
 * the common patch panel actions. It also declares the event types the controller fires to update
 * the view's panels, labels and buttons.
 */
package com.welvevia.consolepc.io;

import com.welvevia.panel.gui.table.AutoWidthTable;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * All interaction between the patch panel and the rest of the dispple should be routed via this interface.
 */
public interface ExternalInputsPatchPanelControllerInterface  extends PatchPanelControllerInterface{

    /**
     * Each constant is its own DefaultEventType instance; the controller fires these with
     * fireControllerEvent or fireEventChanged.
     */
    EventType INIT_PANELS_UPDATE = new DefaultEventType();
    EventType PATCH_SOURCE_UPDATE = new DefaultEventType();
    EventType DSP_LABEL_UPDATE = new DefaultEventType();
    EventType INPUT_PORTS_LABEL_UPDATE = new DefaultEventType();
    EventType CHANNEL_LABELS_UPDATE = new DefaultEventType();
    EventType CHANNEL_BUTTONS_UPDATE = new DefaultEventType();

    public void mousePressed();

    public void subLayerSelectedAction(DeskConstants.SublayerFilterTypes subLayer);

    public void chWidthAction(DeskConstants.ChannelFilterTypes width);

    public void formatAction(DeskConstants.Format format);

    public void viewAction(DeskConstants.IOView viewType);

    public void tableSelectionChanged(AutoWidthTable table);

    public void srcListSelAction();

    public void filterSrcAction(JPanel view, JButton relativeToComponent);

    public void lockAction();
}
