package com.welvevia.consolepc.accessibility.mvc.models;

import com.welvevia.adv.ADVBaseKey;
import com.welvevia.consolepc.accessibility.mvc.controllers.ControlInfo;
import com.welvevia.panel.DeskControlId;
import com.welvevia.util.DeskConstants;
import com.welvevia.util.event.DefaultEventType;
import com.welvevia.util.event.EventType;

/**
 * Contract for accessibility control models. Implementations such as RoutingVIControlModel expect
 * setADVBaseKey to be called before setADVIndex.
 */
public interface ViControlModel {

    /**
     * Trigger event when data this model carries changes
     */
    public static final EventType DATA_CHANGE = new DefaultEventType("DATA_CHANGE");

    /**
     * Trigger this event if the buttons on the control should become enabled/disabled. Things like that.
     */
    public static final EventType ENABLED_CHANGE = new DefaultEventType("ENABLED_CHANGE");


    /**
     * If the subclass is using ADVs it has to let the AbstractViModel know.
     * @param key the ADVBaseKey it is using
     */
    public void setADVBaseKey(ADVBaseKey key);

    /**
     * Set the index for the adv, if it is using them
     * @param index the index to set it to
     */
    public void setADVIndex(int index);

    /**
     * Builds the desk control id for the given control.
     * @param controlInfo the method + feature enums
     * @return the desk control id for the control
     */
    public DeskControlId buildDeskControlId(ControlInfo controlInfo);

    public DeskControlId buildFocusControlId(ControlInfo controlInfo);

    /**
     * Gets the path type
     * @return type of the path
     */
    DeskConstants.PathType fetchPathType();

    /**
     * Gets the path id
     * @return id of the path
     */
    int fetchPathID();

    /**
     * Invokes the model's configured display method so the view refreshes. Data-change handlers
     * call it after storing new data.
     */
    public void callDisplayMethod();
}
