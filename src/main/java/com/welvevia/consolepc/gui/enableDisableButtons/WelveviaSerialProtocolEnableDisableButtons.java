/*
 * Enable/disable pair for a single entry, chosen by index, in the serial control protocol list
 * held by WelveviaSerialControlProtocolController. The superclass gets that entry's device data,
 * and both behaviours get the controller and the index so clicks act on that same entry. The
 * selection is set in the constructor from the entry's isEnabled and refreshed on each
 * SERIAL_PROTOCOL_DATA_UPDATE after activate. cleanup stops the controller and unsubscribes.
 */
package com.welvevia.consolepc.gui.enableDisableButtons;

import com.welvevia.consolepc.config.extControl.controller.WelveviaSerialControlProtocolController;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.WelveviaSerialProtocolDisableBehavior;
import com.welvevia.consolepc.gui.enableDisableButtons.behaviors.WelveviaSerialProtocolEnableBehavior;
import com.welvevia.util.Cleaner;
import com.welvevia.util.event.CEventListener;
import com.welvevia.util.event.EventType;

public class WelveviaSerialProtocolEnableDisableButtons extends SerialControlEnableDisablePanel implements CEventListener, Cleaner {

    private final WelveviaSerialControlProtocolController welveviaSerialControlProtocolController;
    /**
     * The entry is looked up again by this index on every update instead of keeping the entry
     * object, so the buttons show whatever entry is at that position when the event arrives.
     */
    private int index;

    public WelveviaSerialProtocolEnableDisableButtons(final WelveviaSerialControlProtocolController welveviaSerialControlProtocolController, final int index) {
        // Java requires super to run first, so the entry is fetched through the constructor
        // argument before any field is assigned.
        super(welveviaSerialControlProtocolController.getControlProtocolListData().getControlDevData(index));
        this.welveviaSerialControlProtocolController = welveviaSerialControlProtocolController;
        this.index = index;
        setEnableBehavior(new WelveviaSerialProtocolEnableBehavior(welveviaSerialControlProtocolController, index));
        setDisableBehavior(new WelveviaSerialProtocolDisableBehavior(welveviaSerialControlProtocolController, index));

        // Setting the selection here means the buttons reflect real data before any update event,
        // with no default state.
        boolean enabled = welveviaSerialControlProtocolController.getControlProtocolListData().getControlDevData(index).isEnabled();
        setEnabledButtonSelected(enabled);
        setDisabledButtonSelected(!enabled);
    }

    @Override
    public void eventGenerated(EventType eventType, Object closure, Object source) {
        // Other event types are ignored.
        if(eventType.equals(WelveviaSerialControlProtocolController.SERIAL_PROTOCOL_DATA_UPDATE)) {
            updateButtons();
        }
    }

    private void updateButtons() {
        // Same lookup and mapping as the constructor: isEnabled true selects enable, and false
        // selects disable.
        boolean enabled = welveviaSerialControlProtocolController.getControlProtocolListData().getControlDevData(index).isEnabled();
        setEnabledButtonSelected(enabled);
        setDisabledButtonSelected(!enabled);
    }

    @Override
    public void activate() {
        welveviaSerialControlProtocolController.activate();
        welveviaSerialControlProtocolController.addEDTListener(this);
    }

    @Override
    public void cleanup() {
        welveviaSerialControlProtocolController.cleanup();
        welveviaSerialControlProtocolController.removeListener(this);
    }
}
